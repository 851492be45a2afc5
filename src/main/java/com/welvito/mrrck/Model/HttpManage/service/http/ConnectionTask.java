/*
 * Runs one HTTP request as a thread-pool task: runTask opens an HttpURLConnection, optionally
 * through an HTTP proxy, sends a form body or a multipart upload, checks the status, then reads
 * the body as UTF-8 text or a Bitmap and posts it to a Handler. Cancel, pause and timeout are
 * volatile flags set from other threads through cancelConnect, update and the timer callback
 * onTaskResponse. The worker checks these flags between steps and throws InterruptedException when
 * one is set. Failures reach IStatusListener or UploadItem. Configure the URL, body, range and
 * timer before runTask; clearNet releases the connection on every exit path.
 */
package com.welvito.mrrck.Model.HttpManage.service.http;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.welvito.mrrck.Model.Bean.DownloadItem;
import com.welvito.mrrck.Model.Bean.UploadItem;
import com.welvito.mrrck.Model.HttpManage.service.threadpool.TaskObject;
import com.welvito.mrrck.Model.Utils.PostDataUtil;
import com.welvito.mrrck.Model.Utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.json.JSONException;

/**
 * 网络请求任务对象
 */
public class ConnectionTask implements TaskObject,Observer {
	/**
	 * Connection type codes. readData uses them to pick a body reader, and runTask and
	 * setConnError use them to pick callbacks.
	 */
	public static final int CONNECT_TYPE_JSON = 0;
	/** 连接类型:下载文件**/
	public static final int CONNECT_TYPE_DOWNLOAD = 1;
	/**连接类型:加载图片**/
	public static final int CONNECT_TYPE_BITMAP = 2;
	/**连接类型:文件上传**/
	public static final int CONNECT_TYPE_UPLOAD = 3;
	public static final int CONNECT_TYPE_UPLOAD_MORE = 5;
	/**请求类型:POST**/
	public static final int POST = 0;
	/**请求类型:GET**/
	public static final int GET = 1;
	/**
	 * Gets error, timeout and cancel callbacks; canceledCallback nulls it after onCancle, so later
	 * error reports are dropped.
	 */
	private IStatusListener statusListener;
	/**
	 * Written by the timer thread in onTaskResponse and read by the worker; volatile makes the
	 * write visible between the two threads.
	 */
	private volatile boolean isTimeOut = false;
	/** 连接是否已取消 **/
	private volatile boolean canceled = false;
	/**
	 * When set, the worker's next flag check raises InterruptedException. runTask then reports
	 * nothing unless canceled is also set.
	 */
	private volatile boolean paused = false;
	private int requestType = POST;
	/** 连接超时 **/
	private int timeout = 10* 1000;
	/**
	 * Form-encoded POST body. When null, no body is written, even for a POST.
	 */
	private byte[] dataBuf = null;
	/** 连接超时 **/
	private int connect_timeout = 5* 1000;
	/** 读取超时 **/
	private int read_timeout = 10* 1000;
	/**
	 * Response stream shared by readData, the readers, clearNet and onTaskResponse; the timer
	 * closes it to break a blocked read.
	 */
	private InputStream is = null;
	/** 连接类型 **/
	private int connectType = 0;
	/** 头文件 **/
	private Hashtable<String, String> sendHead = null;
	/** 续传位置 **/
	private long breakpoint = 0;
	/** 请求文件路径 **/
	private String httpUrl;
	
	/**
	 * Both supplied from outside through setTimer and setTimeoutTask; without a timer no timeout
	 * is ever scheduled.
	 */
	private Timer timer;
	private TimerTask timerTask;

	/**
	 * Set to true only by uploadFile and uploadFiles after the whole multipart body is written;
	 * runTask fires the success callback only when it is true.
	 */
	private boolean isDownloadSuccess = false;
	private Context context;
	private DownloadItem downItem;
	private UploadItem uploadItem;
	private HttpURLConnection conn;
	//文件名
	private String filename;
	private String filepath;
	private String[] files;
	private Application application;
	
