package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.ChildCommentBean;

import java.util.List;

/**
 * 朋友圈评论列表 (Posts/circlecommentlist)
 */
public class FriendCircleCommentResponseBean {
	private int total;
	private int perpage;
	private int page;
	private List<ChildCommentBean> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<ChildCommentBean> getList() {
		return list;
	}

	public void setList(List<ChildCommentBean> list) {
		this.list = list;
	}
}
