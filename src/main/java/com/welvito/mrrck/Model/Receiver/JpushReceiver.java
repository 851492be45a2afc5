/*
 * Receives JPush broadcasts and branches on the intent action. Registration and rich-push
 * callbacks do nothing, and a custom message is only logged. A received notification is logged and
 * its alert text is kept in content. An opened notification's alert text is handed to
 * getNotification.
 */
package com.welvito.mrrck.Model.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送消息与通知的接收者
 */

public class JpushReceiver extends BroadcastReceiver {
	private String TAG = JpushReceiver.class.getSimpleName();

	/**
	 * Holds the alert text of the last received or opened notification that this instance handled.
	 */
	private String content = "";

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();

		// 用户注册SDK的intent
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.e("推送消息" + TAG, JPushInterface.ACTION_MESSAGE_RECEIVED);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.e("推送通知" + TAG, JPushInterface.ACTION_NOTIFICATION_RECEIVED);
			content = bundle.getString(JPushInterface.EXTRA_ALERT);
		}
		else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			content = bundle.getString(JPushInterface.EXTRA_ALERT);

			getNotification(context, content);

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {

		}
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so a notification without alert text returns
	 * here.
	 */
	private void getNotification(Context context, String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
	}

}
