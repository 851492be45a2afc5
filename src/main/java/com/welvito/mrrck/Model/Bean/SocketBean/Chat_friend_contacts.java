/*
 * Serializable row type for the chat_friend_contacts table, one contact per user_id, with avatar,
 * nickname, introduction, a pinyin index string and a stranger flag. Every column name repeats its
 * field name, and the getters and setters pass values through unchanged.
 */
package com.welvito.mrrck.Model.Bean.SocketBean;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 这里面存的都是好友的相关信息，若是自己也可以用
 */
@TABLE(name="chat_friend_contacts")
public class Chat_friend_contacts implements Serializable {

    @Id
    @COLUMN(name = "user_id")
    private int user_id;

    @COLUMN(name = "avatar")
    private String avatar;

    @COLUMN(name = "nickname")
    private String nickname;

    @COLUMN( name = "introduce" )
    private String introduce;

    /**
     * Stored as a plain string; nothing here computes or checks it, so a caller must set it before
     * saving.
     */
    @COLUMN(name = "pinyin_index")
    private  String pinyin_index;

    @COLUMN(name = "is_stranger")
    private int is_stranger;//判断是否是陌生人的属性
    
    
	@Override
	public String toString() {
		// Lists each field twice, once directly and once through its getter, then adds the class,
		// hashCode() and Object's own toString(), which is the class name plus the hash code in
		// hex.
		return "Chat_friend_contacts [user_id=" + user_id + ", avatar="
				+ avatar + ", nickname=" + nickname + ", introduce="
				+ introduce + ", pinyin_index=" + pinyin_index
				+ ", is_stranger=" + is_stranger + ", getUser_id()="
				+ getUser_id() + ", getAvatar()=" + getAvatar()
				+ ", getNickname()=" + getNickname() + ", getIntroduce()="
				+ getIntroduce() + ", getPinyin_index()=" + getPinyin_index()
				+ ", getIs_stranger()=" + getIs_stranger() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getPinyin_index() {
		return pinyin_index;
	}

	public void setPinyin_index(String pinyin_index) {
		this.pinyin_index = pinyin_index;
	}

	public int getIs_stranger() {
		return is_stranger;
	}

	public void setIs_stranger(int is_stranger) {
		this.is_stranger = is_stranger;
	}
	
	
}
