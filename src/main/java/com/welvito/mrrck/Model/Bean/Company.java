package com.welvito.mrrck.Model.Bean;

/**
 * 企业列表项 (search, shield list)
 */
public class Company {
	private int id;
	private int companyId;
	private String avatar;
	private String name;
	/** city name */
	private String city;
	private String liveCity;
	/** company type name */
	private String type;
	private String companyType;
	private int focusStatus;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setLiveCity(String liveCity) {
		this.liveCity = liveCity;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCompanyType() {
		return companyType;
	}

	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}

	public int getFocusStatus() {
		return focusStatus;
	}

	public void setFocusStatus(int focusStatus) {
		this.focusStatus = focusStatus;
	}
}
