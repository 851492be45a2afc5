package com.welvito.mrrck.Model.Bean.Request;

/**
 * 企业评论列表请求 (Company/commentlist)
 */
public class CompanyCommentRequestBean {
	private int companyId;
	private int perpage;
	private int page;

	public CompanyCommentRequestBean(int companyId, int perpage, int page) {
		this.companyId = companyId;
		this.perpage = perpage;
		this.page = page;
	}
}
