package com.welvito.mrrck.Model.Bean;

/**
 * 我的朋友圈列表项
 */
public class MyFriendCircleBean {
	private int id;
	private int type;
	private String content;
	private String link;
	private String contentEx;
	private ContentExBean contentExBean;
	private String photos;
	private int pubDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setContentEx(String contentEx) {
		this.contentEx = contentEx;
	}

	public ContentExBean getBean() {
		return contentExBean;
	}

	public void setBean(ContentExBean contentExBean) {
		this.contentExBean = contentExBean;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public int getPubDate() {
		return pubDate;
	}

	public void setPubDate(int pubDate) {
		this.pubDate = pubDate;
	}
}
