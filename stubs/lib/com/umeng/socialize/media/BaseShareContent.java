// Stand-in for the UMeng share SDK's share-content base: title, text, link and image of one share.
package com.umeng.socialize.media;

/** What one share carries. */
public abstract class BaseShareContent {
	private String title;
	private String shareContent;
	private String targetUrl;
	private UMImage shareImage;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}
}
