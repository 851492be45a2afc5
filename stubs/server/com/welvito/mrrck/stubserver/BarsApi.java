package com.welvito.mrrck.stubserver;

import com.welvito.mrrck.stubserver.ApiServer.Account;
import com.welvito.mrrck.stubserver.ApiServer.ApiException;
import com.welvito.mrrck.stubserver.ApiServer.Call;
import com.welvito.mrrck.stubserver.ApiServer.Upload;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the backend's bar and group endpoints, on the tables "bar", "barMember",
 * "barApply", "barInvite", "group", "groupMember" and the "post" rows of type bar/group.
 * joinStatus: 0 not a member, 1 application pending, 2 member. Application/invitation result: 0
 * pending, 1 agreed, 2 refused. A user belongs to the group of USER.groupId (or a "groupMember" row).
 */
class BarsApi {
	private final ApiServer s;

	private BarsApi(ApiServer s) {
		this.s = s;
	}

	static void install(ApiServer s) {
		BarsApi a = new BarsApi(s);
		s.on("Bar", "joinandrecommendlist", a::myBars);
		s.on("Bar", "lists", c -> a.bars(c, ""));
		s.on("Search", "searchbar", c -> a.bars(c, c.str("keywords")));
		s.on("Bar", "detail", a::detail);
		s.on("Bar", "applyjoin", a::applyJoin);
		s.on("Bar", "quit", a::quit);
		s.on("Bar", "memberlist", c -> a.members(c, ""));
		s.on("Search", "searchbarmember", c -> a.members(c, c.str("keywords")));
		s.on("Bar", "delmember", a::delMember);
		s.on("Bar", "invitemember", a::invite);
		s.on("Bar", "applylist", c -> a.messages(c, "barApply"));
		s.on("Bar", "invitelist", c -> a.messages(c, "barInvite"));
		s.on("Bar", "auditapply", c -> a.audit(c, "barApply", "applyId"));
		s.on("Bar", "auditinvite", c -> a.audit(c, "barInvite", "inviteId"));
		s.on("Bar", "create", a::create);
		s.on("Bar", "update", a::update);
		s.on("Posts", "listofbar", a::barPosts);
		s.on("Posts", "createbarposts", c -> a.publish(c, "bar"));
		s.on("Group", "lists", a::groups);
		s.on("Group", "detail", a::groupDetail);
		s.on("Group", "memberlist", a::groupMembers);
		s.on("Posts", "listofgroup", a::groupPosts);
		s.on("Posts", "creategroupposts", c -> a.publish(c, "group"));
	}

	JSONObject bar(int id) throws ApiException {
		JSONObject b = s.first("bar", "id", id);
		if (b == null)
			throw new ApiException("1004", "该吧不存在");
		return b;
	}

	int joinStatus(int barId, int userId) {
		return s.first("barMember", "barId", barId, "userId", userId) != null ? 2
				: s.first("barApply", "barId", barId, "userId", userId, "result", 0) != null ? 1 : 0;
	}

	/** A bar as the lists show it, for the viewer. */
	JSONObject barItem(JSONObject b, int viewer) throws Exception {
		int id = b.getInt("id");
		return new JSONObject().put("id", id).put("name", b.optString("name")).put("avatar", b.optString("avatar"))
				.put("postsNum", s.where("post", "type", "bar", "barId", id).size()).put("memberNum", s.where("barMember", "barId", id).size())
				.put("isPrivate", b.optInt("isPrivate")).put("joinStatus", joinStatus(id, viewer));
	}

	/** params {page, perpage}: list = my bars (paged), recommendlist = up to 4 bars I am not in. */
	Object myBars(Call c) throws Exception {
		int me = c.user().id;
		JSONArray other = new JSONArray();
		List<JSONObject> joined = new ArrayList<JSONObject>();
		for (JSONObject b : s.table("bar"))
			if (joinStatus(b.getInt("id"), me) == 2)
				joined.add(barItem(b, me));
			else if (other.length() < 4)
				other.put(barItem(b, me));
		return new JSONObject().put("list", ApiServer.page(joined, c.num("page"), c.num("perpage")).getJSONArray("list")).put("recommendlist", other);
	}

