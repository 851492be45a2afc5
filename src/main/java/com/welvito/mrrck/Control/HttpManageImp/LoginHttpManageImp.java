package com.welvito.mrrck.Control.HttpManageImp;

import android.os.Handler;

import java.util.HashMap;

/**
 * 登录部分的HTTP请求类
 */

public class LoginHttpManageImp {
	private static LoginHttpManageImp login = null;

	private LoginHttpManageImp() {
	}

	/**
	 * Synchronized lazy singleton. All callers share the one instance created by the first call.
	 */
	public static synchronized LoginHttpManageImp getInstance() {
		if (login == null) {
			login = new LoginHttpManageImp();
		}
		return login;
	}

	/**
	 * 登录请求
	 * 
	 * @param tel
	 *            电话号码
	 * @param password
	 *            密码
	 * @param loginHandler
	 *            主线程的Handler
	 */
	public void login(String tel, String password, Handler loginHandler) {
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		// The request data uses the keys "telNum" and "password" for the two arguments.
		apidata.put("telNum", tel);
		apidata.put("password", password);
	}

}
