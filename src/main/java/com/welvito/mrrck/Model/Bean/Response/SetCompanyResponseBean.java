package com.welvito.mrrck.Model.Bean.Response;

/**
 * 我的企业信息 (Company/info); s-fields hold the names of the ids
 */
public class SetCompanyResponseBean {
	private int id;
	private String name;
	private int city;
	private String sCity;
	private String address;
	private int type;
	private String sType;
	private String introduce;
	private String phone;
	private String avatar;
	private int scale;
	private String sScale;
	/** comma separated ids */
	private String bossType;
	private String sBossType;
	private String brands;
	private String email;
	private String license;
	private String authResult;
	/** 0 none, 1 passed, 2 pending, 3 failed */
	private int authPass;
	private int progress;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCity() {
		return city;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public String getsCity() {
		return sCity;
	}

	public void setsCity(String sCity) {
		this.sCity = sCity;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getsType() {
		return sType;
	}

	public void setsType(String sType) {
		this.sType = sType;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public String getsScale() {
		return sScale;
	}

	public void setsScale(String sScale) {
		this.sScale = sScale;
	}

	public void setBossType(String bossType) {
		this.bossType = bossType;
	}

	public String getsBossType() {
		return sBossType;
	}

	public void setsBossType(String sBossType) {
		this.sBossType = sBossType;
	}

	public String getBrands() {
		return brands;
	}

	public void setBrands(String brands) {
		this.brands = brands;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public void setAuthResult(String authResult) {
		this.authResult = authResult;
	}

	public int getAuthPass() {
		return authPass;
	}

	public void setAuthPass(int authPass) {
		this.authPass = authPass;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
