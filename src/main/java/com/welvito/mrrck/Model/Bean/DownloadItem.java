/*
 * Tracks the state of one file download and reports it to a UI Handler as it receives callbacks
 * from the connection task. The constants give its status, and each change is posted as a message
 * code: 3001 status changed, 3002 progress as a float fraction, 3003 finished with the save path,
 * 3004 failed or incomplete, 520 timed out. Once a timeout or error has been handled,
 * isTimeoutMsgSend stays true, and every later callback does nothing; nothing in this class clears
 * it.
 */
package com.welvito.mrrck.Model.Bean;

import android.os.Handler;

import com.welvito.mrrck.Model.HttpManage.service.http.ConnectionTask;
import com.welvito.mrrck.Model.HttpManage.service.http.IHttpListener;
import com.welvito.mrrck.Model.Utils.FileUtil;
import com.welvito.mrrck.Model.Utils.Util;

public class DownloadItem implements IHttpListener {

	// 当前下载状态_等待下载
	public static final int STATUS_DOWNLOAD_WAITING = 0;
	// 当前下载状态_正在下載
	public static final int STATUS_DOWNLOADING = 1;
	// 当前下载状态_暂停中
	public static final int STATUS_PAUSEING = 2;
	// 当前下载状态_暂停
	public static final int STATUS_PAUSE = 3;
	// 当前下载状态_下載失敗
	public static final int STATUS_DOWNLOAD_FAILED = 4;
	// 当前下载状态_下载完成
	public static final int STATUS_DOWNLOAD_FINISH = 5;
	// 当前下载状态_未下载
	public static final int STATUS_NO_DOWNLOAD = -1;


	public int status;
	public int downloadPercent;
	public static final int FULL_PERCENT_VALUE = 100;	//满值
	public static final int ZERO_PERCENT_VALUE = 0;	//0值

	public long fileSize;//文件总大小
	public long getfileSize;//当前文件大小

	public String downloadUrl;
	public String savePath;
	public ConnectionTask connectionTask;// 下载任务
	public String md5;

	public Handler msgHandler = null;// UI线程的Handler
	/**
	 * Set by both onTimeout and onError, so it marks any failure and not only a timeout.
	 */
	public boolean isTimeoutMsgSend = false;// 网络超时信息是否以发送

	public void setStatus(int status) {
		this.status = status;
	}

	// 当状态发生改变时发送UI线程信息
	public void sendMsgToUI(int whatPara) {
		if (msgHandler != null) {
			msgHandler.sendEmptyMessage(whatPara);
		}
	}

	// 暂停下载
	public void pausedTask() {
		if (connectionTask != null) {
			connectionTask.pausedConnect();
		}
		setStatus(STATUS_PAUSEING);
		// 状态变化
		sendMsgToUI(3001);
	}

	// 取消下载
	public void cancleTask() {
		if (connectionTask != null) {
			connectionTask.cancelConnect();
		}
	}
	@Override
	public void canceledCallback(){
		
	}
	@Override
	public void pausedCallback() {
		if (!isTimeoutMsgSend) {
			setStatus(STATUS_PAUSE);
			sendMsgToUI(3001);
		}
	}

	@Override
	public void startDownloadCallback() {
		if (!isTimeoutMsgSend) {
			setStatus(STATUS_DOWNLOADING);
			// 当状态发生变化的时候，发送信息变化的信息到UI
			sendMsgToUI(3001);
		}
	}

	@Override
	public void successDownloadCallback() {
		if (!isTimeoutMsgSend) {
			// A null md5 skips the check. On a mismatch the status is left as it was and only a
			// 3004 message is sent.
			if (md5 == null || md5.equals(Util.getFileMD5(savePath))) {
				setStatus(STATUS_DOWNLOAD_FINISH);
				if (msgHandler != null) {
					// 下载完成
					msgHandler.sendMessage(msgHandler.obtainMessage(3003, savePath));
				}
			} else {
				if (msgHandler != null) {
					msgHandler.sendMessage(msgHandler.obtainMessage(3004, savePath));//下载文件不完整
				}
			}
		}
	}

	@Override
	public void onProgressChanged(long getLength, long totalLength) {
		if (!isTimeoutMsgSend) {
			int precent;
			// The percent is never reported as 100 here, because a finished length is shown as 90.
			// Otherwise, for example, 500 of 1000 bytes gives 100*500/1001 = 49.
			if (getLength >= totalLength) {
				precent = 90;
			} else {
				precent = (int) (FULL_PERCENT_VALUE * getLength / (totalLength + 1L));
			}
			getfileSize = getLength;
			// When the received length equals the total, getfileSize takes fileSize as it stood
			// before fileSize is updated just below.
			if (getfileSize == totalLength) {
				getfileSize = fileSize;
			} else {
				getfileSize = getLength;
			}
			if (fileSize != totalLength)
				fileSize = totalLength;
			// The percent only goes up, so repeated or smaller values send no message. A stored 49
			// is sent as 0.49.
			if (downloadPercent < precent) {
				downloadPercent = precent;
				setStatus(DownloadItem.STATUS_DOWNLOADING);
				if (msgHandler != null) {
					// 发送下载进度
					msgHandler.sendMessage(msgHandler.obtainMessage(3002, (float)(downloadPercent / 100.0)));
				}
			}
		}
	}

	@Override
	public void onTimeout() {
		if (!isTimeoutMsgSend) {
			isTimeoutMsgSend = true;
			// The partly written file is deleted and the progress is reset, so a retry starts from
			// zero.
			FileUtil.getInstance().deleteFile(savePath);
			downloadPercent = ZERO_PERCENT_VALUE;
			getfileSize = 0L;
			setStatus(DownloadItem.STATUS_DOWNLOAD_FAILED);
			// 网络超时
			sendMsgToUI(520);
		}
	}

	@Override
	public void onError(int errorCode, String msg) {
		if (!isTimeoutMsgSend) {
			isTimeoutMsgSend = true;
			FileUtil.getInstance().deleteFile(savePath);
			downloadPercent = ZERO_PERCENT_VALUE;
			getfileSize = 0L;
			setStatus(DownloadItem.STATUS_DOWNLOAD_FAILED);
			// Unlike the 3004 sent on a checksum mismatch, this message carries no save path.
			sendMsgToUI(3004);
		}
	}

}