	/**结果回调 Handler*/
	private Handler handler;
	
	private HttpClient client;
	private int responseCode;
	/**
	 * Chunk size for reading text bodies: 50 × 1024 = 51200 bytes per read.
	 */
	private static final int DATA_BUFFER_LEN = 50 * 1024;
	private RandomAccessFile file;
	
	String des_key;
	private HttpEntity form_entity;
	/**
	 * A value of 1 sends every file in uploadItem.fileMap through uploadFiles; any other value
	 * sends the single uploadFilePath through uploadFile.
	 */
	private int moreFilesType = 0;
	
	@Override
	public void update(Observable observable, Object data) {
		// data must be a non-null Integer, or the unboxing cast throws. The value 0 cancels the
		// task and reports the cancel; other values do nothing.
		int key = (Integer) data;
		switch (key) {
		case 0:
			cancelConnect();
			canceledCallback();
			break;
		default:
			break;
		}
		// Detaches in every case, so each observable notifies this task at most once.
		observable.deleteObserver(this);
	}
	
	
	/**
	 * Keeps the defaults: POST, JSON type, 10 s timeout. setHttpUrl must be called before runTask,
	 * or new URL(null) throws MalformedURLException, which is reported as an error.
	 */
	public ConnectionTask()
	{
	}

	public void setFormData(HttpEntity form_entity) {
		this.form_entity = form_entity;
	}

	public void setDesKey(String des_key){
		this.des_key = des_key;
	}
	
	public void setConnectType(int type)
	{
		this.connectType = type;
	}

	public void setBreakPoint(long breakpoint)
	{
		this.breakpoint = breakpoint;
	}
	
	public long getBreakPoint()
	{
		return this.breakpoint;
	}

	/**
	 * Builds an open-ended range from the current breakpoint, so call setBreakPoint first. For
	 * example, breakpoint 2048 gives "bytes=2048-": from byte 2048 to the end. connetionProcess
	 * accepts the server's 206 reply for it.
	 */
	public void setBreakPointHeader()
	{
		if(sendHead == null)
			sendHead = new Hashtable<String, String>();
		
		StringBuffer breakPointStr =  new StringBuffer("bytes=");
		breakPointStr.append(breakpoint);
		breakPointStr.append("-");
		
		sendHead.put("RANGE",breakPointStr.toString());
	}
	
	/**
	 * 取消请求连接
	 */
	public void cancelConnect() {
		// The timer is stopped first so a timeout cannot fire on a task already being cancelled. A
		// read that is already blocked keeps going until the next flag check.
		stopTimeoutTimer();
		canceled = true;
	}

