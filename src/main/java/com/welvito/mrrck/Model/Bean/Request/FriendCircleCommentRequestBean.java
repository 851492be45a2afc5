package com.welvito.mrrck.Model.Bean.Request;

/**
 * 朋友圈评论列表请求 (Posts/circlecommentlist)
 */
public class FriendCircleCommentRequestBean {
	private int postsId;
	private int perpage;
	private int page;

	public FriendCircleCommentRequestBean(int postsId, int perpage, int page) {
		this.postsId = postsId;
		this.perpage = perpage;
		this.page = page;
	}
}
