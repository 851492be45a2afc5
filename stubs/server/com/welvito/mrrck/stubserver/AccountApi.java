package com.welvito.mrrck.stubserver;

import com.welvito.mrrck.stubserver.ApiServer.Account;
import com.welvito.mrrck.stubserver.ApiServer.ApiException;
import com.welvito.mrrck.stubserver.ApiServer.Call;
import com.welvito.mrrck.stubserver.ApiServer.Upload;

import java.util.List;

import org.json.JSONObject;

/**
 * Stands in for the backend's account endpoints: password, profile, identity, settings.
 * Tables: "feedback" {userId, content, date}, "appVersion"
 * {version, url, force (1 = forced)} (the newest row is the current release).
 */
class AccountApi {
	private final ApiServer s;

	private AccountApi(ApiServer s) {
		this.s = s;
	}

	static void install(ApiServer s) {
		AccountApi a = new AccountApi(s);
		s.on("user", "findpwd", a::findPwd);
		s.on("user", "info", a::info);
		s.on("user", "initinfo", a::initInfo);
		s.on("user", "setusertype", a::setUserType);
		s.on("user", "setuserposition", a::setUserPosition);
		s.on("user", "modpwd", a::modPwd);
		s.on("user", "logout", a::logout);
		s.on("user", "changephone", a::changePhone);
		s.on("system", "checkupdate", a::checkUpdate);
		s.on("system", "feedback", a::feedback);
	}

	/** params {phone, password, code}: the code sent for findpwd sets a new password. */
	Object findPwd(Call c) throws Exception {
		Account a = s.account(c.str("phone"));
		if (a == null)
			throw new ApiException("1004", "该手机号未注册");
		if (!s.checkCode(a.phone, "findpwd", c.str("code")))
			throw new ApiException("1004", "验证码错误");
		a.password = c.str("password");
		c.msg = "密码已重置";
		return null;
	}

	/** params "" (self) or {userId}: USER flat. */
	Object info(Call c) throws Exception {
		Account a = c.num("userId") > 0 ? s.byId(c.num("userId")) : c.user();
		if (a == null)
			throw new ApiException("1004", "用户不存在");
		return a.user;
	}

	/** up, part avatar (optional), params {nickname, realname, gender, birthDate, liveCity, introduce, position, major}: USER. */
	Object initInfo(Call c) throws Exception {
		Account a = c.user();
		Upload f = c.file("avatar");
		if (f != null && f.data.length > 0)
			a.user.put("avatar", s.storeFile(f.filename, f.data));
		a.user.put("nickname", c.str("nickname")).put("realname", c.str("realname")).put("gender", c.num("gender"))
				.put("birthDate", c.str("birthDate")).put("liveCity", c.num("liveCity")).put("introduce", c.str("introduce"))
				.put("position", c.num("position")).put("initFlag", 1);
		return a.user;
	}

	/** params {type}: 1 student, 2 practitioner, 3 proprietor. */
	Object setUserType(Call c) throws Exception {
		c.user().user.put("type", c.num("type"));
		return new JSONObject().put("type", c.num("type"));
	}

	/** params {position}: the major (students) or job; both reply keys carry it. */
	Object setUserPosition(Call c) throws Exception {
		c.user().user.put("position", c.num("position"));
		return new JSONObject().put("position", c.num("position")).put("major", c.num("position"));
	}

	/** params {oldpwd, newpwd}. */
	Object modPwd(Call c) throws Exception {
		Account a = c.user();
		if (!a.password.equals(c.str("oldpwd")))
			throw new ApiException("1004", "原密码错误");
		a.password = c.str("newpwd");
		c.msg = "密码修改成功";
		return null;
	}

	/** Ends the caller's session (an unknown one is already out). */
	Object logout(Call c) {
		Account a = s.bySession(c.session);
		if (a != null)
			a.session = null;
		return null;
	}

	/** params {code, phone}: the code sent to the new phone moves the account to it. */
	Object changePhone(Call c) throws Exception {
		Account a = c.user();
		String phone = c.str("phone");
		if (s.account(phone) != null)
			throw new ApiException("1004", "该手机号已注册");
		if (!s.checkCode(phone, "changephone", c.str("code")))
			throw new ApiException("1004", "验证码错误");
		a.phone = phone;
		a.user.put("phone", phone);
		c.msg = "修改成功";
		return null;
	}

	/** update 1 (or 2 when forced) with the apk's url when the newest release is above the caller's appVersion, else 0. */
	Object checkUpdate(Call c) throws Exception {
		List<JSONObject> t = s.table("appVersion");
		JSONObject v = t.isEmpty() ? null : t.get(t.size() - 1);
		if (v == null || compare(v.getString("version"), c.head.optString("appVersion")) <= 0)
			return new JSONObject().put("update", 0);
		return new JSONObject().put("update", v.optInt("force") == 1 ? 2 : 1).put("url", v.getString("url"));
	}

	/** Compares dotted versions part by part as numbers ("1.10" > "1.9"). */
	static int compare(String x, String y) {
		String[] a = x.split("\\."), b = y.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++)
			if (part(a, i) != part(b, i))
				return part(a, i) - part(b, i);
		return 0;
	}

	private static int part(String[] p, int i) {
		String n = i < p.length ? p[i].replaceAll("\\D", "") : "";
		return n.isEmpty() ? 0 : Integer.parseInt(n);
	}

	/** params {content}: kept with the caller (0 when not logged in). */
	Object feedback(Call c) throws Exception {
		Account a = s.bySession(c.session);
		s.insert("feedback", new JSONObject().put("userId", a == null ? 0 : a.id).put("content", c.str("content"))
				.put("date", ApiServer.now()));
		c.msg = "感谢您的反馈";
		return null;
	}
}
