package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.SignUpBean;

import java.util.List;

/**
 * 活动报名列表 (Activity/joinmemberlist)
 */
public class ActionSignUpResponseBean {
	private int total;
	private int perpage;
	private int page;
	private List<SignUpBean> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<SignUpBean> getList() {
		return list;
	}

	public void setList(List<SignUpBean> list) {
		this.list = list;
	}
}
