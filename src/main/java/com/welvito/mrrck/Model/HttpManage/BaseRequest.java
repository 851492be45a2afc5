/*
 * Base for a request that checks connectivity, posts titleMap as headers and bodyMap as the body
 * through PostUtils, and hands the raw reply to the subclass's handleResponse. Failures become
 * Handler messages whose what field is the code: 600 for no network, 601 for a connect timeout, -1
 * for onError. A subclass must fill titleMap, bodyMap and request_code before sendRequest runs,
 * because doSendRequest reads them directly.
 */
package com.welvito.mrrck.Model.HttpManage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.NetCheckUtil;
import com.welvito.mrrck.R;

import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

public abstract class BaseRequest implements IRequestCallback {
	private static final String TAG = BaseRequest.class.getSimpleName();
	protected Handler handler;

	protected Context context;

	// 已发送请求次数
	protected int count_sendreq = 0;

	// 请求代码
	protected int request_code = 0;

	protected Map<String, String> titleMap;

	protected Map<String, String> bodyMap;

	/**
	 * handler may be null; each callback below checks it and then posts nothing.
	 */
	public BaseRequest(Handler handler) {
		this.handler = handler;
	}

	protected abstract void handleResponse(final String result);

	protected void sendRequest() {
		doSendRequest();
	}

	/**
	 * Blocks the calling thread for the whole network call.
	 */
	private void doSendRequest() {
		//判断网络是否正常，如果没有网络，则通知连接错误
		boolean isNetLive = NetCheckUtil.isNetLive();
		// Returns before building the request, so when offline handleResponse is not called and
		// only the 600 message is posted.
		if (!isNetLive) {
			onConnError(600, MrrckApplication.getInstance().getResources().getString(R.string.network_error));
			return;
		}
		// Starts empty so handleResponse gets a non-null string even when the timeout branch runs
		// and nothing is assigned.
		String result = "";
		try {
			result = PostUtils.sendRequstData(titleMap, bodyMap);
		} catch (ConnectTimeoutException e) {
			onTimeOut(601, MrrckApplication.getInstance().getResources().getString(R.string.connect_error));
		}
		handleResponse(result);
	}

	@Override
	public void onError(int code, String message) {
		if (handler != null) {
			// Uses what = -1 whatever code was passed, so the receiver sees only the message text.
			Message msg = handler.obtainMessage(-1, message);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onTimeOut(int code, String message) {
		if (handler != null) {
			Message msg = handler.obtainMessage(601, message);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onConnError(int code, String message) {
		if (handler != null) {
			Message msg = handler.obtainMessage(600, message);
			handler.sendMessage(msg);
		}
	}
}
