package com.welvito.mrrck.Model.Bean;

import java.io.Serializable;

/**
 * 企业认证信息
 */
public class ResumeAuthBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String content;
	private String date;

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
