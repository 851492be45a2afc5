package com.welvito.mrrck.Model.Bean;

/**
 * @我的列表项
 */
public class AtBean {
	private int id;
	private int type;
	private int atType;
	private int userId;
	private String avatar;
	private String nickname;
	private String content;
	private int postsId;
	private int atDate;

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setAtType(int atType) {
		this.atType = atType;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPostsId() {
		return postsId;
	}

	public void setPostsId(int postsId) {
		this.postsId = postsId;
	}

	public int getAtDate() {
		return atDate;
	}

	public void setAtDate(int atDate) {
		this.atDate = atDate;
	}
}
