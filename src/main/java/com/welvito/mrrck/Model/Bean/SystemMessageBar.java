package com.welvito.mrrck.Model.Bean;

/**
 * 米客吧申请/邀请消息
 */
public class SystemMessageBar {
	private int id;
	private String barId;
	private String barName;
	private int userId;
	private String nickname;
	private int applyDate;
	private int inviteDate;
	private String applyReason;
	private int result;
	private int auditDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBarId() {
		return barId;
	}

	public void setBarId(String barId) {
		this.barId = barId;
	}

	public String getBarName() {
		return barName;
	}

	public void setBarName(String barName) {
		this.barName = barName;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setApplyDate(int applyDate) {
		this.applyDate = applyDate;
	}

	public void setInviteDate(int inviteDate) {
		this.inviteDate = inviteDate;
	}

	public String getApplyReason() {
		return applyReason;
	}

	public void setApplyReason(String applyReason) {
		this.applyReason = applyReason;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setAuditDate(int auditDate) {
		this.auditDate = auditDate;
	}
}
