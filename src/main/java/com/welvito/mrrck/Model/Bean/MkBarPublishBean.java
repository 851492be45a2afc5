package com.welvito.mrrck.Model.Bean;

/**
 * 发布米客吧帖子请求 (Posts/createbarposts)
 */
public class MkBarPublishBean {
	private String barId;
	private String title;
	private String content;
	private String link;
	private String linkTitle;
	private String location;

	public void setbarId(String barId) {
		this.barId = barId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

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
