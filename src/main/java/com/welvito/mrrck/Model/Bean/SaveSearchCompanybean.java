package com.welvito.mrrck.Model.Bean;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.ID;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

/**
 * 企业搜索历史
 */
@TABLE(name = "searchcompany")
public class SaveSearchCompanybean {
	@COLUMN(name = "_id")
	@ID
	private int _id;
	@COLUMN(name = "keyword")
	private String keyword;
	@COLUMN(name = "city")
	private String city;
	@COLUMN(name = "companytype")
	private String companytype;
	@COLUMN(name = "companysize")
	private String companysize;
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

	public String getcompanytype() {
		return companytype;
	}

	public void setcompanytype(String companytype) {
		this.companytype = companytype;
	}

	public String getcompanysize() {
		return companysize;
	}

	public void setcompanysize(String companysize) {
		this.companysize = companysize;
	}

	public String getTime() {
		return time;
	}
}
