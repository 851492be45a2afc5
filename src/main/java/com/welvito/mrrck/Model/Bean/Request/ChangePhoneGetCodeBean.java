package com.welvito.mrrck.Model.Bean.Request;

/**
 * 更换手机获取验证码请求 (User/getvalidmsg)
 */
public class ChangePhoneGetCodeBean {
	private String phone;
	private String type;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setType(String type) {
		this.type = type;
	}
}
