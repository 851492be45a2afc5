package com.welvito.mrrck.stubserver;

import com.welvito.mrrck.stubserver.ApiServer.Account;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

/**
 * Stands in for the backend's pomelo chat servers (gate and connector in one websocket server on a free
 * loopback port). Frames are JSON text: handshake {"type":"handshake","sys":{}} answered with code 200;
 * requests {id,route,body} answered {id,body}; notifies {route,body}; pushes {route,body}.
 * Routes: {@link #on(String, Route)}; handlers run under the ApiServer's lock. Pushes: {@link #push}.
 */
public class ChatServer extends WebSocketServer {
	/** One route: returns the reply body (ignored for notifies). */
	public interface Route {
		JSONObject handle(Peer p, JSONObject body) throws Exception;
	}

	/** A client connection; userId and session are set by connector login/reconnect. */
	public static class Peer {
		public WebSocket ws;
		public int userId;
		public String session;
	}

	public final ApiServer api;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	/** Chat sessions to user ids. */
	public final Map<String, Integer> sessions = new HashMap<String, Integer>();
	private final CountDownLatch started = new CountDownLatch(1);

	public ChatServer(ApiServer api) {
		super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
		this.api = api;
		setReuseAddr(true);
		setDaemon(true);
		on("gate.routeService.queryConnector", (p, b) -> new JSONObject().put("code", 200).put("host", host()).put("port", port()));
		on("connector.userService.login", (p, b) -> {
			Account a = api.bySession(b.optString("account"));
			if (a != null && !a.password.equals(b.optString("password"))) // the HTTP session and the account's password
				a = null;
			// A second login of the account kicks out its other connections.
			if (a != null && push(a.id, "onKickOut", new JSONObject().put("msg", "您的账号已在其他设备登录")) > 0)
				for (Peer o : peers(a.id))
					o.userId = 0;
			return bind(p, a);
		});
		on("connector.userService.reconnect", (p, b) -> {
			Integer id = sessions.get(b.optString("session"));
			return bind(p, id == null ? null : api.byId(id));
		});
		on("connector.userService.logout", (p, b) -> {
			sessions.remove(p.session);
			p.userId = 0;
			p.session = null;
			return new JSONObject().put("code", 200);
		});
		HomeChatApi.chat(this);
	}

	/** Starts and waits until the port is bound. */
	public ChatServer begin() throws InterruptedException {
		start();
		started.await(10, TimeUnit.SECONDS);
		ApiServer.log("chat server on port " + port());
		return this;
	}

	public String host() {
		return InetAddress.getLoopbackAddress().getHostAddress();
	}

	public int port() {
		return getPort();
	}

	public void on(String route, Route r) {
		synchronized (api) {
			routes.put(route, r);
		}
	}

	/** Logs the peer in as the account's user with a new chat session; alias = user id. */
	private JSONObject bind(Peer p, Account a) throws Exception {
		if (a == null)
			return new JSONObject().put("code", 500).put("error", "invalid session");
		p.userId = a.id;
		p.session = UUID.randomUUID().toString().replace("-", "");
		sessions.put(p.session, a.id);
		return new JSONObject().put("code", 200).put("session", p.session).put("alias", String.valueOf(a.id));
	}

	/** The peers logged in as userId. */
	public List<Peer> peers(int userId) {
		List<Peer> l = new ArrayList<Peer>();
		for (WebSocket ws : getConnections()) {
			Peer p = ws.getAttachment();
			if (p != null && p.userId == userId && userId != 0)
				l.add(p);
		}
		return l;
	}

	/** Sends {route, body} to every connection of the user; returns how many got it. */
	public int push(int userId, String route, JSONObject body) {
		String frame;
		try {
			frame = new JSONObject().put("route", route).put("body", body).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		int n = 0;
		for (Peer p : peers(userId)) {
			p.ws.send(frame);
			n++;
		}
		ApiServer.log("push to " + userId + " (" + n + "): " + frame);
		return n;
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		Peer p = new Peer();
		p.ws = conn;
		conn.setAttachment(p);
	}

	@Override
	public void onMessage(WebSocket conn, String message) {
		try {
			JSONObject in = new JSONObject(message);
			if ("handshake".equals(in.optString("type"))) {
				conn.send(new JSONObject().put("type", "handshake").put("code", 200).put("sys", new JSONObject()).toString());
				return;
			}
			String route = in.optString("route");
			Object b = in.opt("body");
			JSONObject body = b instanceof JSONObject ? (JSONObject) b : b instanceof String && ((String) b).startsWith("{") ? new JSONObject((String) b) : new JSONObject();
			JSONObject reply;
			synchronized (api) {
				Route r = routes.get(route);
				reply = r == null ? new JSONObject().put("code", 500).put("error", "unknown route " + route)
						: r.handle((Peer) conn.getAttachment(), body);
			}
			ApiServer.log("chat " + route + " " + body + " -> " + reply);
			if (in.has("id"))
				conn.send(new JSONObject().put("id", in.get("id")).put("body", reply == null ? new JSONObject() : reply).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		ex.printStackTrace();
	}

	@Override
	public void onStart() {
		started.countDown();
	}
}
