package com.welvito.mrrck.Model.Bean;

/**
 * 活动报名者
 */
public class SignUpBean {
	private int id;
	private String name;
	private String avatar;
	private String phone;
	private int applyDate;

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(int applyDate) {
		this.applyDate = applyDate;
	}
}
