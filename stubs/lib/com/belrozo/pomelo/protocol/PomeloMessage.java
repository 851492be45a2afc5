// Stand-in for the pomelo chat client's PomeloMessage: what a reply or push carries to the app.
package com.belrozo.pomelo.protocol;

import org.json.JSONObject;

public final class PomeloMessage {

	private PomeloMessage() {
	}

	/**
	 * One reply (route = the request's route) or server push (route = the push route, e.g.
	 * "onMessage"), sent to a Handler as Message.obj with what = 0.
	 */
	public static class Message {
		private final String route;
		private final JSONObject body;

		public Message(String route, JSONObject body) {
			this.route = route;
			this.body = body;
		}

		public String getRoute() {
			return route;
		}

		public JSONObject getBodyJson() {
			return body;
		}
	}
}
