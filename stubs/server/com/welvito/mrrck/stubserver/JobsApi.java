package com.welvito.mrrck.stubserver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvito.mrrck.stubserver.ApiServer.Account;
import com.welvito.mrrck.stubserver.ApiServer.ApiException;
import com.welvito.mrrck.stubserver.ApiServer.Call;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the backend's job search, job detail, applying and company pages. Reads
 * "company", "job" (CompanyApi), "resume" (ResumeApi), "invite" and "resumeView" (CompanyApi); writes "sendResume",
 * "jobCollect", "jobView", "shieldCompany", "companyComment" {companyId, userId, content, commentDate}
 * and the circle "post" of a shared job. Lists are pages {total, perpage, page, list}, newest first.
 */
class JobsApi {
	private final ApiServer s;
	private final Map<String, Map<Integer, JSONObject>> lookups = new HashMap<String, Map<Integer, JSONObject>>();

	private JobsApi(ApiServer s) {
		this.s = s;
	}

	static void install(ApiServer s) {
		JobsApi a = new JobsApi(s);
		s.on("Job", "memberindexdata", a::memberIndexData);
		s.on("Job", "recommendlist", a::recommendList);
		s.on("Search", "searchjob", a::searchJob);
		s.on("Member", "viewjob", a::viewJob);
		s.on("Member", "sendresume", a::sendResume);
		s.on("Member", "collectjob", a::collectJob);
		s.on("Member", "jobcollectlist", c -> a.myJobs(c, "jobCollect", "collectDate"));
		s.on("Member", "resumesendlist", c -> a.myJobs(c, "sendResume", "sendDate"));
		s.on("Member", "jobinvitedlist", a::jobInvitedList);
		s.on("Member", "sharejobtocircle", a::shareJobToCircle);
		s.on("Company", "detail", a::companyDetail);
		s.on("Company", "commentlist", a::commentList);
		s.on("Company", "addcomment", a::addComment);
		s.on("Company", "joblist", a::jobList);
		s.on("Resume", "viewcompanylist", a::viewCompanyList);
		s.on("Resume", "shieldcompanylist", a::shieldCompanyList);
		s.on("Resume", "addshieldcompany", a::addShieldCompany);
		s.on("Resume", "delshieldcompany", a::delShieldCompany);
	}

	// ---- the job seeker's hub and searches ----

	/** {waitInterviewNum: invitations still to come, resumeSendNum, adList: the "ad" rows of type 2}. */
	Object memberIndexData(Call c) throws Exception {
		Account a = c.user();
		int wait = 0;
		for (JSONObject i : s.where("invite", "userId", a.id))
			if (i.optLong("interviewDate") >= ApiServer.now() && pending(i))
				wait++;
		JSONArray ads = new JSONArray();
		for (JSONObject ad : s.where("ad", "type", 2))
			ads.put(new JSONObject().put("id", ad.get("id")).put("image", ad.optString("image")).put("jumpUrl", ad.optString("jumpUrl")));
		return new JSONObject().put("waitInterviewNum", wait).put("resumeSendNum", s.where("sendResume", "userId", a.id).size()).put("adList", ads);
	}

