/*
 * Callback contract for a download's lifecycle, covering progress counts, completion,
 * cancellation, pausing, coded errors and timeouts.
 */
package com.welvito.mrrck.Model.HttpManage.service.http;

/**
 * Http 请求监听器
 */
public interface IHttpListener {
	
	public void startDownloadCallback();
	
	public void successDownloadCallback();
	
	public void onProgressChanged(long total, long downloaded);
	
	public void canceledCallback();
	
	public void pausedCallback();
	
	public void onError(int code, String msg);
	
	public void onTimeout();
}
