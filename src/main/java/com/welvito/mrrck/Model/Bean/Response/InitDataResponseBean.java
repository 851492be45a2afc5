/*
 * Holds startup values as strings (updata, url, hash, chat server host and port, resUrl and
 * shareUrl), each reached through its own getter and setter with no validation.
 */
package com.welvito.mrrck.Model.Bean.Response;

public class InitDataResponseBean {
	private String updata;
	private String url;
	public String getUpdata() {
		return updata;
	}

	public void setUpdata(String updata) {
		this.updata = updata;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	private String hash;
	private String chatServerHost;
	/**
	 * The port is kept as a String, so any numeric use of it needs parsing first.
	 */
	private String chatServerPort;
	private String resUrl;
	public String getChatServerHost() {
		return chatServerHost;
	}

	public void setChatServerHost(String chatServerHost) {
		this.chatServerHost = chatServerHost;
	}

	public String getChatServerPort() {
		return chatServerPort;
	}

	public void setChatServerPort(String chatServerPort) {
		this.chatServerPort = chatServerPort;
	}

	public String getResUrl() {
		return resUrl;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}
	private String shareUrl;
	/**
	 * @param shareurl the shareUrl to set
	 */
	public void setShareUrl(String shareurl) {
		this.shareUrl = shareurl;
	}

	/**
	 * @return the shareUrl
	 */
	public String getShareUrl() {
		return shareUrl;
	}

	@Override
	public String toString() {
		// Prints six fields; shareUrl is left out of the output.
		return "InitDataResponseBean [updata=" + updata + ", url=" + url
				+ ", hash=" + hash + ", chatServerHost=" + chatServerHost
				+ ", chatServerPort=" + chatServerPort + ", resUrl=" + resUrl
				+ "]";
	}
}
