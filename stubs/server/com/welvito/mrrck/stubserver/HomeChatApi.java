package com.welvito.mrrck.stubserver;

import com.welvito.mrrck.stubserver.ApiServer.Account;
import com.welvito.mrrck.stubserver.ApiServer.ApiException;
import com.welvito.mrrck.stubserver.ApiServer.Call;
import com.welvito.mrrck.stubserver.ApiServer.Upload;
import com.welvito.mrrck.stubserver.ChatServer.Peer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the backend's home page, chat and notification endpoints: User/indexData (the
 * "ad" rows of type 1 are the home banner), the chat uploads, the notice lists, and the chat routes (table
 * "message"; pushes onMessage/onGroupChat). {@link #notify} records a notice and pushes onNotify.
 */
public class HomeChatApi {
	static void install(ApiServer s) {
		s.on("User", "indexData", c -> new JSONObject().put("inviteNum", s.where("invite", "userId", c.user().id).size())
				.put("resumeNum", s.where("sendResume", "userId", c.user().id).size()).put("adList", new JSONArray(s.where("ad", "type", 1))));
		s.on("User", "uploadfile", c -> {
			c.user();
			Upload f = c.file("file");
			if (f == null)
				throw new ApiException("1004", "请选择文件");
			String url = s.resUrl() + s.storeFile(f.filename, f.data);
			return new JSONObject().put("url", url).put("thumb_url", url);
		});
		s.on("Member", "receiveatlist", c -> notices(s, c, "at", "atDate"));
		s.on("Member", "receivecommentlist", c -> notices(s, c, "comment", "commentDate"));
		s.on("Member", "receivelikelist", c -> notices(s, c, "like", "likeDate"));
	}

	/** The chat routes; the ChatServer installs them when it is made. */
	static void chat(ChatServer chat) {
		ApiServer s = chat.api;
		chat.on("message.userService.sendMessage", (p, b) -> {
			if (p.userId == 0 || s.byId(b.optInt("user_to")) == null)
				return new JSONObject().put("code", 600);
			JSONObject m = store(s, p, b, b.optInt("user_to"), 0);
			chat.push(b.optInt("user_to"), "onMessage", msg(s, m));
			return sent(m);
		});
		chat.on("message.userService.getMessage", (p, b) -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject m : s.table("message"))
				if (m.optInt("groupId") == 0 && (m.optInt("fromUserId") == p.userId && m.optInt("toUserId") == b.optInt("user_id")
						|| m.optInt("toUserId") == p.userId && m.optInt("fromUserId") == b.optInt("user_id")))
					l.add(m);
			return page(s, l, b.optInt("message_id"), b.optInt("max", 20));
		});
		chat.on("chat.chatHandler.groupsend", (p, b) -> group(chat, p, b, 0));
		chat.on("chat.chatHandler.reply", (p, b) -> group(chat, p, b, b.optInt("tuid")));
		chat.on("chat.chatHandler.getGroupLeavemsg", (p, b) -> {
			if (s.first("groupMember", "groupId", b.optInt("group_id"), "userId", p.userId) == null)
				return new JSONObject().put("code", 600);
			return page(s, s.where("message", "groupId", b.optInt("group_id")), b.optBoolean("latest") ? 0 : b.optInt("message_id"), b.optInt("max", 20));
		});
	}

	/**
	 * Records a notice for userId (kind "at", "comment", "like", "friendAdd", "friendAgree", "friendDel",
	 * "barJoin", "barInvite"; fields: type, fromUserId, postsId, content, commentContent) and pushes onNotify
	 * with that kind's count 1: the app adds each push to the counts it keeps until it clears them.
	 */
	public static void notify(ApiServer s, int userId, String kind, JSONObject fields) {
		try {
			s.insert("notice", new JSONObject(fields.toString()).put("userId", userId).put("kind", kind).put("date", ApiServer.now()));
			if (s.chat != null)
				s.chat.push(userId, "onNotify", new JSONObject().put(kind + "Num", "1"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A PAGE of the caller's notices of one kind, newest first, as the notice screens read them. */
	private static Object notices(ApiServer s, Call c, String kind, String dateKey) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject n : s.where("notice", "userId", c.user().id, "kind", kind)) {
			Account from = s.byId(n.optInt("fromUserId"));
			rows.add(0, new JSONObject().put("id", n.getInt("id")).put("type", n.optInt("type")).put("atType", n.optInt("atType", 1))
					.put("userId", n.optInt("fromUserId")).put("avatar", from == null ? "" : from.user.optString("avatar"))
					.put("nickname", from == null ? "" : from.user.optString("nickname")).put("content", n.optString("content"))
					.put("commentContent", n.optString("commentContent")).put("postsId", n.optInt("postsId")).put(dateKey, n.getLong("date")));
		}
		return ApiServer.page(rows, c.num("page"), c.num("perpage"));
	}

	/** A group message (toUserId > 0 for a reply) from a member, pushed as onGroupChat to the other members. */
	private static JSONObject group(ChatServer chat, Peer p, JSONObject b, int to) throws Exception {
		int g = b.optInt("group_id");
		if (chat.api.first("groupMember", "groupId", g, "userId", p.userId) == null)
			return new JSONObject().put("code", 600);
		JSONObject m = store(chat.api, p, b, to, g).put("replyMsgKey", b.optString("reply_msg_key"));
		for (JSONObject member : chat.api.where("groupMember", "groupId", g))
			if (member.getInt("userId") != p.userId)
				chat.push(member.getInt("userId"), "onGroupChat", msg(chat.api, m));
		return sent(m);
	}

	private static JSONObject store(ApiServer s, Peer p, JSONObject b, int to, int group) throws Exception {
		return s.insert("message", new JSONObject().put("fromUserId", p.userId).put("toUserId", to).put("groupId", group)
				.put("content", b.optString("content")).put("type", b.optString("type", "3")).put("time", ApiServer.now())
				.put("msgKey", b.optString("msg_key")));
	}

	private static JSONObject sent(JSONObject m) throws Exception {
		return new JSONObject().put("code", 200).put("time", m.optLong("time")).put("message_id", m.getInt("id"));
	}

	/** A stored message as the app reads it (MSG of contract §3). */
	private static JSONObject msg(ApiServer s, JSONObject m) throws Exception {
		Account from = s.byId(m.optInt("fromUserId"));
		JSONObject u = from == null ? new JSONObject() : from.user;
		String avatar = u.optString("avatar"), key = m.optString("msgKey");
		return new JSONObject().put("message_id", m.getInt("id")).put("content", m.optString("content")).put("time", m.optLong("time"))
				.put("type", m.optString("type", "3")).put("user_from", String.valueOf(m.optInt("fromUserId")))
				.put("user_to", String.valueOf(m.optInt("toUserId"))).putOpt("msg_key", key.length() == 0 ? null : key)
				.put("user_name", u.optString("nickname")).put("sub_avatar", avatar.length() == 0 ? "" : s.resUrl() + avatar)
				.put("group_id", m.optInt("groupId")).put("cluster_id", m.optInt("groupId"));
	}

	/** {code, messages}: up to max messages older than beforeId (0: the newest), newest first. */
	private static JSONObject page(ApiServer s, List<JSONObject> l, int beforeId, int max) throws Exception {
		JSONArray a = new JSONArray();
		for (int i = l.size() - 1; i >= 0 && a.length() < max; i--)
			if (beforeId <= 0 || l.get(i).getInt("id") < beforeId)
				a.put(msg(s, l.get(i)));
		return new JSONObject().put("code", 200).put("messages", a);
	}
}
