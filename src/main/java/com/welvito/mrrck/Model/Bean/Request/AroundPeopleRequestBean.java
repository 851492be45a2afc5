package com.welvito.mrrck.Model.Bean.Request;

/**
 * 附近的人请求 (Member/nearusers)
 */
public class AroundPeopleRequestBean {
	private double latitude;
	private double longitude;
	private int perpage;
	private int page;

	public AroundPeopleRequestBean(double latitude, double longitude, int perpage, int page) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.perpage = perpage;
		this.page = page;
	}
}
