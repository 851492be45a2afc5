package com.welvito.mrrck.Model.Bean.Response;

/**
 * 申请添加好友
 */
public class ResponseNewFriendBean {
	// 请求加好友的ID
	private String id;
	// 被请求用户的ID
	private String userId;
	// 请求用户的昵称
	private String nickname;
	// 请求用户的头像
	private String avatar;
	// 请求加好友的时间
	private String addDate;
	// 请求加好友的原因
	private String addReason;
}
