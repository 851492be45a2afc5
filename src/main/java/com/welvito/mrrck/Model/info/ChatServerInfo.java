/*
 * Holds the chat socket host and port in static fields; getInstance builds a new object on every
 * call, so only the statics are shared.
 */
package com.welvito.mrrck.Model.info;

public class ChatServerInfo {
	public static String socketIP;
	public static int socketPort;
	public static ChatServerInfo instance;

	public static ChatServerInfo getInstance() {
		instance = new ChatServerInfo();
		return instance;
	}

	@Override
	public String toString() {
		return "ChatServerInfo [socketIP=" + socketIP + ", socketPort="
				+ socketPort + "]";
	}

}
