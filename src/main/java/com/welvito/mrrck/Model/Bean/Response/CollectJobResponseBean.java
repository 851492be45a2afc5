package com.welvito.mrrck.Model.Bean.Response;

/**
 * 收藏职位结果: status 1 saved, 0 removed
 */
public class CollectJobResponseBean {
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
