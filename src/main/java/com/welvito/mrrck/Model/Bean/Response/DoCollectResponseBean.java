package com.welvito.mrrck.Model.Bean.Response;

/**
 * 收藏结果: status and collect count
 */
public class DoCollectResponseBean {
	private int status;
	private int num;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
