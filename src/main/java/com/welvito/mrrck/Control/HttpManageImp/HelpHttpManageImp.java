package com.welvito.mrrck.Control.HttpManageImp;

import android.os.Handler;

import java.util.HashMap;

/**
 * 帮助管理类HTTP请求类
 *
 */
public class HelpHttpManageImp {
	private static HelpHttpManageImp imp = null;

	private HelpHttpManageImp() {
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance. Every later call
	 * returns that same object.
	 */
	public static synchronized HelpHttpManageImp getInstance() {
		if (imp == null) {
			imp = new HelpHttpManageImp();
		}
		return imp;
	}

	/**
	 * 初始化数据
	 * 
	 * @param configDBMD5
	 *            配置DB中hash值
	 * @param initHandler
	 *            主线程的Handler
	 */
	public void initDatas(String configDBMD5, Handler initHandler) {
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		// The config DB hash goes into the request data under the key "hash".
		apidata.put("hash", configDBMD5);
	}

}
