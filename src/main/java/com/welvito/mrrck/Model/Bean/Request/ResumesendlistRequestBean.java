package com.welvito.mrrck.Model.Bean.Request;

/**
 * 分页列表请求 (Member/resumesendlist, jobcollectlist, jobinvitedlist; Resume/viewcompanylist)
 */
public class ResumesendlistRequestBean {
	private int perpage;
	private int page;

	public ResumesendlistRequestBean(int perpage, int page) {
		this.perpage = perpage;
		this.page = page;
	}
}
