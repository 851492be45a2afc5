package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.AroundPeopleBean;

import java.util.List;

/**
 * 附近的人 (Member/nearusers)
 */
public class AroundPeopleResponseBean {
	private int total;
	private List<AroundPeopleBean> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public List<AroundPeopleBean> getList() {
		return list;
	}

	public void setList(List<AroundPeopleBean> list) {
		this.list = list;
	}
}
