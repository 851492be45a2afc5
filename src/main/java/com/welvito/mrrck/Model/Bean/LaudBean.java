package com.welvito.mrrck.Model.Bean;

/**
 * 赞我的列表项
 */
public class LaudBean {
	private int id;
	private int type;
	private int userId;
	private String avatar;
	private String nickname;
	private String content;
	private int postsId;
	private int likeDate;

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public int getLikeDate() {
		return likeDate;
	}

	public void setLikeDate(int likeDate) {
		this.likeDate = likeDate;
	}
}
