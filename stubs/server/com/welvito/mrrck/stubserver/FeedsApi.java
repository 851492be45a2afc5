package com.welvito.mrrck.stubserver;

import com.welvito.mrrck.stubserver.ApiServer.Account;
import com.welvito.mrrck.stubserver.ApiServer.ApiException;
import com.welvito.mrrck.stubserver.ApiServer.Call;
import com.welvito.mrrck.stubserver.ApiServer.Upload;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the backend's same-city events, show and startup feeds, publishing. Tables:
 * "activity", "activityJoin", "activityComment" (an event's comments), "post" and "comment" (the posts and
 * comments of every type); a reply's toCommentId is the comment it answers, its thread the top-level
 * comment it leads to. Reads "like"/"collect" (isLike, isCollect), "friend" (@names) and "ad" (banners). A
 * comment or reply leaves a "comment" notice for the author answered, an @name an "at" notice for the friend.
 */
class FeedsApi {
	/** Post types in the order of the notices' type ids (1 show ... 6 event). */
	static final List<String> TYPES = List.of("show", "group", "startup", "bar", "circle", "activity");
	private static final String[] TEXTS = { "location", "title", "content", "link", "photos" }, NUMS = { "id", "cateId",
			"userId", "pubDate", "likeNum", "commentNum", "collectNum", "topFlag", "goodFlag", "newFlag", "readNum" };
	private final ApiServer s;

	private FeedsApi(ApiServer s) {
		this.s = s;
	}

	static void install(ApiServer s) {
		FeedsApi a = new FeedsApi(s);
		s.on("Activity", "lists", a::activities);
		s.on("Activity", "detail", a::activityDetail);
		s.on("Activity", "commentlist", c -> a.threads(c, "activityComment", "activityId", c.num("activityId")));
		s.on("Activity", "childcommentlist", c -> a.replies(c, "activityComment", "activityId", c.num("activityId")));
		s.on("Activity", "addcomment", a::activityComment);
		s.on("Activity", "applyjoin", a::applyJoin);
		s.on("Activity", "joinmemberlist", a::joinMembers);
		s.on("Activity", "create", a::createActivity);
		s.on("Posts", "listofshow", c -> a.posts(c, "show"));
		s.on("Posts", "listofstartup", c -> a.posts(c, "startup"));
		for (String t : new String[] { "show", "group", "startup", "bar" })
			s.on("Posts", "detailof" + t, c -> a.postDetail(c, t));
		s.on("Posts", "commentlist", c -> a.threads(c, "comment", "postsId", c.num("postsId"), "type", c.str("type")));
		s.on("Posts", "childcommentlist", c -> a.replies(c, "comment", "postsId", c.num("postsId"), "type", c.str("type")));
		s.on("Posts", "docomment", a::postComment);
		s.on("Posts", "createshowposts", c -> a.createPost(c, "show"));
		s.on("Posts", "createstartupposts", c -> a.createPost(c, "startup"));
		s.on("Posts", "sharetocircle", a::shareToCircle);
		s.on("User", "adlist", a::ads);
	}

	/** Puts the user's avatar and nickname into o. */
	JSONObject who(int userId, JSONObject o) throws Exception {
		Account a = s.byId(userId);
		return o.put("avatar", a == null ? "" : a.user.optString("avatar")).put("nickname", a == null ? "" : a.user.optString("nickname"));
	}

	/** The uploaded photos (part photos or photos[]), stored, as CSV paths. */
	String photos(Call c) {
		List<String> paths = new ArrayList<String>();
		for (String part : new String[] { "photos", "photos[]" })
			for (Upload u : c.files.getOrDefault(part, new ArrayList<Upload>()))
				paths.add(s.storeFile(u.filename, u.data));
		return String.join(",", paths);
	}

	/** A link as the parsers read it: JSON text {url, title} (title defaults to the url), or "". */
	static String link(String url, String title) throws Exception {
		return url.isEmpty() ? "" : new JSONObject().put("url", url).put("title", title.isEmpty() ? url : title).toString();
	}

	/** A notice (and its pushed counts) for userId about post (or event) postsId of the given type, unless userId did it. */
	void notice(int userId, String kind, String type, int from, int postsId, String content, String comment) throws Exception {
		if (userId != from && s.byId(userId) != null)
			HomeChatApi.notify(s, userId, kind, new JSONObject().put("type", TYPES.indexOf(type) + 1).put("fromUserId", from)
					.put("postsId", postsId).put("content", content).put("commentContent", comment));
	}

	/** An "at" notice for each friend of from named by an @name in text. */
	void ats(int from, String text, String type, int postsId) throws Exception {
		for (Matcher m = Pattern.compile("@(\\S+)").matcher(text); m.find();)
			for (JSONObject f : s.where("friend", "userId", from)) {
				Account a = s.byId(f.optInt("friendId"));
				if (a != null && a.user.optString("nickname").equals(m.group(1)))
					notice(a.id, "at", type, from, postsId, text, "");
			}
	}

