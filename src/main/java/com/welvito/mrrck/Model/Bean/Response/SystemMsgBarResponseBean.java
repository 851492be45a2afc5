package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.SystemMessageBar;

import java.util.List;

/**
 * 米客吧申请/邀请消息列表
 */
public class SystemMsgBarResponseBean {
	private int total;
	private int perpage;
	private int page;
	private List<SystemMessageBar> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<SystemMessageBar> getList() {
		return list;
	}

	public void setList(List<SystemMessageBar> list) {
		this.list = list;
	}
}
