package com.welvito.mrrck.Model.Bean;

/**
 * 专业类型 (major_type table)
 */
public class MajorTypeBean {
	private int id;
	private String value;

	public void setId(int id) {
		this.id = id;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
