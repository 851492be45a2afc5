package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.ViewcompanyBean;

import java.util.List;

/**
 * 看过我的企业列表 (Resume/viewcompanylist)
 */
public class ViewcompanylistResponseBean {
	private int total;
	private int perpage;
	private int page;
	private List<ViewcompanyBean> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<ViewcompanyBean> getList() {
		return list;
	}

	public void setList(List<ViewcompanyBean> list) {
		this.list = list;
	}
}
