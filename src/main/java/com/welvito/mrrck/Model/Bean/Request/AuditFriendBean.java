/*
 * Holds a request id and a result code, both fixed by the constructor; there are no accessors, so
 * nothing outside the class can read or change the private fields.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 审核加好友
 */
public class AuditFriendBean {
	private int requestId;
	private int result;
	public AuditFriendBean(int requestId, int result){
		this.requestId = requestId;
		this.result = result;
	}
}
