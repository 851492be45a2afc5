package com.welvito.mrrck.stubserver;

import com.welvito.mrrck.stubserver.ApiServer.Account;
import com.welvito.mrrck.stubserver.ApiServer.ApiException;
import com.welvito.mrrck.stubserver.ApiServer.Call;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the backend's contacts, friends and privacy endpoints. Tables: "friend" (one row
 * per direction), "friendRequest", "friendDel" {userId, friendId, delDate} (so a friend list since a time
 * tells of deletions), "focus", "shield", "ignore", "position", "phonebook" {userId, name, phone}; reads
 * "company" and the accounts. A request, an agreement or a deletion leaves a "notice" row for the other.
 */
class ContactsApi {
	private final ApiServer s;

	private ContactsApi(ApiServer s) {
		this.s = s;
	}

	static void install(ApiServer s) {
		ContactsApi a = new ContactsApi(s);
		s.on("Member", "friendlist", a::friendList);
		s.on("Member", "focuscompanylist", a::focusCompanyList);
		s.on("Member", "focuscompany", a::focusCompany);
		s.on("User", "uploadphonebook", a::uploadPhoneBook);
		s.on("Member", "phonebookfriends", a::phoneBookFriends);
		s.on("Member", "mayknowusers", a::mayKnowUsers);
		s.on("Member", "nearusers", a::nearUsers);
		s.on("Member", "addfriend", a::addFriend);
		s.on("Member", "friendrequestlist", a::friendRequestList);
		s.on("Member", "auditfriendrequest", a::auditFriendRequest);
		s.on("Member", "delfriend", a::delFriend);
		s.on("Search", "searchfriend", a::searchFriend);
		s.on("Search", "searchcompany", a::searchCompany);
		s.on("Circle", "setstrangerpriv", a::setStrangerPriv);
		s.on("Circle", "shieldfriend", c -> a.mark(c, "shield"));
		s.on("Circle", "ignorefriend", c -> a.mark(c, "ignore"));
		s.on("Circle", "shieldfriendlist", c -> a.markList(c, "shield"));
		s.on("Circle", "ignorefriendlist", c -> a.markList(c, "ignore"));
	}

	/** The letter a name files under: A-Z, a Chinese name's pinyin initial, else "#". */
	static String firstChar(String name) {
		char c = name.length() == 0 ? '#' : name.charAt(0);
		String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
		String f = (py != null && py.length > 0 ? py[0] : String.valueOf(c)).substring(0, 1).toUpperCase();
		return f.matches("[A-Z]") ? f : "#";
	}

	/** A user as the people lists show one: {id, avatar, nickname, liveCity, gender, position}. */
	static JSONObject card(Account a) throws Exception {
		JSONObject u = a.user;
		return new JSONObject().put("id", a.id).put("avatar", u.optString("avatar")).put("nickname", u.optString("nickname"))
				.put("liveCity", u.optInt("liveCity")).put("gender", u.optInt("gender")).put("position", u.optInt("position"));
	}

	boolean friends(int a, int b) {
		return s.first("friend", "userId", a, "friendId", b) != null;
	}

	/** 2 friends, 1 my request waits, 0 neither (AroundPeopleAdapter's states). */
	static int friendStatus(ApiServer s, int me, int other) {
		return s.first("friend", "userId", me, "friendId", other) != null ? 2
				: s.first("friendRequest", "userId", me, "toUserId", other, "status", 0) != null ? 1 : 0;
	}

	List<Integer> friendIds(int me) {
		List<Integer> ids = new ArrayList<Integer>();
		for (JSONObject f : s.where("friend", "userId", me))
			ids.add(f.optInt("friendId"));
		return ids;
	}

	void notice(int userId, String kind, int fromUserId, String content) throws Exception {
		HomeChatApi.notify(s, userId, kind, new JSONObject().put("type", 0).put("fromUserId", fromUserId)
				.put("postsId", 0).put("content", content).put("commentContent", ""));
	}

	/** {timestamp}: friends added and friends deleted since then (0: all), and the time to ask from next. */
	Object friendList(Call c) throws Exception {
		Account me = c.user();
		long since = c.params.optLong("timestamp");
		JSONArray list = new JSONArray();
		for (JSONObject d : s.where("friendDel", "userId", me.id))
			if (d.optLong("delDate") >= since && !friends(me.id, d.optInt("friendId")))
				list.put(new JSONObject().put("id", d.optInt("friendId")).put("nickname", "").put("nameFirstChar", "#").put("delStatus", 1));
		for (JSONObject f : s.where("friend", "userId", me.id)) {
			Account a = s.byId(f.optInt("friendId"));
			if (a != null && f.optLong("addDate") >= since)
				list.put(card(a).put("introduce", a.user.optString("introduce")).put("nameFirstChar", firstChar(a.user.optString("nickname")))
						.put("delStatus", 0));
		}
		return new JSONObject().put("timestamp", ApiServer.now()).put("list", list);
	}

	JSONObject company(JSONObject co) throws Exception {
		return new JSONObject().put("id", co.optInt("id")).put("avatar", co.optString("avatar")).put("name", co.optString("name"))
				.put("city", co.optInt("city")).put("type", co.optInt("type"));
	}

