package com.welvito.mrrck.Model.Bean.Request;

/**
 * 同城活动发表评论请求 (Activity/addcomment)
 */
public class ActionAddCommentRequest {
	private int activityId;
	/** 0 for a top-level comment */
	private int toCommentId;
	private String content;

	public ActionAddCommentRequest(int activityId, int toCommentId, String content) {
		this.activityId = activityId;
		this.toCommentId = toCommentId;
		this.content = content;
	}
}
