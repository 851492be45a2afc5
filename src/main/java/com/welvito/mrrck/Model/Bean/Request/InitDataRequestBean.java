package com.welvito.mrrck.Model.Bean.Request;

/**
 * 初始化数据请求 (system/initdata)
 */
public class InitDataRequestBean {
	/** hash of the stored config.db, "" on the first run */
	private String hash;

	public InitDataRequestBean(String hash) {
		this.hash = hash;
	}
}