	public boolean isCanceled()
	{
		return canceled;
	}
	/**
	 * 暂停请求连接
	 */
	public void pausedConnect() {
		paused = true;
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * ConnectionTask 初始化带请求连接类型
	 * 
	 * @param statusListener
	 *            callback 接口
	 * @param timeout
	 *            超时时间设置
	 */
	public ConnectionTask(IStatusListener statusListener, int timeout,Handler handler,int connectType,boolean isGetType) {
		this.statusListener = statusListener;
		this.timeout = timeout;
		this.handler = handler;
		this.connectType = connectType;
		if(isGetType)
		    this.requestType = GET;
	}

	/**
	 * ConnectionTask 初始化带请求连接类型
	 * 
	 * @param statusListener
	 *            callback 接口
	 */
	public ConnectionTask(IStatusListener statusListener, int connect_timeout,int read_timeout,Handler handler,int connectType,boolean isGetType) {
		this.statusListener = statusListener;
		this.connect_timeout = connect_timeout;
		this.read_timeout = read_timeout;
		this.handler = handler;
		this.connectType = connectType;
		if(isGetType)
		    this.requestType = GET;
	}

	/**
	 * 
	 * @param handler
	 *            图片加载接口
	 * @param httpUrl
	 *            图片地址
	 */
	public ConnectionTask(Handler handler, String httpUrl) {
		this.handler = handler;
		this.httpUrl = httpUrl;
		this.requestType = GET;
		this.connectType = CONNECT_TYPE_BITMAP;
	}


	public ConnectionTask(IStatusListener statusListener, int connect_timeout,int read_timeout,Handler handler,int connectType,boolean isGetType,String filename,String filepath) {
		this.statusListener = statusListener;
		this.connect_timeout = connect_timeout;
		this.read_timeout = read_timeout;
		this.handler = handler;
		this.connectType = connectType;
		if(isGetType)
			this.requestType = GET;

		this.filename = filename;
		this.filepath = filepath;
	}

	
	public ConnectionTask(IStatusListener statusListener, int connect_timeout,int read_timeout,Handler handler,int connectType,boolean isGetType,String filename,String[] files) {
		this.statusListener = statusListener;
		this.connect_timeout = connect_timeout;
		this.read_timeout = read_timeout;
		this.handler = handler;
		this.connectType = connectType;
		if(isGetType)
			this.requestType = GET;

		this.filename = filename;
		this.files = files;
	}
	/**
	 * ConnectionTask 初始化带请求连接类型
	 * @param downItem
	 * 			 		   文件对象          
	 */
	public ConnectionTask(DownloadItem downItem, String httpUrl) {
		this.httpUrl = httpUrl;
		this.downItem = downItem;
		this.connectType = CONNECT_TYPE_DOWNLOAD;
		this.timeout = 60 * 1000;
		this.requestType = GET;
	}

	/**
	 * ConnectionTask 初始化带请求连接类型
	 * 
	 * @param uploadItem
	 * 			 		   文件对象          
	 */
	public ConnectionTask(UploadItem uploadItem, String httpUrl,Context context) {
		this.httpUrl = httpUrl;
		this.uploadItem = uploadItem;
		this.connectType = CONNECT_TYPE_UPLOAD;
		this.timeout = 60 * 1000;
		this.requestType = POST;
		this.context = context;
	}
	
	/**
	 * ConnectionTask 初始化带请求连接类型
	 * 
	 * @param uploadItem
	 * 			 		   文件对象          
	 */
	public ConnectionTask(UploadItem uploadItem, String httpUrl,Context context,int type) {
		this.httpUrl = httpUrl;
		this.uploadItem = uploadItem;
		this.connectType = CONNECT_TYPE_UPLOAD;
		this.timeout = 60 * 1000;
		this.requestType = POST;
		this.moreFilesType = type;
		this.context = context;
	}
	/**
	 * The Application is passed to Util.getProxy and PostDataUtil.getHeadData inside
	 * connetionProcess.
	 */
	public void setApplication(Application app){
		this.application = app;
	}
	
	/**
	 * Maps outcomes to callbacks. A cancel gives onCancle. A pause gives no callback. An
	 * IOException while timed out or canceled stays silent, because onTaskResponse has already
	 * reported the timeout. Other failures go to setConnError.
	 */
	@Override
	public void runTask() {
		try
		{
			if(connectType == CONNECT_TYPE_DOWNLOAD || connectType == CONNECT_TYPE_UPLOAD)
			{
				isDownloadSuccess = false;
				startDownloadCallback();
			}
				
			connetionProcess();
			
			// For downloads and uploads, success is reported only after the response has also been
			// read without an exception.
			if((connectType == CONNECT_TYPE_DOWNLOAD || connectType == CONNECT_TYPE_UPLOAD) && isDownloadSuccess)
				successDownloadCallback();			
		}
		catch (SecurityException se)
		{
			hanlderException(se);
		}
		catch (InterruptedIOException e)
		{
			// The order matters: cancellation wins over pause, and a paused task that is not
			// canceled reports nothing.
			if (canceled)
			{
				canceledCallback();
			}
			else if (!paused)
			{
				if (isTimeOut)
					hanlderException(e);
				else
					hanlderException(e);
			}
		}
		catch (InterruptedException e)
		{
			if (canceled)
			{
				canceledCallback();
			}
			else if (!paused)
			{
				if (isTimeOut)
					hanlderException(e);
				else
					hanlderException(e);
			}
		}
		catch (SocketException e)
		{
			hanlderException(e);
		}
		catch (UnsupportedEncodingException e) {
			 setConnError(responseCode,e.getMessage());
		}
		catch (JSONException e) {
			 setConnError(responseCode,e.getMessage());
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// Closing the stream from the timer shows up here as an IOException, so it is reported
			// only when neither flag is set.
			if (!isTimeOut&&!canceled)
			{
				hanlderException(e);
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			
			hanlderException(e);
		}
		catch(Error e)
		{
			setConnError(responseCode,e.toString());
		}
		finally
		{
			// Runs on every path, including Error, so the stream and connection never outlive the
			// task.
			clearNet();
		}
		
	}


	private void startDownloadCallback() {
		
	}


	/**
	 * Suppressed after cancellation; if both items are set, both are notified.
	 */
	private void successDownloadCallback() {
		if (!isCanceled())
		{
			if(downItem!=null)
				downItem.successDownloadCallback();
			if(uploadItem!=null)
				uploadItem.successDownloadCallback();
		}
	}


	/**
	 * Passes the last stored responseCode, which is 0 when the failure came before any status was
	 * read.
	 */
	private void hanlderException(Exception e) {
		e.printStackTrace();
		setConnError(responseCode,e.toString());	
	}

	/**
	 * 初始化URL
	 * 设置请求超时,获取服务器数据
	 * 
	 * @throws Exception 
	 * @throws Error 
	 */
	private void connetionProcess() throws Exception, Error{
		// Started before anything else, so the timeout covers connecting, writing the body and
		// reading the response.
		startTimeoutTimer();
		
		if(paused)
			throw new InterruptedException();
		
		URL url = new URL(httpUrl);
		
		// A non-empty value is used as an HTTP proxy host on port 80; an empty value means a
		// direct connection.
		String proxy_value = Util.getProxy(application);
		if (!proxy_value.equals("")) 
		{
			Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy_value, 80));
			conn = (HttpURLConnection) url.openConnection(proxy);
		}
		else
			conn = (HttpURLConnection) url.openConnection();
		conn.setUseCaches(false);
		
		if(requestType==POST)
		  conn.setRequestMethod("POST");
		else
		  conn.setRequestMethod("GET");
		
		// Only the RANGE entry of sendHead is copied onto the request; other keys are ignored.
		if(sendHead!=null&&sendHead.containsKey("RANGE"))
			conn.addRequestProperty("RANGE", sendHead.get("RANGE"));
		
		// getOutputStream connects implicitly, so every header must be set above it.
		if(requestType == POST && dataBuf!=null)
		{
			conn.setDoOutput(true);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.addRequestProperty("X-APIDATA", PostDataUtil.getHeadData(application));
			conn.setRequestProperty("Content-Length", String .valueOf(dataBuf.length));
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			
			DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
			outStream.write(dataBuf);
			outStream.flush();
			outStream.close();		
			
			// Checked once the body is sent, so a task canceled, paused or timed out during the
			// upload does not wait for a response.
			if (canceled||paused||isTimeOut)
				throw new InterruptedException();
		}

		// Multipart uploads write their own body on the same connection, before the status is
		// requested.
		if(connectType == CONNECT_TYPE_UPLOAD)
		{
			if(moreFilesType == 1){
				uploadFiles();
			} else {
				uploadFile();
			}
		}
		
		// Blocks until the server answers; a stall here ends only when the timer disconnects.
		responseCode = conn.getResponseCode();
		Log.d(ConnectionTask.class.getSimpleName(), "connetionProcess -> responseCode -> " + responseCode);
		
		
		// Each branch returns or throws, so the body runs once. 200 and 206 are read; any other
		// status, e.g. 404, becomes an IOException carrying the code.
		while(true)
		{
			switch (responseCode)
			{
			case HttpURLConnection.HTTP_OK:
			case HttpURLConnection.HTTP_PARTIAL :
	
				if (canceled||paused||isTimeOut)
					throw new InterruptedException();
				
				readData();
				return;

			default:
				throw new IOException("Connection response status not OK:" + responseCode);
			}
		}
	}
	
	
	/**
	 * Each paramsMap entry becomes a text part, and each fileMap entry a binary part named
	 * uploadName that carries the file's own name. The final boundary has trailing dashes.
	 * paramsMap must be non-null.
	 */
	public void uploadFiles() throws Exception {
		
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");

		final String end = "\r\n";
		final String twoHyphens = "--";
		final String boundary = "0xKhTmLbOuNdArY";

		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.addRequestProperty("X-APIDATA", PostDataUtil.getHeadData(application));
		conn.setRequestProperty("Content-Type","multipart/form-data;boundary=" + boundary);
		conn.setUseCaches(false);

		if (canceled||paused||isTimeOut)
			throw new InterruptedException();
		if(uploadItem == null)
			throw new InterruptedException();
		
		DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
		// writeBytes keeps only the low byte of each char, so header text is sent one byte per
		// character; values go through getBytes in the platform default charset.
		for (Map.Entry<String, String> entry : uploadItem.paramsMap.entrySet()) {
			ds.writeBytes(twoHyphens + boundary + end);
			ds.writeBytes("Content-Disposition: form-data; name=\""
					+ entry.getKey() + "\"");
			ds.writeBytes(end + end);
			Log.d("ConnectTask", "params -> key -> " + entry.getKey());
			Log.d("ConnectTask", "params -> value -> " + entry.getValue());
			ds.write(entry.getValue().getBytes());
			ds.writeBytes(end);
		}
		
		if(uploadItem.fileMap != null){
			for (Map.Entry<String, File> next : uploadItem.fileMap.entrySet()) {
				
				ds.writeBytes(twoHyphens + boundary + end);
				ds.writeBytes("Content-Disposition: form-data; name=\""
						+ uploadItem.uploadName + "\";filename=\"" + next.getValue().getName()
						+ "\"");
				ds.writeBytes(end);
				ds.writeBytes("Content-Type: application/octet-stream");
				ds.writeBytes(end);
				ds.writeBytes("Content-Transfer-Encoding: binary");
				ds.writeBytes(end + end);

				FileInputStream fStream = new FileInputStream(next.getValue());
				try {
				long totalLength = next.getValue().length();

				int bufferSize = 1024;
				byte[] buffer = new byte[bufferSize];

				// 写入文件内容
				int length = -1;
				int size = 0;

				// Progress restarts at 0 for each file. For files of 3000 and 1000 bytes it
				// reports 1024/3000, 2048/3000, 3000/3000, then 1000/1000.
				while ((length = fStream.read(buffer)) != -1) {
					if (canceled||paused||isTimeOut)
						throw new InterruptedException();
					
					ds.write(buffer, 0, length);

					size += length;
					if(uploadItem != null)
						uploadItem.onProgressChanged(size, totalLength);				
				}
				} finally {
					fStream.close();
				}
				ds.writeBytes(end);
			}
			
		} else {
			Log.d("ConnectTask", "file map is empty");
		}

		ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
		

		ds.flush();
		ds.close();
		// Cleared after sending, so a later run with the same UploadItem sends only the text
		// parameters.
		uploadItem.fileMap = null;
		// Marks the write phase as done; runTask still fires success only after the response is
		// read.
		isDownloadSuccess = true;
	}
	
	
	/**
	 * Same body layout as uploadFiles, but with one file from uploadFilePath. If that file does
	 * not exist, only the parameters and the closing boundary are sent, and the task still counts
	 * as written.
	 */
	public void uploadFile() throws Exception {
		
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");

		final String end = "\r\n";
		final String twoHyphens = "--";
		final String boundary = "0xKhTmLbOuNdArY";

		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.addRequestProperty("X-APIDATA", PostDataUtil.getHeadData(application));
		conn.setRequestProperty("Content-Type","multipart/form-data;boundary=" + boundary);
		conn.setUseCaches(false);

		if (canceled||paused||isTimeOut)
			throw new InterruptedException();
		if(uploadItem == null)
			throw new InterruptedException();
		
		DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
		for (Map.Entry<String, String> entry : uploadItem.paramsMap.entrySet()) {
			ds.writeBytes(twoHyphens + boundary + end);
			ds.writeBytes("Content-Disposition: form-data; name=\""
					+ entry.getKey() + "\"");
			ds.writeBytes(end + end);
			ds.write(entry.getValue().getBytes());
			ds.writeBytes(end);
		}

		// Checked again after the parameters, so a cancel is caught before file streaming starts.
		if (canceled||paused||isTimeOut)
			throw new InterruptedException();
		if(uploadItem == null)
			throw new InterruptedException();
		File file = new File(uploadItem.uploadFilePath);
		if (file != null && file.exists()) {
		
			ds.writeBytes(twoHyphens + boundary + end);
			ds.writeBytes("Content-Disposition: form-data; name=\""
					+ uploadItem.uploadName + "\";filename=\"" + file.getName()
					+ "\"");
			ds.writeBytes(end);
			ds.writeBytes("Content-Type: application/octet-stream");
			ds.writeBytes(end);
			ds.writeBytes("Content-Transfer-Encoding: binary");
			ds.writeBytes(end + end);

			FileInputStream fStream = new FileInputStream(file);
			try {
			long totalLength = file.length();

			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];

			// 写入文件内容
			int length = -1;
			int size = 0;

			while ((length = fStream.read(buffer)) != -1) {
				if (canceled||paused||isTimeOut)
					throw new InterruptedException();
				
				ds.write(buffer, 0, length);

				size += length;
				if(uploadItem != null)
					uploadItem.onProgressChanged(size, totalLength);				
			}
			} finally {
				fStream.close();
			}
			ds.writeBytes(end);
		}

