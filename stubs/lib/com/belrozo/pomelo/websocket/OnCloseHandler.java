// Stand-in for the pomelo chat client's OnCloseHandler: told when the connection closed.
package com.belrozo.pomelo.websocket;

public interface OnCloseHandler {
	/** Runs on the main thread; code and reason are the WebSocket close code and reason, remote whether the server closed. */
	void onClose(int code, String reason, boolean remote);
}
