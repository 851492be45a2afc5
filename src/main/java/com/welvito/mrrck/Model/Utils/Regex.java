package com.welvito.mrrck.Model.Utils;

/**
 * 正则校验
 */
public class Regex {

	/**
	 * 手机号: 1开头的11位数字
	 */
	public static boolean isMobile(String str) {
		return str != null && str.matches("1\\d{10}");
	}

	/**
	 * 是否为纯数字
	 */
	public static boolean isNumberic(String str) {
		return str != null && str.matches("\\d+");
	}

	/**
	 * 密码: 6-16位数字、字母或下划线
	 */
	public static boolean isRightPassword(String str) {
		return str != null && str.matches("\\w{6,16}");
	}
}
