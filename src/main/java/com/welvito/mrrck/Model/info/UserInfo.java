package com.welvito.mrrck.Model.info;

/**
 * 用户资料 (legacy user/perfectUserInfo and chat changeinfo)
 */
public class UserInfo {
	private String user_id;
	private String user_name;
	private String nickname;
	private String sex;
	private String address;
	private String signature;
	private String office;
	private String company_name;
	private String company_url;
	private String two_code;
	private String avatar;
	private String business;

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getAddress() {
		return address;
	}

	public String getSignature() {
		return signature;
	}

	public String getOffice() {
		return office;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getCompany_url() {
		return company_url;
	}

	public String getTwo_code() {
		return two_code;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBusiness() {
		return business;
	}
}
