/*
 * Gives the external storage root path, falling back to a copy of that path read once when the
 * class loads.
 */
package com.welvito.mrrck.Model.Utils;

import android.os.Environment;

import java.io.File;

/**
 * Sd卡path
 * 
 */
public class SdcardPathUtil {
	/** System自带路径,默认sd卡路径 */
	public static String filepath = Environment.getExternalStorageDirectory().getPath();

	/**
	 * 获取 SDCARD 路径
	 * 
	 * @return sd根路径
	 */
	public static String getExternalSDRoot() {
		System.getenv();
		return Environment.getExternalStorageDirectory().getAbsolutePath();

	}

	/**
	 * 获取路径
	 * 
	 * @return 获取到的路径
	 */
	public static String getPath() {
		// The cached filepath is returned when the live root is null or its File reports length 0;
		// otherwise the live root path is used.
		if (getExternalSDRoot() == null) {
			return filepath;
		} else if (new File(getExternalSDRoot()).length() == 0) {
			return filepath;
		} else {
			return getExternalSDRoot();
		}
	}

}
