package com.welvito.mrrck.stubserver;

import com.welvito.mrrck.stubserver.ApiServer.Account;
import com.welvito.mrrck.stubserver.ApiServer.ApiException;
import com.welvito.mrrck.stubserver.ApiServer.Call;
import com.welvito.mrrck.stubserver.ApiServer.Upload;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the backend's company and recruiting endpoints: a user's company ("company", one per
 * owner), its jobs ("job"), interview invitations ("invite") and what it did with seekers' resumes ("resumeView",
 * "resumeCollect", "resumePhoneView"); resumes are ResumeApi's "resume"/"workExp"/"trainExp" rows, sent resumes
 * JobsApi's "sendResume" rows.
 * Certification is a person's decision at the real service; this stand-in decides it from what was sent:
 * Company/doauthorize records the licence and leaves the company pending (authPass 2); Company/getauthresult then
 * passes a company with a licence file on record (1) and fails one without (3).
 * Lists: received resumes by status 0 pending, 1 interviewed (invite has a result), 2 hired (result 1);
 * invitations by status 1 awaiting the interview, 2 interview time passed without a result. Fresh graduates are
 * resumes whose jobAge is 1 (config.db's job_age "应届生"). The boss page's ads are "ad" rows of type 3.
 */
class CompanyApi {
	/** config.sql's age_require ids as age ranges (from, to); 0 is any age. */
	private static final int[][] AGES = { {}, { 18, 25 }, { 26, 35 }, { 36, 45 } };
	private static final String[] RESUME_INTS = { "jobType", "jobAge", "liveCity", "bossType", "education", "houseSupport",
			"isMarry", "arriveDate", "refreshDate", "expectSalary", "gender", "status" };
	private final ApiServer s;

	private CompanyApi(ApiServer s) {
		this.s = s;
	}

	static void install(ApiServer s) {
		CompanyApi a = new CompanyApi(s);
		s.on("Company", "setinfo", a::setInfo);
		s.on("Company", "info", c -> a.info(a.company(c)));
		s.on("Company", "doauthorize", a::doAuthorize);
		s.on("Company", "getauthresult", a::getAuthResult);
		s.on("Job", "bossindexdata", a::bossIndexData);
		s.on("Job", "recommendmemberlist", a::recommendMembers);
		s.on("Job", "create", a::createJob);
		s.on("Job", "detail", a::jobDetail);
		s.on("Job", "del", a::delJobs);
		s.on("Job", "updown", a::upDown);
		s.on("Search", "searchresume", a::searchResume);
		s.on("Group", "studentmemberlist", a::students);
		s.on("Company", "receiveresumelist", a::receivedResumes);
		s.on("Company", "invitememberlist", a::invitedMembers);
		s.on("Company", "viewresume", a::viewResume);
		s.on("Company", "viewresumephone", a::viewResumePhone);
		s.on("Company", "collectresume", a::collectResume);
		s.on("Company", "refuseresume", a::refuseResume);
		s.on("Company", "joboption", a::jobOptions);
		s.on("Company", "invitemember", a::inviteMember);
		s.on("Company", "setinterviewresult", a::setInterviewResult);
		s.on("company", "listnum", a::listNum);
		s.on("Company", "collectresumelist", c -> a.seen(c, "resumeCollect"));
		s.on("Company", "viewphoneresumelist", c -> a.seen(c, "resumePhoneView"));
		s.on("Company", "viewresumelist", c -> a.seen(c, "resumeView"));
	}

	/** The caller's company, or refuses. */
	JSONObject company(Call c) throws Exception {
		JSONObject co = s.first("company", "userId", c.user().id);
		if (co == null)
			throw new ApiException("1004", "请先填写企业信息");
		return co;
	}

	/** Company/info shape: the record with its completeness in percent. */
	Object info(JSONObject co) throws Exception {
		String[] keys = { "name", "city", "address", "type", "introduce", "scale", "brands", "bossType", "phone", "email", "avatar" };
		int filled = 0;
		for (String k : keys)
			filled += co.optString(k).length() > 0 && !"0".equals(co.optString(k)) ? 1 : 0;
		return new JSONObject(co.toString()).put("progress", filled * 100 / keys.length);
	}

	/**
	 * Creates (UploadCompanyInfo: {name, city, phone, type} with the "avatar" logo) or edits (MyCompany:
	 * SetCompanyRequestBean, logo optional) the caller's company; the reply carries its id and info.
	 */
	Object setInfo(Call c) throws Exception {
		Account a = c.user();
		JSONObject co = s.first("company", "userId", a.id);
		Upload logo = c.file("avatar");
		boolean hasLogo = logo != null && logo.data.length > 0;
		if (co == null) {
			if (!hasLogo || c.str("name").trim().length() == 0)
				throw new ApiException("1004", "请填写企业名称并上传企业logo");
			co = s.insert("company", new JSONObject().put("userId", a.id).put("authPass", 0).put("authResult", "").put("license", ""));
			a.user.put("companyId", co.getInt("id")).put("companyAuth", 0);
		}
		for (String k : new String[] { "name", "address", "introduce", "brands", "phone", "email" })
			if (c.params.has(k))
				co.put(k, c.str(k));
		for (String k : new String[] { "city", "type", "scale" })
			if (c.num(k) > 0)
				co.put(k, c.num(k));
		JSONArray boss = c.params.optJSONArray("bossType");
		if (boss != null && boss.length() > 0)
			co.put("bossType", boss.join(","));
		if (hasLogo)
			co.put("avatar", s.storeFile(logo.filename, logo.data));
		c.msg = "保存成功";
		return info(co);
	}

	/** Records the licence (part "license"); the company waits for the decision. */
	Object doAuthorize(Call c) throws Exception {
		JSONObject co = company(c);
		Upload l = c.file("license");
		if (l == null || l.data.length == 0)
			throw new ApiException("1004", "请上传营业执照");
		co.put("license", s.storeFile(l.filename, l.data)).put("authPass", 2).put("authResult", "");
		return null;
	}

	/** Decides as described at the top: a licence on record passes, none fails. */
	Object getAuthResult(Call c) throws Exception {
		Account a = c.user();
		JSONObject co = s.first("company", "userId", a.id);
		boolean ok = co != null && co.optString("license").length() > 0;
		String reason = ok ? "" : "未上传营业执照";
		if (co != null)
			co.put("authPass", ok ? 1 : 3).put("authResult", reason);
		a.user.put("companyAuth", ok ? 1 : 3);
		return new JSONObject().put("status", ok ? 1 : 3).put("reason", reason);
	}

	// ---- resumes as list rows (RECOM) ----

	static int age(JSONObject r) {
		String b = r.optString("birthDate");
		return b.matches("\\d{4}-.*") ? Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(b.substring(0, 4)) : r.optInt("age");
	}

	JSONObject member(JSONObject r, int jobId) throws Exception {
		Account u = s.byId(r.optInt("userId"));
		return new JSONObject().put("id", r.getInt("id")).put("resumeId", r.getInt("id")).put("userId", r.optInt("userId"))
				.put("name", r.optString("name", u == null ? "" : u.user.optString("nickname"))).put("avatar", r.optString("avatar"))
				.put("gender", r.optInt("gender")).put("age", age(r)).put("liveCity", r.optInt("liveCity"))
				.put("position", r.optInt("position")).put("jobAge", r.optInt("jobAge")).put("jobId", jobId);
	}

	/** True when the resume wants the job type: its position or one of its likeJobs. */
	static boolean wants(JSONObject r, String cateId) {
		return cateId.equals(r.optString("position")) || ("," + r.optString("likeJobs") + ",").contains("," + cateId + ",");
	}

	/** Other users' resumes, newest first, except those whose owners block the caller's company. */
	List<JSONObject> resumes(Call c) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : s.table("resume"))
			if (r.optInt("userId") != c.user().id && !blocks(r, c))
				out.add(0, r);
		return out;
	}

	/** True when the resume's owner blocks the caller's company (JobsApi's "shieldCompany"). */
	boolean blocks(JSONObject r, Call c) throws Exception {
		JSONObject co = s.first("company", "userId", c.user().id);
		return co != null && s.first("shieldCompany", "userId", r.opt("userId"), "companyId", co.opt("id")) != null;
	}

	JSONObject resumeOf(JSONObject row) {
		JSONObject r = row.has("resumeId") ? s.first("resume", "id", row.opt("resumeId")) : null;
		return r != null ? r : s.first("resume", "userId", row.opt("userId"));
	}

	/** Job/bossindexdata: pending resumes, awaiting interviews and the boss page's ads. */
	Object bossIndexData(Call c) throws Exception {
		JSONObject co = company(c);
		JSONArray ads = new JSONArray();
		for (JSONObject ad : s.where("ad", "type", 3))
			ads.put(new JSONObject().put("id", ad.getInt("id")).put("image", ad.optString("image")).put("jumpUrl", ad.optString("jumpUrl")));
		return new JSONObject().put("inviteNum", invites(co, 1).size()).put("resumeNum", s.where("sendResume", "companyId", co.getInt("id"), "status", 0).size())
				.put("adList", ads);
	}

	/** Job/recommendmemberlist: resumes that want one of the company's hiring job types. */
	Object recommendMembers(Call c) throws Exception {
		List<JSONObject> jobs = s.where("job", "companyId", company(c).getInt("id"), "status", 1), rows = new ArrayList<JSONObject>();
		for (JSONObject r : resumes(c))
			for (JSONObject j : jobs)
				if (wants(r, j.optString("cateId"))) {
					rows.add(member(r, j.getInt("id")));
					break;
				}
		return ApiServer.page(rows, c.num("page"), c.num("perpage"));
	}

	/** Search/searchresume: by live city, gender, age range and job type ("0" = any). */
	Object searchResume(Call c) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		int[] ages = c.num("age") > 0 && c.num("age") < AGES.length ? AGES[c.num("age")] : null;
		for (JSONObject r : resumes(c))
			if ((c.num("liveCity") == 0 || r.optInt("liveCity") == c.num("liveCity")) && (c.num("gender") == 0 || r.optInt("gender") == c.num("gender"))
					&& (ages == null || age(r) >= ages[0] && age(r) <= ages[1]) && (c.num("position") == 0 || wants(r, c.str("position")))
					&& r.optString("name").contains(c.str("keywords")))
				rows.add(member(r, 0));
		return ApiServer.page(rows, c.num("page"), c.num("perpage"));
	}

	/** Group/studentmemberlist: fresh graduates by city and major (position), after endId. */
	Object students(Call c) throws Exception {
		JSONArray list = new JSONArray();
		int end = c.num("endId"), per = c.num("perpage") > 0 ? c.num("perpage") : 20;
		for (JSONObject r : s.table("resume"))
			if (r.optInt("jobAge") == 1 && r.getInt("id") > end && list.length() < per && r.optInt("userId") != c.user().id && !blocks(r, c)
					&& (c.num("city") == 0 || r.optInt("liveCity") == c.num("city")) && (c.num("position") == 0 || r.optInt("position") == c.num("position"))) {
				list.put(member(r, 0).put("major", r.optInt("position")));
				end = r.getInt("id");
			}
		return new JSONObject().put("endId", end).put("list", list);
	}

	// ---- jobs ----

	JSONObject ownJob(JSONObject co, Object id) throws ApiException {
		JSONObject j = s.first("job", "id", id, "companyId", co.opt("id"));
		if (j == null)
			throw new ApiException("1004", "职位不存在");
		return j;
	}

	/** Job/create: a new job (id "0") or an edit of an own one; the lists come as arrays, kept as CSV. */
	Object createJob(Call c) throws Exception {
		JSONObject co = company(c);
		if (c.str("name").trim().length() == 0)
			throw new ApiException("1004", "请填写职位名称");
		JSONObject j = c.num("id") > 0 ? ownJob(co, c.num("id")) : s.insert("job", new JSONObject().put("companyId", co.getInt("id")).put("status", 1));
		for (String k : new String[] { "name", "resumeEmail", "workAddress", "jobIntroduce", "contactPhone", "contactName" })
			j.put(k, c.str(k));
		for (String k : new String[] { "cateId", "jobType", "gender", "age", "jobAge", "houseSupport", "education", "workCity", "salaryFrom", "salaryTo" })
			j.put(k, c.num(k));
		for (String k : new String[] { "goodat", "knowledge", "skill" })
			j.put(k, c.params.optJSONArray(k) == null ? "" : c.params.optJSONArray(k).join(","));
		j.put("salary", c.num("salaryFrom") + c.num("salaryTo") == 0 ? "面议" : c.num("salaryFrom") + "-" + c.num("salaryTo"));
		j.put("endDate", seconds(c.str("endDate"), "yyyy-MM-dd")).put("refreshDate", ApiServer.now());
		c.msg = "发布成功";
		return new JSONObject().put("id", j.getInt("id"));
	}

	static long seconds(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text).getTime() / 1000;
		} catch (Exception e) {
			return 0;
		}
	}

	Object jobDetail(Call c) throws Exception {
		JSONObject j = s.first("job", "id", c.num("jobId"));
		if (j == null)
			throw new ApiException("1004", "职位不存在");
		JSONObject d = new JSONObject(j.toString());
		return j.optLong("endDate") == 0 ? d.put("endDate", "") : d;
	}

	Object delJobs(Call c) throws Exception {
		JSONObject co = company(c);
		JSONArray ids = c.params.optJSONArray("jobIds");
		for (int i = 0; ids != null && i < ids.length(); i++)
			s.table("job").remove(ownJob(co, ids.get(i)));
		return null;
	}

	/** Job/updown: status 1 puts the jobs up (hiring, refreshed), 0 takes them down. */
	Object upDown(Call c) throws Exception {
		JSONObject co = company(c);
		JSONArray ids = c.params.optJSONArray("jobIds");
		for (int i = 0; ids != null && i < ids.length(); i++)
			ownJob(co, ids.get(i)).put("status", c.num("status") == 1 ? 1 : 0).put("refreshDate", ApiServer.now());
		return null;
	}

	Object jobOptions(Call c) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject j : s.where("job", "companyId", company(c).getInt("id"), "status", 1))
			list.put(new JSONObject().put("id", j.getInt("id")).put("name", j.optString("name")));
		return new JSONObject().put("list", list);
	}

	// ---- resumes the company received, viewed, collected ----

	List<JSONObject> invites(JSONObject co, int status) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject i : s.where("invite", "companyId", co.opt("id"), "result", 0))
			if ((i.optLong("interviewDate") >= ApiServer.now()) == (status == 1))
				out.add(0, i);
		return out;
	}

	JSONObject invite(JSONObject co, Object jobId, Object resumeId) {
		List<JSONObject> l = s.where("invite", "companyId", co.opt("id"), "jobId", jobId, "resumeId", resumeId);
		return l.isEmpty() ? null : l.get(l.size() - 1);
	}

	Object receivedResumes(Call c) throws Exception {
		JSONObject co = company(c);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		int status = c.num("status");
		for (JSONObject sr : s.where("sendResume", "companyId", co.getInt("id"))) {
			JSONObject r = resumeOf(sr), i = invite(co, sr.opt("jobId"), r == null ? null : r.opt("id"));
			int result = i == null ? 0 : i.optInt("result");
			if (r != null && (status == 0 ? sr.optInt("status") == 0 : status == 1 ? result != 0 : result == 1))
				rows.add(0, member(r, sr.optInt("jobId")));
		}
		return ApiServer.page(rows, c.num("page"), c.num("perpage"));
	}

	Object invitedMembers(Call c) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject i : invites(company(c), c.num("status"))) {
			JSONObject r = resumeOf(i);
			if (r != null)
				rows.add(member(r, i.optInt("jobId")));
		}
		return ApiServer.page(rows, c.num("page"), c.num("perpage"));
	}

	/** The resume of params.resumeId, or refuses. */
	JSONObject resume(Call c) throws ApiException {
		JSONObject r = s.first("resume", "id", c.num("resumeId"));
		if (r == null)
			throw new ApiException("1004", "简历不存在");
		return r;
	}

	/** Adds (companyId, userId) to a table unless there; returns the row. */
	JSONObject mark(String table, JSONObject co, JSONObject r) throws Exception {
		JSONObject m = s.first(table, "companyId", co.opt("id"), "userId", r.opt("userId"));
		return m != null ? m : s.insert(table, new JSONObject().put("companyId", co.getInt("id")).put("userId", r.optInt("userId")));
	}

	static JSONArray items(List<JSONObject> rows, String... keys) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject row : rows) {
			JSONObject o = new JSONObject().put("id", row.getInt("id"));
			for (String k : keys)
				o.put(k, row.opt(k) == null ? "" : row.opt(k));
			a.put(o);
		}
		return a;
	}

	/** Company/viewresume: the RESUME shape with its owner's userId; contacts only once revealed; refused when the owner blocks the company. */
	Object viewResume(Call c) throws Exception {
		JSONObject co = company(c), r = resume(c), d = new JSONObject(r.toString());
		if (blocks(r, c))
			throw new ApiException("1004", "对方已屏蔽贵公司");
		mark("resumeView", co, r).put("viewDate", ApiServer.now());
		for (String k : RESUME_INTS)
			d.put(k, r.optInt(k));
		if (s.first("resumePhoneView", "companyId", co.opt("id"), "userId", r.opt("userId")) == null)
			for (String k : new String[] { "phone", "email", "qq" })
				d.remove(k);
		Object uid = r.opt("userId");
		return d.put("age", age(r)).put("identification", r.optString("identification", "[]"))
				.put("collectStatus", s.first("resumeCollect", "companyId", co.opt("id"), "userId", uid) == null ? 0 : 1)
				.put("workExperience", items(s.where("workExp", "userId", uid), "beginDate", "endDate", "companyName", "companyType", "jobPosition", "jobIntroduce"))
				.put("trainExperience", items(s.where("trainExp", "userId", uid), "beginDate", "endDate", "className", "classIntroduce", "schoolName"));
	}

	Object viewResumePhone(Call c) throws Exception {
		JSONObject r = resume(c);
		mark("resumePhoneView", company(c), r);
		return new JSONObject().put("phone", r.optString("phone")).put("email", r.optString("email")).put("qq", r.optString("qq"));
	}

	/** Company/collectresume toggles: status 1 collected, 0 not. */
	Object collectResume(Call c) throws Exception {
		JSONObject co = company(c), r = resume(c), m = s.first("resumeCollect", "companyId", co.opt("id"), "userId", r.opt("userId"));
		if (m != null)
			s.table("resumeCollect").remove(m);
		else
			mark("resumeCollect", co, r).put("collectDate", ApiServer.now());
		return new JSONObject().put("status", m == null ? 1 : 0);
	}

	JSONObject sent(JSONObject co, Call c) throws Exception {
		JSONObject r = resume(c), sr = s.first("sendResume", "companyId", co.opt("id"), "jobId", c.num("jobId"), "userId", r.opt("userId"));
		return sr == null ? new JSONObject() : sr;
	}

	/** Company/refuseresume: the sent resume becomes unsuitable (status 1). */
	Object refuseResume(Call c) throws Exception {
		JSONObject sr = sent(company(c), c);
		if (!sr.has("id"))
			throw new ApiException("1004", "未收到该简历");
		sr.put("status", 1);
		return null;
	}

	/** Company/invitemember: an invitation for one of the company's jobs; a sent resume becomes invited (2). */
	Object inviteMember(Call c) throws Exception {
		JSONObject co = company(c), r = resume(c), job = ownJob(co, c.num("jobId"));
		s.insert("invite", new JSONObject().put("companyId", co.getInt("id")).put("jobId", job.getInt("id")).put("userId", r.optInt("userId"))
				.put("resumeId", r.getInt("id")).put("interviewDate", seconds(c.str("interviewDate"), "yyyy-M-d H:m"))
				.put("interviewAddr", c.str("interviewAddr")).put("contactName", c.str("contactName")).put("contactPhone", c.str("contactPhone"))
				.put("inviteDate", ApiServer.now()).put("status", 0).put("result", 0).put("reason", ""));
		JSONObject sr = sent(co, c);
		if (sr.has("id"))
			sr.put("status", 2);
		return null;
	}

	/** Company/setinterviewresult: result 1 hired, 2 turned down, with the reason or the report details. */
	Object setInterviewResult(Call c) throws Exception {
		JSONObject i = invite(company(c), c.num("jobId"), c.num("resumeId"));
		if (i == null || c.num("result") == 0)
			throw new ApiException("1004", "未找到该面试邀请");
		i.put("result", c.num("result")).put("reason", c.str("reason")).put("status", 1);
		return null;
	}

	Object listNum(Call c) throws Exception {
		JSONObject co = company(c);
		Object id = co.opt("id");
		return new JSONObject().put("collectResumeNum", s.where("resumeCollect", "companyId", id).size()).put("inviteMemberNum", invites(co, 1).size())
				.put("receiveResumeNum", s.where("sendResume", "companyId", id, "status", 0).size())
				.put("viewResumeNum", s.where("resumeView", "companyId", id).size()).put("viewResumePhoneNum", s.where("resumePhoneView", "companyId", id).size());
	}

	/** The resumes a company collected / revealed / viewed, newest first. */
	Object seen(Call c, String table) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject m : s.where(table, "companyId", company(c).getInt("id"))) {
			JSONObject r = s.first("resume", "userId", m.opt("userId"));
			if (r != null)
				rows.add(member(r, 0));
		}
		Collections.reverse(rows);
		return ApiServer.page(rows, c.num("page"), c.num("perpage"));
	}
}
