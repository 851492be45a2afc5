package com.welvito.mrrck.Model.info;

/**
 * 注册信息 (legacy user/register)
 */
public class RegisterItem {
	private String phone;
	private String pwd;
	private String nickname;
	/** the recommender's phone */
	private String recommend;

	public String getPhone() {
		return phone;
	}

	public String getPwd() {
		return pwd;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRecommend() {
		return recommend;
	}
}
