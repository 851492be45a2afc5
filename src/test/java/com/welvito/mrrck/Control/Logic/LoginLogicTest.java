package com.welvito.mrrck.Control.Logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The login rules: phone and password checks, and the user saved from a login reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginLogicTest {

	@Test
	public void checksPhoneAndPassword() {
		LoginLogic logic = LoginLogic.getInstance();
		assertTrue(logic.checkTelNum("13912345678"));
		assertFalse(logic.checkTelNum("1391234567"));
		assertFalse(logic.checkTelNum("23912345678"));
		assertTrue(logic.checkPWD("abc_123"));
		assertFalse(logic.checkPWD("abc 123"));
		assertFalse(logic.checkPWD(""));
	}

	@Test
	public void savesTheUserOfALoginReply() {
		Context context = RuntimeEnvironment.getApplication();
		String reply = "{\"result\":\"1000\",\"msg\":\"ok\",\"session\":\"s-1\",\"data\":{\"userInfo\":"
				+ "{\"id\":7,\"type\":2,\"nickname\":\"Ann\",\"initFlag\":1,\"companyId\":5}}}";
		LoginLogic.getInstance().saveUserInfo(context, Parser.parseResponse(reply));
		LoginResponseBean saved = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(context, "loginbean");
		assertEquals("7", saved.getId());
		assertEquals("s-1", saved.getSession());
		assertEquals("2", saved.getType());
		assertEquals("Ann", saved.getNickname());
		assertEquals(5, saved.getCompanyId());
	}
}
