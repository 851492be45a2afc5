package com.welvito.mrrck.Model.Bean;

import java.io.Serializable;

/**
 * 图片地址
 */
public class ImageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
