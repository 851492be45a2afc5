package com.welvito.mrrck.Model.Bean.Request;

/**
 * 帖子评论列表请求 (Posts/commentlist)
 */
public class CommentListRequestBean {
	private int postsId;
	private int perpage;
	private int page;
	private String type;

	public CommentListRequestBean(int postsId, int perpage, int page, String type) {
		this.postsId = postsId;
		this.perpage = perpage;
		this.page = page;
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
