package com.welvito.mrrck.Model.Bean.Request;

import java.util.List;

/**
 * 修改企业信息请求 (Company/setinfo)
 */
public class SetCompanyRequestBean {
	private String name;
	private int city;
	private String address;
	private int type;
	private int scale;
	private List<Integer> bossType;
	private String brands;
	private String phone;
	private String email;
	private String introduce;

	public void setName(String name) {
		this.name = name;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public void setBossType(List<Integer> bossType) {
		this.bossType = bossType;
	}

	public void setBrands(String brands) {
		this.brands = brands;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
}
