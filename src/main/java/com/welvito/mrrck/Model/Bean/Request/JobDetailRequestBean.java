package com.welvito.mrrck.Model.Bean.Request;

/**
 * 职位请求 (Member/viewjob, sendresume, collectjob; Job/detail)
 */
public class JobDetailRequestBean {
	private int jobId;

	public JobDetailRequestBean(int jobId) {
		this.jobId = jobId;
	}
}
