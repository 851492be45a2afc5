/*
 * Reads and writes string settings in several private preference files, the main one named
 * power_mrrck, while the login_url, ServerInfo and ConfigDB files each have their own accessors.
 * The network check and other callers store flags here through the single and batch setters, and
 * every write method commits synchronously. Logged-in user data is flattened into individual keys
 * by saveObjectToSp and rebuilt into a LoginResponseBean by getObjectFromSP, so both methods must
 * use the same key names.
 */
package com.welvito.mrrck.Model.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences工具类，提供本地数据存储和读取
 * 
 */
public class SharedPreferencesUtils {

	/**
	 * This is the main preference file; getObjectFromSP repeats this name as a literal, so the two
	 * must change together.
	 */
	private final static String PREFERENCES_NAME = "power_mrrck";
	private final static String PREFERENCES_URL = "login_url";

	public static SharedPreferences getSharedPreferences(Context c) {

		// Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
		SharedPreferences sp = c.getSharedPreferences(PREFERENCES_NAME, 0);
		return sp;
	}

	public static SharedPreferences getSharedPreferences_(Context c) {

		SharedPreferences sp = c.getSharedPreferences(PREFERENCES_URL, 0);
		return sp;
	}

	public static SharedPreferences getSP(Context c) {
		String PREFS_NAME = "ServerInfo";
		SharedPreferences sp = c.getSharedPreferences(PREFS_NAME, 0);
		return sp;
	}

	/**
	 * @param paramaName
	 * @return
	 */
	public static String getSharedPreferences(Context c, String paramaName) {
		// Absent keys yield the empty string instead of null.
		return SharedPreferencesUtils.getSharedPreferences(c).getString(paramaName, "");
	}

	/**
	 * 批量保存
	 * 
	 * @param paramMap
	 *            待保存的数据
	 */
	public static void saveSharedPreferences(Context context, Map<String, Object> paramMap) {
		SharedPreferences.Editor editor = SharedPreferencesUtils.getSharedPreferences(context).edit();
		Set<String> keys = paramMap.keySet();
		for (String key : keys) {
			// Each value is cast to String, so putting any other type in the map throws
			// ClassCastException before anything is committed.
			editor.putString(key, (String) paramMap.get(key));
		}
		// 无论是 apply() 还是 commit()并不需要调用 close()!
		editor.commit();
	}

	public static void saveSP(Context context, Map<String, Object> paramMap) {
		// This is the same batch write as saveSharedPreferences, but into the login_url file.
		SharedPreferences.Editor editor = SharedPreferencesUtils.getSharedPreferences_(context).edit();
		Set<String> keys = paramMap.keySet();
		for (String key : keys) {
			editor.putString(key, (String) paramMap.get(key));
		}
		// 无论是 apply() 还是 commit()并不需要调用 close()!
		editor.commit();
	}

	/**
	 * 保存
	 * 
	 * @param context
	 * @param paramaName
	 * @param paramaValue
	 */
	public static void saveSharedPreferences(Context context, String paramaName, String paramaValue) {
		SharedPreferences.Editor editor = SharedPreferencesUtils.getSharedPreferences(context).edit();
		editor.putString(paramaName, paramaValue);
		editor.commit();
	}

	public static void saveConfigDBSharedPreferences(Context context, String paramaName, String paramaValue) {
		String PREFS_NAME = "ConfigDB";
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(paramaName, paramaValue);
		editor.commit();
	}

