package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.ID;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

/**
 * 关注的企业 (Member/focuscompanylist), kept per user in the local table
 */
@TABLE(name = "companylist")
public class CompanyInfoBean {
	@COLUMN(name = "_id")
	@ID
	private int _id;
	@COLUMN(name = "id")
	private int id;
	@COLUMN(name = "avatar")
	private String avatar;
	@COLUMN(name = "name")
	private String name;
	@COLUMN(name = "namefirstchar")
	private String nameFirstChar;
	/** city name */
	@COLUMN(name = "city")
	private String city;
	/** company type name */
	@COLUMN(name = "type")
	private String type;
	/** the logged-in user the row belongs to */
	@COLUMN(name = "userid")
	private int userid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameFirstChar() {
		return nameFirstChar;
	}

	public void setNameFirstChar(String nameFirstChar) {
		this.nameFirstChar = nameFirstChar;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}
}
