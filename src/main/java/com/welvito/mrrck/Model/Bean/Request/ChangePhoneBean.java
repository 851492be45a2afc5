package com.welvito.mrrck.Model.Bean.Request;

/**
 * 更换绑定手机请求 (User/changephone)
 */
public class ChangePhoneBean {
	private String code;
	private String phone;

	public void setCode(String code) {
		this.code = code;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
