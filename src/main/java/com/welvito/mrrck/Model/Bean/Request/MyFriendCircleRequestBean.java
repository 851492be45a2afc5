package com.welvito.mrrck.Model.Bean.Request;

/**
 * 我的朋友圈请求 (Posts/mycirclelist)
 */
public class MyFriendCircleRequestBean {
	private int perpage;
	private int page;

	public MyFriendCircleRequestBean(int perpage, int page) {
		this.perpage = perpage;
		this.page = page;
	}
}
