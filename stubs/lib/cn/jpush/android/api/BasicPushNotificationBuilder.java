// Stand-in for the JPush SDK's BasicPushNotificationBuilder: holds the notification style the app sets.
package cn.jpush.android.api;

import android.content.Context;

/** Style of the notifications a push would raise: icon, Notification flags and defaults. */
public class BasicPushNotificationBuilder {
	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
