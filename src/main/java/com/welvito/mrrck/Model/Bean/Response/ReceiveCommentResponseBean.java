package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.AtBean;
import com.welvito.mrrck.Model.Bean.LaudBean;
import com.welvito.mrrck.Model.Bean.ReceiveCommentBean;

import java.util.List;

/**
 * 收到的评论/@/赞 (Member/receivecommentlist, receiveatlist, receivelikelist)
 */
public class ReceiveCommentResponseBean {
	private int total;
	private int perpage;
	private int page;
	private List<ReceiveCommentBean> list;
	private List<AtBean> atList;
	private List<LaudBean> laudList;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<ReceiveCommentBean> getList() {
		return list;
	}

	public void setList(List<ReceiveCommentBean> list) {
		this.list = list;
	}

	public List<AtBean> getAtList() {
		return atList;
	}

	public void setAtList(List<AtBean> atList) {
		this.atList = atList;
	}

	public List<LaudBean> getLaudList() {
		return laudList;
	}

	public void setLaudList(List<LaudBean> laudList) {
		this.laudList = laudList;
	}
}