	/** {}: the companies I follow. */
	Object focusCompanyList(Call c) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : s.where("focus", "userId", c.user().id)) {
			JSONObject co = s.first("company", "id", f.optInt("companyId"));
			if (co != null)
				rows.add(company(co).put("nameFirstChar", firstChar(co.optString("name"))));
		}
		return ApiServer.page(rows, 1, rows.size());
	}

	/** {companyId, delete}: follow (0) or unfollow (1). */
	Object focusCompany(Call c) throws Exception {
		Account me = c.user();
		int id = c.num("companyId");
		if (s.first("company", "id", id) == null)
			throw new ApiException("1004", "企业不存在");
		s.table("focus").removeAll(s.where("focus", "userId", me.id, "companyId", id));
		if (c.num("delete") == 0)
			s.insert("focus", new JSONObject().put("userId", me.id).put("companyId", id));
		c.msg = c.num("delete") == 0 ? "关注成功" : "已取消关注";
		return null;
	}

	/** {phones: [{name, phone}]}: the device's phone book replaces the one kept. */
	Object uploadPhoneBook(Call c) throws Exception {
		Account me = c.user();
		s.table("phonebook").removeAll(s.where("phonebook", "userId", me.id));
		JSONArray phones = c.params.optJSONArray("phones");
		for (int i = 0; phones != null && i < phones.length(); i++)
			s.insert("phonebook", new JSONObject().put("userId", me.id).put("name", phones.getJSONObject(i).optString("name"))
					.put("phone", phones.getJSONObject(i).optString("phone")));
		return null;
	}

	/** {}: members among my phone book's numbers. */
	Object phoneBookFriends(Call c) throws Exception {
		Account me = c.user();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : s.where("phonebook", "userId", me.id)) {
			Account a = s.account(p.optString("phone"));
			if (a != null && a != me)
				rows.add(card(a).put("phone", a.phone).put("phoneName", p.optString("name")).put("isFriend", friends(me.id, a.id) ? 1 : 0));
		}
		return ApiServer.page(rows, 1, rows.size());
	}

	/** {}: friends of my friends, then people of my city; not me, not my friends, at most 20. */
	Object mayKnowUsers(Call c) throws Exception {
		Account me = c.user();
		Set<Integer> ids = new LinkedHashSet<Integer>();
		for (int f : friendIds(me.id))
			ids.addAll(friendIds(f));
		for (Account a : s.accounts)
			if (a.user.optInt("liveCity") == me.user.optInt("liveCity"))
				ids.add(a.id);
		JSONArray list = new JSONArray();
		for (int id : ids)
			if (id != me.id && !friends(me.id, id) && s.byId(id) != null && list.length() < 20)
				list.put(card(s.byId(id)));
		return new JSONObject().put("list", list);
	}

	/** {latitude, longitude, perpage, page}: keeps my position, answers the others nearest first (km). */
	Object nearUsers(Call c) throws Exception {
		Account me = c.user();
		double lat = c.params.optDouble("latitude"), lng = c.params.optDouble("longitude");
		s.table("position").removeAll(s.where("position", "userId", me.id));
		s.insert("position", new JSONObject().put("userId", me.id).put("latitude", lat).put("longitude", lng));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : s.table("position")) {
			Account a = s.byId(p.optInt("userId"));
			if (a != null && a != me)
				rows.add(card(a).put("friendStatus", friendStatus(s, me.id, a.id))
						.put("distance", Math.round(km(lat, lng, p.optDouble("latitude"), p.optDouble("longitude")) * 10) / 10.0));
		}
		rows.sort((x, y) -> Double.compare(x.optDouble("distance"), y.optDouble("distance")));
		return ApiServer.page(rows, c.num("page"), c.num("perpage"));
	}

	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 12742 * Math.asin(Math.sqrt(h));
	}

	/** {friendId, addReason, circleShield, circleIgnore}: a request the other sees among new friends. */
	Object addFriend(Call c) throws Exception {
		Account me = c.user(), to = s.byId(c.num("friendId"));
		if (to == null || to == me)
			throw new ApiException("1004", "用户不存在");
		if (friends(me.id, to.id))
			throw new ApiException("1004", "你们已经是好友");
		s.table("friendRequest").removeAll(s.where("friendRequest", "userId", me.id, "toUserId", to.id, "status", 0));
		s.insert("friendRequest", new JSONObject().put("userId", me.id).put("toUserId", to.id).put("addReason", c.str("addReason"))
				.put("status", 0).put("addDate", ApiServer.now()).put("circleShield", c.num("circleShield")).put("circleIgnore", c.num("circleIgnore")));
		notice(to.id, "friendAdd", me.id, c.str("addReason"));
		c.msg = "好友请求已发送";
		return null;
	}

	/** {perpage, page}: requests sent to me, newest first. */
	Object friendRequestList(Call c) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject r : s.where("friendRequest", "toUserId", c.user().id)) {
			Account from = s.byId(r.optInt("userId"));
			if (from != null)
				rows.add(0, new JSONObject().put("id", r.optInt("id")).put("userId", from.id).put("nickname", from.user.optString("nickname"))
						.put("avatar", from.user.optString("avatar")).put("addDate", r.optLong("addDate"))
						.put("addReason", r.optString("addReason")).put("status", r.optInt("status")));
		}
		return ApiServer.page(rows, c.num("page"), c.num("perpage"));
	}

	/** {requestId, result 1 agree / 0 refuse}: agreeing makes us friends both ways, with the asker's circle choices. */
	Object auditFriendRequest(Call c) throws Exception {
		Account me = c.user();
		JSONObject r = s.first("friendRequest", "id", c.num("requestId"), "toUserId", me.id, "status", 0);
		if (r == null)
			throw new ApiException("1004", "请求不存在或已处理");
		int from = r.optInt("userId");
		r.put("status", c.num("result") == 1 ? 1 : 2);
		if (c.num("result") == 1) {
			for (int[] p : new int[][] { { me.id, from }, { from, me.id } })
				if (!friends(p[0], p[1]))
					s.insert("friend", new JSONObject().put("userId", p[0]).put("friendId", p[1]).put("addDate", ApiServer.now()));
			if (r.optInt("circleShield") == 1 && s.first("shield", "userId", from, "friendId", me.id) == null)
				s.insert("shield", new JSONObject().put("userId", from).put("friendId", me.id));
			if (r.optInt("circleIgnore") == 1 && s.first("ignore", "userId", from, "friendId", me.id) == null)
				s.insert("ignore", new JSONObject().put("userId", from).put("friendId", me.id));
			notice(from, "friendAgree", me.id, "");
		}
		return null;
	}

	/** {friendId}: no longer friends, either way. */
	Object delFriend(Call c) throws Exception {
		Account me = c.user();
		int other = c.num("friendId");
		if (!friends(me.id, other))
			throw new ApiException("1004", "对方不是你的好友");
		for (int[] p : new int[][] { { me.id, other }, { other, me.id } }) {
			s.table("friend").removeAll(s.where("friend", "userId", p[0], "friendId", p[1]));
			s.insert("friendDel", new JSONObject().put("userId", p[0]).put("friendId", p[1]).put("delDate", ApiServer.now()));
		}
		notice(other, "friendDel", me.id, "");
		c.msg = "已删除好友";
		return null;
	}

	/** {keywords, liveCity, position, gender, age, perpage, page}: members by nickname or phone (0 = any). */
	Object searchFriend(Call c) throws Exception {
		Account me = c.user();
		String k = c.str("keywords");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Account a : s.accounts) {
			JSONObject u = a.user;
			if ((u.optString("nickname").contains(k) || a.phone.equals(k)) && (c.num("liveCity") == 0 || c.num("liveCity") == u.optInt("liveCity"))
					&& (c.num("gender") == 0 || c.num("gender") == u.optInt("gender")) && (c.num("position") == 0 || c.num("position") == u.optInt("position"))) {
				JSONObject resume = s.first("resume", "userId", a.id);
				rows.add(card(a).put("resumeId", resume == null ? 0 : resume.optInt("id")).put("friendStatus", friendStatus(s, me.id, a.id)));
			}
		}
		return ApiServer.page(rows, c.num("page"), c.num("perpage"));
	}

	/** {keywords, city, type, scale, perpage, page}: companies by name (0 = any), with whether I follow each. */
	Object searchCompany(Call c) throws Exception {
		Account me = s.bySession(c.session);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject co : s.table("company"))
			if (co.optString("name").contains(c.str("keywords")) && (c.num("city") == 0 || c.num("city") == co.optInt("city"))
					&& (c.num("type") == 0 || c.num("type") == co.optInt("type")) && (c.num("scale") == 0 || c.num("scale") == co.optInt("scale")))
				rows.add(company(co).put("focusStatus", me != null && s.first("focus", "userId", me.id, "companyId", co.optInt("id")) != null ? 1 : 0));
		return ApiServer.page(rows, c.num("page"), c.num("perpage"));
	}

	/** {circleStatus}: whether strangers may see my circle (USER circleStatus). */
	Object setStrangerPriv(Call c) throws Exception {
		c.user().user.put("circleStatus", c.num("circleStatus"));
		return null;
	}

	/** {friendId, delete}: shield (I hide my circle from the friend) or ignore (I don't see theirs); delete 1 undoes. */
	Object mark(Call c, String table) throws Exception {
		Account me = c.user();
		s.table(table).removeAll(s.where(table, "userId", me.id, "friendId", c.num("friendId")));
		if (c.num("delete") == 0)
			s.insert(table, new JSONObject().put("userId", me.id).put("friendId", c.num("friendId")));
		return null;
	}

	/** {}: the friends I shield or ignore. */
	Object markList(Call c, String table) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject r : s.where(table, "userId", c.user().id)) {
			Account a = s.byId(r.optInt("friendId"));
			if (a != null)
				list.put(new JSONObject().put("id", a.id).put("avatar", a.user.optString("avatar")).put("nickname", a.user.optString("nickname")));
		}
		return new JSONObject().put("list", list);
	}
}
