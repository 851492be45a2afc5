package com.welvito.mrrck.Model.Bean.Request;

/**
 * 设置简历状态请求 (Resume/setresumestatus)
 */
public class ChangeStatusBean {
	private int status;

	public void setStatus(int status) {
		this.status = status;
	}
}
