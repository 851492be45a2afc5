package com.welvito.mrrck.Model.Bean.Request;

/**
 * 我创建/参加的活动列表请求 (Activity/createlist, joinlist)
 */
public class MyActionRequest {
	private int perpage;
	private int page;

	public MyActionRequest(int perpage, int page) {
		this.perpage = perpage;
		this.page = page;
	}
}
