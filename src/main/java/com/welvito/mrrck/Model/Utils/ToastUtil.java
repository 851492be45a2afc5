/*
 * Shows short or long toasts through one shared Toast object, so a new message replaces the text
 * of the current toast rather than queueing another one.
 */
package com.welvito.mrrck.Model.Utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast帮助类，提供长短Toast功能
 * 
 */
public class ToastUtil {

	/**
	 * The toast is created by the first show call with the application context and reused
	 * afterwards, so later context arguments are ignored.
	 */
	public static Toast myToast = null;

	/**
	 * 显示短消息提示
	 * 
	 * @param context
	 *            应用上下文
	 * @param msg
	 *            待显示的数据
	 */
	public static void showShortToast(Context context, String msg) {
		if (myToast == null) {
			myToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		}
		// The duration is reset on every call because the shared toast keeps whatever duration the
		// previous call set.
		myToast.setDuration(Toast.LENGTH_SHORT);
		myToast.setText(msg);
		myToast.show();
	}

	/**
	 * 显示长消息提示
	 * 
	 * @param context
	 *            应用上下文
	 * @param msg
	 *            待显示的数据
	 */
	public static void showLongToast(Context context, String msg) {
		if (myToast == null) {
			myToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
		}
		myToast.setDuration(Toast.LENGTH_LONG);
		myToast.setText(msg);
		myToast.show();
	}

	/**
	 * 显示短消息提示
	 * 
	 * @param context
	 *            应用上下文
	 * @param msg_id
	 *            待显示的数据的资源id
	 */
	public static void showShortToast(Context context, int msg_id) {
		if (myToast == null) {
			// The int overloads take a string resource id, which makeText and setText resolve to
			// text.
			myToast = Toast.makeText(context.getApplicationContext(), msg_id, Toast.LENGTH_SHORT);
		}
		myToast.setDuration(Toast.LENGTH_SHORT);
		myToast.setText(msg_id);
		myToast.show();
	}

	/**
	 * 显示长消息提示
	 * 
	 * @param context
	 *            应用上下文
	 * @param msg_id
	 *            待显示的数据的资源id
	 */
	public static void showLongToast(Context context, int msg_id) {
		if (myToast == null) {
			myToast = Toast.makeText(context.getApplicationContext(), msg_id, Toast.LENGTH_LONG);
		}
		myToast.setDuration(Toast.LENGTH_LONG);
		myToast.setText(msg_id);
		myToast.show();
	}
}