	/** rows sorted by key, highest first, as a page with the last row's id as endId. */
	static JSONObject page(List<JSONObject> rows, ToIntFunction<JSONObject> key, Call c) throws Exception {
		rows.sort(Comparator.comparingInt(key).reversed());
		JSONObject p = ApiServer.page(rows, c.num("page"), c.num("perpage"));
		JSONArray l = p.getJSONArray("list");
		return p.put("endId", l.length() == 0 ? 0 : l.getJSONObject(l.length() - 1).getInt("id"));
	}

	// ---- comments: one implementation for events ("activityComment") and posts ("comment") ----

	/** The id of the top-level comment c's thread starts with (0 when its chain is broken). */
	int root(String table, JSONObject c) {
		while (c != null && c.optInt("toCommentId") != 0)
			c = s.first(table, "id", c.optInt("toCommentId"));
		return c == null ? 0 : c.optInt("id");
	}

	/** CCMT: CMT's fields, and toUserId/toNickname for a reply to a reply (one to the top-level comment has none). */
	JSONObject comment(String table, JSONObject c) throws Exception {
		JSONObject o = who(c.optInt("userId"), new JSONObject().put("id", c.optInt("id")).put("userId", c.optInt("userId"))
				.put("content", c.optString("content")).put("commentDate", c.optLong("commentDate")));
		int to = c.optInt("toUserId");
		return to == 0 ? o : o.put("toUserId", to).put("toNickname", who(to, new JSONObject()).getString("nickname"));
	}

