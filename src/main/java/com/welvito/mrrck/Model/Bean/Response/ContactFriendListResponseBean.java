package com.welvito.mrrck.Model.Bean.Response;

import java.util.List;

/**
 * 好友列表 (Member/friendlist)
 */
public class ContactFriendListResponseBean {
	private int timestamp;
	private List<FriendListResponseBean> listData;

	public int getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public List<FriendListResponseBean> getListData() {
		return listData;
	}

	public void setListData(List<FriendListResponseBean> listData) {
		this.listData = listData;
	}
}
