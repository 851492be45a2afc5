package com.welvito.mrrck.Model.Bean.Request;

/**
 * 简历详情请求 (Resume/detail, Company/viewresume)
 */
public class ResumeDetailsRequestBean {
	/** 0 asks for the user's own resume */
	private int resumeId;
	private int jobId;

	public void setResumeId(int resumeId) {
		this.resumeId = resumeId;
	}

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}
}
