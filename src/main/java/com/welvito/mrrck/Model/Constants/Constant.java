package com.welvito.mrrck.Model.Constants;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.welvito.mrrck.Model.Utils.Util;

/**
 * 全局常量与聊天界面的运行状态
 */
public class Constant {

	/** DES密钥(前8个字节为密钥) */
	public static final String NET_KEY = "YOUR_KEY";

	/** 表情发送时的文字代码, 与emjos1一一对应 */
	public static final String[] emjos = { "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03",
			"\uD83D\uDE04", "\uD83D\uDE05", "\uD83D\uDE06" };

	/** 表情图片在R.drawable中的字段名 */
	public static final String[] emjos1 = { "emoji_1f600", "emoji_1f601", "emoji_1f602", "emoji_1f603",
			"emoji_1f604", "emoji_1f605", "emoji_1f606" };

	/** 是否正在聊天界面 */
	public static boolean isInChat = false;

	/** 当前聊天类型: 1单聊, 2群聊, -1无 */
	public static int nowChatType = -1;

	/** 当前聊天对象(用户或群)的id, -1无 */
	public static int otherAllId = -1;

	/** 发布页面返回时是否需要退出 */
	public static boolean isNeedQuit = false;

	/**
	 * dp转像素
	 */
	public static int Dp_To_XP(Context context, float dp) {
		return Util.Dp_To_XP(context, dp);
	}

	/**
	 * 复制文字到剪贴板
	 */
	public static void copyString(String content, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", content));
	}

	/**
	 * 获取SIM卡的IMSI, 没有权限或没有SIM卡时返回""
	 */
	public static String getImsiCode(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}
}
