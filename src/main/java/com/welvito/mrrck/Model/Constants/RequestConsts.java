package com.welvito.mrrck.Model.Constants;

import android.content.SharedPreferences;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;

/**
 * 服务器地址. API_URL is fixed; the other addresses come from the system/initdata reply, which
 * FirstActivity saves into SharedPreferences "login_url" (keys IMAGE_URL, SHARE_URL, POMELO_URL,
 * POMELO_PORT). They are read from there when this class loads and refreshed whenever those keys
 * are saved again; FusionCode's copy of the image address follows.
 */
public class RequestConsts {

	/** JSON接口地址(表单POST) */
	public static final String API_URL = "http://api.jobboard.example/";

	/** 图片/文件资源地址 */
	public static String IMAGE_URL = "";
	/** 分享页面地址 */
	public static String SHARE_URL = "";
	/** 聊天gate服务器地址 */
	public static String POMELO_URL = "";
	/** 聊天gate服务器端口 */
	public static int POMELO_PORT;

	/** Held here because SharedPreferences keeps its listeners only weakly. */
	private static final SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
			load(sp);
		}
	};

	static {
		SharedPreferences sp = SharedPreferencesUtils.getSharedPreferences_(MrrckApplication.getInstance());
		load(sp);
		sp.registerOnSharedPreferenceChangeListener(listener);
	}

	private static void load(SharedPreferences sp) {
		IMAGE_URL = sp.getString("IMAGE_URL", IMAGE_URL);
		FusionCode.IAMGE_URL = IMAGE_URL;
		SHARE_URL = sp.getString("SHARE_URL", SHARE_URL);
		POMELO_URL = sp.getString("POMELO_URL", POMELO_URL);
		try {
			POMELO_PORT = Integer.parseInt(sp.getString("POMELO_PORT", String.valueOf(POMELO_PORT)).trim());
		} catch (NumberFormatException e) {
			// keeps the previous port
		}
	}
}
