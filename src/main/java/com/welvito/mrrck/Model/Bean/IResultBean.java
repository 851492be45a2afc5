package com.welvito.mrrck.Model.Bean;

/**
 * Result for resume resumeId against job jobId, with a reason text.
 */
public class IResultBean {
	
	/*
	 * {
	"jobId"   :"1",
	"resumeId":"1",#简历ID
	"result":"0",
	"reason":"原因"
	}
	 */

	public String jobId;
	public String resumeId;
	public String result;
	public String reason;
	
}
