package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.ShowBean;

import java.util.List;

/**
 * 帖子列表 (Posts/listofshow, listofstartup, listofgroup)
 */
public class ListOfShowResponseBean {
	private int total;
	private int page;
	private int perpage;
	private int endId;
	private List<ShowBean> showList;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPerpge(int perpage) {
		this.perpage = perpage;
	}

	public int getEndId() {
		return endId;
	}

	public void setEndId(int endId) {
		this.endId = endId;
	}

	public List<ShowBean> getShowList() {
		return showList;
	}

	public void setShowList(List<ShowBean> showList) {
		this.showList = showList;
	}
}
