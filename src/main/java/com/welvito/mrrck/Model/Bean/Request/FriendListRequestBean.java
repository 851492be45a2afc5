package com.welvito.mrrck.Model.Bean.Request;

/**
 * 好友列表请求 (Member/friendlist)
 */
public class FriendListRequestBean {
	/** changes since this time, 0 for all */
	private int timestamp;

	public FriendListRequestBean(int timestamp) {
		this.timestamp = timestamp;
	}
}
