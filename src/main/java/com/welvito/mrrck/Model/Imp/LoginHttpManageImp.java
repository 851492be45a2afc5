/*
 * Keeps a single lazily created instance; login puts the phone number and password into a local
 * request map under the keys "telNum" and "password".
 */
package com.welvito.mrrck.Model.Imp;

import android.os.Handler;

import java.util.HashMap;

public class LoginHttpManageImp {
	private static LoginHttpManageImp login = null;

	private LoginHttpManageImp() {

	}

	public static synchronized LoginHttpManageImp getInstance() {
		if (login == null) {
			login = new LoginHttpManageImp();
		}
		return login;
	}

	/**
	 * 登陆
	 */
	public void login(String tel, String pwd, Handler loginHandler) {
		final HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("telNum", tel);
		apidata.put("password", pwd);
	}

}
