/*
 * Holds a bar id, an apply id and a result code. The constructor sets all three together and each
 * has a getter and setter; no value is validated.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 酒吧审核入群申请 
 */
public class BarAuditApplyRequestBean {
	private int barId;
	private int applyId;
	private int result;

	/**
	 * The arguments follow the field order barId, applyId, result, and each is stored unchanged.
	 */
	public BarAuditApplyRequestBean(int barId, int applyId, int result) {
		this.barId = barId;
		this.applyId = applyId;
		this.result = result;
	}

	public int getBarId() {
		return barId;
	}

	public void setBarId(int barId) {
		this.barId = barId;
	}

	public int getApplyId() {
		return applyId;
	}

	public void setApplyId(int applyId) {
		this.applyId = applyId;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
