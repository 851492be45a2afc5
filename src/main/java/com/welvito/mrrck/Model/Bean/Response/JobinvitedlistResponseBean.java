package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.JobinvitedBan;

import java.util.List;

/**
 * 面试邀请列表 (Member/jobinvitedlist)
 */
public class JobinvitedlistResponseBean {
	private int total;
	private int perpage;
	private int page;
	private List<JobinvitedBan> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<JobinvitedBan> getList() {
		return list;
	}

	public void setList(List<JobinvitedBan> list) {
		this.list = list;
	}
}
