package com.welvito.mrrck.Model.Bean;

/**
 * 企业职位列表项
 */
public class Job {
	private int id;
	private String jobName;
	private String workCity;
	private int cateId;
	private String salary;
	/** formatted date */
	private String refreshDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getWorkCity() {
		return workCity;
	}

	public void setWorkCity(String workCity) {
		this.workCity = workCity;
	}

	public void setCateId(int cateId) {
		this.cateId = cateId;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getRefreshDate() {
		return refreshDate;
	}

	public void setRefreshDate(String refreshDate) {
		this.refreshDate = refreshDate;
	}
}
