package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.Job;

import java.util.List;

/**
 * 企业职位列表 (Company/joblist)
 */
public class JoblistResponseBean {
	private int total;
	private int page;
	private int perpage;
	private List<Job> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPerpge(int perpage) {
		this.perpage = perpage;
	}

	public List<Job> getList() {
		return list;
	}

	public void setList(List<Job> list) {
		this.list = list;
	}
}
