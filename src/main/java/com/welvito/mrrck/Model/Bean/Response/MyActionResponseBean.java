package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.ActionBean;

import java.util.List;

/**
 * 我创建/参加的活动 (Activity/createlist, joinlist)
 */
public class MyActionResponseBean {
	private int total;
	private int perpage;
	private int page;
	private List<ActionBean> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<ActionBean> getList() {
		return list;
	}

	public void setList(List<ActionBean> list) {
		this.list = list;
	}
}
