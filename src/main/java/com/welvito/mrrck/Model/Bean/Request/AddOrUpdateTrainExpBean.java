package com.welvito.mrrck.Model.Bean.Request;

/**
 * 添加或修改培训经历请求 (Resume/addorupdatetrainexp)
 */
public class AddOrUpdateTrainExpBean {
	/** 0 adds a new entry */
	private int expId;
	private String beginDate;
	private String endDate;
	private String schoolName;
	private String className;
	private String classIntroduce;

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

	public void setClassIntroduce(String classIntroduce) {
		this.classIntroduce = classIntroduce;
	}
}
