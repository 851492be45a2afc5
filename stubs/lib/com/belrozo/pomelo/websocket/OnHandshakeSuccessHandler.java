// Stand-in for the pomelo chat client's OnHandshakeSuccessHandler: told when the server accepted the handshake.
package com.belrozo.pomelo.websocket;

import org.json.JSONObject;

public interface OnHandshakeSuccessHandler {
	/** Runs on the main thread; resp is the server's handshake frame. */
	void onSuccess(PomeloClient client, JSONObject resp);
}
