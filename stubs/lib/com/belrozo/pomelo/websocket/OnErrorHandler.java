// Stand-in for the pomelo chat client's OnErrorHandler: told of connection and protocol errors.
package com.belrozo.pomelo.websocket;

public interface OnErrorHandler {
	/** Runs on the main thread. */
	void onError(Exception e);
}
