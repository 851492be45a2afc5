package com.welvito.mrrck.Model.Bean;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.ID;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

/**
 * 培训经历
 */
@TABLE(name = "trainexperience")
public class TrainExperienceBean {
	@COLUMN(name = "_id")
	@ID
	private int _id;
	@COLUMN(name = "userid")
	private int userID;
	@COLUMN(name = "trainid")
	private int trainID;
	@COLUMN(name = "resumeid")
	private int resumeID;
	@COLUMN(name = "begindate")
	private String beginDate;
	@COLUMN(name = "enddate")
	private String endDate;
	@COLUMN(name = "schoolname")
	private String schoolName;
	@COLUMN(name = "classname")
	private String className;
	@COLUMN(name = "classintroduce")
	private String classIntroduce;

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getTrainID() {
		return trainID;
	}

	public void setTrainID(int trainID) {
		this.trainID = trainID;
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

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassIntroduce() {
		return classIntroduce;
	}

	public void setClassIntroduce(String classIntroduce) {
		this.classIntroduce = classIntroduce;
	}
}
