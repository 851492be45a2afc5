package com.welvito.mrrck.Control.Logic;

import android.content.Context;
import android.os.Handler;

import com.welvito.mrrck.Control.HttpManageImp.HelpHttpManageImp;

/**
 * 帮助控制层
 * 
 */
public class HelpLogic {
	private static HelpLogic logic = null;
	String configDBMD5 = null;
	private Context mContext;
	private HelpHttpManageImp helpImp;

	private HelpLogic(Context context) {
		mContext = context;
		init();
	}

	private void init() {
		helpImp = HelpHttpManageImp.getInstance();
	}

	public static synchronized HelpLogic getInstance(Context context) {
		if (logic == null) {
			logic = new HelpLogic(context);
		}
		return logic;
	}

	/**
	 * 初始化
	 * 
	 * @param isFirst
	 *            是否第一次登陆 true:第一次登陆 false:之前登录过已经有配置文件hash值
	 * @param initHandler
	 *            主线程的Handler
	 */
	public void initDatas(boolean isFirst, Handler initHandler) {
		// configDBMD5 is only ever set here. Because the instance is shared, the value carries
		// over into later calls where isFirst is false.
		if (isFirst) {
			// 第一次登陆
			configDBMD5 = "";
		}

		// The hash is passed on as-is. Before any first-login call it is still null.
		helpImp.initDatas(configDBMD5, initHandler);
	}

}
