package com.welvito.mrrck.View.Activity.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.welvito.mrrck.Model.Constants.Constants;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Activity.Login.InitDatas.MyCard;
import com.welvito.mrrck.View.Service.MessageService;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs from the start: auto-login, register, log in, recover a password. */
@RunWith(RobolectricTestRunner.class)
public class AccountStartTest {
	private ApiServer api;
	private Application app;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
		app = RuntimeEnvironment.getApplication();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static boolean toast(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** Types phone and password into Login, clicks, and waits for the next screen (or times out). */
	private static Intent logIn(Activity login, String phone, String pw) throws Exception {
		ShadowToast.reset();
		type(login, R.id.et_username, phone);
		type(login, R.id.et_pwd, pw);
		login.findViewById(R.id.bt_login).performClick();
		TestServers.await(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0, 10000);
		return shadowOf(login).getNextStartedActivity();
	}

	/** Home reached, chat connector logged in as the user, MessageService started, JPush alias set. */
	private void assertOnline(Intent next, Account a) throws Exception {
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("type", 0));
		assertTrue("chat login", TestServers.await(() -> shadowOf(app).peekNextStartedService() != null, 10000));
		assertEquals(MessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(1, TestServers.chat.peers(a.id).size());
		assertTrue(ShadowLog.getLogsForTag("JPushInterface").stream().anyMatch(l -> l.msg.contains("setAlias " + a.id)));
	}

	@Test
	public void startsWithSavedCredentials() throws Exception {
		Account a = api.addUser("13550000001", "pw1234", "Ann");
		app.getSharedPreferences("firstLogin", 0).edit().putBoolean("firstLogin", false).commit();
		SharedPreferencesUtils.saveConfigDBSharedPreferences(app, Constants.DBHASH, api.configHash);
		SharedPreferencesUtils.saveSharedPreferences(app, "uno", a.phone);
		SharedPreferencesUtils.saveSharedPreferences(app, "pswd", "pw1234");
		Activity first = TestServers.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertTrue(TestServers.await(() -> shadowOf(first).peekNextStartedActivity() != null, 20000));
		assertOnline(shadowOf(first).getNextStartedActivity(), a);
	}

	@Test
	public void startsOnLoginWhenTheSavedPasswordNoLongerWorks() throws Exception {
		Account a = api.addUser("13550000005", "new123", "Dan");
		app.getSharedPreferences("firstLogin", 0).edit().putBoolean("firstLogin", false).commit();
		SharedPreferencesUtils.saveConfigDBSharedPreferences(app, Constants.DBHASH, api.configHash);
		SharedPreferencesUtils.saveSharedPreferences(app, "uno", a.phone);
		SharedPreferencesUtils.saveSharedPreferences(app, "pswd", "old123");
		Activity first = TestServers.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertTrue(TestServers.await(() -> shadowOf(first).peekNextStartedActivity() != null, 20000));
		assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		assertTrue(toast("手机号或密码错误"));
	}

	@Test
	public void registers() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.bt_register).performClick();
		Activity reg = TestServers.next(login);
		type(reg, R.id.editText_tel, "13550000002");
		type(reg, R.id.editText_pwd, "pw1234");
		reg.findViewById(R.id.btn_yzm).performClick();
		assertTrue(TestServers.await(() -> api.codes.containsKey("13550000002/reg"), 10000));
		type(reg, R.id.editText_code, "000000");
		reg.findViewById(R.id.button_register).performClick();
		assertTrue(TestServers.await(() -> toast("验证码错误"), 10000));
		assertNull(api.account("13550000002"));

		type(reg, R.id.editText_code, api.codes.get("13550000002/reg"));
		reg.findViewById(R.id.button_register).performClick();
		assertTrue(TestServers.await(() -> shadowOf(reg).peekNextStartedActivity() != null, 10000));
		Activity card = TestServers.next(reg);
		assertEquals(MyCard.class, card.getClass());
		Account a = api.account("13550000002");
		assertEquals("pw1234", a.password);
		assertEquals(0, a.user.getInt("initFlag"));
		assertEquals(a.session, SharedPreferencesUtils.getSharedPreferences(card, "Session"));
	}

	@Test
	public void logsIn() throws Exception {
		Account a = api.addUser("13550000003", "pw1234", "Bob");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertNull(logIn(login, a.phone, "wrong1"));
		assertTrue(toast("手机号或密码错误"));
		assertOnline(logIn(login, a.phone, "pw1234"), a);
		assertEquals(a.session, SharedPreferencesUtils.getSharedPreferences(login, "Session"));
	}

	@Test
	public void recoversPassword() throws Exception {
		Account a = api.addUser("13550000004", "old123", "Cat");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.bt_forget).performClick();
		Activity getPwd = TestServers.next(login);
		type(getPwd, R.id.editText_tel, a.phone);
		getPwd.findViewById(R.id.btn_yzm).performClick();
		assertTrue(TestServers.await(() -> api.codes.containsKey(a.phone + "/findpwd"), 10000));
		type(getPwd, R.id.editText_pwd, "new123");
		type(getPwd, R.id.editText_code, api.codes.get(a.phone + "/findpwd"));
		getPwd.findViewById(R.id.button_submit).performClick();
		assertTrue(TestServers.await(() -> shadowOf(getPwd).peekNextStartedActivity() != null, 10000));
		Activity login2 = TestServers.next(getPwd);
		assertEquals(LoginActivity.class, login2.getClass());
		assertNull(logIn(login2, a.phone, "old123"));
		assertTrue(toast("手机号或密码错误"));
		assertOnline(logIn(login2, a.phone, "new123"), a);
	}
}
