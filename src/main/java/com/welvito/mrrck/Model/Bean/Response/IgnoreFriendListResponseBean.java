/*
 * Wraps a list of FriendListResponseBean records behind a plain getter and setter; the list starts
 * null.
 */
package com.welvito.mrrck.Model.Bean.Response;

import java.util.List;

public class IgnoreFriendListResponseBean {
	private List<FriendListResponseBean> list;

	public List<FriendListResponseBean> getList() {
		return list;
	}

	public void setList(List<FriendListResponseBean> list) {
		this.list = list;
	}
	

}
