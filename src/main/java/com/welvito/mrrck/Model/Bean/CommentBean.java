package com.welvito.mrrck.Model.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论及其回复
 */
public class CommentBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String avatar;
	private int userId;
	private String nickname;
	private String content;
	private int commentDate;
	private int childNum;
	private List<ChildCommentBean> childCommentList;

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

	public int getChildNum() {
		return childNum;
	}

	public void setChildNum(int childNum) {
		this.childNum = childNum;
	}

	public List<ChildCommentBean> getChildCommentList() {
		return childCommentList;
	}

	public void setChildCommentList(List<ChildCommentBean> childCommentList) {
		this.childCommentList = childCommentList;
	}
}
