package com.welvito.mrrck.Model.Bean;

/**
 * 请求头 X-APIDATA 的手机信息
 */
public class HeaderInfoBean {
	private String platform;
	private String platformVersion;
	private String appVersion;
	private String timestamp;
	private String phoneBrand;
	private String phoneUUID;

	public HeaderInfoBean(String platform, String platformVersion, String appVersion, String timestamp, String phoneBrand, String phoneUUID) {
		this.platform = platform;
		this.platformVersion = platformVersion;
		this.appVersion = appVersion;
		this.timestamp = timestamp;
		this.phoneBrand = phoneBrand;
		this.phoneUUID = phoneUUID;
	}
}
