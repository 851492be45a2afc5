package com.welvito.mrrck.Model.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 手机信息工具类(请求头数据)
 */
public class PhoneUtil {

	public static String getPlatform(Context c) {
		return "Android";
	}

	public static String getPlatformVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 应用版本名, 取不到时返回""
	 */
	public static String getAppVersion(Context c) {
		try {
			String name = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 当前时间戳(秒)
	 */
	public static String getTimestamp() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static String getPhoneBrand() {
		return Build.BRAND;
	}

	/**
	 * 由ANDROID_ID生成的设备UUID, 同一设备不变
	 */
	public static String getPhoneUUID(Context c) {
		String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null) {
			id = Build.FINGERPRINT;
		}
		return UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)).toString();
	}
}
