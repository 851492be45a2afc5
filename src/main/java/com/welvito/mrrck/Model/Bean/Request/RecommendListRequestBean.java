package com.welvito.mrrck.Model.Bean.Request;

/**
 * 推荐职位列表请求 (Job/recommendlist)
 */
public class RecommendListRequestBean {
	private int perpage;
	private int page;

	public RecommendListRequestBean(int perpage, int page) {
		this.perpage = perpage;
		this.page = page;
	}
}
