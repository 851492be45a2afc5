/*
 * Builds the two maps a request carries: a header map with a single X-APIDATA entry, and a body
 * map with tid and data entries. The body uses the session from the login bean stored in
 * SharedPreferences under "loginbean".
 */
package com.welvito.mrrck.Model.HttpManage;

import android.content.Context;
import android.util.Log;

import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Utils.PostDataUtil;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;

import java.util.HashMap;

public class RequestDataCreate {
	/**
	 * 构造title头
	 * 
	 * @param context
	 *            上下文对象
	 * @return HashMap<String, String>
	 */
	public static HashMap<String, String> creataTitleMap(Context context) {
		String headData = PostDataUtil.getHeadData(context);
		HashMap<String, String> xapidata = new HashMap<String, String>();
		xapidata.put("X-APIDATA", headData);
		return xapidata;
	}

	/**
	 * 构造请求体的内容体
	 * 
	 * @param context
	 *            上下文对象
	 * @param cmd
	 *            请求命令类型
	 * @param op
	 *            命令行为
	 * @param sessionObject
	 *            Object对象
	 * @return HashMap<String, String>
	 */
	public static HashMap<String, String> creataBodyMap(Context context, String cmd, String op, Object sessionObject) {
		// 获取登录bean
		LoginResponseBean loginbean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(context, "loginbean");
		// Stays empty when no login bean is stored, and getBodyData then receives an empty
		// session.
		String session = "";
		if (null != loginbean) {
			session = loginbean.getSession();
			Log.i("RequestDataCreate", "creataBodyMap -> session -> " + session);
		}

		// The same tid is passed into getBodyData and also stored as its own entry, so both values
		// in one body match.
		String tid = PostDataUtil.getBodytid(context);
		String data = PostDataUtil.getBodyData(context, cmd, op, session, sessionObject, tid);
		Log.i(RequestDataCreate.class.getSimpleName(), "creataBodyMap -> data -> " + data);
		HashMap<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("tid", tid);
		bodyMap.put("data", data);
		return bodyMap;
	}
}
