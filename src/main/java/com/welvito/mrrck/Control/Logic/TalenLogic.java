/*
 * Builds timestamped .jpg paths for pictures, lists and deletes local image files, and queues
 * uploads of form fields plus picture files. builderImagePath stores its result in the shared
 * imagepath field, so it must run before getImagePath, which otherwise returns null. getPicFiles
 * gathers the files under StaticVariable.TEMP_IMAGES_PATH into the path-keyed map that
 * sendReleaseTalenTask wraps in an UploadItem and queues on uploadQueue, which cancleAllUploadTask
 * stops.
 */
package com.welvito.mrrck.Control.Logic;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.welvito.mrrck.Model.Bean.UploadItem;
import com.welvito.mrrck.Model.Constants.StaticVariable;
import com.welvito.mrrck.Model.HttpManage.service.http.ConnectionTask;
import com.welvito.mrrck.Model.HttpManage.service.threadpool.TaskQueue;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class TalenLogic {
	
	/**
	 * Single shared instance; the Context from the first getInstance call is the one kept for
	 * every later upload.
	 */
	private static TalenLogic logic = null;
	private static final String TAG = TalenLogic.class.getSimpleName();
	
	private TaskQueue uploadQueue;
	private Context mContext;
	
	private String imagepath;
	
	private TalenLogic(Context context) {
		mContext = context;
		uploadQueue = new TaskQueue(1);
	}
	 
	public static synchronized TalenLogic getInstance(Context context) {
		if (logic == null) {
			logic = new TalenLogic(context);
		}

		return logic;
	} 
	
	public String getImagePath(){
		return imagepath;
	}
	
	/**
	 *	删除临时目录下的图片
	 */
	public void deleteTmpImages(){
		File tmpFile=new File(Environment.getExternalStorageDirectory()+"/mrrck/images/");
		if (tmpFile.exists()) {
			FileUtil.getInstance().deleteFile(tmpFile.getAbsolutePath());
		}
	}
	
	public void builderImagePath(){
		try {
			// The pattern gives a 17-digit millisecond stamp, so each name is 17 digits plus .jpg;
			// two calls in the same millisecond get the same name.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmssSSS");
			String filename = sdf.format(new Date())+".jpg";
			File tempImagesFile=new File(StaticVariable.TEMP_IMAGES_PATH);
		    if (!tempImagesFile.exists()) {// 判断目录是否存在
		    	FileUtil.getInstance().createFolder(tempImagesFile.getAbsolutePath());
		    }
		    imagepath=tempImagesFile.getAbsolutePath()+"/"+filename;
		    Log.d(TAG, "builderImagePath -> imagepath -> "+imagepath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getImagePathNew(){
		// Stays empty if building the name throws, because the finally block returns it; this
		// variant creates no directory.
		String path="";
		try {
			SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmssSSS");
			String filename = sdf.format(new Date())+".jpg";
			path=Environment.getExternalStorageDirectory()+"/mrrck/images/"+filename;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			return path;
		}
	}
	/**
	 * 获取临时目录下的图片
	 */
	public HashMap<String, File> getPicFiles(){
		// Null when the directory is missing or cannot be listed; an empty map when it exists but
		// holds no files.
		HashMap<String, File> map=null;
		File file=new File(StaticVariable.TEMP_IMAGES_PATH);
		if (file.exists()) {
			File [] picfiles=file.listFiles();
			if (picfiles!=null) {
				map=new HashMap<String, File>();
				for (File file2 : picfiles) {
					map.put(file2.getPath(), file2);
					Log.i(TAG, "====================临时目录下的图片文件-------"+file2.getPath());
				}
			}
		}
		return map;
	}
	
	public void sendReleaseTalenTask(Handler handlerImage, HashMap<String, String> bodyMap,HashMap<String, File> hashMap){

		String flieName = null;
		// A null map leaves the field name null; more than one file uses photos[], one file or an
		// empty map uses photos.
		if (hashMap!=null) {
			if (hashMap.size()>1) {
				flieName="photos[]";
			}else {
				flieName="photos";
			}
		}
		UploadItem uploadItem = createUploadItem(hashMap, handlerImage, mContext, bodyMap, flieName);
		ConnectionTask uploadTask = new ConnectionTask(uploadItem, uploadItem.uploadUrl, mContext, 1);
		uploadTask.setApplication(MrrckApplication.getInstance());
		uploadTask.setTimer(LogicFace.timer);
		uploadItem.setStatus(0);
		uploadItem.isTimeoutMsgSend = false;
		uploadItem.sendMsgToUI(4000);
		// Linked before addTask so the item already references its task whenever the queue runs
		// it.
		uploadItem.connectionTask = uploadTask;
		uploadQueue.addTask(uploadTask);
		
	}
	
	private UploadItem createUploadItem(HashMap<String, File> hashMap, Handler msgHandler, Context context,
			HashMap<String, String> bodyMap, String fliename) {
		UploadItem uploadItem = new UploadItem();
		
		uploadItem.uploadName = fliename;
		uploadItem.paramsMap=bodyMap;
		// Treats an empty map like a null one, so the item holds no file map in either case.
		if(hashMap==null || hashMap.isEmpty()){
			uploadItem.fileMap=null; 
		}else {
			uploadItem.fileMap=hashMap;
		}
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
