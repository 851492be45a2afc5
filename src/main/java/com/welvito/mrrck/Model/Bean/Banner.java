package com.welvito.mrrck.Model.Bean;

/**
 * 广告条: id, image url and the page it opens
 */
public class Banner {
	public String id;
	/** full image url */
	public String url;
	/** jumpUrl */
	public String banner_url;

	public void setId(String id) {
		this.id = id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setBanner_url(String banner_url) {
		this.banner_url = banner_url;
	}
}
