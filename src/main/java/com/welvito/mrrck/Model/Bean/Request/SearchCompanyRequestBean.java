package com.welvito.mrrck.Model.Bean.Request;

/**
 * 搜索企业请求 (Search/searchcompany)
 */
public class SearchCompanyRequestBean {
	private String keywords;
	private int city;
	private int type;
	private int scale;
	private int perpage;
	private int page;

	public SearchCompanyRequestBean(String keywords, int city, int type, int scale, int perpage, int page) {
		this.keywords = keywords;
		this.city = city;
		this.type = type;
		this.scale = scale;
		this.perpage = perpage;
		this.page = page;
	}
}
