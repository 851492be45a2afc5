package com.welvito.mrrck.Model.Bean.Request;

/**
 * 广告列表请求 (User/adlist)
 */
public class Adlistbean {
	private int type;

	public void setType(int type) {
		this.type = type;
	}
}
