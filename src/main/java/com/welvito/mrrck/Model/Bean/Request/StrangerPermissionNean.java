package com.welvito.mrrck.Model.Bean.Request;

/**
 * 陌生人查看朋友圈权限请求 (Circle/setstrangerpriv)
 */
public class StrangerPermissionNean {
	private int circleStatus;

	public StrangerPermissionNean(int circleStatus) {
		this.circleStatus = circleStatus;
	}
}
