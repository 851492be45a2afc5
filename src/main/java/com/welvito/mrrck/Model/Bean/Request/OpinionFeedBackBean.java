package com.welvito.mrrck.Model.Bean.Request;

/**
 * 意见反馈请求 (System/feedback)
 */
public class OpinionFeedBackBean {
	private String content;

	public OpinionFeedBackBean(String content) {
		this.content = content;
	}
}
