package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.MyFriendCircleBean;

import java.util.List;

/**
 * 我的朋友圈 (Posts/mycirclelist)
 */
public class MyFriendCircleResponseBean {
	private int total;
	private int perpage;
	private int page;
	private List<MyFriendCircleBean> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<MyFriendCircleBean> getList() {
		return list;
	}

	public void setList(List<MyFriendCircleBean> list) {
		this.list = list;
	}
}
