/*
 * Queues a single-file upload on a TaskQueue built with 1, wrapping the file path, form fields and
 * result Handler in an UploadItem that is bound to a ConnectionTask before queueing. getInstance
 * creates the instance on first use, and cancleAllUploadTask stops the upload queue it owns.
 */
package com.welvito.mrrck.Control.Logic.sync;

import android.content.Context;
import android.os.Handler;

import com.welvito.mrrck.Control.Logic.LogicFace;
import com.welvito.mrrck.Model.Bean.UploadItem;
import com.welvito.mrrck.Model.HttpManage.service.http.ConnectionTask;
import com.welvito.mrrck.Model.HttpManage.service.threadpool.TaskQueue;
import com.welvito.mrrck.Model.MrrckApplication;

import java.util.HashMap;

public class SyncLogic {
	
	/** the instance for SyncLogic **/
	private static SyncLogic instance;
	private TaskQueue downloadQueue = new TaskQueue(1);
	private TaskQueue uploadQueue = new TaskQueue(1);
	private int totalCount;
	private int downloadedFileCount;
	private int uploadedFileCount;
	
	
	/**
	 * private constructor for singleton
	 */
	private SyncLogic() {

	}

	public static SyncLogic getInstance() {
		if (instance == null) {
			instance = new SyncLogic();
		}
		return instance;
	}
	
	
	/**
	 * Unlike the map-based upload, the file goes in as one path in uploadFilePath and the
	 * ConnectionTask is built without the extra int argument.
	 */
	public void uploadAvatarTask(String filePath, Handler msgHandler, Context context,HashMap<String, String> bodyMap, String filename) {
		UploadItem uploadItem = createUploadItem(filePath, msgHandler, context, bodyMap,filename);
		ConnectionTask uploadTask = new ConnectionTask(uploadItem, uploadItem.uploadUrl, context);
		uploadTask.setApplication(MrrckApplication.getInstance());
		uploadTask.setTimer(LogicFace.timer);
		uploadItem.setStatus(0);
		uploadItem.isTimeoutMsgSend = false;
		uploadItem.sendMsgToUI(4000);
		// Linked before addTask so the item references its task when the queue runs it.
		uploadItem.connectionTask = uploadTask;
		uploadQueue.addTask(uploadTask);
	}
	
	private UploadItem createUploadItem(String filePath, Handler msgHandler,
			Context context, HashMap<String, String> bodyMap, String filename) {
		UploadItem uploadItem = new UploadItem();
		
		uploadItem.uploadName = filename;
		uploadItem.uploadFilePath = filePath;
		uploadItem.paramsMap=bodyMap;
		uploadItem.uploadUrl = "http://api.jobboard.example/";
		uploadItem.msgHandler = msgHandler;

		return uploadItem;
	}
	
	/**
	 * 取消所有上传任务
	 */
	public void cancleAllUploadTask(){
		uploadQueue.terminateAllThread();
	}
	
}
