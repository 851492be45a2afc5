package com.welvito.mrrck.stubserver;

import com.welvito.mrrck.stubserver.ApiServer.Account;
import com.welvito.mrrck.stubserver.ApiServer.ApiException;
import com.welvito.mrrck.stubserver.ApiServer.Call;

import org.json.JSONObject;

/**
 * Stands in for the backend's start and account endpoints: system/initdata, User/login,
 * user/getvalidmsg, user/register. Each endpoint is one method, installed with ApiServer.on.
 */
public class CoreApi {
	private final ApiServer s;

	private CoreApi(ApiServer s) {
		this.s = s;
	}

	static void install(ApiServer s) {
		CoreApi a = new CoreApi(s);
		s.on("system", "initdata", a::initData);
		s.on("user", "login", a::login);
		s.on("user", "getvalidmsg", a::getValidMsg);
		s.on("user", "register", a::register);
	}

	/** params {hash}: update "1" with config.db's url when the client's hash differs, and the servers' addresses. */
	Object initData(Call c) throws Exception {
		boolean same = s.configHash.equals(c.str("hash"));
		JSONObject d = new JSONObject().put("update", same ? "0" : "1").put("hash", s.configHash)
				.put("url", s.resUrl() + "config.db").put("resUrl", s.resUrl()).put("shareUrl", ApiServer.SHARE_URL);
		if (s.chat != null)
			d.put("chatServerHost", s.chat.host()).put("chatServerPort", String.valueOf(s.chat.port()));
		return d;
	}

	/** params {phone, password}: a new top-level session and data {userInfo: USER}. */
	Object login(Call c) throws Exception {
		Account a = s.account(c.str("phone"));
		if (a == null || !a.password.equals(c.str("password")))
			throw new ApiException("1004", "手机号或密码错误");
		c.session = s.newSession(a);
		c.msg = "登录成功";
		return new JSONObject().put("userInfo", a.user);
	}

	/** params {type: reg/findpwd/changephone, phone}: keeps a code for the phone and prints it. */
	Object getValidMsg(Call c) throws Exception {
		String phone = c.str("phone"), type = c.str("type");
		if (phone.length() == 0)
			throw new ApiException("1004", "请输入手机号");
		if ("reg".equals(type) && s.account(phone) != null)
			throw new ApiException("1004", "该手机号已注册");
		if ("findpwd".equals(type) && s.account(phone) == null)
			throw new ApiException("1004", "该手机号未注册");
		s.newCode(phone, type);
		c.msg = "验证码已发送";
		return null;
	}

	/** params {phone, password, code}: a new account (initFlag 0) with its session. */
	Object register(Call c) throws Exception {
		String phone = c.str("phone");
		if (s.account(phone) != null)
			throw new ApiException("1004", "该手机号已注册");
		if (!s.checkCode(phone, "reg", c.str("code")))
			throw new ApiException("1004", "验证码错误");
		Account a = s.addUser(phone, c.str("password"), "");
		a.user.put("initFlag", 0);
		c.session = s.newSession(a);
		c.msg = "注册成功";
		return new JSONObject().put("userInfo", a.user);
	}
}
