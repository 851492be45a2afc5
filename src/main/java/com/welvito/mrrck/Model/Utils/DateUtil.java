package com.welvito.mrrck.Model.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类. Times from the server are Unix timestamps in seconds.
 */
public class DateUtil {

	/**
	 * 按格式显示秒级时间戳
	 */
	static String format(long seconds, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
	}

	/**
	 * 数字文本按秒级时间戳显示, 其他文本原样返回
	 */
	static String format(String seconds, String pattern) {
		try {
			return format(Long.parseLong(seconds.trim()), pattern);
		} catch (NumberFormatException | NullPointerException e) {
			return seconds;
		}
	}

	/**
	 * yyyy-MM-dd HH:mm
	 */
	public static String convertTimeToStringNew(long seconds) {
		return format(seconds, "yyyy-MM-dd HH:mm");
	}

	public static String convertTimeToStringNew(String seconds) {
		return format(seconds, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 日期与时间分两行: yyyy-MM-dd\nHH:mm
	 */
	public static String convertTimeToStringNewLine(long seconds) {
		return format(seconds, "yyyy-MM-dd\nHH:mm");
	}

	public static String convertTimeToStringNewLine(String seconds) {
		return format(seconds, "yyyy-MM-dd\nHH:mm");
	}

	/**
	 * yyyy-MM-dd HH:mm
	 */
	public static String getTimeYear(String seconds) {
		return format(seconds, "yyyy-MM-dd HH:mm");
	}

	/**
	 * yyyy-MM-dd
	 */
	public static String getTimeYear1(String seconds) {
		return format(seconds, "yyyy-MM-dd");
	}

	/**
	 * 今天, 格式yyyy年MM月dd日
	 */
	public static String getCurrentDateStr() {
		return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
	}

	/**
	 * "yyyy-MM-dd HH:mm"(日期与时间间可有多个空格)转秒级时间戳, 无法解析时返回"0"
	 */
	public static String convertTimeToTimeStamp(String time) {
		return toStamp(time.trim().replaceAll("\\s+", " "), "yyyy-MM-dd HH:mm");
	}

	/**
	 * "yyyy-MM"转秒级时间戳(当月1日零点), 无法解析时返回"0"
	 */
	public static String convertYearMonthToStamp(String time) {
		return toStamp(time.trim(), "yyyy-MM");
	}

	private static String toStamp(String time, String pattern) {
		try {
			return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime() / 1000);
		} catch (ParseException e) {
			return "0";
		}
	}
}
