package com.welvito.mrrck.Model.Bean;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.ID;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

/**
 * 职位搜索历史
 */
@TABLE(name = "searchjob")
public class SaveQZSearchBean {
	@COLUMN(name = "_id")
	@ID
	private int _id;
	@COLUMN(name = "keyword")
	private String keyword;
	@COLUMN(name = "city")
	private String city;
	@COLUMN(name = "jobtype")
	private String jobtype;
	@COLUMN(name = "bosstype")
	private String bosstype;
	/** when the search was made, the row key */
	@COLUMN(name = "time")
	private String time = String.valueOf(System.currentTimeMillis());

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getJobtype() {
		return jobtype;
	}

	public void setJobtype(String jobtype) {
		this.jobtype = jobtype;
	}

	public String getBosstype() {
		return bosstype;
	}

	public void setBosstype(String bosstype) {
		this.bosstype = bosstype;
	}

	public String getTime() {
		return time;
	}
}
