package com.welvito.mrrck.Model.Bean;

/**
 * 面试邀请列表项
 */
public class JobinvitedBan {
	private int id;
	private String jobName;
	private int jobId;
	private int interviewDate;
	private String companyName;
	private String interviewAddr;
	private String contactName;
	private String contactPhone;
	private int inviteDate;
	private int status;

	public void setId(int id) {
		this.id = id;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}

	public int getInterviewDate() {
		return interviewDate;
	}

	public void setInterviewDate(int interviewDate) {
		this.interviewDate = interviewDate;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getInterviewAddr() {
		return interviewAddr;
	}

	public void setInterviewAddr(String interviewAddr) {
		this.interviewAddr = interviewAddr;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public int getInviteDate() {
		return inviteDate;
	}

	public void setInviteDate(int inviteDate) {
		this.inviteDate = inviteDate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
