/*
 * A queued task that runs one request and turns its reply into a Handler message: a non-empty
 * reply goes out with what 0 and the request code in both arg1 and arg2, an empty one as
 * NETWORK_ERROR. It also carries the task-pool hooks: a cancel flag checked before sending and
 * before replying, and an 8-second timer that runs whatever TimerTask the pool supplies through
 * setTimeoutTask.
 */
package com.welvito.mrrck.Model.HttpManage;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.welvito.mrrck.Model.HttpManage.service.threadpool.TaskObject;
import com.welvito.mrrck.Model.Utils.CollectionUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SendRequest extends BaseRequest implements TaskObject {

	private static final String TAG = "shmwei";

	/**
	 * 最大延时时间 8s
	 */
	private static final int REQUESTTIMEOUT = 8000;
	/**
	 * 定时器
	 */
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * 是否取消请求
	 */
	private volatile boolean isCancelReq = false;

	public SendRequest(Handler handler, Map<String, String> titleMap, Map<String, String> bodyMap, int request_code) {
		super(handler);
		this.request_code = request_code;
		this.titleMap = CollectionUtils.checkMapValueNull2String(titleMap);
		this.bodyMap = CollectionUtils.checkMapValueNull2String(bodyMap);
	}

	@Override
	protected void handleResponse(String result) {
		Log.d(TAG, "handleResponse -> result -> " + result);
		// A cancel that arrives while the request is in flight drops the reply; nothing is posted,
		// not even an error.
		if (isCancelReq) {
			return;
		}
		if (TextUtils.isEmpty(result)) {
			if (null != handler) {
				handler.sendMessage(handler.obtainMessage(NetWorkResponCodes.NETWORK_ERROR, "服务端连接不上！"));
			}
		} else {
			count_sendreq = 0;
			if (null != handler) {
				// arg1 and arg2 both carry request_code so one handler can tell its requests
				// apart; obj is the raw reply string.
				Message msg = handler.obtainMessage(0, request_code, request_code, result);
				handler.sendMessage(msg);
			} else {
				Log.e(TAG, "handler is null");
			}
		}
	}

	private void analysisResultAndSendMsg(int responseCode, String result) {
		Log.e("11111111111", "" + result);
		Log.i(TAG, "start decResultAndSendMsg >>>");
		Object object = null;
		if (result == null || "".equals(result)) {
			Log.e(TAG, "result is null");
		} else {
			Log.d(TAG, "start parse value ");
			object = changeResult2Object(result, request_code);
		}
		if (null != handler) {
			Log.d(TAG, "start handler xml ");
			Log.d(TAG, "object---------------" + object);
			Message msg = handler.obtainMessage(responseCode, request_code, request_code, object);
			handler.sendMessage(msg);
		} else {
			Log.e(TAG, "handler is null");
		}
		Log.i(TAG, "end decResultAndSendMsg >>>");
	}

	/**
	 * 针对特殊协议的返回数据进行特殊处理
	 */
	private Object changeResult2Object(String result, int requestCode) {
		Object resultObj = null;
		// 数据解析
		resultObj = analysisXml(requestCode, result);

		return resultObj;
	}

	@SuppressWarnings("unused")
	private Object analysisXml(int requestCode, String result) {
		String obj = "";
		return obj;
	}

	@Override
	public void onCancelTask() {
		isCancelReq = true;
	}

	@Override
	public void onTaskResponse(int event) {
		switch (event) {
		case RESPONSE_TIMEOUT_RUNNING:
			// 请求超时
			break;
		}
	}

	@Override
	public void runTask() throws InterruptedException {
		if (isCancelReq) {
			return;
		}
		sendRequest();
	}

	@Override
	public void setTimeoutTask(TimerTask timeoutTask) {
		timerTask = timeoutTask;
	}

	/**
	 * setTimeoutTask must run first, since Timer.schedule throws for a null task, and a TimerTask
	 * already scheduled once cannot be scheduled again. The Timer is a daemon, so it does not keep
	 * the process alive. A cancelled Timer cannot be reused, which is why stopTimeoutTimer nulls
	 * it and this method then creates a new one.
	 */
	@Override
	public void startTimeoutTimer() {
		if (timer == null) {
			timer = new Timer(true);
		}
		timer.schedule(timerTask, REQUESTTIMEOUT);
	}

	@Override
	public void stopTimeoutTimer() {
		// Either field may be null here, so each is checked before cancelling.
		if (timerTask != null) {
			timerTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
