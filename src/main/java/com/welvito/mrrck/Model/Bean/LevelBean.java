package com.welvito.mrrck.Model.Bean;

import java.util.List;

/**
 * 层级选项 (config.db table row with its children)
 */
public class LevelBean {
	private int id;
	private int pid;
	private int level;
	private String value;
	private List<LevelBean> childlist;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List<LevelBean> getChildlist() {
		return childlist;
	}

	public void setChildlist(List<LevelBean> childlist) {
		this.childlist = childlist;
	}
}
