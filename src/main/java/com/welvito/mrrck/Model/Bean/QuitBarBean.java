package com.welvito.mrrck.Model.Bean;

/**
 * 退出米客吧请求 (Bar/quit)
 */
public class QuitBarBean {
	private int barId;

	public void setBarId(int barId) {
		this.barId = barId;
	}
}
