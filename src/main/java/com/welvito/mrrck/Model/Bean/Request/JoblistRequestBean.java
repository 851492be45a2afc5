package com.welvito.mrrck.Model.Bean.Request;

/**
 * 企业职位列表请求 (Company/joblist)
 */
public class JoblistRequestBean {
	private int companyId;
	private int status;
	private int perpage;
	private int page;

	public JoblistRequestBean(int companyId, int status, int perpage, int page) {
		this.companyId = companyId;
		this.status = status;
		this.perpage = perpage;
		this.page = page;
	}
}
