// Stand-in for the UMeng share SDK's UMImage: an image to share, given by URL or by drawable id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private String url;
	private int resId;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}
}
