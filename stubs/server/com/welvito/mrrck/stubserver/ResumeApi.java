package com.welvito.mrrck.stubserver;

import com.welvito.mrrck.stubserver.ApiServer.Account;
import com.welvito.mrrck.stubserver.ApiServer.ApiException;
import com.welvito.mrrck.stubserver.ApiServer.Call;
import com.welvito.mrrck.stubserver.ApiServer.Upload;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the backend's resume endpoints. One "resume" row per user (made from the
 * user's profile on first use; ids that are unset are left out of the row), experiences in "workExp"
 * and "trainExp" rows {userId, ...}. Replies carry the contract's RESUME shape ({@link #reply}).
 */
public class ResumeApi {
	/** Keys of the RESUME shape that hold numbers; those missing from the row are sent as null. */
	static final String[] NUMS = { "jobType", "jobAge", "liveCity", "bossType", "education", "houseSupport", "isMarry",
			"arriveDate", "expectSalary", "gender", "position", "status", "refreshDate" };
	static final String[] TEXTS = { "name", "phone", "email", "qq", "birthDate", "likeJobs", "likeCitys", "goodat",
			"knowledge", "skill", "avatar", "voiceResume", "voiceSeconds" };
	private final ApiServer s;

	private ResumeApi(ApiServer s) {
		this.s = s;
	}

	static void install(ApiServer s) {
		ResumeApi a = new ResumeApi(s);
		s.on("Resume", "detail", c -> reply(s, a.own(c)));
		s.on("Resume", "refresh", c -> new JSONObject().put("refreshDate", a.touch(a.own(c)).getInt("refreshDate")));
		s.on("Resume", "setresumestatus", c -> a.set(a.own(c).put("status", c.num("status") == 0 ? 0 : 1)));
		s.on("Resume", "setBaseInfo", a::setBaseInfo);
		s.on("Resume", "setexpectinfo", a::setExpectInfo);
		s.on("Resume", "setskills", a::setSkills);
		s.on("Resume", "addorupdateworkexp", c -> a.saveExp(c, "workExp", "companyName", "companyType", "jobPosition", "jobIntroduce"));
		s.on("Resume", "addorupdatetrainexp", c -> a.saveExp(c, "trainExp", "schoolName", "className", "classIntroduce"));
		s.on("Resume", "delworkexp", c -> a.delExp(c, "workExp"));
		s.on("Resume", "deltrainexp", c -> a.delExp(c, "trainExp"));
		s.on("Resume", "uploadavatar", a::uploadAvatar);
		s.on("Resume", "uploadvoiceresume", a::uploadVoice);
	}

	/** The user's resume row, made from the profile when missing. */
	public static JSONObject resume(ApiServer s, Account a) throws Exception {
		JSONObject r = s.first("resume", "userId", a.id);
		if (r != null)
			return r;
		JSONObject u = a.user;
		r = new JSONObject().put("userId", a.id).put("name", u.optString("realname")).put("phone", a.phone)
				.put("gender", u.optInt("gender", 1)).put("birthDate", u.optString("birthDate")).put("status", 1)
				.put("identification", new JSONArray()).put("refreshDate", ApiServer.now());
		for (String k : new String[] { "liveCity", "position" })
			if (u.optInt(k) > 0)
				r.put(k, u.optInt(k));
		return s.insert("resume", r);
	}

