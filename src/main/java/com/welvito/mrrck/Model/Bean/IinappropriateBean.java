package com.welvito.mrrck.Model.Bean;

/**
 * Identifies the job and resume pair that this request applies to.
 */
public class IinappropriateBean {
	
	/*
	 * {"jobId"   :"1", # 职位ID
	"resumeId":"1"}
	 */

	public String jobId;
	public String resumeId;
}
