package com.welvito.mrrck.Model.Bean.Request;

/**
 * 查看简历请求 (Company/viewresume)
 */
public class ResumeDetailsBean {
	private int resumeId;

	public void setResumeId(int resumeId) {
		this.resumeId = resumeId;
	}
}
