package com.welvito.mrrck.Model.Bean.Request;

/**
 * 同城活动评论列表/报名列表请求 (Activity/commentlist, joinmemberlist)
 */
public class ActionDetailCommentBeanRequest {
	private int activityId;
	private int perpage;
	private int page;

	public ActionDetailCommentBeanRequest(int activityId, int perpage, int page) {
		this.activityId = activityId;
		this.perpage = perpage;
		this.page = page;
	}
}
