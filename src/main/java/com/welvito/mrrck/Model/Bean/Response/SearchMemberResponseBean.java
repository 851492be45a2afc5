package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.Member;

import java.util.List;

/**
 * 搜索好友结果 (Search/searchfriend)
 */
public class SearchMemberResponseBean {
	private int total;
	private int perpage;
	private int page;
	private List<Member> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<Member> getList() {
		return list;
	}

	public void setList(List<Member> list) {
		this.list = list;
	}
}
