package com.welvito.mrrck.Model.Bean.Request;

/**
 * 发布朋友圈请求 (Posts/createcircleposts)
 */
public class ReleaseFriendCircleRequestBean {
	private String content;
	private String link;
	private String linkTitle;
	private String location;

	public void setContent(String content) {
		this.content = content;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setLinkTitle(String linkTitle) {
		this.linkTitle = linkTitle;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
