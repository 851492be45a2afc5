/*
 * Tracks one file upload and receives its connection callbacks as an IHttpListener. It turns each
 * callback into a status constant and a message for msgHandler. No method here assigns uploadUrl,
 * paramsMap, fileMap, connectionTask or msgHandler, so they are set from outside. pausedTask and
 * cancleTask act through connectionTask, while the callbacks update status, uploadPercent and
 * getfileSize. The first onError or onTimeout sets isTimeoutMsgSend, and from then on every
 * callback returns without effect. So at most one 4004 message is sent until the flag is cleared.
 */
package com.welvito.mrrck.Model.Bean;

import android.os.Handler;

import com.welvito.mrrck.Model.HttpManage.service.http.ConnectionTask;
import com.welvito.mrrck.Model.HttpManage.service.http.IHttpListener;
import com.welvito.mrrck.Model.Utils.FileUtil;

import java.io.File;
import java.util.Map;

/**
 * 文件上传信息条目
 */
public class UploadItem implements IHttpListener {
	/**
	 * 0%
	 */
	public static final int ZERO_PERCENT_VALUE = 0;

	/**
	 * 100%
	 */
	public static final int FULL_PERCENT_VALUE = 100;

	/**
	 * 待上传状态
	 */
	public static final int STATUS_UPLOAD_WAITING = 0;

	/**
	 * 正在上传状态
	 */
	public static final int STATUS_UPLOADING = 1;

	/**
	 * 暂停上传中状态
	 */
	public static final int STATUS_PAUSEING = 2;

	/**
	 * 暂停上传状态
	 */
	public static final int STATUS_PAUSE = 3;

	/**
	 * 失败状态
	 */
	public static final int STATUS_UPLOAD_FAILED = 4;
	/**
	 * 上传完成
	 */
	public static final int STATUS_UPLOAD_FINISH = 5;

	/**
	 * Status value outside the 0 to 5 lifecycle range of the constants above.
	 */
	public static final int STATUS_NO_UPLOAD = -1;

	public String uploadUrl;

	/** 上传文件路径 */
	public String uploadFilePath = null;

	/** 文件保存路径 */
	public String savePath;

	/** 文件大小 */
	public long fileSize;

	/** md5值 */
	public String md5;
	/**
	 * Cleared to 0 on error or timeout; no method here sets it to anything else.
	 */
	public long getfileSize;
	public int status;

	/** 附带参数 */
	public Map<String, String> paramsMap = null;

	public Map<String, File> fileMap = null;

	/** 连接控制对象 */
	public ConnectionTask connectionTask;

	/**
	 * Last percentage reported to the UI; it is the baseline for the 5-point threshold in
	 * onProgressChanged.
	 */
	public int uploadPercent;

	public String uploadName = "";

	/** 向UI发送状态消息的Handler */
	public Handler msgHandler = null;

	/** 标志是否已回调超时消息 */
	public boolean isTimeoutMsgSend = false;

	/**
	 * 设置当前状态
	 * 
	 * @param status
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public UploadItem() {
		isTimeoutMsgSend = false;
	}

	/**
	 * 发送消息到UI通知状态改变
	 * 
	 * @param what
	 */
	public void sendMsgToUI(final int what) {
		// Messages are dropped silently when no Handler is attached.
		if (msgHandler != null) {
			msgHandler.sendEmptyMessage(what);
		}
	}

	/**
	 * 暂停当前任务
	 */
	public void pausedTask() {
		// Status moves to STATUS_PAUSEING before the connection confirms; pausedCallback is the
		// method that sets STATUS_PAUSE. Unlike the callbacks, this method runs even after the
		// failure flag is set.
		if (null != connectionTask) {
			connectionTask.pausedConnect();
		}
		setStatus(STATUS_PAUSEING);
		sendMsgToUI(4001);
	}

	/**
	 * 取消当前任务
	 */
	public void cancleTask() {
		// This only asks the connection to cancel; status and UI messages change only if
		// canceledCallback runs.
		if (null != connectionTask) {
			connectionTask.cancelConnect();
		}
	}

	@Override
	public void onError(final int errorCode, final String info) {
		// The flag makes failure handling run once; a later onError or onTimeout, and every other
		// callback, is ignored.
		if (!isTimeoutMsgSend) {
			isTimeoutMsgSend = true;
			// 删除文件
			FileUtil.getInstance().deleteFile(savePath);
			// Progress and fetched size are reset to zero before failure 4004 is reported.
			uploadPercent = ZERO_PERCENT_VALUE;
			getfileSize = 0;
			setStatus(STATUS_UPLOAD_FAILED);
			sendMsgToUI(4004);
		}
	}

	@Override
	public void onProgressChanged(final long downloadLength, final long totalLength) {
		if (!isTimeoutMsgSend) {
			// 获取进度百分比，并将其发送至UI
			final float fPercent = (float) downloadLength / totalLength;

			// The fraction becomes a whole percentage by truncation: 3 of 8 bytes gives 0.375 and
			// then 37.
			final int iPercent = (int) (fPercent * FULL_PERCENT_VALUE);

			// At full length nothing is sent here; in this class, completion is reported only by
			// successDownloadCallback.
			if (downloadLength < totalLength) {
				setStatus(STATUS_UPLOADING);
				// 进度变化不超过5%不发消息
				if (msgHandler != null) {

					// Only a rise of more than 5 points is sent: from a baseline of 10, 15 is held
					// back, while 16 is sent and becomes the new baseline. The message carries the
					// fraction as a Float, not the percentage.
					if (iPercent - uploadPercent > 5) {
						msgHandler.sendMessage(msgHandler.obtainMessage(4002,
								fPercent));
						uploadPercent = iPercent;
					}
				}

			}
		}
	}

	@Override
	public void canceledCallback() {
		if (!isTimeoutMsgSend) {
			// Cancellation ends in the failed status but uses its own message code, 4005.
			setStatus(STATUS_UPLOAD_FAILED);
			sendMsgToUI(4005);
		}
	}

	@Override
	public void pausedCallback() {
		if (!isTimeoutMsgSend) {
			setStatus(STATUS_PAUSE);
			sendMsgToUI(4001);
		}
	}

	@Override
	public void startDownloadCallback() {
		if (!isTimeoutMsgSend) {
			// Start shares message 4001 with pausing and pause, so the receiver tells them apart
			// by status.
			setStatus(STATUS_UPLOADING);
			sendMsgToUI(4001);
		}
	}

	@Override
	public void successDownloadCallback() {
		if (!isTimeoutMsgSend) {
			setStatus(STATUS_UPLOAD_FINISH);
			if (msgHandler != null) {
				// Success message 4003 carries savePath as its object.
				msgHandler.sendMessage(msgHandler.obtainMessage(4003, savePath));
			}
		}
	}

	@Override
	public void onTimeout() {
		// The same one-time failure path as onError, entered on timeout.
		if (!isTimeoutMsgSend) {
			isTimeoutMsgSend = true;
			// 删除文件
			FileUtil.getInstance().deleteFile(savePath);
			uploadPercent = ZERO_PERCENT_VALUE;
			getfileSize = 0;
			setStatus(STATUS_UPLOAD_FAILED);
			sendMsgToUI(4004);
		}
	}
}
