package com.welvito.mrrck.Model.Bean;

/**
 * 推荐/搜索职位列表项
 */
public class RecommendJob {
	private int id;
	private String jobName;
	private String salary;
	private String workCity;
	private String companyName;
	private int refreshDate;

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

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getWorkCity() {
		return workCity;
	}

	public void setWorkCity(String workCity) {
		this.workCity = workCity;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public int getRefreshDate() {
		return refreshDate;
	}

	public void setRefreshDate(int refreshDate) {
		this.refreshDate = refreshDate;
	}
}