	/** The replies in the thread of rootId, oldest first. */
	List<JSONObject> repliesTo(String table, List<JSONObject> all, int rootId) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject r : all)
			if (r.optInt("toCommentId") != 0 && root(table, r) == rootId)
				l.add(r);
		return l;
	}

	/** {activityId|postsId(, type), perpage, page}: PAGE of CMT, oldest first, each with its first 2 replies. */
	Object threads(Call c, String table, Object... subject) throws Exception {
		List<JSONObject> all = s.where(table, subject), tops = new ArrayList<JSONObject>();
		for (JSONObject r : all)
			if (r.optInt("toCommentId") == 0) {
				List<JSONObject> rs = repliesTo(table, all, r.optInt("id"));
				JSONArray childs = new JSONArray();
				for (int i = 0; i < rs.size() && i < 2; i++)
					childs.put(comment(table, rs.get(i)));
				tops.add(comment(table, r).put("childNum", rs.size()).put("childs", childs));
			}
		return ApiServer.page(tops, c.num("page"), c.num("perpage"));
	}

	/** {…, commentPid, perpage, page}: the replies in that comment's thread, oldest first. */
	Object replies(Call c, String table, Object... subject) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject r : repliesTo(table, s.where(table, subject), root(table, s.first(table, "id", c.num("commentPid")))))
			l.add(comment(table, r));
		return ApiServer.page(l, c.num("page"), c.num("perpage"));
	}

	/** Adds row (subject fields set) as my comment {toCommentId, content}; returns it as CMT/CCMT and the one answered. */
	JSONObject[] addComment(Call c, String table, JSONObject row) throws Exception {
		if (c.str("content").trim().isEmpty())
			throw new ApiException("1004", "请输入评论内容");
		JSONObject to = s.first(table, "id", c.num("toCommentId"));
		if (c.num("toCommentId") != 0 && to == null)
			throw new ApiException("1004", "评论不存在");
		s.insert(table, row.put("userId", c.user().id).put("toCommentId", c.num("toCommentId")).put("toUserId", to == null || to.optInt("toCommentId") == 0 ? 0 : to.optInt("userId"))
				.put("content", c.str("content")).put("commentDate", ApiServer.now()));
		c.msg = "评论成功";
		return new JSONObject[] { comment(table, row).put("childNum", 0), to };
	}

	// ---- same-city events ----

	JSONObject activity(int id) throws ApiException {
		JSONObject a = s.first("activity", "id", id);
		if (a == null)
			throw new ApiException("1004", "活动不存在");
		return a;
	}

	int joins(JSONObject a) {
		return s.where("activityJoin", "activityId", a.optInt("id")).size();
	}

	/** The shape the list and detail share. */
	JSONObject event(JSONObject a) throws Exception {
		return new JSONObject().put("id", a.optInt("id")).put("title", a.optString("title")).put("beginDate", a.optLong("beginDate"))
				.put("endDate", a.optLong("endDate")).put("applyEndDate", a.optLong("applyEndDate")).put("address", a.optString("address"))
				.put("applyNum", joins(a)).put("status", a.optLong("endDate") > ApiServer.now() ? 1 : 0);
	}

	/** {city, type 1 newest / 2 most sign-ups, perpage, page}: the city's events, first photo as avatar. */
	Object activities(Call c) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject a : s.where("activity", "city", c.num("city")))
			l.add(event(a).put("avatar", a.optString("photos").split(",")[0]));
		return page(l, c.num("type") == 2 ? a -> a.optInt("applyNum") : a -> a.optInt("id"), c);
	}

	/** {activityId}: the event, with createUser and whether I signed up (applyStatus). */
	Object activityDetail(Call c) throws Exception {
		JSONObject a = activity(c.num("activityId"));
		return event(a).put("content", a.optString("content")).put("photos", a.optString("photos")).put("link", a.optString("link"))
				.put("createUser", a.optInt("userId"))
				.put("applyStatus", s.first("activityJoin", "activityId", a.optInt("id"), "userId", c.user().id) == null ? 0 : 1);
	}

	/** {activityId, toCommentId, content}. */
	Object activityComment(Call c) throws Exception {
		JSONObject a = activity(c.num("activityId"));
		JSONObject[] r = addComment(c, "activityComment", new JSONObject().put("activityId", a.optInt("id")));
		int me = c.user().id;
		notice(r[1] == null ? a.optInt("userId") : r[1].optInt("userId"), "comment", "activity", me, a.optInt("id"), a.optString("title"), c.str("content"));
		return r[0];
	}

	/** {activityId, realName, phone}: signs me up once, until applyEndDate. */
	Object applyJoin(Call c) throws Exception {
		JSONObject a = activity(c.num("activityId"));
		Account me = c.user();
		if (s.first("activityJoin", "activityId", a.optInt("id"), "userId", me.id) != null)
			throw new ApiException("1004", "您已报名");
		if (a.optLong("applyEndDate") < ApiServer.now())
			throw new ApiException("1004", "报名已截止");
		if (c.str("realName").isEmpty() || c.str("phone").isEmpty())
			throw new ApiException("1004", "请填写联系人和电话");
		s.insert("activityJoin", new JSONObject().put("activityId", a.optInt("id")).put("userId", me.id).put("realName", c.str("realName"))
				.put("phone", c.str("phone")).put("applyDate", ApiServer.now()));
		c.msg = "报名成功";
		return null;
	}

	/** {activityId, perpage, page}: the sign-ups, for the event's creator only. */
	Object joinMembers(Call c) throws Exception {
		JSONObject a = activity(c.num("activityId"));
		if (a.optInt("userId") != c.user().id)
			throw new ApiException("1004", "只有发起人可以查看报名");
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject j : s.where("activityJoin", "activityId", a.optInt("id")))
			l.add(who(j.optInt("userId"), new JSONObject()).put("id", j.optInt("id")).put("name", j.optString("realName"))
					.put("phone", j.optString("phone")).put("applyDate", j.optLong("applyDate")));
		return ApiServer.page(l, c.num("page"), c.num("perpage"));
	}

	/** up {title, content, city, beginDate, endDate, applyEndDate, address, link, linkTitle} + photos. */
	Object createActivity(Call c) throws Exception {
		Account me = c.user();
		if (c.str("title").isEmpty() || c.str("content").isEmpty() || c.num("city") == 0 || c.str("address").isEmpty())
			throw new ApiException("1004", "请填写完整的活动信息");
		if (c.num("endDate") < c.num("beginDate") || c.num("applyEndDate") > c.num("beginDate"))
			throw new ApiException("1004", "活动时间不正确");
		JSONObject a = s.insert("activity", new JSONObject().put("userId", me.id).put("title", c.str("title")).put("content", c.str("content"))
				.put("city", c.num("city")).put("beginDate", c.num("beginDate")).put("endDate", c.num("endDate"))
				.put("applyEndDate", c.num("applyEndDate")).put("address", c.str("address"))
				.put("link", link(c.str("link"), c.str("linkTitle"))).put("photos", photos(c)).put("status", 1));
		ats(me.id, c.str("content"), "activity", a.getInt("id"));
		c.msg = "发布成功";
		return null;
	}

	// ---- posts: show and startup feeds; detail, comments for every type ----

	/** SHOW as I see it, with readNum and the author's companyId. */
	JSONObject show(JSONObject p, int me) throws Exception {
		JSONObject o = who(p.optInt("userId"), new JSONObject());
		for (String k : TEXTS)
			o.put(k, p.optString(k));
		for (String k : NUMS)
			o.put(k, p.optLong(k));
		Account a = s.byId(p.optInt("userId"));
		Object[] mine = { "userId", me, "postsId", p.optInt("id"), "type", p.optString("type") };
		return o.put("companyId", a == null ? 0 : a.user.optInt("companyId")).put("isLike", s.first("like", mine) == null ? 0 : 1)
				.put("isCollect", s.first("collect", mine) == null ? 0 : 1);
	}

	JSONObject post(int id, String type) throws ApiException {
		JSONObject p = s.first("post", "id", id, "type", type);
		if (p == null)
			throw new ApiException("1004", "帖子不存在");
		return p;
	}

	/** {cateId (0 all), type 1 newest / 2 hottest / 3 good ones, perpage, page}: LISTSHOW of the type's posts. */
	Object posts(Call c, String type) throws Exception {
		Account me = s.bySession(c.session);
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject p : s.where("post", "type", type))
			if ((c.num("cateId") == 0 || c.num("cateId") == p.optInt("cateId")) && (c.num("type") != 3 || p.optInt("goodFlag") == 1))
				l.add(show(p, me == null ? 0 : me.id));
		return page(l, c.num("type") == 2 ? p -> p.optInt("likeNum") + p.optInt("commentNum") + p.optInt("collectNum") : p -> p.optInt("id"), c);
	}

	/** {postsId}: the post, read once more. */
	Object postDetail(Call c, String type) throws Exception {
		JSONObject p = post(c.num("postsId"), type);
		p.put("readNum", p.optInt("readNum") + 1);
		return show(p, c.user().id);
	}

	/** {postsId, type, toCommentId, content}: the post's comment count goes up. */
	Object postComment(Call c) throws Exception {
		JSONObject p = post(c.num("postsId"), c.str("type"));
		JSONObject[] r = addComment(c, "comment", new JSONObject().put("postsId", p.optInt("id")).put("type", p.optString("type")));
		p.put("commentNum", p.optInt("commentNum") + 1);
		int me = c.user().id;
		String what = p.optString("title").isEmpty() ? p.optString("content") : p.optString("title");
		notice(r[1] == null ? p.optInt("userId") : r[1].optInt("userId"), "comment", p.optString("type"), me, p.optInt("id"), what, c.str("content"));
		ats(me, c.str("content"), p.optString("type"), p.optInt("id"));
		return r[0];
	}

	/** up {cateId (show), title, content, link, linkTitle, location} + photos: a new post of the type. */
	Object createPost(Call c, String type) throws Exception {
		Account me = c.user();
		String photos = photos(c);
		if (c.str("title").isEmpty() && c.str("content").isEmpty() && c.str("link").isEmpty() && photos.isEmpty())
			throw new ApiException("1004", "请输入至少一个内容要素");
		JSONObject p = s.insert("post", new JSONObject().put("type", type).put("userId", me.id).put("cateId", c.num("cateId")).put("groupId", 0)
				.put("barId", 0).put("locationCity", 0).put("title", c.str("title")).put("content", c.str("content"))
				.put("link", link(c.str("link"), c.str("linkTitle"))).put("photos", photos).put("location", c.str("location"))
				.put("pubDate", ApiServer.now()).put("likeNum", 0).put("commentNum", 0).put("collectNum", 0).put("readNum", 0)
				.put("topFlag", 0).put("goodFlag", 0).put("newFlag", 1).put("contentEx", "").put("shareType", 0));
		ats(me.id, c.str("content"), type, p.getInt("id"));
		c.msg = "发布成功";
		return null;
	}

	/** {id, type (a post type or "activity")}: a circle post (shareType 2) whose contentEx tells the shared post or event. */
	Object shareToCircle(Call c) throws Exception {
		String type = c.str("type");
		JSONObject p = type.equals("activity") ? activity(c.num("id")) : post(c.num("id"), type);
		JSONObject ex = new JSONObject().put("type", type).put("id", p.getInt("id")).put("photo", p.optString("photos").split(",")[0])
				.put("content", p.optString("title").isEmpty() ? p.optString("content") : p.optString("title"));
		s.insert("post", new JSONObject().put("type", "circle").put("userId", c.user().id).put("content", "").put("link", "").put("photos", "")
				.put("location", "").put("pubDate", ApiServer.now()).put("likeNum", 0).put("commentNum", 0).put("collectNum", 0).put("readNum", 0)
				.put("shareType", 2).put("contentEx", ex.toString()));
		c.msg = "分享成功";
		return null;
	}

	/** {type}: the banners of that place (4: the startup feed). */
	Object ads(Call c) throws Exception {
		JSONArray l = new JSONArray();
		for (JSONObject a : s.where("ad", "type", c.num("type")))
			l.put(new JSONObject().put("id", a.optInt("id")).put("image", a.optString("image")).put("jumpUrl", a.optString("jumpUrl")));
		return new JSONObject().put("adList", l);
	}
}