	/** params {[keywords,] page, perpage}: the bars whose name holds keywords, newest first. */
	Object bars(Call c, String keywords) throws Exception {
		int me = c.user().id;
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject b : s.table("bar"))
			if (b.optString("name").contains(keywords))
				found.add(0, barItem(b, me));
		return ApiServer.page(found, c.num("page"), c.num("perpage"));
	}

	/** params {barId}. */
	Object detail(Call c) throws Exception {
		JSONObject b = bar(c.num("barId"));
		Account owner = s.byId(b.optInt("ownerId"));
		return barItem(b, c.user().id).put("size", b.optString("size")).put("notice", b.optString("notice"))
				.put("ownerId", b.optInt("ownerId")).put("owner", owner == null ? "" : owner.user.optString("nickname"));
	}

	/** params {barId, applyReason}: an open bar takes the user at once; a private one keeps an application for its owner. */
	Object applyJoin(Call c) throws Exception {
		Account me = c.user();
		JSONObject b = bar(c.num("barId"));
		int id = b.getInt("id"), status = joinStatus(id, me.id);
		if (status != 0)
			throw new ApiException("1004", status == 2 ? "您已是该吧成员" : "您的申请正在审核中");
		if (b.optInt("isPrivate") == 0) {
			s.insert("barMember", new JSONObject().put("barId", id).put("userId", me.id));
			return null;
		}
		JSONObject apply = s.insert("barApply", new JSONObject().put("barId", id).put("userId", me.id)
				.put("applyReason", c.str("applyReason")).put("applyDate", ApiServer.now()).put("result", 0));
		notice(b.optInt("ownerId"), "barJoin", me.id, apply.getInt("id"), b.optString("name"));
		c.msg = "申请已提交";
		return null;
	}

	void notice(int userId, String kind, int from, int id, String content) throws Exception {
		HomeChatApi.notify(s, userId, kind, new JSONObject().put("type", "bar").put("fromUserId", from)
				.put("postsId", id).put("content", content).put("commentContent", ""));
	}

	/** params {barId}: the owner cannot leave. */
	Object quit(Call c) throws Exception {
		Account me = c.user();
		JSONObject b = bar(c.num("barId"));
		JSONObject m = s.first("barMember", "barId", b.getInt("id"), "userId", me.id);
		if (m == null)
			throw new ApiException("1004", "您不是该吧成员");
		if (b.optInt("ownerId") == me.id)
			throw new ApiException("1004", "吧主不能退出自己的吧");
		s.table("barMember").remove(m);
		return null;
	}

	/** params {barId, [keywords,] page, perpage}: the members (nickname holds keywords), friendStatus 2 friend, 1 asked, 0 none. */
	Object members(Call c, String keywords) throws Exception {
		int me = c.user().id;
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject m : s.where("barMember", "barId", bar(c.num("barId")).getInt("id"))) {
			Account a = s.byId(m.optInt("userId"));
			if (a != null && a.user.optString("nickname").contains(keywords))
				found.add(ContactsApi.card(a).put("friendStatus", ContactsApi.friendStatus(s, me, a.id)));
		}
		return ApiServer.page(found, c.num("page"), c.num("perpage"));
	}

	JSONObject owned(Call c, int barId) throws Exception {
		JSONObject b = bar(barId);
		if (b.optInt("ownerId") != c.user().id)
			throw new ApiException("1004", "您没有权限管理该吧");
		return b;
	}

	/** params {userId, barId}: the owner removes a member. */
	Object delMember(Call c) throws Exception {
		JSONObject b = owned(c, c.num("barId"));
		JSONObject m = s.first("barMember", "barId", b.getInt("id"), "userId", c.num("userId"));
		if (m == null || c.num("userId") == c.user().id)
			throw new ApiException("1004", m == null ? "该用户不是吧成员" : "不能删除吧主");
		s.table("barMember").remove(m);
		return null;
	}

	/** params {friendIds[], barId}: a member invites friends who are not members and not yet invited. */
	Object invite(Call c) throws Exception {
		Account me = c.user();
		JSONObject b = bar(c.num("barId"));
		int id = b.getInt("id");
		if (joinStatus(id, me.id) != 2)
			throw new ApiException("1004", "您不是该吧成员");
		JSONArray ids = c.params.optJSONArray("friendIds");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			int f = ids.optInt(i);
			if (s.first("friend", "userId", me.id, "friendId", f) != null && joinStatus(id, f) != 2
					&& s.first("barInvite", "barId", id, "userId", f, "result", 0) == null) {
				JSONObject inv = s.insert("barInvite", new JSONObject().put("barId", id).put("userId", f).put("fromUserId", me.id)
						.put("inviteDate", ApiServer.now()).put("result", 0));
				notice(f, "barInvite", me.id, inv.getInt("id"), b.optString("name"));
			}
		}
		return null;
	}

	/** params {perpage, page}: applications to my bars, or invitations to me; newest first. */
	Object messages(Call c, String table) throws Exception {
		int me = c.user().id;
		boolean apply = table.equals("barApply");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject r : s.table(table)) {
			JSONObject b = s.first("bar", "id", r.optInt("barId"));
			Account who = s.byId(r.optInt(apply ? "userId" : "fromUserId"));
			if (b != null && (apply ? b.optInt("ownerId") : r.optInt("userId")) == me)
				found.add(0, new JSONObject(r.toString()).put("barId", String.valueOf(r.optInt("barId"))).put("barName", b.optString("name"))
						.put("userId", who == null ? 0 : who.id).put("nickname", who == null ? "" : who.user.optString("nickname"))
						.put("auditDate", r.optInt("auditDate")));
		}
		return ApiServer.page(found, c.num("page"), c.num("perpage"));
	}

	/** params {barId, applyId|inviteId, result 1 agree/0 refuse}: the bar's owner answers an application, the invitee an invitation. */
	Object audit(Call c, String table, String key) throws Exception {
		Account me = c.user();
		JSONObject r = s.first(table, "id", c.num(key), "barId", c.num("barId"));
		if (r == null || (table.equals("barApply") ? bar(r.optInt("barId")).optInt("ownerId") : r.optInt("userId")) != me.id)
			throw new ApiException("1004", "该消息不存在");
		if (r.optInt("result") != 0)
			throw new ApiException("1004", "该消息已处理");
		r.put("result", c.num("result") == 1 ? 1 : 2).put("auditDate", ApiServer.now());
		if (c.num("result") == 1 && joinStatus(r.optInt("barId"), r.optInt("userId")) != 2)
			s.insert("barMember", new JSONObject().put("barId", r.optInt("barId")).put("userId", r.optInt("userId")));
		return null;
	}

	/** Stores part avatar, or returns the old path when none came. */
	String avatar(Call c, String old) {
		Upload u = c.file("avatar");
		return u == null || u.data.length == 0 ? old : s.storeFile(u.filename, u.data);
	}

	/** UP params {size, name, isPrivate, notice} + part avatar: a new bar owned (and joined) by the caller. */
	Object create(Call c) throws Exception {
		Account me = c.user();
		if (c.str("name").trim().isEmpty() || s.first("bar", "name", c.str("name").trim()) != null)
			throw new ApiException("1004", c.str("name").trim().isEmpty() ? "请输入吧的名称" : "该吧名已存在");
		JSONObject b = s.insert("bar", new JSONObject().put("ownerId", me.id).put("name", c.str("name").trim()).put("avatar", avatar(c, ""))
				.put("size", c.str("size")).put("notice", c.str("notice")).put("isPrivate", c.num("isPrivate")));
		s.insert("barMember", new JSONObject().put("barId", b.getInt("id")).put("userId", me.id));
		return barItem(b, me.id);
	}

	/** UP params {size, name, barId, isPrivate, notice} + optional part avatar: the owner edits the bar. */
	Object update(Call c) throws Exception {
		JSONObject b = owned(c, c.num("barId"));
		JSONObject same = s.first("bar", "name", c.str("name").trim());
		if (same != null && same != b)
			throw new ApiException("1004", "该吧名已存在");
		b.put("name", c.str("name").trim()).put("size", c.str("size")).put("notice", c.str("notice"))
				.put("isPrivate", c.num("isPrivate")).put("avatar", avatar(c, b.optString("avatar")));
		return null;
	}

	/** A "post" row as SHOW for the viewer. */
	JSONObject show(JSONObject p, int viewer) throws Exception {
		Account a = s.byId(p.optInt("userId"));
		int id = p.getInt("id");
		String type = p.optString("type");
		JSONObject o = new JSONObject().put("id", id).put("cateId", p.optInt("cateId")).put("userId", p.optInt("userId"))
				.put("avatar", a == null ? "" : a.user.optString("avatar")).put("nickname", a == null ? "" : a.user.optString("nickname"))
				.put("isLike", s.first("like", "userId", viewer, "postsId", id, "type", type) != null ? 1 : 0)
				.put("isCollect", s.first("collect", "userId", viewer, "postsId", id, "type", type) != null ? 1 : 0);
		for (String k : new String[] { "location", "title", "content", "link", "photos" })
			o.put(k, p.optString(k));
		for (String k : new String[] { "pubDate", "likeNum", "commentNum", "collectNum", "readNum", "topFlag", "goodFlag", "newFlag" })
			o.put(k, p.optInt(k));
		return o;
	}

	/**
	 * The posts of type with key = id (and locationCity = city unless 0), newest (sort 1) or hottest
	 * (2) first, as LISTSHOW: endId is the newest id when page 1 was read; later pages keep to it.
	 */
	JSONObject posts(Call c, String type, String key, int id, int city) throws Exception {
		int me = c.user().id, endId = c.num("page") > 1 ? c.num("endId") : 0;
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject p : s.where("post", "type", type, key, id))
			if ((city == 0 || p.optInt("locationCity") == city) && (endId == 0 || p.getInt("id") <= endId))
				found.add(0, p);
		if (endId == 0)
			endId = found.isEmpty() ? 0 : found.get(0).getInt("id");
		if (c.num("type") == 2)
			found.sort((x, y) -> y.optInt("likeNum") + y.optInt("commentNum") - x.optInt("likeNum") - x.optInt("commentNum"));
		List<JSONObject> shows = new ArrayList<JSONObject>();
		for (JSONObject p : found)
			shows.add(show(p, me));
		return ApiServer.page(shows, c.num("page"), c.num("perpage")).put("endId", endId);
	}

	/** params {type 1 new/2 hot, barId, endId, page, perpage}: a private bar shows its posts to members only. */
	Object barPosts(Call c) throws Exception {
		JSONObject b = bar(c.num("barId"));
		if (b.optInt("isPrivate") == 1 && joinStatus(b.getInt("id"), c.user().id) != 2)
			throw new ApiException("1004", "私密吧的帖子仅成员可见");
		return posts(c, "bar", "barId", b.getInt("id"), 0);
	}

	/**
	 * UP params {barId|groupId, title, content, link, linkTitle, location[, locationCity]} + photos:
	 * a member's post in the bar or group.
	 */
	Object publish(Call c, String type) throws Exception {
		Account me = c.user();
		int id = c.num(type + "Id");
		if (type.equals("bar") ? joinStatus(bar(id).getInt("id"), me.id) != 2 : !inGroup(me, group(id).getInt("id")))
			throw new ApiException("1004", type.equals("bar") ? "加入该吧后才能发帖" : "您不是该群成员");
		StringBuilder photos = new StringBuilder();
		List<Upload> files = new ArrayList<Upload>();
		for (String part : new String[] { "photos", "photos[]" })
			if (c.files.get(part) != null)
				files.addAll(c.files.get(part));
		for (Upload u : files)
			photos.append(photos.length() > 0 ? "," : "").append(s.storeFile(u.filename, u.data));
		String link = c.str("link").isEmpty() ? "" : new JSONObject().put("url", c.str("link")).put("title", c.str("linkTitle")).toString();
		JSONObject p = new JSONObject().put("type", type).put("userId", me.id).put("cateId", 0).put(type + "Id", id)
				.put("locationCity", c.num("locationCity")).put("title", c.str("title")).put("content", c.str("content")).put("link", link)
				.put("photos", photos.toString()).put("location", c.str("location")).put("pubDate", ApiServer.now());
		for (String k : new String[] { "likeNum", "commentNum", "collectNum", "readNum", "topFlag", "goodFlag", "newFlag" })
			p.put(k, 0);
		s.insert("post", p);
		c.msg = "发布成功";
		return null;
	}

	JSONObject group(int id) throws ApiException {
		JSONObject g = s.first("group", "id", id);
		if (g == null)
			throw new ApiException("1004", "该群不存在");
		return g;
	}

	boolean inGroup(Account a, int groupId) {
		return a.user.optInt("groupId") == groupId || s.first("groupMember", "groupId", groupId, "userId", a.id) != null;
	}

	/** params "": data is an array of the groups. */
	Object groups(Call c) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject g : s.table("group"))
			list.put(new JSONObject().put("id", g.getInt("id")).put("name", g.optString("name")).put("avatar", g.optString("avatar"))
					.put("bossGroup", g.optInt("bossGroup")));
		return list;
	}

	/**
	 * params {groupId}: 2401 for a user in no group yet, 2402 for a boss group and a user whose
	 * company is not certified.
	 */
	Object groupDetail(Call c) throws Exception {
		Account me = c.user();
		JSONObject g = group(c.num("groupId"));
		int id = g.getInt("id");
		if (me.user.optInt("groupId") == 0 && s.first("groupMember", "userId", me.id) == null)
			throw new ApiException("2401", "您还未加入库群");
		if (g.optInt("bossGroup") == 1 && me.user.optInt("companyAuth") != 1)
			throw new ApiException("2402", "您还未认证您的企业");
		return new JSONObject().put("id", id).put("type", g.optInt("type")).put("name", g.optString("name")).put("avatar", g.optString("avatar"))
				.put("notice", g.optString("notice")).put("postsNum", s.where("post", "type", "group", "groupId", id).size())
				.put("memberNum", groupMembers(id).size());
	}

	List<Account> groupMembers(int id) {
		List<Account> found = new ArrayList<Account>();
		for (Account a : s.accounts)
			if (inGroup(a, id))
				found.add(a);
		return found;
	}

	/** params {groupId, city, gender, perpage, page}: the members, filtered by liveCity and gender unless 0. */
	Object groupMembers(Call c) throws Exception {
		int me = c.user().id, city = c.num("city"), gender = c.num("gender");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Account a : groupMembers(group(c.num("groupId")).getInt("id")))
			if ((city == 0 || a.user.optInt("liveCity") == city) && (gender == 0 || a.user.optInt("gender") == gender))
				found.add(ContactsApi.card(a).put("friendStatus", ContactsApi.friendStatus(s, me, a.id)));
		return ApiServer.page(found, c.num("page"), c.num("perpage"));
	}

	/** params {groupId, locateCity, type, endId, page, perpage}. */
	Object groupPosts(Call c) throws Exception {
		return posts(c, "group", "groupId", group(c.num("groupId")).getInt("id"), c.num("locateCity"));
	}
}
