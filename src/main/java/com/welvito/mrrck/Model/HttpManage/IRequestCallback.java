/*
 * Callbacks a request uses to report a failure with a numeric code and a message.
 */
package com.welvito.mrrck.Model.HttpManage;

public interface IRequestCallback {
	void onError(int code, String message);

	void onTimeOut(int code, String message);
	
	void onConnError(int code, String message);
}