	/** {perpage, page}: the jobs hiring in the resume's wanted job types (likeJobs) and cities (likeCitys). */
	Object recommendList(Call c) throws Exception {
		JSONObject r = s.first("resume", "userId", c.user().id);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject j : hiring(0))
			if (r == null || inAny("job_type", j.optInt("cateId"), r.optString("likeJobs")) && inAny("province_city", j.optInt("workCity"), r.optString("likeCitys")))
				out.add(jobItem(j));
		return ApiServer.page(out, c.num("page"), c.num("perpage"));
	}

	/** {keywords (job or company name), city, cateId, bossType (0 any), perpage, page}. */
	Object searchJob(Call c) throws Exception {
		c.user();
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject j : hiring(0)) {
			JSONObject co = s.first("company", "id", j.optInt("companyId"));
			String name = co == null ? "" : co.optString("name"), boss = co == null ? "" : co.optString("bossType");
			if ((j.optString("name").contains(c.str("keywords")) || name.contains(c.str("keywords")))
					&& in("province_city", j.optInt("workCity"), c.num("city")) && in("job_type", j.optInt("cateId"), c.num("cateId"))
					&& (c.num("bossType") == 0 || ("," + boss.replaceAll("[\\[\\]\" ]", "") + ",").contains("," + c.num("bossType") + ",")))
				out.add(jobItem(j));
		}
		return ApiServer.page(out, c.num("page"), c.num("perpage"));
	}

	// ---- one job ----

	/** {jobId}: the job with its company's name and my state with it (saved, sent, invited); records the view. */
	Object viewJob(Call c) throws Exception {
		Account a = c.user();
		JSONObject j = job(c.num("jobId")), d = new JSONObject(j.toString());
		if (s.first("jobView", "userId", a.id, "jobId", j.get("id")) == null)
			s.insert("jobView", new JSONObject().put("userId", a.id).put("jobId", j.get("id")).put("viewDate", ApiServer.now()));
		d.put("companyName", companyName(j)).put("collectStatus", s.first("jobCollect", "userId", a.id, "jobId", j.get("id")) == null ? "0" : "1");
		JSONObject send = s.first("sendResume", "userId", a.id, "jobId", j.get("id")), inv = s.first("invite", "userId", a.id, "jobId", j.get("id"));
		if (send != null) // sendResult "2": the company found it unsuitable (status 1)
			d.put("sendDate", send.optString("sendDate")).put("sendResult", send.optInt("status") == 1 ? "2" : "0");
		if (inv != null) // interviewResult "0" invited, "1" hired, else turned down; the reason is the notice
			d.put("interviewDate", inv.optString("interviewDate")).put("interviewResult", pending(inv) ? "0" : inv.optString("result"))
					.put("passNotice", inv.optString("reason")).put("refuseReason", inv.optString("reason"));
		return d;
	}

	/** {jobId}: sends my resume to the job's company, once. */
	Object sendResume(Call c) throws Exception {
		Account a = c.user();
		JSONObject j = job(c.num("jobId")), r = s.first("resume", "userId", a.id);
		if (r == null)
			throw new ApiException("1004", "请先填写简历");
		if (s.first("sendResume", "userId", a.id, "jobId", j.get("id")) != null)
			throw new ApiException("1004", "您已投递过该职位");
		s.insert("sendResume", new JSONObject().put("userId", a.id).put("jobId", j.get("id")).put("companyId", j.optInt("companyId"))
				.put("resumeId", r.get("id")).put("sendDate", ApiServer.now()).put("status", 0));
		c.msg = "投递成功";
		return null;
	}

	/** {jobId}: saves or unsaves the job; {status: 1 saved, 0 unsaved}. */
	Object collectJob(Call c) throws Exception {
		Account a = c.user();
		JSONObject j = job(c.num("jobId")), row = s.first("jobCollect", "userId", a.id, "jobId", j.get("id"));
		if (row != null)
			s.table("jobCollect").remove(row);
		else
			s.insert("jobCollect", new JSONObject().put("userId", a.id).put("jobId", j.get("id")).put("collectDate", ApiServer.now()));
		return new JSONObject().put("status", row == null ? 1 : 0);
	}

	/** {perpage, page}: my saved or sent jobs, {id (the row's), jobId, jobName, salary, workCity, companyName, date, status}. */
	Object myJobs(Call c, String table, String date) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject row : newest(s.where(table, "userId", c.user().id), date)) {
			JSONObject j = s.first("job", "id", row.optInt("jobId"));
			if (j != null)
				out.add(jobItem(j).put("id", row.get("id")).put("jobId", j.get("id")).put(date, row.optLong(date)).put("status", row.optInt("status")));
		}
		return ApiServer.page(out, c.num("page"), c.num("perpage"));
	}

	/** {perpage, page}: the invitations companies sent me; status 1 to come, 0 past. */
	Object jobInvitedList(Call c) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject i : newest(s.where("invite", "userId", c.user().id), "inviteDate")) {
			JSONObject j = s.first("job", "id", i.optInt("jobId"));
			out.add(new JSONObject().put("id", i.get("id")).put("jobId", i.optInt("jobId")).put("jobName", j == null ? "" : j.optString("name"))
					.put("companyName", j == null ? "" : companyName(j)).put("interviewDate", i.optLong("interviewDate"))
					.put("interviewAddr", i.optString("interviewAddr")).put("contactName", i.optString("contactName"))
					.put("contactPhone", i.optString("contactPhone")).put("inviteDate", i.optLong("inviteDate"))
					.put("status", i.optLong("interviewDate") >= ApiServer.now() ? 1 : 0));
		}
		return ApiServer.page(out, c.num("page"), c.num("perpage"));
	}

	/** {jobId}: a circle post (shareType 1) whose contentEx tells the job in words. */
	Object shareJobToCircle(Call c) throws Exception {
		Account a = c.user();
		JSONObject j = job(c.num("jobId"));
		JSONObject ex = new JSONObject().put("jobId", j.get("id")).put("jobName", j.optString("name"))
				.put("workCity", name("province_city", j.optInt("workCity"))).put("position", name("job_type", j.optInt("cateId")))
				.put("gender", new String[] { "不限", "限男性", "限女性" }[Math.max(0, Math.min(2, j.optInt("gender")))])
				.put("salary", j.optString("salary")).put("jobAge", name("job_age_require", j.optInt("jobAge")));
		s.insert("post", new JSONObject().put("type", "circle").put("userId", a.id).put("content", "").put("link", "").put("photos", "")
				.put("location", "").put("pubDate", ApiServer.now()).put("likeNum", 0).put("commentNum", 0).put("collectNum", 0).put("readNum", 0)
				.put("shareType", 1).put("contentEx", ex.toString()));
		c.msg = "分享成功";
		return null;
	}

	// ---- companies ----

	/** {companyId}: the company with its counts, my follow and its certification. */
	Object companyDetail(Call c) throws Exception {
		Account a = c.user();
		JSONObject co = company(c.num("companyId")), d = new JSONObject();
		for (String k : "id,name,city,address,type,introduce,scale,brands,bossType,phone,avatar".split(","))
			d.put(k, co.opt(k));
		JSONArray ident = new JSONArray();
		if (co.optInt("authPass") == 1)
			ident.put(new JSONObject().put("id", co.get("id")).put("createDate", co.optLong("authDate"))
					.put("content", co.optString("authResult").length() > 0 ? co.optString("authResult") : "营业执照已认证"));
		return d.put("jobNum", hiring(co.getInt("id")).size()).put("commentNum", s.where("companyComment", "companyId", co.get("id")).size())
				.put("focusStatus", s.first("focus", "userId", a.id, "companyId", co.get("id")) == null ? 0 : 1).put("identification", ident);
	}

	/** {companyId, perpage, page}: comments, oldest first (the screen adds a new one at the end). */
	Object commentList(Call c) throws Exception {
		c.user();
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject row : s.where("companyComment", "companyId", c.num("companyId")))
			out.add(comment(row));
		return ApiServer.page(out, c.num("page"), c.num("perpage"));
	}

	/** {id (the company's), content}: the new comment. */
	Object addComment(Call c) throws Exception {
		Account a = c.user();
		JSONObject co = company(c.num("id"));
		if (c.str("content").trim().length() == 0)
			throw new ApiException("1004", "请输入评论内容");
		return comment(s.insert("companyComment", new JSONObject().put("companyId", co.get("id")).put("userId", a.id)
				.put("content", c.str("content")).put("commentDate", ApiServer.now())));
	}

	/** {companyId (0: my own), status (2 paused, else hiring), perpage, page}: the company's jobs. */
	Object jobList(Call c) throws Exception {
		Account a = c.user();
		int id = c.num("companyId");
		if (id == 0) {
			JSONObject mine = s.first("company", "userId", a.id);
			id = a.user.optInt("companyId") != 0 ? a.user.optInt("companyId") : mine == null ? -1 : mine.getInt("id");
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject j : newest(s.where("job", "companyId", id), "refreshDate"))
			if (j.optInt("status", 1) == (c.num("status") == 2 ? 0 : 1))
				out.add(jobItem(j));
		return ApiServer.page(out, c.num("page"), c.num("perpage"));
	}

	/** {perpage, page}: the companies that opened my resume, each once, {id (the company's), name, avatar, city, type, viewDate}. */
	Object viewCompanyList(Call c) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		List<Object> seen = new ArrayList<Object>();
		for (JSONObject v : newest(s.where("resumeView", "userId", c.user().id), "viewDate")) {
			JSONObject co = s.first("company", "id", v.optInt("companyId"));
			if (co != null && !seen.contains(co.get("id"))) {
				seen.add(co.get("id"));
				out.add(new JSONObject().put("id", co.get("id")).put("name", co.optString("name")).put("avatar", co.optString("avatar"))
						.put("city", co.optInt("city")).put("type", co.optInt("type")).put("viewDate", v.optLong("viewDate")));
			}
		}
		return ApiServer.page(out, c.num("page"), c.num("perpage"));
	}

	/** {}: the companies I block, {list[{id (the row's), companyId, companyName}]}. */
	Object shieldCompanyList(Call c) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject row : s.where("shieldCompany", "userId", c.user().id)) {
			JSONObject co = s.first("company", "id", row.optInt("companyId"));
			list.put(new JSONObject().put("id", row.get("id")).put("companyId", row.optInt("companyId")).put("companyName", co == null ? "" : co.optString("name")));
		}
		return new JSONObject().put("list", list);
	}

	/** {companyIds: [#]}: blocks each company not yet blocked. */
	Object addShieldCompany(Call c) throws Exception {
		Account a = c.user();
		JSONArray ids = c.params.optJSONArray("companyIds");
		for (int i = 0; ids != null && i < ids.length(); i++)
			if (s.first("shieldCompany", "userId", a.id, "companyId", company(ids.getInt(i)).get("id")) == null)
				s.insert("shieldCompany", new JSONObject().put("userId", a.id).put("companyId", ids.getInt(i)));
		return null;
	}

	/** {id (the row's)}: unblocks. */
	Object delShieldCompany(Call c) throws Exception {
		JSONObject row = s.first("shieldCompany", "id", c.num("id"), "userId", c.user().id);
		if (row == null)
			throw new ApiException("1004", "该企业未被屏蔽");
		s.table("shieldCompany").remove(row);
		c.msg = "已取消屏蔽";
		return null;
	}

	// ---- helpers ----

	/** An invitation the company has not yet given a result for. */
	private static boolean pending(JSONObject invite) {
		String r = invite.optString("result");
		return r.length() == 0 || r.equals("0");
	}

	private JSONObject job(int id) throws ApiException {
		JSONObject j = s.first("job", "id", id);
		if (j == null)
			throw new ApiException("1004", "职位不存在");
		return j;
	}

	private JSONObject company(int id) throws ApiException {
		JSONObject co = s.first("company", "id", id);
		if (co == null)
			throw new ApiException("1004", "企业不存在");
		return co;
	}

	private String companyName(JSONObject job) {
		JSONObject co = s.first("company", "id", job.optInt("companyId"));
		return co == null ? "" : co.optString("name");
	}

	/** Jobs hiring (of one company, or all for 0), newest first. */
	private List<JSONObject> hiring(int companyId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject j : s.table("job"))
			if (j.optInt("status", 1) == 1 && (companyId == 0 || j.optInt("companyId") == companyId))
				out.add(j);
		return newest(out, "refreshDate");
	}

	/** A job as the lists show it. */
	private JSONObject jobItem(JSONObject j) throws Exception {
		return new JSONObject().put("id", j.get("id")).put("name", j.optString("name")).put("jobName", j.optString("name"))
				.put("salary", j.optString("salary")).put("workCity", j.optInt("workCity")).put("cateId", j.optInt("cateId"))
				.put("companyName", companyName(j)).put("refreshDate", j.optLong("refreshDate"));
	}

	private JSONObject comment(JSONObject row) throws Exception {
		Account u = s.byId(row.optInt("userId"));
		return new JSONObject().put("id", row.get("id")).put("userId", row.optInt("userId")).put("content", row.optString("content"))
				.put("avatar", u == null ? "" : u.user.optString("avatar")).put("nickname", u == null ? "" : u.user.optString("nickname"))
				.put("commentDate", row.optLong("commentDate"));
	}

	private static List<JSONObject> newest(List<JSONObject> rows, String date) {
		List<JSONObject> l = new ArrayList<JSONObject>(rows);
		l.sort((x, y) -> Long.compare(y.optLong(date), x.optLong(date)));
		return l;
	}

	/** True when wanted is 0 (any) or id is wanted or lies under it in config.db's lookup table. */
	private boolean in(String table, int id, int wanted) {
		for (int i = id, n = 0; n < 5; n++) {
			if (wanted == 0 || i == wanted)
				return true;
			JSONObject row = lookup(table).get(i);
			if (row == null)
				return false;
			i = row.optInt("pid");
		}
		return false;
	}

	/** in() for any id of a CSV (or JSON array text) of wanted ids; an empty one wants all. */
	private boolean inAny(String table, int id, String wanted) {
		String[] ids = wanted.replaceAll("[\\[\\]\" ]", "").split(",");
		for (String w : ids)
			if (w.length() == 0 ? ids.length == 1 : in(table, id, Integer.parseInt(w)))
				return true;
		return false;
	}

	private String name(String table, int id) {
		JSONObject row = lookup(table).get(id);
		return row == null ? "" : row.optString("value");
	}

	/** A lookup table of config.db by id: {pid, value}. */
	private Map<Integer, JSONObject> lookup(String table) {
		Map<Integer, JSONObject> m = lookups.get(table);
		if (m != null)
			return m;
		m = new HashMap<Integer, JSONObject>();
		try {
			File f = File.createTempFile("config", ".db");
			Files.write(f.toPath(), s.configDb);
			SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			try (Cursor cur = db.rawQuery("select id, pid, value from " + table, null)) {
				while (cur.moveToNext())
					m.put(cur.getInt(0), new JSONObject().put("pid", cur.getInt(1)).put("value", cur.getString(2)));
			} finally {
				db.close();
				f.delete();
			}
			lookups.put(table, m);
		} catch (Exception e) {
			ApiServer.log("config.db has no " + table + ": " + e);
		}
		return m;
	}
}
