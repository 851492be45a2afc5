package com.welvito.mrrck.stubserver;

import com.welvito.mrrck.stubserver.ApiServer.Account;
import com.welvito.mrrck.stubserver.ApiServer.ApiException;
import com.welvito.mrrck.stubserver.ApiServer.Call;
import com.welvito.mrrck.stubserver.ApiServer.Upload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the backend's profile, friend circle, my posts and collections endpoints,
 * and for Posts/dolike and Posts/docollect of every post type. Circle posts are "post" rows of type
 * "circle" (shareType 0 own post, 1 job share, 2 post share); privacy: a "shield" row {userId,
 * friendId} hides userId's circle from friendId, an "ignore" row hides friendId's circle from
 * userId's feed; strangers see a circle only when its owner's circleStatus is 1.
 */
class MeApi {
	private final ApiServer s;

	private MeApi(ApiServer s) {
		this.s = s;
	}

	static void install(ApiServer s) {
		MeApi a = new MeApi(s);
		s.on("User", "uploadavatar", a::uploadAvatar);
		s.on("User", "setinfo", a::setInfo);
		s.on("Posts", "listofcircle", a::listOfCircle);
		s.on("Posts", "detailofcircle", a::detailOfCircle);
		s.on("Posts", "circlecommentlist", a::circleCommentList);
		s.on("Posts", "addcirclecomment", a::addCircleComment);
		s.on("Posts", "createcircleposts", a::createCirclePosts);
		s.on("Posts", "mycirclelist", a::myCircleList);
		s.on("Posts", "mylist", a::myList);
		s.on("Posts", "mycollectlist", a::myCollectList);
		s.on("Posts", "delete", a::delete);
		s.on("Posts", "dolike", a::doLike);
		s.on("Posts", "docollect", a::doCollect);
		s.on("Activity", "createlist", c -> a.actions(c, true));
		s.on("Activity", "joinlist", c -> a.actions(c, false));
	}

	/** UP part image, params {type: 1 avatar, 2 background}: stores the file, data {url}. */
	Object uploadAvatar(Call c) throws Exception {
		Account a = c.user();
		Upload f = c.file("image");
		if (f == null)
			throw new ApiException("1004", "请选择图片");
		String url = s.storeFile(f.filename, f.data);
		a.user.put(c.num("type") == 2 ? "background" : "avatar", url);
		return new JSONObject().put("url", url);
	}

	/** UP no file, params SetUserInfoRequestBean: the fields sent replace the user's; data USER. */
	Object setInfo(Call c) throws Exception {
		Account a = c.user();
		for (String k : new String[] { "nickname", "realname", "birthDate", "introduce" })
			if (c.params.has(k))
				a.user.put(k, c.str(k));
		for (String k : new String[] { "gender", "liveCity", "position" })
			if (c.num(k) != 0)
				a.user.put(k, c.num(k));
		return a.user;
	}

	// ---- friend circle ----

