package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.CompanyCommentBean;

import java.util.List;

/**
 * 企业评论列表 (Company/commentlist)
 */
public class CompanyCommentResponseBean {
	private int total;
	private int perpage;
	private int page;
	private List<CompanyCommentBean> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<CompanyCommentBean> getList() {
		return list;
	}

	public void setList(List<CompanyCommentBean> list) {
		this.list = list;
	}
}
