package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.AroundPeopleBean;

import java.util.List;

/**
 * 附近的人 (Member/nearusers)
 */
public class AroundPeopleResponseBean {
	private int total;
	private int perpage;
	private int page;
	private List<AroundPeopleBean> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<AroundPeopleBean> getList() {
		return list;
	}

	public void setList(List<AroundPeopleBean> list) {
		this.list = list;
	}
}
