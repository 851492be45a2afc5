package com.welvito.mrrck.Model.Bean.Request;

/**
 * 搜索好友请求 (Search/searchfriend); 0 means no filter
 */
public class SearchMemberRequestBean {
	private String keywords;
	private int liveCity;
	private int position;
	private int gender;
	private int age;
	private int perpage;
	private int page;

	public SearchMemberRequestBean(String keywords, int liveCity, int position, int gender, int age, int perpage, int page) {
		this.keywords = keywords;
		this.liveCity = liveCity;
		this.position = position;
		this.gender = gender;
		this.age = age;
		this.perpage = perpage;
		this.page = page;
	}
}
