/*
 * Holds a bar id, an invite id and a result code. The constructor sets all three together and each
 * has a getter and setter; no value is validated.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 审核入群邀请接口BEAN
 */
public class BarAuditInviteRequestBean {
	private int barId;
	private int inviteId;
	private int result;

	/**
	 * The arguments follow the field order barId, inviteId, result, and each is stored unchanged.
	 */
	public BarAuditInviteRequestBean(int barId, int inviteId, int result) {
		this.barId = barId;
		this.inviteId = inviteId;
		this.result = result;
	}

	public int getBarId() {
		return barId;
	}

	public void setBarId(int barId) {
		this.barId = barId;
	}

	public int getInviteId() {
		return inviteId;
	}

	public void setInviteId(int inviteId) {
		this.inviteId = inviteId;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
