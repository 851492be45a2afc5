/*
 * Holds a friend id and an int delete flag fixed by the constructor, with no accessors.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 特权设置接口
 */
public class SetMyAuthorityBean {
	private int friendId;
	private int delete;
	public SetMyAuthorityBean(int friendId, int delete){
		this.friendId = friendId;
		this.delete = delete;
	}
}
