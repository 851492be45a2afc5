package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.ResumeSendBean;

import java.util.List;

/**
 * 投递/收藏的职位列表 (Member/resumesendlist, jobcollectlist)
 */
public class ResumesendlistResponseBean {
	private int total;
	private int perpage;
	private int page;
	private List<ResumeSendBean> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<ResumeSendBean> getList() {
		return list;
	}

	public void setList(List<ResumeSendBean> list) {
		this.list = list;
	}
}
