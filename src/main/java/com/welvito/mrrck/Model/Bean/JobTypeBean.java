package com.welvito.mrrck.Model.Bean;

import java.util.List;

/**
 * 职位类型 (job_type table, first level with its children)
 */
public class JobTypeBean {
	private int id;
	private int pid;
	private int level;
	private String value;
	private List<JobBean> list;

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

	public void setList(List<JobBean> list) {
		this.list = list;
	}
}
