package com.welvito.mrrck.Model.Bean.Request;

/**
 * 同城活动报名请求 (Activity/applyjoin)
 */
public class ApplyJoinRequestBean {
	private int activityId;
	private String realName;
	private String phone;

	public ApplyJoinRequestBean(int activityId, String realName, String phone) {
		this.activityId = activityId;
		this.realName = realName;
		this.phone = phone;
	}
}
