package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.MyNoteBean;

import java.util.List;

/**
 * 我发布/收藏的帖子 (Posts/mylist, mycollectlist)
 */
public class MyNoteResponseBean {
	private int total;
	private int page;
	private int perpage;
	private List<MyNoteBean> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public List<MyNoteBean> getList() {
		return list;
	}

	public void setList(List<MyNoteBean> list) {
		this.list = list;
	}
}
