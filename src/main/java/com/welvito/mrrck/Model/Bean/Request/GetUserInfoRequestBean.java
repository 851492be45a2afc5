package com.welvito.mrrck.Model.Bean.Request;

/**
 * 获取他人资料请求 (User/info)
 */
public class GetUserInfoRequestBean {
	private int userId;

	public GetUserInfoRequestBean(int userId) {
		this.userId = userId;
	}
}
