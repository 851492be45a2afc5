// Stand-in for the UMeng share SDK's UMWXHandler: WeChat platform registration (there is no WeChat here).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

/** Registers WeChat (or WeChat Moments with setToCircle(true)) as a share platform. */
public class UMWXHandler {
	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
	}

	/** Nothing to register with in this build. */
	public void addToSocialSDK() {
	}
}
