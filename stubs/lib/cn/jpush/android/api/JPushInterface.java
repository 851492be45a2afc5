// Stand-in for the JPush SDK's JPushInterface: push is a service not rebuilt here, so calls only log.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Entry point of the push service. Without a push service nothing is registered or delivered;
 * the intent actions and extras keep their names so a receiver can still be driven by hand.
 */
public class JPushInterface {
	private static final String TAG = "JPushInterface";

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	/** Extra holding a notification's text. */
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	private static boolean debug;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void init(Context context) {
		log("init: no push service in this build");
	}

	public static void setPushNotificationBuilder(int builderId, BasicPushNotificationBuilder builder) {
		log("notification builder " + builderId + " set");
	}

	/** Logs the alias; callback (may be null) is not called as there is no service to answer. */
	public static void setAlias(Context context, String alias, Object callback) {
		Log.i(TAG, "setAlias " + alias + " (not sent: no push service)");
	}

	private static void log(String text) {
		if (debug)
			Log.d(TAG, text);
	}
}
