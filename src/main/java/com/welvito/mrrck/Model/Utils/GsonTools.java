package com.welvito.mrrck.Model.Utils;

import com.google.gson.Gson;

/**
 * Gson工具类
 */
public class GsonTools {

	private static final Gson gson = new Gson();

	/**
	 * 对象转JSON文本(null字段不输出)
	 */
	public static String getJson(Object obj) {
		return gson.toJson(obj);
	}
}
