package com.welvito.mrrck.Model.Bean;

import java.io.Serializable;

/**
 * 回复 (子评论)
 */
public class ChildCommentBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String avatar;
	private int userId;
	private String nickname;
	private int toUserId;
	private String toNickname;
	private String content;
	private int commentDate;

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

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getToUserId() {
		return toUserId;
	}

	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}

	public String getToNickname() {
		return toNickname;
	}

	public void setToNickname(String toNickname) {
		this.toNickname = toNickname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCommentDate() {
		return commentDate;
	}

	public void setCommentDate(int commentDate) {
		this.commentDate = commentDate;
	}
}
