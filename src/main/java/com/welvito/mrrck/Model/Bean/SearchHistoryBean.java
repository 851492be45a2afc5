/*
 * One saved search entry, stored in the searchhistory table. Each filter is kept twice, as a
 * display name and as an id: city, job, gender and age. A time value comes with them, and every
 * value is a String. Each field maps to a column of the same lower-case name.
 */
package com.welvito.mrrck.Model.Bean;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

@TABLE(name = "searchhistory")

public class SearchHistoryBean implements Serializable{
	/**
	 * Each display name is paired with the id field below it; both are set separately, and nothing
	 * here keeps them in step.
	 */
	@COLUMN(name = "cityname")
	private String cityname;
	@COLUMN(name = "cityid")
	private String cityid;
	@COLUMN(name = "jobname")
	private String jobname;
	@COLUMN(name = "jobid")
	private String jobid;
	@COLUMN(name = "gender")
	private String gender;
	@COLUMN(name = "genderid")
	private String genderid;
	@COLUMN(name = "age")
	private String age;
	@COLUMN(name = "ageid")
	private String ageid;

	/**
	 * The time column holds whatever String the caller sets; no format is enforced here.
	 */
	@COLUMN(name = "time")
	private String time;
	public String  getTime() {
		return time;
	}
		public void setTime(String time) {
			this.time  = time;
		}
	/**
	 * Accessor names use camel case over lower-case fields, such as getCityName for cityname. Code
	 * that reads the fields or columns directly must use the lower-case names.
	 */
	public String getCityName() {
		return cityname;
	}
	public void setCityName(String cityname) {
		this.cityname = cityname;
	}
	public String getCityId() {
		return cityid;
	}
	public void setCityId(String cityid) {
		this.cityid = cityid;
	}
	public String getJobName() {
		return jobname;
	}
	public void setJobName(String jobname) {
		this.jobname = jobname;
	}
	public String getJobId() {
		return jobid;
	}
	public void setJobId(String jobid) {
		this.jobid = jobid;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getGenderId() {
		return genderid;
	}
	public void setGenderId(String genderid) {
		this.genderid = genderid;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getAgeId() {
		return ageid;
	}
	public void setAgeId(String ageid) {
		this.ageid = ageid;
	}
}
