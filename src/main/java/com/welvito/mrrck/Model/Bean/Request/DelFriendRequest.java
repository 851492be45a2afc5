package com.welvito.mrrck.Model.Bean.Request;

/**
 * 删除好友请求 (Member/delfriend)
 */
public class DelFriendRequest {
	private String friendId;

	public DelFriendRequest(String friendId) {
		this.friendId = friendId;
	}
}
