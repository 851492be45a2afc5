/*
 * Keeps a single lazily created instance; initDatas puts the previous configuration hash into a
 * local request map under the key "hash".
 */
package com.welvito.mrrck.Model.Imp;

import android.os.Handler;

import java.util.HashMap;

public class HelpHttpManageImp {
	private static HelpHttpManageImp imp = null;

	private HelpHttpManageImp() {

	}

	/**
	 * Synchronized so that two threads making the first call at once still create only one
	 * instance.
	 */
	public synchronized static HelpHttpManageImp getInstance() {
		if (imp == null) {
			imp = new HelpHttpManageImp();
		}
		return imp;
	}

	/**
	 * @param hash
	 *            之前的配置文件的MD5
	 */
	public void initDatas(String hash, Handler initHandler) {
		final HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("hash", hash);
	}
}
