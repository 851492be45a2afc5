package com.welvito.mrrck.Model.Utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogX {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