	/** params {userId (0: my feed), endId, page, perpage}: CIRCLE, newest first. */
	Object listOfCircle(Call c) throws Exception {
		Account me = c.user();
		int userId = c.num("userId"), endId = c.num("endId");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : newest(s.where("post", "type", "circle"))) {
			int poster = p.getInt("userId");
			if ((userId == 0 || poster == userId) && sees(me.id, poster, userId == 0) && (endId <= 0 || p.getInt("id") < endId))
				rows.add(circle(p, me.id));
		}
		JSONObject page = ApiServer.page(rows, endId > 0 ? 1 : c.num("page"), c.num("perpage"));
		JSONArray list = page.getJSONArray("list");
		return page.put("endId", list.length() > 0 ? list.getJSONObject(list.length() - 1).getInt("id") : endId);
	}

	/** params {postsId}: the circle post with likeFriends [{userId, nickname}]. */
	Object detailOfCircle(Call c) throws Exception {
		Account me = c.user();
		JSONObject p = post(c, "circle");
		if (!sees(me.id, p.getInt("userId"), false))
			throw new ApiException("1004", "无权查看");
		return circle(p, me.id);
	}

	/** params {postsId, perpage, page}: PAGE CCMT, oldest first. */
	Object circleCommentList(Call c) throws Exception {
		c.user();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject m : s.where("comment", "postsId", post(c, "circle").getInt("id"), "type", "circle"))
			rows.add(comment(m));
		return ApiServer.page(rows, c.num("page"), c.num("perpage"));
	}

	/** params {postsId, toCommentId (0: the post), content}: the new CCMT; notices the owner and the one replied to. */
	Object addCircleComment(Call c) throws Exception {
		Account me = c.user();
		JSONObject p = post(c, "circle");
		if (c.str("content").trim().length() == 0)
			throw new ApiException("1004", "请输入评论内容");
		JSONObject to = c.num("toCommentId") > 0 ? s.first("comment", "id", c.num("toCommentId"), "postsId", p.getInt("id")) : null;
		JSONObject m = s.insert("comment", new JSONObject().put("postsId", p.getInt("id")).put("type", "circle").put("userId", me.id)
				.put("toCommentId", to == null ? 0 : to.getInt("id")).put("toUserId", to == null ? 0 : to.getInt("userId"))
				.put("content", c.str("content")).put("commentDate", ApiServer.now()));
		p.put("commentNum", p.optInt("commentNum") + 1);
		notice(p.getInt("userId"), "comment", p, me.id, m.getString("content"));
		if (to != null && to.getInt("userId") != p.getInt("userId"))
			notice(to.getInt("userId"), "comment", p, me.id, m.getString("content"));
		c.msg = "评论成功";
		return comment(m);
	}

	/** UP parts photos / photos[], params {content, link, linkTitle, location}: a new circle post; @nickname notices friends. */
	Object createCirclePosts(Call c) throws Exception {
		Account me = c.user();
		List<Upload> files = new ArrayList<Upload>();
		for (String part : new String[] { "photos", "photos[]" })
			if (c.files.containsKey(part))
				files.addAll(c.files.get(part));
		StringBuilder photos = new StringBuilder();
		for (Upload f : files)
			photos.append(photos.length() > 0 ? "," : "").append(s.storeFile(f.filename, f.data));
		String content = c.str("content"), link = c.str("link").trim();
		if (content.trim().length() == 0 && link.length() == 0 && files.isEmpty())
			throw new ApiException("1004", "内容不能为空");
		JSONObject p = s.insert("post", new JSONObject().put("type", "circle").put("userId", me.id).put("content", content)
				.put("link", link.length() == 0 ? "" : new JSONObject().put("url", link)
						.put("title", c.str("linkTitle").length() > 0 ? c.str("linkTitle") : link).toString())
				.put("photos", photos.toString()).put("location", c.str("location")).put("pubDate", ApiServer.now()).put("likeNum", 0)
				.put("commentNum", 0).put("collectNum", 0).put("shareType", 0));
		for (JSONObject f : s.where("friend", "userId", me.id)) {
			Account friend = s.byId(f.getInt("friendId"));
			if (friend != null && content.contains("@" + friend.user.optString("nickname") + " "))
				notice(friend.id, "at", p, me.id, "");
		}
		c.msg = "发布成功";
		return null;
	}

	/** params {perpage, page}: my circle posts, PAGE {id, type, content, link, contentEx, photos, pubDate}. */
	Object myCircleList(Call c) throws Exception {
		Account me = c.user();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : newest(s.where("post", "type", "circle", "userId", me.id)))
			rows.add(copy(p, new JSONObject().put("type", p.optInt("shareType")), "id", "content", "link", "photos", "pubDate", "contentEx"));
		return ApiServer.page(rows, c.num("page"), c.num("perpage"));
	}

	// ---- my posts and collections ----

	/** params {type, perpage, page}: my posts of that type, newest first. */
	Object myList(Call c) throws Exception {
		Account me = c.user();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : newest(s.where("post", "type", c.str("type"), "userId", me.id)))
			rows.add(note(p, 0));
		return ApiServer.page(rows, c.num("page"), c.num("perpage"));
	}

	/** params {type, perpage, page}: the posts of that type I collected, newest collection first. */
	Object myCollectList(Call c) throws Exception {
		Account me = c.user();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject k : newest(s.where("collect", "userId", me.id, "type", c.str("type")))) {
			JSONObject p = s.first("post", "id", k.getInt("postsId"));
			if (p != null)
				rows.add(note(p, k.getInt("id")));
		}
		return ApiServer.page(rows, c.num("page"), c.num("perpage"));
	}

	/** params {type, postsId}: deletes my post with its comments, likes and collections. */
	Object delete(Call c) throws Exception {
		Account me = c.user();
		JSONObject p = post(c, null);
		if (p.getInt("userId") != me.id)
			throw new ApiException("1004", "只能删除自己的帖子");
		s.table("post").remove(p);
		for (String t : new String[] { "comment", "like", "collect" })
			s.table(t).removeAll(s.where(t, "postsId", p.getInt("id")));
		c.msg = "删除成功";
		return null;
	}

	/** params {postsId, type}, any post type: likes, or takes the like back; data {num}. */
	Object doLike(Call c) throws Exception {
		Account me = c.user();
		JSONObject p = post(c, null), like = s.first("like", "userId", me.id, "postsId", p.getInt("id"));
		if (like != null)
			s.table("like").remove(like);
		else
			s.insert("like", new JSONObject().put("userId", me.id).put("postsId", p.getInt("id")).put("type", p.getString("type")));
		p.put("likeNum", Math.max(0, p.optInt("likeNum") + (like == null ? 1 : -1)));
		if (like == null)
			notice(p.getInt("userId"), "like", p, me.id, "");
		return new JSONObject().put("num", p.getInt("likeNum"));
	}

	/** params {postsId, type}, any post type: collects, or uncollects; data {status (1 collected), num}. */
	Object doCollect(Call c) throws Exception {
		Account me = c.user();
		JSONObject p = post(c, null), k = s.first("collect", "userId", me.id, "postsId", p.getInt("id"));
		if (k != null)
			s.table("collect").remove(k);
		else
			s.insert("collect", new JSONObject().put("userId", me.id).put("postsId", p.getInt("id")).put("type", p.getString("type"))
					.put("collectDate", ApiServer.now()));
		p.put("collectNum", Math.max(0, p.optInt("collectNum") + (k == null ? 1 : -1)));
		c.msg = k == null ? "收藏成功" : "已取消收藏";
		return new JSONObject().put("status", k == null ? 1 : 0).put("num", p.getInt("collectNum"));
	}

	/** params {perpage, page}: the events I created (mine) or joined, newest first. */
	Object actions(Call c, boolean mine) throws Exception {
		Account me = c.user();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject a : newest(s.table("activity"))) {
			if (mine ? a.optInt("userId") != me.id : s.first("activityJoin", "activityId", a.getInt("id"), "userId", me.id) == null)
				continue;
			String photo = a.optString("photos").split(",")[0];
			rows.add(copy(a, new JSONObject().put("photo", photo).put("avatar", photo).put("flag", mine ? 1 : 0)
					.put("applyNum", s.where("activityJoin", "activityId", a.getInt("id")).size()).put("city", a.optInt("city"))
					.put("status", a.optInt("status")), "id", "title", "content", "beginDate", "endDate", "applyEndDate", "address"));
		}
		return ApiServer.page(rows, c.num("page"), c.num("perpage"));
	}

	// ---- helpers ----

	/** Whether viewer may see poster's circle: own, or a friend's not shielded from the viewer (nor, in the feed, ignored), or an open stranger's. */
	private boolean sees(int viewer, int poster, boolean feed) {
		if (viewer == poster)
			return true;
		if (s.first("shield", "userId", poster, "friendId", viewer) != null)
			return false;
		if (s.first("friend", "userId", viewer, "friendId", poster) != null)
			return !feed || s.first("ignore", "userId", viewer, "friendId", poster) == null;
		return !feed && user(poster).optInt("circleStatus") == 1;
	}

	/** The post params.postsId names (of the given type, when not null), or refuses. */
	private JSONObject post(Call c, String type) throws ApiException {
		JSONObject p = s.first("post", "id", c.num("postsId"));
		if (p == null || type != null && !type.equals(p.optString("type")))
			throw new ApiException("1004", "帖子不存在");
		return p;
	}

	/** A circle post as listofcircle and detailofcircle give it. */
	private JSONObject circle(JSONObject p, int me) throws Exception {
		int id = p.getInt("id");
		JSONObject u = user(p.getInt("userId"));
		JSONObject o = copy(p, new JSONObject().put("type", p.optInt("shareType")).put("companyId", u.optInt("companyId"))
				.put("avatar", u.optString("avatar")).put("nickname", u.optString("nickname"))
				.put("isLike", s.first("like", "userId", me, "postsId", id) == null ? 0 : 1)
				.put("isCollect", s.first("collect", "userId", me, "postsId", id) == null ? 0 : 1),
				"id", "userId", "location", "content", "link", "photos", "pubDate", "likeNum", "commentNum", "collectNum", "contentEx");
		JSONArray likes = new JSONArray(), comments = new JSONArray();
		for (JSONObject l : s.where("like", "postsId", id))
			likes.put(new JSONObject().put("id", l.getInt("userId")).put("userId", l.getInt("userId"))
					.put("nickname", user(l.getInt("userId")).optString("nickname")));
		for (JSONObject m : s.where("comment", "postsId", id, "type", "circle"))
			comments.put(comment(m));
		return o.put("likeFriends", likes).put("comments", comments);
	}

	/** A comment as CCMT. */
	private JSONObject comment(JSONObject m) throws Exception {
		JSONObject u = user(m.getInt("userId"));
		return new JSONObject().put("id", m.getInt("id")).put("userId", m.getInt("userId")).put("avatar", u.optString("avatar"))
				.put("nickname", u.optString("nickname")).put("toUserId", m.optInt("toUserId"))
				.put("toNickname", user(m.optInt("toUserId")).optString("nickname")).put("content", m.optString("content"))
				.put("commentDate", m.optLong("commentDate"));
	}

	/** A post as mylist / mycollectlist give it. */
	private JSONObject note(JSONObject p, int collectId) throws Exception {
		JSONObject u = user(p.getInt("userId"));
		return copy(p, new JSONObject().put("collectId", collectId).put("avatar", u.optString("avatar")).put("nickname", u.optString("nickname")),
				"id", "cateId", "location", "title", "content", "photos", "pubDate", "likeNum", "commentNum", "collectNum", "topFlag",
				"goodFlag", "newFlag");
	}

	/** Notifies userId (a "notice" row and the onNotify push), not of one's own acts. */
	private void notice(int userId, String kind, JSONObject p, int from, String commentContent) throws Exception {
		if (userId != from)
			HomeChatApi.notify(s, userId, kind, new JSONObject().put("type", FeedsApi.TYPES.indexOf(p.optString("type")) + 1)
					.put("fromUserId", from).put("postsId", p.getInt("id")).put("content", p.optString("content"))
					.put("commentContent", commentContent));
	}

	private JSONObject user(int id) {
		Account a = s.byId(id);
		return a == null ? new JSONObject() : a.user;
	}

	/** Copies the keys that from has, skipping empty contentEx (the parsers read it as JSON). */
	private static JSONObject copy(JSONObject from, JSONObject to, String... keys) throws Exception {
		for (String k : keys)
			if (from.has(k) && !(k.equals("contentEx") && from.optString(k).length() == 0))
				to.put(k, from.get(k));
			else if (!k.equals("contentEx"))
				to.put(k, k.endsWith("Num") || k.endsWith("Flag") || k.endsWith("Id") || k.endsWith("Date") ? (Object) 0 : "");
		return to;
	}

	private static List<JSONObject> newest(List<JSONObject> rows) {
		List<JSONObject> l = new ArrayList<JSONObject>(rows);
		Collections.reverse(l);
		return l;
	}
}
