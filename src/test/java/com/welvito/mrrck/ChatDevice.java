package com.welvito.mrrck;

import com.welvito.mrrck.stubserver.ApiServer.Account;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

/**
 * Test helper: another user's (or another device's) chat connection, logged in with a new session of
 * the account (as a User/login elsewhere gives); it keeps the pushes it gets.
 */
public class ChatDevice extends WebSocketClient {
	private final List<JSONObject> frames = new CopyOnWriteArrayList<JSONObject>();

	public ChatDevice(Account a) throws Exception {
		super(new URI("ws://" + TestServers.chat.host() + ":" + TestServers.chat.port() + "/"));
		connectBlocking();
		send("{\"type\":\"handshake\",\"sys\":{}}");
		send(new JSONObject().put("id", 1).put("route", "connector.userService.login")
				.put("body", new JSONObject().put("account", TestServers.api.newSession(a)).put("password", a.password)).toString());
		for (long end = System.currentTimeMillis() + 10000; frames.size() < 2 && System.currentTimeMillis() < end;)
			Thread.sleep(10);
	}

	/** Sends a request as this user's app would (its reply is kept with the frames). */
	public void request(String route, JSONObject body) throws Exception {
		send(new JSONObject().put("id", frames.size() + 2).put("route", route).put("body", body).toString());
	}

	/** The bodies of the pushes on route so far. */
	public List<JSONObject> pushes(String route) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject f : frames)
			if (!f.has("id") && route.equals(f.optString("route")))
				l.add(f.optJSONObject("body"));
		return l;
	}

	@Override
	public void onMessage(String message) {
		try {
			frames.add(new JSONObject(message));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onOpen(ServerHandshake handshake) {
	}

	@Override
	public void onClose(int code, String reason, boolean remote) {
	}

	@Override
	public void onError(Exception ex) {
	}
}
