package com.welvito.mrrck.Model.Bean.Request;

/**
 * 发布同城活动请求 (Activity/create, sent with the photos)
 */
public class ActionCreateRequestBean {
	private String title;
	private String content;
	private String city;
	private int beginDate;
	private int endDate;
	private int applyEndDate;
	private String address;
	private String link;
	private String linkTitle;

	public ActionCreateRequestBean(String title, String content, String city, int beginDate, int endDate, int applyEndDate, String address, String link, String linkTitle) {
		this.title = title;
		this.content = content;
		this.city = city;
		this.beginDate = beginDate;
		this.endDate = endDate;
		this.applyEndDate = applyEndDate;
		this.address = address;
		this.link = link;
		this.linkTitle = linkTitle;
	}
}
