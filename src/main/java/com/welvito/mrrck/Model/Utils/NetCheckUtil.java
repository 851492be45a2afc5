/*
 * Reports and changes the device's network state through the system ConnectivityManager. isNetLive
 * polls the active network up to three times with short pauses. distributeNet compares the Wi-Fi
 * and mobile states and records a no-network marker in the shared preference store, so the next
 * connected call can tell a recovery from an ordinary connected state. toggleMobileData reaches
 * the connectivity service held inside the manager by reflection to switch mobile data.
 */
package com.welvito.mrrck.Model.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welvito.mrrck.Model.MrrckApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络检查工具类
 * 
 */
public class NetCheckUtil {

	/**
	 * 改变数据网络状态
	 * 
	 * @param context
	 * @param paramBoolean true 表示开启网络，false 关闭网络
	 */
	public static void toggleMobileData(Context context, boolean paramBoolean) {
		// Reflection reads the manager's private mService field and calls setMobileDataEnabled on
		// the object it holds. Any failure along the way, such as a missing field or method or a
		// refused call, is printed and swallowed, so the caller gets no signal.
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
		try {
			Field mService = Class.forName(mConnectivityManager.getClass().getName()).getDeclaredField("mService");
			mService.setAccessible(true);
			Object mIConnectivityManager = mService.get(mConnectivityManager);
			Class<?> IConnectivityManager_Class = Class.forName(mIConnectivityManager.getClass().getName());
			Method mIConnectivityManagerMethod = IConnectivityManager_Class.getDeclaredMethod("setMobileDataEnabled",
					boolean.class);
			mIConnectivityManagerMethod.setAccessible(true);
			mIConnectivityManagerMethod.invoke(mIConnectivityManager, paramBoolean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检测当前的网络是否可用.
	 * 
	 */
	public static boolean isNetLive() {

		// The active network is read up to three times, 10 ms apart, so a check made during a
		// brief switch can still succeed; the worst case adds about 20 ms. An interrupt during a
		// pause skips the remaining reads and returns false.
		boolean result = false;
		try {

			ConnectivityManager connManager = (ConnectivityManager) MrrckApplication.getInstance()
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// 运用getActiveNetworkInfo()方法获取到当前网络状态，如果是已经连接,则返回NetworkInfo类对象
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
			if (isNetLive(networkInfo))
				result = true;
			else {
				Thread.sleep(10);
				networkInfo = connManager.getActiveNetworkInfo();

				if (isNetLive(networkInfo))
					result = true;
				else {
					Thread.sleep(10);
					networkInfo = connManager.getActiveNetworkInfo();
					result = isNetLive(networkInfo) ? true : false;
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 网络是否连接
	 * 
	 * @param networkInfo
	 *            NetworkInfo实例
	 * @return 网络是否连接
	 */
	private static boolean isNetLive(NetworkInfo networkInfo) {
		// A null info means there is no active network; a non-null info still has to report itself
		// available.
		return networkInfo != null && networkInfo.isAvailable() ? true : false;
	}

	/**
	 * 网络分光机
	 * 
	 */
	public static int distributeNet() {
		ConnectivityManager cm = (ConnectivityManager) MrrckApplication.getInstance().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State wifiState = wifiInfo == null ? null : wifiInfo.getState();
		NetworkInfo.State mobileState = mobileInfo == null ? null : mobileInfo.getState();
		// The return code is 8 when neither Wi-Fi nor mobile info exists, 9 on the first connected
		// call after such a case, 11 when connected otherwise, and 10 when info exists but neither
		// type is CONNECTED.
		int flag = 8;
		if (wifiState == null && mobileState == null) {
			Map<String, Object> openNethandMap = new HashMap<String, Object>();
			// 保存为字符串，saveSharedPreferences 按 String 写入
			openNethandMap.put("netCloseHand", String.valueOf(8));
			SharedPreferencesUtils.saveSharedPreferences(MrrckApplication.getInstance(), openNethandMap);
		} else {
			boolean isConnectedFlag = ((NetworkInfo.State.CONNECTED == wifiState) || (NetworkInfo.State.CONNECTED == mobileState));
			if (isConnectedFlag) {
				// The marker is read back as text, and a missing key yields the empty default,
				// which fails the match and gives 11. The key is removed after a match, so only
				// the first connected call after an 8 returns 9.
				String spStr = SharedPreferencesUtils.getSharedPreferences(MrrckApplication.getInstance(),
						"netCloseHand");
				if (spStr.equals(String.valueOf(8))) {
					SharedPreferencesUtils.removeSharedPreferences(MrrckApplication.getInstance(), "netCloseHand");
					flag = 9;
				} else {
					flag = 11;
				}

			} else {
				flag = 10;
			}
		}
		return flag;
	}

}
