package com.welvito.mrrck.Model.Bean.Request;

/**
 * 我发布/收藏的帖子请求 (Posts/mylist, mycollectlist)
 */
public class MyNoteRequestBean {
	private String type;
	private int perpage;
	private int page;

	public MyNoteRequestBean(String type, int perpage, int page) {
		this.type = type;
		this.perpage = perpage;
		this.page = page;
	}
}
