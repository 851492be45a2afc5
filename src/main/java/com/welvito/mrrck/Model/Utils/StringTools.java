/*
 * Tests whether a string is empty.
 */
package com.welvito.mrrck.Model.Utils;

/**
 * 字符串操作工具类
 * 
 */
public class StringTools {

	/**
	 * 判断字符串是否为空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmp(String str) {
		// Only null and the zero-length string count as empty; whitespace such as " " does not.
		if (null == str || "".equals(str)) {
			return true;
		} else {
			return false;
		}
	}
}
