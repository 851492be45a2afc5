// Stand-in for UMeng analytics' MobclickAgent: no analytics service here, page events are dropped.
package com.umeng.analytics;

/** Page-view analytics; the calls do nothing. */
public class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
