package com.welvito.mrrck.Model.Bean.Request;

/**
 * 收到的评论/@/赞列表请求 (Member/receivecommentlist, receiveatlist, receivelikelist)
 */
public class ReceiveCommentRequestBean {
	private int perpage;
	private int page;

	public ReceiveCommentRequestBean(int perpage, int page) {
		this.perpage = perpage;
		this.page = page;
	}
}
