/*
 * Describes one incoming friend request, every field a public String, with an empty constructor
 * for field-by-field filling and a full constructor that sets all seven at once.
 */
package com.welvito.mrrck.Model.Bean.Response;

public class NewFriendBean {
	// 请求加好友的ID
	public String id;
	// 被请求用户的ID
	public String userId;
	// 请求用户的昵称
	public String nickname;
	// 请求用户的头像
	public String avatar;
	// 请求加好友的时间
	public String addDate;
	// 请求加好友的原因
	public String addReason;
	// 请求加好友的状态
	public String status;

	@Override
	public String toString() {
		return "NewFriendBean [id=" + id + ", userId=" + userId + ", nickname="
				+ nickname + ", avatar=" + avatar + ", addDate=" + addDate
				+ ", addReason=" + addReason + ", status=" + status + "]";
	}
	public NewFriendBean() {
		super();
	}

	/**
	 * Arguments must follow the field order id, userId, nickname, avatar, addDate, addReason,
	 * status; since all are Strings, a swapped pair still compiles.
	 */
	public NewFriendBean(String id, String userId, String nickname,
			String avatar, String addDate, String addReason, String status) {
		super();
		this.id = id;
		this.userId = userId;
		this.nickname = nickname;
		this.avatar = avatar;
		this.addDate = addDate;
		this.addReason = addReason;
		this.status = status;
	}

}
