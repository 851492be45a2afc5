package com.welvito.mrrck.Model.Bean.Request;

/**
 * 设置用户身份请求 (User/setusertype)
 */
public class MyIdentityRequestBean {
	private String type;

	public void setType(String type) {
		this.type = type;
	}
}