	/** The RESUME reply for a row: its fields (unset ones null), age, progress, experiences. */
	public static JSONObject reply(ApiServer s, JSONObject r) throws Exception {
		JSONObject d = new JSONObject().put("id", r.getInt("id")).put("collectStatus", "0")
				.put("identification", r.opt("identification"));
		for (String k : NUMS)
			d.put(k, r.has(k) ? r.get(k) : JSONObject.NULL);
		for (String k : TEXTS)
			d.put(k, r.optString(k).length() > 0 ? r.get(k) : JSONObject.NULL);
		String birth = r.optString("birthDate");
		d.put("age", birth.matches("\\d{4}-.*") ? Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birth.substring(0, 4)) : 0);
		JSONArray work = new JSONArray(), train = new JSONArray();
		for (JSONObject w : s.where("workExp", "userId", r.get("userId")))
			work.put(exp(w, "companyName", "companyType", "jobPosition", "jobIntroduce"));
		for (JSONObject t : s.where("trainExp", "userId", r.get("userId")))
			train.put(exp(t, "schoolName", "className", "classIntroduce"));
		boolean info = filled(r, "name", "phone", "birthDate", "position", "liveCity"), want = filled(r, "likeJobs", "likeCitys");
		boolean skills = filled(r, "goodat") || filled(r, "knowledge") || filled(r, "skill");
		int[] p = { info ? 100 : 0, want ? 100 : 0, skills ? 100 : 0, work.length() > 0 ? 100 : 0, train.length() > 0 ? 100 : 0 };
		return d.put("progress", (p[0] + p[1] + p[2] + p[3] + p[4]) / 5 + "," + p[0] + "," + p[1] + "," + p[2] + "," + p[3] + "," + p[4])
				.put("workExperience", work).put("trainExperience", train);
	}

	private static boolean filled(JSONObject r, String... keys) {
		for (String k : keys)
			if (r.optString(k).length() == 0)
				return false;
		return true;
	}

	private static JSONObject exp(JSONObject row, String... keys) throws Exception {
		JSONObject e = new JSONObject().put("id", row.getInt("id")).put("beginDate", row.optString("beginDate")).put("endDate", row.optString("endDate"));
		for (String k : keys)
			e.put(k, row.opt(k));
		return e;
	}

	private JSONObject own(Call c) throws Exception {
		return resume(s, c.user());
	}

	private JSONObject touch(JSONObject r) throws Exception {
		return r.put("refreshDate", ApiServer.now());
	}

	private JSONObject set(JSONObject r) throws Exception {
		return reply(s, touch(r));
	}

	/** Copies the given keys from the call: texts as sent, ids when above 0, arrays as CSV. */
	private void copy(Call c, JSONObject r, String kind, String... keys) throws Exception {
		for (String k : keys) {
			if (!c.params.has(k))
				continue;
			if (kind.equals("text"))
				r.put(k, c.str(k).trim());
			else if (kind.equals("csv"))
				r.put(k, c.params.getJSONArray(k).join(","));
			else if (c.num(k) > 0 || kind.equals("num"))
				r.put(k, c.num(k));
			else
				r.remove(k);
		}
	}

	/** params {name, phone, email, qq, gender, birthDate, position, liveCity, education, jobAge, isMarry}. */
	Object setBaseInfo(Call c) throws Exception {
		if (c.str("name").trim().length() == 0 || c.str("phone").trim().length() == 0)
			throw new ApiException("1004", "请填写姓名和手机号");
		JSONObject r = own(c);
		copy(c, r, "text", "name", "phone", "email", "qq", "birthDate");
		copy(c, r, "id", "gender", "position", "liveCity", "education", "jobAge", "isMarry");
		return set(r);
	}

	/** params {likeJobs[], likeCitys[], arriveDate, jobType, expectSalary, houseSupport, bossType}. */
	Object setExpectInfo(Call c) throws Exception {
		JSONObject r = own(c);
		copy(c, r, "csv", "likeJobs", "likeCitys");
		copy(c, r, "id", "arriveDate", "jobType", "expectSalary", "bossType");
		copy(c, r, "num", "houseSupport");
		return set(r);
	}

	/** params {goodat[], knowledge[], skill[]}. */
	Object setSkills(Call c) throws Exception {
		JSONObject r = own(c);
		copy(c, r, "csv", "goodat", "knowledge", "skill");
		return set(r);
	}

	/** params {expId (0 = new), beginDate, endDate, + the table's keys}: answers {expId}. */
	Object saveExp(Call c, String table, String... keys) throws Exception {
		Account a = c.user();
		JSONObject row = c.num("expId") == 0 ? new JSONObject().put("userId", a.id) : s.first(table, "id", c.num("expId"), "userId", a.id);
		if (row == null)
			throw new ApiException("1004", "经历不存在");
		if (c.str("beginDate").compareTo(c.str("endDate")) >= 0)
			throw new ApiException("1004", "开始时间须早于结束时间");
		copy(c, row, "text", "beginDate", "endDate");
		for (String k : keys)
			row.put(k, c.params.opt(k) instanceof Number ? c.num(k) : c.str(k));
		if (!row.has("id"))
			s.insert(table, row);
		touch(own(c));
		return new JSONObject().put("expId", row.getInt("id"));
	}

	/** params {expId}: removes the caller's experience. */
	Object delExp(Call c, String table) throws Exception {
		JSONObject row = s.first(table, "id", c.num("expId"), "userId", c.user().id);
		if (row == null)
			throw new ApiException("1004", "经历不存在");
		s.table(table).remove(row);
		touch(own(c));
		return null;
	}

	/** Part "avatar": stores it as the resume's avatar. */
	Object uploadAvatar(Call c) throws Exception {
		Upload f = c.file("avatar");
		if (f == null)
			throw new ApiException("1004", "请选择头像");
		return set(own(c).put("avatar", s.storeFile(f.filename, f.data)));
	}

	/** Part "voice" with params {voiceSeconds}: stores the voice resume. */
	Object uploadVoice(Call c) throws Exception {
		Upload f = c.file("voice");
		if (f == null || c.num("voiceSeconds") <= 0)
			throw new ApiException("1004", "请先录制语音");
		return set(own(c).put("voiceResume", s.storeFile(f.filename, f.data)).put("voiceSeconds", String.valueOf(c.num("voiceSeconds"))));
	}
}
