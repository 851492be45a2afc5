package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.CommentBean;

import java.util.List;

/**
 * 评论列表 (Posts/commentlist, Activity/commentlist)
 */
public class CommentListResponseBean {
	private int total;
	private int perpage;
	private int page;
	private List<CommentBean> commentList;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<CommentBean> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<CommentBean> commentList) {
		this.commentList = commentList;
	}
}
