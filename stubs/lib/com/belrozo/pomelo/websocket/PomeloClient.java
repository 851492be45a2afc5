// Stand-in for the pomelo chat client PomeloClient: JSON frames over a WebSocket (Java-WebSocket), replies matched by id.
package com.belrozo.pomelo.websocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belrozo.pomelo.exception.PomeloException;
import com.belrozo.pomelo.protocol.PomeloMessage;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A chat connection to ws://host:port/ (built from the "http://host:port" URI it is given).
 * Frames are JSON text:
 * <ul>
 * <li>on open the client sends {"type":"handshake","sys":{}}; the server answers
 * {"type":"handshake","code":200,"sys":{}} and the handshake handler runs (another code goes to
 * the error handler);</li>
 * <li>request: {"id":N,"route":"...","body":{...}}; its reply {"id":N,"body":{...}} goes to the
 * request's Handler as what 0, obj = PomeloMessage.Message(route of the request, body);</li>
 * <li>a frame without id, {"route":"...","body":{...}}, is a push: it goes to the live Handler the
 * same way.</li>
 * </ul>
 * The handshake, error and close handlers run on the main thread. Sending while not connected
 * throws Java-WebSocket's WebsocketNotConnectedException (callers report 520).
 */
public class PomeloClient {
	private static final String TAG = "PomeloClient";

	private final URI uri;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final AtomicInteger nextId = new AtomicInteger(1);
	/** Requests waiting for their reply: id -> {route, handler}. */
	private final Map<Integer, Object[]> pending = new ConcurrentHashMap<Integer, Object[]>();
	private volatile WebSocketClient socket;
	private volatile Handler liveHandler;
	private volatile OnHandshakeSuccessHandler onHandshakeSuccessHandler;
	private volatile OnErrorHandler onErrorHandler;
	private volatile OnCloseHandler onCloseHandler;

	public PomeloClient(URI uri) {
		this.uri = URI.create("ws://" + uri.getHost() + ":" + uri.getPort() + "/");
	}

	public void setOnHandshakeSuccessHandler(OnHandshakeSuccessHandler handler) {
		onHandshakeSuccessHandler = handler;
	}

	public void setOnErrorHandler(OnErrorHandler handler) {
		onErrorHandler = handler;
	}

	public void setOnCloseHandler(OnCloseHandler handler) {
		onCloseHandler = handler;
	}

	/** Handler that gets the server's pushes. */
	public void setLiveHandler(Handler handler) {
		liveHandler = handler;
	}

	/** Opens the connection in the background; the handshake handler runs once the server accepts. */
	public void connect() {
		socket = new WebSocketClient(uri) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				send("{\"type\":\"handshake\",\"sys\":{}}");
			}

			@Override
			public void onMessage(String text) {
				received(text);
			}

			@Override
			public void onClose(final int code, final String reason, final boolean remote) {
				Log.i(TAG, "closed " + code + " " + reason + " remote=" + remote);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						OnCloseHandler h = onCloseHandler;
						if (h != null)
							h.onClose(code, reason, remote);
					}
				});
			}

			@Override
			public void onError(Exception e) {
				error(e);
			}
		};
		socket.connect();
	}

	public boolean isConnected() {
		WebSocketClient s = socket;
		return s != null && s.isOpen();
	}

	public void close() {
		if (socket != null)
			socket.close();
	}

	public void request(String route, String msg, Handler handler) throws PomeloException, JSONException {
		request(route, msg, handler, null);
	}

	/**
	 * Sends msg (JSON object text) to route; the reply goes to handler. item is the caller's own
	 * tag for the request: no reply form carries it, so it is not kept.
	 */
	public void request(String route, String msg, Handler handler, Object item) throws PomeloException, JSONException {
		if (route == null || route.length() == 0)
			throw new PomeloException("request without route");
		JSONObject frame = new JSONObject();
		int id = nextId.getAndIncrement();
		frame.put("id", id);
		frame.put("route", route);
		frame.put("body", new JSONObject(msg));
		WebSocketClient s = socket;
		if (s == null)
			throw new WebsocketNotConnectedException();
		pending.put(id, new Object[] { route, handler });
		try {
			s.send(frame.toString());
		} catch (WebsocketNotConnectedException e) {
			pending.remove(id);
			throw e;
		}
	}

	private void received(String text) {
		try {
			JSONObject frame = new JSONObject(text);
			JSONObject body = frame.optJSONObject("body");
			if (body == null)
				body = new JSONObject();
			if ("handshake".equals(frame.optString("type"))) {
				handshake(frame);
			} else if (frame.has("id")) {
				Object[] req = pending.remove(frame.getInt("id"));
				if (req != null)
					deliver((Handler) req[1], (String) req[0], body);
			} else {
				deliver(liveHandler, frame.optString("route"), body);
			}
		} catch (JSONException e) {
			error(e);
		}
	}

	private void handshake(final JSONObject frame) {
		if (frame.optInt("code") != 200) {
			error(new PomeloException("handshake refused: " + frame));
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				OnHandshakeSuccessHandler h = onHandshakeSuccessHandler;
				if (h != null)
					h.onSuccess(PomeloClient.this, frame);
			}
		});
	}

	private static void deliver(Handler handler, String route, JSONObject body) {
		if (handler != null)
			handler.obtainMessage(0, new PomeloMessage.Message(route, body)).sendToTarget();
	}

	private void error(final Exception e) {
		Log.w(TAG, "error: " + e);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				OnErrorHandler h = onErrorHandler;
				if (h != null)
					h.onError(e);
			}
		});
	}
}
