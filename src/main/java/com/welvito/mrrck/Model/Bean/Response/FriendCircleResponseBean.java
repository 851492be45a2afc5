package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.FriendCircleItemBean;

import java.util.List;

/**
 * 朋友圈列表 (Posts/listofcircle)
 */
public class FriendCircleResponseBean {
	private int total;
	private int page;
	private int perpage;
	private int endId;
	private List<FriendCircleItemBean> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public int getEndId() {
		return endId;
	}

	public void setEndId(int endId) {
		this.endId = endId;
	}

	public List<FriendCircleItemBean> getList() {
		return list;
	}

	public void setList(List<FriendCircleItemBean> list) {
		this.list = list;
	}
}
