/*
 * Process-wide Observable that broadcasts an integer request type to its registered observers,
 * created lazily by getInstance.
 */
package com.welvito.mrrck.Model.HttpManage.service.http;

import java.util.Observable;

/**
 * Http连接的被观察者
 */
public class HttpObservable extends Observable {

	private static HttpObservable instance;

	private HttpObservable() {

	}

	public static HttpObservable getInstance() {
		if (instance == null) {
			instance = new HttpObservable();
		}
		return instance;
	}

	/**
	 * 通知指定的Http请求
	 * 
	 * @param type
	 *            终止请求的类型值
	 */
	public void noyifyHttp(int type) {
		// Without setChanged first, notifyObservers skips all observers.
		setChanged();
		notifyObservers(type);
	}

}
