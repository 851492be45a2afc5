/*
 * Callback interface with one method for reporting a single tap.
 */
package com.welvito.mrrck.View.CustomView;

public interface ListViewonSingleTapUpListenner {
	/**
	 * 检测到触摸是在单点事件
	 */
	void onSingleTapUp();
}
