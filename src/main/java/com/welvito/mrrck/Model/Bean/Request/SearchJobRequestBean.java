package com.welvito.mrrck.Model.Bean.Request;

/**
 * 搜索职位请求 (Search/searchjob)
 */
public class SearchJobRequestBean {
	private String keywords;
	private int city;
	private int cateId;
	private int bossType;
	private int perpage;
	private int page;

	public SearchJobRequestBean(String keywords, int city, int cateId, int bossType, int perpage, int page) {
		this.keywords = keywords;
		this.city = city;
		this.cateId = cateId;
		this.bossType = bossType;
		this.perpage = perpage;
		this.page = page;
	}
}
