package com.welvito.mrrck.stubserver;

import com.welvito.mrrck.stubserver.ApiServer.Account;
import com.welvito.mrrck.stubserver.ApiServer.ApiException;
import com.welvito.mrrck.stubserver.ApiServer.Call;
import com.welvito.mrrck.stubserver.ApiServer.Upload;

import org.json.JSONObject;

/**
 * Stands in for the backend's profile, friend circle, my posts and collections endpoints (issue 8).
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
}
