package com.welvito.mrrck.Model.Bean.Response;

import java.util.List;

/**
 * 关注的企业列表 (Member/focuscompanylist)
 */
public class ContactCompanyListResponseBean {
	private int total;
	private List<CompanyInfoBean> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public List<CompanyInfoBean> getList() {
		return list;
	}

	public void setList(List<CompanyInfoBean> list) {
		this.list = list;
	}
}
