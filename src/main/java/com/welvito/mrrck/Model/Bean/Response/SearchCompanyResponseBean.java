package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.Company;

import java.util.List;

/**
 * 搜索企业结果 (Search/searchcompany)
 */
public class SearchCompanyResponseBean {
	private int total;
	private int perpage;
	private int page;
	private List<Company> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<Company> getList() {
		return list;
	}

	public void setList(List<Company> list) {
		this.list = list;
	}
}
