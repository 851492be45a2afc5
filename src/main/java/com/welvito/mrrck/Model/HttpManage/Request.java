/*
 * Single entry point for server calls: it wraps the handler, both maps and the request code in a
 * SendRequest and queues it on the shared ThreadPool, so the caller returns at once and the reply
 * arrives later as a Handler message.
 */
package com.welvito.mrrck.Model.HttpManage;

import android.os.Handler;

import java.util.Map;

public class Request {

	private static Request request;
	private static final String TAG = "SoapRequestLogic";

	private Request() {

	}

	/**
	 * Lazily creates the one instance; every call takes the class lock, not only the first.
	 */
	public static Request getInstance() {
		synchronized (Request.class) {
			if (request == null) {
				request = new Request();
			}
		}
		return request;
	}

	/**
	 * 传送请求
	 * 
	 * @param handler
	 *            服务器返回消息的接受处理器
	 * @param titleMap
	 *            请求头
	 * @param bodyMap
	 *            请求体
	 * @param code
	 *            请求代码
	 */
	public void sendRequest(Handler handler, Map<String, String> titleMap, Map<String, String> bodyMap, int code) {
		SendRequest sendRequest = new SendRequest(handler, titleMap, bodyMap, code);
		ThreadPool.getInstance().addTask(sendRequest);
	}
}
