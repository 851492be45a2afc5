package com.welvito.mrrck.Model.Bean.Request;

/**
 * 同城活动详情请求 (Activity/detail)
 */
public class ActionDetailBeanRequest {
	private int activityId;

	public ActionDetailBeanRequest(int activityId) {
		this.activityId = activityId;
	}
}
