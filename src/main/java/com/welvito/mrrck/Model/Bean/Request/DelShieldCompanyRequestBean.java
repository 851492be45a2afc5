package com.welvito.mrrck.Model.Bean.Request;

/**
 * 取消屏蔽企业请求 (Resume/delshieldcompany)
 */
public class DelShieldCompanyRequestBean {
	private int id;

	public DelShieldCompanyRequestBean(int id) {
		this.id = id;
	}
}
