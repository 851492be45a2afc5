package com.welvito.mrrck.Model.Bean;

/**
 * 发布创业榜/群帖子请求 (Posts/createstartupposts, creategroupposts)
 */
public class BarGroudBean {
	private String title;
	private String content;
	private String link;
	private String linkTitle;
	private String location;
	private String groupId;
	private int locationCity;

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

	public void setgroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setLocationCity(int locationCity) {
		this.locationCity = locationCity;
	}
}
