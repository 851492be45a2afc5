/*
 * Carries one friend record that can be serialized, with each field annotated with a column name
 * of the friendlist table. Two ids coexist: _id, the only field marked @ID, and id, which holds
 * the friend's own id. nameFirstChar starts as "A" until setNameFirstChar or the one-argument
 * getNameFirstChar overload replaces it.
 */
package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.ID;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

@TABLE(name = "friendlist")
public class FriendListResponseBean implements Serializable {
	/**
	 * Fixed version number for Java serialization; changing it makes previously serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	@COLUMN(name = "_id")
	@ID
	private int _id;
	/**
	 * 朋友的ID
	 */
	@COLUMN(name = "id")
	private int id;
	/**
	 * 朋友的头像
	 */
	@COLUMN(name = "avatar")
	private String avatar;
	/**
	 * 朋友的个人介绍
	 */
	@COLUMN(name = "introduce")
	private String introduce;
	/**
	 * 朋友的昵称
	 */
	@COLUMN(name = "nickname")
	private String nickname;
	/**
	 * 昵称的首字母
	 */
	@COLUMN(name = "nameFirstChar")
	private String nameFirstChar="A";
	/**
	 * 朋友个人的ID
	 */
	@COLUMN(name = "userid")
	private int userID;
	/**
	 * 是否被删除
	 */
	@COLUMN(name = "delStatus")
	private int delStatus;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNameFirstChar() {
		return nameFirstChar;
	}

	/**
	 * Despite its getter name, this overload takes a value and assigns nameFirstChar exactly as
	 * setNameFirstChar does.
	 */
	public void getNameFirstChar(String nameFirstChar) {
		this.nameFirstChar = nameFirstChar;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getDelStatus() {
		return delStatus;
	}

	public void setDelStatus(int delStatus) {
		this.delStatus = delStatus;
	}

	/**
	 * @param nameFirstChar
	 *            the nameFirstChar to set
	 */
	public void setNameFirstChar(String nameFirstChar) {
		this.nameFirstChar = nameFirstChar;
	}

}
