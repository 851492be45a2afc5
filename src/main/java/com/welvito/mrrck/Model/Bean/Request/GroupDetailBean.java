/*
 * Holds a single string group id that is set once by the constructor and exposed through no
 * accessor.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 群聊所用
 */
public class GroupDetailBean {
	private String groupId;
	public GroupDetailBean(String groupId){
		this.groupId = groupId;
	}
}
