package com.welvito.mrrck.Model.Bean.Request;

/**
 * 朋友圈详情请求 (Posts/detailofcircle)
 */
public class FriendCircleDetailRequestBean {
	private int postsId;

	public FriendCircleDetailRequestBean(int postsId) {
		this.postsId = postsId;
	}
}
