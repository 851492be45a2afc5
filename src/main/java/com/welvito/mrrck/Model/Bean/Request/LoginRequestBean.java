package com.welvito.mrrck.Model.Bean.Request;

/**
 * 登录请求 (User/login)
 */
public class LoginRequestBean {
	private String phone;
	private String password;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
