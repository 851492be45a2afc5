package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.ActionBean;

import java.util.List;

/**
 * 同城活动列表 (Activity/lists)
 */
public class ActionListResponseBean {
	private int total;
	private int perpage;
	private int page;
	private int endId;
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

	public int getEndId() {
		return endId;
	}

	public void setEndId(int endId) {
		this.endId = endId;
	}

	public List<ActionBean> getList() {
		return list;
	}

	public void setList(List<ActionBean> list) {
		this.list = list;
	}
}
