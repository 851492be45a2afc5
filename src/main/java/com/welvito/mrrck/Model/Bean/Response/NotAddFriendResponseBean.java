package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.NotAddFriendBean;

import java.util.List;

/**
 * 通讯录好友 (Member/phonebookfriends)
 */
public class NotAddFriendResponseBean {
	private int total;
	private List<NotAddFriendBean> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public List<NotAddFriendBean> getList() {
		return list;
	}

	public void setList(List<NotAddFriendBean> list) {
		this.list = list;
	}
}
