// Stand-in for the UMeng share SDK's UMSocialService: no share platform is reachable, so posting reports failure.
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.sso.SinaSsoHandler;

/** Share controller: holds the content to share and posts it to a platform. */
public class UMSocialService {

	/** Told how a post ended. */
	public interface PostListener {
		void onComplete(SHARE_MEDIA platform, boolean success);
	}

	/** Per-controller settings. */
	public static class Config {
		/** No sign-on is possible in this build. */
		public void setSsoHandler(SinaSsoHandler handler) {
		}
	}

	private final String descriptor;
	private final Config config = new Config();
	private BaseShareContent media;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public Config getConfig() {
		return config;
	}

	public void setShareMedia(BaseShareContent media) {
		this.media = media;
	}

	/** Sharing is unavailable in this build: logs it and reports failure to listener (may be null). */
	public void postShare(Context context, SHARE_MEDIA platform, PostListener listener) {
		Log.w("UMSocialService", descriptor + ": sharing to " + platform + " is unavailable"
				+ (media == null ? "" : " (" + media.getTitle() + ")"));
		if (listener != null)
			listener.onComplete(platform, false);
	}
}
