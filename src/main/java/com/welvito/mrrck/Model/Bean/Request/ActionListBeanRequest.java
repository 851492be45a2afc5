package com.welvito.mrrck.Model.Bean.Request;

/**
 * 同城活动列表请求 (Activity/lists)
 */
public class ActionListBeanRequest {
	private int city;
	/** 1 newest, 2 hottest */
	private int type;
	/** only activities with an id below this one */
	private int endId;
	private int perpage;
	private int page;

	public ActionListBeanRequest(int city, int type, int endId, int perpage, int page) {
		this.city = city;
		this.type = type;
		this.endId = endId;
		this.perpage = perpage;
		this.page = page;
	}
}
