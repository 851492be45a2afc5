/*
 * Serializable row type for the chat_groups table, one group keyed by gid through @Id. It carries
 * the group's name, description, owner, type, creation time, pinyin, full and thumbnail avatar
 * URLs, status and a version number. The getters and setters pass these through unchanged, and
 * toString writes every field twice, once directly and once through its getter.
 */
package com.welvito.mrrck.Model.Bean.SocketBean;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 *	对应着服务器的群联系人列表 
 * 
 */

@TABLE(name="chat_groups")
public class Chat_groups implements Serializable {

    /**
     * 群id
     */
    @Id
    @COLUMN(name = "gid")
    private int gid;

    /**
     * 群名称
     */
    @COLUMN(name = "gname")
    private String gname;

    /**
     * 群描述
     */
    @COLUMN(name = "gdesc")
    private String gdesc;

    /**
     * 群管理员id
     */
    @COLUMN(name = "g_owner_id")
    private int g_owner_id;

    /**
     * 群管理员名称
     */
    @COLUMN(name = "g_owner_name")
    private String g_owner_name;

    /**
     * 群类型(0=普通群,1=验证群)
     */
    @COLUMN( name = "g_type")
    private int g_type;
    
    /**
     * 群创建时间
     */
    @COLUMN(name = "g_create_time")
    private int g_create_time;
    
    /**
     * 群名拼音
     */
    @COLUMN(name = "g_pinyin")
    private String g_pinyin;

    /**
     * 群头像url
     */
    @COLUMN(name = "g_avatar")
    private String g_avatar;

    /**
     * 群头像60*60thum
     */
    @COLUMN( name = "g_thumavatar")
    private String g_thumavatar;
    
    /**
     * 群状态 (0=不可用,1=正常,2=删除)
     */
    @COLUMN(name = "status")
    private int status;
    
    /**
     * 群最后一次版本号
     */
    @COLUMN(name = "ver")
    private int ver;

    
	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public String getGdesc() {
		return gdesc;
	}

	public void setGdesc(String gdesc) {
		this.gdesc = gdesc;
	}

	public int getG_owner_id() {
		return g_owner_id;
	}

	public void setG_owner_id(int g_owner_id) {
		this.g_owner_id = g_owner_id;
	}

	public String getG_owner_name() {
		return g_owner_name;
	}

	public void setG_owner_name(String g_owner_name) {
		this.g_owner_name = g_owner_name;
	}

	/**
	 * Returns the raw code; 0 and 1 are the documented values, and setG_type stores any int
	 * without checking.
	 */
	public int getG_type() {
		return g_type;
	}

	public void setG_type(int g_type) {
		this.g_type = g_type;
	}

	/**
	 * An int holding the creation time; this class fixes no unit for it.
	 */
	public int getG_create_time() {
		return g_create_time;
	}

	public void setG_create_time(int g_create_time) {
		this.g_create_time = g_create_time;
	}

	public String getG_pinyin() {
		return g_pinyin;
	}

	public void setG_pinyin(String g_pinyin) {
		this.g_pinyin = g_pinyin;
	}

	public String getG_avatar() {
		return g_avatar;
	}

	public void setG_avatar(String g_avatar) {
		this.g_avatar = g_avatar;
	}

	/**
	 * g_thumavatar and g_avatar are independent fields, so setting one leaves the other unchanged.
	 */
	public String getG_thumavatar() {
		return g_thumavatar;
	}

	public void setG_thumavatar(String g_thumavatar) {
		this.g_thumavatar = g_thumavatar;
	}

	/**
	 * setStatus does no checking, so a value outside the documented 0, 1 and 2 is stored as given.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * ver is stored and returned as given; nothing here compares or increments it.
	 */
	public int getVer() {
		return ver;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

	@Override
	public String toString() {
		// Each field appears once directly and once through its getter, followed by the class,
		// hashCode() and Object's toString(), so both halves of the output show the same values.
		return "Chat_groups [gid=" + gid + ", gname=" + gname + ", gdesc="
				+ gdesc + ", g_owner_id=" + g_owner_id + ", g_owner_name="
				+ g_owner_name + ", g_type=" + g_type + ", g_create_time="
				+ g_create_time + ", g_pinyin=" + g_pinyin + ", g_avatar="
				+ g_avatar + ", g_thumavatar=" + g_thumavatar + ", status="
				+ status + ", ver=" + ver + ", getGid()=" + getGid()
				+ ", getGname()=" + getGname() + ", getGdesc()=" + getGdesc()
				+ ", getG_owner_id()=" + getG_owner_id() + ", getG_owner_name()="
				+ getG_owner_name() + ", getG_type()=" + getG_type()
				+ ", getG_create_time()=" + getG_create_time()
				+ ", getG_pinyin()=" + getG_pinyin() + ", getG_avatar()="
				+ getG_avatar() + ", getG_thumavatar()=" + getG_thumavatar()
				+ ", getStatus()=" + getStatus() + ", getVer()=" + getVer()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}
   
    
   
    
}
