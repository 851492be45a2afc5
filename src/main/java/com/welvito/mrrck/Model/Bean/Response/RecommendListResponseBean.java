package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.RecommendJob;

import java.util.List;

/**
 * 推荐/搜索职位列表 (Job/recommendlist, Search/searchjob)
 */
public class RecommendListResponseBean {
	private int total;
	private int perpage;
	private int page;
	private List<RecommendJob> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<RecommendJob> getList() {
		return list;
	}

	public void setList(List<RecommendJob> list) {
		this.list = list;
	}
}
