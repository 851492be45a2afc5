/*
 * Builds request bodies and queues HTTP tasks on the ConnectionLogic singleton, reporting
 * connection errors and timeouts back through an Android Handler. A caller sets the handler and,
 * if needed, the URL, then sends a body from createPostData through one of the send methods. While
 * the handler is unset, every send method does nothing, and those that return a task return null.
 * This instance is passed to each ConnectionTask as its IStatusListener, so its callbacks run for
 * every task it queues.
 */
package com.welvito.mrrck.Model.info;

import android.os.Handler;
import android.util.Log;

import com.welvito.mrrck.Model.Constants.Constant;
import com.welvito.mrrck.Model.HttpManage.service.http.ConnectionLogic;
import com.welvito.mrrck.Model.HttpManage.service.http.ConnectionTask;
import com.welvito.mrrck.Model.HttpManage.service.http.IStatusListener;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.DES;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Request implements IStatusListener {
	/**
	 * Default target. setGetUrl replaces it for all later sends, because each task copies it when
	 * it is created.
	 */
	public String interfaceUrl = "http://api.service.example/";
	private Handler handler;
	public void setGetUrl(String url){
		this.interfaceUrl = url;
	}
	/**
	 * Produces {"cmd":cmd,"opt":opt,"APIDATA":...}, where APIDATA is the data map written as a
	 * JSON object and then passed through DES.encryptDES. For data {"uid":5}, the text that gets
	 * encrypted is the string {"uid":5}. Exceptions, including one from a null map, are printed
	 * and the partly built object is still returned, so the result may lack APIDATA.
	 */
	public String createPostData(String cmd, String opt,
			HashMap<String, Object> data) {
		JSONObject obj = new JSONObject();
		JSONObject apidata = new JSONObject();
		try {
			obj.put("cmd", cmd);
			obj.put("opt", opt);
			Set<String> keys = data.keySet();
			Iterator<String> it = keys.iterator();
			while(it.hasNext())
			{
				String key = it.next();
				apidata.put(key, data.get(key));
			}
			
			// Only the data map is encrypted; cmd and opt stay readable in the outer object.
			String desc_data = DES.encryptDES(apidata.toString());
			
			obj.put("APIDATA",desc_data);
			 
			Log.d(Request.class.getSimpleName(),"post----->"+ obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public void sendGetRequest() {
		if (handler != null) {
			ConnectionTask ct = new ConnectionTask(this, 10000,
					10000, handler,0,true);
			ct.setHttpUrl(interfaceUrl);
			ct.setApplication(MrrckApplication.getInstance());
			ConnectionLogic.getInstance().addRequest(ct);
		}
	}
	
	public void sendDownImage() {
		if (handler != null) {
			ConnectionTask ct = new ConnectionTask(this,
					10000, 10000, handler,
					2,true);
			ct.setHttpUrl(interfaceUrl);
			ct.setApplication(MrrckApplication.getInstance());
			ConnectionLogic.getInstance().addRequest(ct);
		}
	}
	
	/**
	 * Hands the body to the task as UTF-8 bytes, with Constant.NET_KEY as the task's DES key. The
	 * returned task gives the caller a handle on the queued request.
	 */
	public ConnectionTask sendPostRequest(String body) {
		Log.i("body--------------------->", body);
		ConnectionTask ct = null;
		if (handler != null) {
			ct = new ConnectionTask(this,
					10000, 10000, handler,
					0,false);
			ct.setHttpUrl(interfaceUrl);
			ct.setApplication(MrrckApplication.getInstance());
			try{
				byte[] data = body.getBytes("utf-8");
				ct.setDataBuf(data);
			}catch (Exception e) {
			}
			ct.setDesKey(Constant.NET_KEY);
			ConnectionLogic.getInstance().addRequest(ct);
		}
		return ct;
	}
	
	/**
	 * Same as sendPostRequest, except the task is also given a single file name and path.
	 */
	public ConnectionTask sendPostAndFileRequest(String body,String fileName,String filePath) {
		ConnectionTask ct = null;
		if (handler != null) {
			ct = new ConnectionTask(this,
					10000, 10000, handler,
					3,false,fileName,filePath);
			ct.setHttpUrl(interfaceUrl);
			ct.setApplication(MrrckApplication.getInstance());
			try{
				byte[] data = body.getBytes("utf-8");
				ct.setDataBuf(data);
			}catch (Exception e) {
			}
			ct.setDesKey(Constant.NET_KEY);
			ConnectionLogic.getInstance().addRequest(ct);
		}
		return ct;
	}
	
	/**
	 * Same as sendPostRequest, except the task is given one name and an array of file strings.
	 */
	public ConnectionTask sendPostAndFilesRequest(String body,String name,String[] files) {
		ConnectionTask ct = null;
		if (handler != null) {
			ct = new ConnectionTask(this,
					10000, 10000, handler,
					5,false,name,files);
			ct.setHttpUrl(interfaceUrl);
			ct.setApplication(MrrckApplication.getInstance());
			try{
				byte[] data = body.getBytes("utf-8");
				ct.setDataBuf(data);
			}catch (Exception e) {
			}
			ct.setDesKey(Constant.NET_KEY);
			ConnectionLogic.getInstance().addRequest(ct);
		}
		return ct;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Posts a message with what=500 and the tip string as obj. onTimeOut uses what=520 instead, so
	 * handlers tell the two cases apart by what. Cancellation posts nothing.
	 */
	@Override
	public void onConnError(int connid, String tip) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(
					500, 0, 0, tip));
		}
	}

	@Override
	public void onCancle(int connid, String tip) {
	}

	@Override
	public void onTimeOut(int connid, String tip) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(
					520, 0, 0, tip));
		}
	}

}
