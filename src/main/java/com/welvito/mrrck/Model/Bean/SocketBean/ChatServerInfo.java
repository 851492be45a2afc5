/*
 * Keeps the chat socket server's IP and port in static fields, so every instance, including each
 * one getInstance builds, shares the same pair.
 */
package com.welvito.mrrck.Model.Bean.SocketBean;

/**
 * 服务器的socketip和端口信息
 */
public class ChatServerInfo {
    public static ChatServerInfo instance;
    
	@Override
	public String toString() {
		return "ChatServerInfo [socketIP=" + socketIP + ", socketPort="
				+ socketPort + "]";
	}
	public static ChatServerInfo getInstance() {
        instance = new ChatServerInfo();
        return instance;
    }
    public static String socketIP;
    public static int socketPort;
   
}
