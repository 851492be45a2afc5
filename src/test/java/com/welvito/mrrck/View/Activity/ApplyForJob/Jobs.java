package com.welvito.mrrck.View.Activity.ApplyForJob;

import static com.welvito.mrrck.TestServers.api;

import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.json.JSONObject;

/** Test data of the job seeker's screens: users, and the companies and jobs that company users create. */
final class Jobs {
	static Account user(String nickname) throws Exception {
		return api.addUser(String.valueOf(13700000000L + api.accounts.size()), "pw", nickname);
	}

	/** A company of a new owner: city 301 (广州), type 1, scale 2, boss type 1. */
	static JSONObject company(String name) throws Exception {
		return api.insert("company", new JSONObject().put("userId", user(name).id).put("name", name).put("city", 301).put("address", "天河路1号")
				.put("type", 1).put("introduce", name + "简介").put("scale", 2).put("brands", "").put("bossType", "1").put("phone", "020-1")
				.put("avatar", "").put("authPass", 0));
	}

	/** A job hiring now: cateId e.g. 111 (Java开发), city e.g. 302 (深圳). */
	static JSONObject job(JSONObject company, String name, int cateId, int city) throws Exception {
		return api.insert("job", new JSONObject().put("companyId", company.getInt("id")).put("name", name).put("cateId", cateId).put("jobType", 1)
				.put("goodat", "1").put("knowledge", "3").put("skill", "1").put("gender", 0).put("age", 1).put("jobAge", 1).put("houseSupport", 1)
				.put("education", 2).put("resumeEmail", "hr@co.example").put("workCity", city).put("workAddress", "科技园").put("endDate", 0)
				.put("salary", "8000-10000").put("jobIntroduce", name + "职责").put("contactPhone", "13800001111").put("contactName", "王经理")
				.put("status", 1).put("refreshDate", System.currentTimeMillis() / 1000));
	}

	/** The user's resume as ResumeApi keeps it: wanting job types and cities (CSV ids). */
	static JSONObject resume(Account user, String likeJobs, String likeCitys) throws Exception {
		return api.insert("resume", new JSONObject().put("userId", user.id).put("name", user.user.getString("nickname")).put("phone", user.phone)
				.put("gender", 1).put("liveCity", 301).put("education", 3).put("jobAge", 2).put("likeJobs", likeJobs).put("likeCitys", likeCitys));
	}
}
