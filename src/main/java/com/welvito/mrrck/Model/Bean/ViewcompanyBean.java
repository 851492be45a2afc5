package com.welvito.mrrck.Model.Bean;

/**
 * 看过我的企业
 */
public class ViewcompanyBean {
	private int id;
	private String name;
	private String avatar;
	private int city;
	private int type;
	private int viewDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getCity() {
		return city;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getViewDate() {
		return viewDate;
	}

	public void setViewDate(int viewDate) {
		this.viewDate = viewDate;
	}
}