		ds.writeBytes(twoHyphens + boundary + twoHyphens + end);

		ds.flush();
		ds.close();
		
		isDownloadSuccess = true;
	}

	/**
	 * Reads an Apache HttpResponse body fully into memory as UTF-8. A GET posts what 300 with the
	 * text as obj; a POST sets arg1 and arg2 to 0 as well.
	 */
	private void readJsonData(HttpResponse httpResponse) throws Exception, InterruptedException, UnsupportedEncodingException, JSONException {
		ByteArrayOutputStream bos = null;
		HttpEntity httpEntity = httpResponse.getEntity();
		InputStream is = httpEntity.getContent();
		try
		{
			bos = new ByteArrayOutputStream();
			byte[] d = new byte[DATA_BUFFER_LEN];
			while (true)
			{
				int ch = is.read(d);
				if (ch == -1)
					break;

				if (canceled)
				{
					bos.toByteArray();
					bos.close();
					throw new InterruptedException();
				}
				bos.write(d, 0, ch);
				if (canceled)
				{
					bos.toByteArray();
					bos.close();
					throw new InterruptedException();
				}
			}

			byte[] data = bos.toByteArray();
			String str = new String(data, "UTF-8");
			if(requestType == GET)
			{
				if (handler != null)
					handler.sendMessage(handler.obtainMessage(300, str));
			}
			else
			{
				if (handler != null)
					handler.sendMessage(handler.obtainMessage(300,0,0,str));
			}
		}
		finally
		{
			if (bos != null)
				bos.close();
			if (is != null)
				is.close();
		}
	}


	/**
	 * Same request flow as connetionProcess, but with no timer start, no X-APIDATA header and no
	 * upload step; with proxy_value fixed empty, the connection is always direct.
	 */
	private void useUrlConnection() throws Exception, Error {
		if(paused)
			throw new InterruptedException();
		
		URL url = new URL(httpUrl);
		
		String proxy_value = "";
		if (!proxy_value.equals("")) 
		{
			Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy_value, 80));
			conn = (HttpURLConnection) url.openConnection(proxy);
		}
		else
			conn = (HttpURLConnection) url.openConnection();
		conn.setUseCaches(false);
		
		if(requestType==POST)
		  conn.setRequestMethod("POST");
		else
		  conn.setRequestMethod("GET");
		
		if(sendHead!=null&&sendHead.containsKey("RANGE"))
			conn.addRequestProperty("RANGE", sendHead.get("RANGE"));
		
		if(requestType == POST && dataBuf!=null)
		{
			conn.setDoOutput(true);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Length", String .valueOf(dataBuf.length));
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			
			DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
			outStream.write(dataBuf);
			outStream.flush();
			outStream.close();		
			
			if (canceled||paused||isTimeOut)
				throw new InterruptedException();
		}
		
		
		responseCode = conn.getResponseCode();
		Log.d(ConnectionTask.class.getSimpleName(), "useUrlConnection -> responseCode -> " + responseCode);
		while(true)
		{
			switch (responseCode)
			{
			case HttpURLConnection.HTTP_OK:
			case HttpURLConnection.HTTP_PARTIAL :
	
				if (canceled||paused||isTimeOut)
					throw new InterruptedException();
				
				readData();
				return;
	
			default:
				throw new IOException("Connection response status not OK:" + responseCode);
			}
		}
	}
	
	
	/**
	 * Content length is read here and only passed along. Types other than JSON, upload and bitmap
	 * fall through without reading; clearNet closes the stream later.
	 */
	private void readData() throws Exception,IOException, InterruptedException, UnsupportedEncodingException, JSONException {
		long fileLenght = conn.getContentLength();
		is = conn.getInputStream();
		switch (connectType) {
		case CONNECT_TYPE_JSON:
		case CONNECT_TYPE_UPLOAD:
			readJsonData(fileLenght);
			break;
		case CONNECT_TYPE_BITMAP:
			readBitmapData();
			break;
		}
	}
	

	/**
	 * An IOException or undecodable data leaves bitmap null, and that null is still posted with
	 * what 302. handler must be non-null, as the bitmap constructor ensures.
	 */
	private void readBitmapData() {
		Bitmap bitmap = null;
		if (is != null) 
		{
			try 
			{
				byte[] bt= getBytes(is);
				bitmap= BitmapFactory.decodeByteArray(bt, 0, bt.length);
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			handler.sendMessage(handler.obtainMessage(302, bitmap));
		}
			
	}
	
	/**
	 * Reads to end of stream in 1 KB chunks and returns all bytes; an empty body gives a
	 * zero-length array.
	 */
	private byte[] getBytes(InputStream is) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int len = -1;
		while ((len = is.read(b, 0, b.length)) != -1) 
		{
			baos.write(b, 0, len);
			baos.flush();
		}
		byte[] bytes = baos.toByteArray();
		return bytes;
	}
	
	/**
	 * Buffers the whole body, checking cancel and timeout before and after each chunk. It posts
	 * the UTF-8 text with what 300 to handler, and for uploads also to uploadItem.msgHandler.
	 */
	private void readJsonData(long fileLenght) throws Exception, InterruptedException, UnsupportedEncodingException, JSONException {
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			
			byte[] d = new byte[DATA_BUFFER_LEN];
			while (true) {
				int ch = is.read(d);
				if (ch == -1)
					break;

				if (canceled||isTimeOut) {
					bos.toByteArray();
					bos.close();
					throw new InterruptedException();
				}
				bos.write(d, 0, ch);
				if (canceled||isTimeOut) {
					bos.toByteArray();
					bos.close();
					throw new InterruptedException();
				}
			}

			byte[] data = bos.toByteArray();
			String str = new String(data, "UTF-8");
			Log.d("ConnectionTask", "readJsonData -> str -> " + str);
			if (handler != null) 
				handler.sendMessage(handler.obtainMessage(300, str));
			
			if(uploadItem!=null)
				uploadItem.msgHandler.sendMessage(uploadItem.msgHandler.obtainMessage(300, str));
		} finally {
			if (bos != null)
				bos.close();
		}
	}

	/**
	 * 清除连接对象
	 */
	private void clearNet() {
		try {
			if (is != null)
				is.close();
			if (conn != null) {
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			is = null;
			conn = null;
		}
	}
	
	/**
	 * Http连接失败监听
	 *@param responseCode int 错误代码
	 *@param msg  String消息体
	 */
	private void setConnError(final int responseCode, final String msg) {
		if (connectType == ConnectionTask.CONNECT_TYPE_UPLOAD) {
			if (uploadItem != null) {
				uploadItem.onError(responseCode, "");
			}
		} else {
			if (statusListener != null && !isCanceled()) {
				statusListener.onConnError(responseCode, "");
			}
		}
		if (connectType == ConnectionTask.CONNECT_TYPE_UPLOAD && statusListener != null && !isCanceled()) {
			statusListener.onConnError(responseCode, "");
		}
	}
	
	/**
	 * TimeOut设置错误代码信息
	 */
	private void setTimeOut(int responseCode, String timeOut) {
		if (connectType == ConnectionTask.CONNECT_TYPE_UPLOAD) {
			if (uploadItem != null) {
				uploadItem.onTimeout();
			}
		} else {
			if (statusListener != null && !isCanceled())
				statusListener.onTimeOut(responseCode, "");
		}
	}

	/**
	 * 取消执行
	 */

	private void canceledCallback() {
		if (statusListener != null)
		{
			statusListener.onCancle(this.requestType,"");

			statusListener = null;
		}
	}

	/**
	 * @param dataBuf the dataBuf to set
	 */
	public void setDataBuf(byte[] dataBuf) {
		this.dataBuf = dataBuf;
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
	
	@Override
	public void onCancelTask() {
		canceled = true;
	}

	public String getHttpUrl() {
		return httpUrl;
	}

	/**
	 * A null argument is ignored and any earlier timer is kept.
	 */
	public void setTimer(Timer timer) {
		if(timer!=null)
		  this.timer = timer;
	}

	@Override
	public void onTaskResponse(int code) {
		switch (code) {
		case 1:
		case 2:
			if(connectType == CONNECT_TYPE_JSON || connectType == CONNECT_TYPE_BITMAP)
			    setTimeOut(responseCode,"TIMEOUT");
			// isTimeOut must be set before the stream and connection are closed, so the
			// IOException this raises in the worker thread is recognised in runTask as a timeout
			// and not reported a second time as a connection error.
			isTimeOut = true;
			InputStream timedOutStream = is;
			HttpURLConnection timedOutConn = conn;
			try {
				if (timedOutStream != null)
					timedOutStream.close();
				if (timedOutConn != null)
					timedOutConn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setTimeoutTask(TimerTask timeoutTask) {
		this.timerTask = timeoutTask;
	}

	/**
	 * java.util.Timer accepts a given TimerTask only once, so the same task instance cannot be
	 * rerun with the same timerTask; a set timer with a null timerTask throws.
	 */
	@Override
	public void startTimeoutTimer() {
		if(timer!=null)
			timer.schedule(timerTask,timeout);
	}

	@Override
	public void stopTimeoutTimer() {
		if(timerTask!=null)
		  timerTask.cancel();
	}
}