	/**
	 * Reads from the same ConfigDB file that saveConfigDBSharedPreferences writes; absent keys
	 * give an empty string.
	 */
	public static String getConfigDBSharedPreferences(Context context, String paramaName) {
		String PREFS_NAME = "ConfigDB";
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, 0);
		return sp.getString(paramaName, "");
	}

	/**
	 * 删除
	 * 
	 * @param context
	 * @param paramaName
	 */
	public static void removeSharedPreferences(Context context, String paramaName) {
		SharedPreferences.Editor editor = SharedPreferencesUtils.getSharedPreferences(context).edit();
		editor.remove(paramaName);
		editor.commit();
	}

	/**
	 * 清空
	 * 
	 * @param context
	 */
	public static void deleteSharedPreferences(Context context) {
		SharedPreferences.Editor editor = SharedPreferencesUtils.getSharedPreferences(context).edit();
		// Removes every key in the main file, including the saved login fields and the
		// netCloseHand marker used by the network check.
		editor.clear().commit();
	}

	/**
	 * 保存对象至sp中
	 * 
	 * @param context
	 * @param loginResponseBean
	 *            待保存的对象
	 */
	public static void saveObjectToSp(Context context, LoginResponseBean loginResponseBean) {
		SharedPreferences.Editor editor = SharedPreferencesUtils.getSharedPreferences(context).edit();
		Log.i(SharedPreferencesUtils.class.getSimpleName(), "saveObjectToSp -> LoginResponseBean");

		// Null or empty string fields are skipped rather than written, so a value saved by an
		// earlier login stays in place when the new bean leaves that field empty.
		if (!TextUtils.isEmpty(loginResponseBean.getAvatar())) {
			editor.putString("Avatar", loginResponseBean.getAvatar());
		}
		// CompanyId and CompanyAuth are written unconditionally, so they always replace the
		// previous values.
		editor.putInt("CompanyId", loginResponseBean.getCompanyId());
		editor.putString("CompanyAuth", loginResponseBean.getCompanyAuth());
		if (!TextUtils.isEmpty(loginResponseBean.getBackground())) {
			editor.putString("Background", loginResponseBean.getBackground());
		}
		if (!TextUtils.isEmpty(loginResponseBean.getBirthDate())) {
			editor.putString("BirthDate", loginResponseBean.getBirthDate());
		}
		if (!TextUtils.isEmpty(loginResponseBean.getCircleStatus())) {
			editor.putString("CircleStatus", loginResponseBean.getCircleStatus());
		}
		if (!TextUtils.isEmpty(loginResponseBean.getGender())) {
			editor.putString("Gender", loginResponseBean.getGender());
		}
		if (!TextUtils.isEmpty(loginResponseBean.getGroupId())) {
			editor.putString("GroupId", loginResponseBean.getGroupId());
		}
		if (!TextUtils.isEmpty(loginResponseBean.getId())) {
			editor.putString("Id", loginResponseBean.getId());
		}
		if (!TextUtils.isEmpty(loginResponseBean.getInitFlag())) {
			editor.putString("InitFlag", loginResponseBean.getInitFlag());
		}
		if (!TextUtils.isEmpty(loginResponseBean.getIntroduce())) {
			editor.putString("Introduce", loginResponseBean.getIntroduce());
		}
		if (!TextUtils.isEmpty(loginResponseBean.getLiveCity())) {
			editor.putString("LiveCity", loginResponseBean.getLiveCity());
		}
		if (!TextUtils.isEmpty(loginResponseBean.getNickname())) {
			editor.putString("Nickname", loginResponseBean.getNickname());
		}
		if (!TextUtils.isEmpty(loginResponseBean.getPhone())) {
			editor.putString("Phone", loginResponseBean.getPhone());
		}
		if (!TextUtils.isEmpty(loginResponseBean.getPosition())) {
			editor.putString("Position", loginResponseBean.getPosition());
		}
		if (!TextUtils.isEmpty(loginResponseBean.getRealname())) {
			editor.putString("Realname", loginResponseBean.getRealname());
		}
		if (!TextUtils.isEmpty(loginResponseBean.getSession())) {
			editor.putString("Session", loginResponseBean.getSession());
		}
		if (!TextUtils.isEmpty(loginResponseBean.getStatus())) {
			editor.putString("Status", loginResponseBean.getStatus());
		}
		if (!TextUtils.isEmpty(loginResponseBean.getType())) {
			editor.putString("Type", loginResponseBean.getType());
		}
		editor.commit();
	}

	/**
	 * Shared key names; here only LOGIN_BEAN is read, as the selector in getObjectFromSP.
	 */
	public interface Key {
		public static final String LOGIN_BEAN = "loginbean";
		public static final String DUT = "DUT";
		public static final String DUT2 = "DUT2";
		/** 第一次安装欢迎界面保存key值 */
		public static final String SP_WELCOME_FIRST_INSTALL = "SP_WELCOME_FIRST_INSTALL";
		/** 卡片用户头像的保存key值 */
		public static final String SP_IMAGE_HYJL_FILES = "SP_IMAGE_HYJL_FILES";
	}

	/**
	 * 从sp中获对象取数据(请根据key值判断返回需要的对象)
	 * 
	 * @param context
	 * @param obtype
	 * @return 对象
	 */
	public static Object getObjectFromSP(Context context, String obtype) {
		// The bean is created before the type check, so an unrecognised obtype returns an empty
		// bean rather than null.
		LoginResponseBean loginResponseBean = new LoginResponseBean();
		if (Key.LOGIN_BEAN.equals(obtype)) {
			String PREFS_NAME = "power_mrrck";
			SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, 0);
			// Keys that were never saved come back as empty strings, and CompanyId comes back as
			// 0.
			loginResponseBean.setAvatar(sp.getString("Avatar", ""));
			loginResponseBean.setBackground(sp.getString("Background", ""));
			loginResponseBean.setBirthDate(sp.getString("BirthDate", ""));
			loginResponseBean.setCircleStatus(sp.getString("CircleStatus", ""));
			loginResponseBean.setGroupId(sp.getString("GroupId", ""));
			loginResponseBean.setGender(sp.getString("Gender", ""));
			loginResponseBean.setId(sp.getString("Id", ""));
			loginResponseBean.setInitFlag(sp.getString("InitFlag", ""));
			loginResponseBean.setIntroduce(sp.getString("Introduce", ""));
			loginResponseBean.setLiveCity(sp.getString("LiveCity", ""));
			loginResponseBean.setNickname(sp.getString("Nickname", ""));
			loginResponseBean.setPhone(sp.getString("Phone", ""));
			loginResponseBean.setPosition(sp.getString("Position", ""));
			loginResponseBean.setRealname(sp.getString("Realname", ""));
			loginResponseBean.setSession(sp.getString("Session", ""));
			loginResponseBean.setStatus(sp.getString("Status", ""));
			loginResponseBean.setType(sp.getString("Type", ""));
			loginResponseBean.setCompanyId(sp.getInt("CompanyId", 0));
			loginResponseBean.setCompanyAuth(sp.getString("CompanyAuth", ""));
			return loginResponseBean;
		}
		return loginResponseBean;
	}
}
