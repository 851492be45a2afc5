package com.welvito.mrrck.Model.Bean;

/**
 * 职位类型 (job_type table, second level)
 */
public class JobBean {
	private int id;
	private int pid;
	private int level;
	private String value;

	public void setId(int id) {
		this.id = id;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
