package com.welvito.mrrck.Model.Bean;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.ID;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

/**
 * 工作经历 (local table)
 */
@TABLE(name = "workexperience")
public class WorkExperienceBean {
	@COLUMN(name = "_id")
	@ID
	private int _id;
	@COLUMN(name = "userid")
	private int userID;
	@COLUMN(name = "experienceid")
	private int experienceid;
	@COLUMN(name = "resumeid")
	private int resumeID;
	@COLUMN(name = "begindate")
	private String beginDate;
	@COLUMN(name = "enddate")
	private String endDate;
	@COLUMN(name = "companyname")
	private String companyName;
	@COLUMN(name = "companytype")
	private int companyType;
	@COLUMN(name = "jobposition")
	private String jobPosition;
	@COLUMN(name = "jobintroduce")
	private String jobIntroduce;

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getExperienceid() {
		return experienceid;
	}

	public void setExperienceid(int experienceid) {
		this.experienceid = experienceid;
	}

	public void setResumeID(int resumeID) {
		this.resumeID = resumeID;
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

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public int getCompanyType() {
		return companyType;
	}

	public void setCompanyType(int companyType) {
		this.companyType = companyType;
	}

	public String getJobPosition() {
		return jobPosition;
	}

	public void setJobPosition(String jobPosition) {
		this.jobPosition = jobPosition;
	}

	public String getJobIntroduce() {
		return jobIntroduce;
	}

	public void setJobIntroduce(String jobIntroduce) {
		this.jobIntroduce = jobIntroduce;
	}
}
