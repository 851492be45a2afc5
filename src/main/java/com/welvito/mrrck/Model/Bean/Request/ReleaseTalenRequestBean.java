package com.welvito.mrrck.Model.Bean.Request;

/**
 * 发布才艺展示请求 (Posts/createshowposts)
 */
public class ReleaseTalenRequestBean {
	private String cateId;
	private String title;
	private String content;
	private String link;
	private String linkTitle;
	private String location;

	public void setCateId(String cateId) {
		this.cateId = cateId;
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
