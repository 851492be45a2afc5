package com.welvito.mrrck.Model.Bean;

/**
 * Interview invitation for resume resumeId on job jobId, with the time, place and contact.
 */
public class InvitememberBean {
	
	/*
	 * {
	"jobId":"#职位ID",
	"resumeId":"#简历ID",
	"interviewDate":"#面试时间",
	"interviewAddr":"#面试地点",
	"contactName":"#联系人",
	"contactPhone":"#联系电话"
}
	 */

	public String jobId;
	public String resumeId;
	public String interviewDate;
	public String interviewAddr;
	public String contactName;
	public String contactPhone;
}
