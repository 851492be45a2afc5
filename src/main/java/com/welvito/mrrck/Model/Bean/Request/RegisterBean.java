package com.welvito.mrrck.Model.Bean.Request;

/**
 * 注册/找回密码请求 (user/register, findpwd)
 */
public class RegisterBean {
	private String phone;
	private String password;
	private String code;

	public RegisterBean(String phone, String password, String code) {
		this.phone = phone;
		this.password = password;
		this.code = code;
	}
}
