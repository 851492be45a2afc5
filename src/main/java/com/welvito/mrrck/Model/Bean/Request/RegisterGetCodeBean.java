package com.welvito.mrrck.Model.Bean.Request;

/**
 * 获取验证码请求 (user/getvalidmsg)
 */
public class RegisterGetCodeBean {
	/** "reg" or "findpwd" */
	private String type;
	private String phone;

	public RegisterGetCodeBean(String type, String phone) {
		this.type = type;
		this.phone = phone;
	}
}
