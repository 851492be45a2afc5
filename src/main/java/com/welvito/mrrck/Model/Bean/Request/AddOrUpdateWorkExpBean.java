package com.welvito.mrrck.Model.Bean.Request;

/**
 * 添加或修改工作经历请求 (Resume/addorupdateworkexp)
 */
public class AddOrUpdateWorkExpBean {
	/** 0 adds a new entry */
	private int expId;
	private String beginDate;
	private String endDate;
	private String jobIntroduce;
	private Integer companyType;
	private String companyName;
	private Integer jobPosition;

	public void setExpId(int expId) {
		this.expId = expId;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setJobIntroduce(String jobIntroduce) {
		this.jobIntroduce = jobIntroduce;
	}

	public Integer getCompanyType() {
		return companyType;
	}

	public void setCompanyType(Integer companyType) {
		this.companyType = companyType;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public Integer getJobPosition() {
		return jobPosition;
	}

	public void setJobPosition(Integer jobPosition) {
		this.jobPosition = jobPosition;
	}
}
