package com.welvito.mrrck.View.Activity.IM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.welvito.mrrck.Model.Connect.ConnectServer;
import com.welvito.mrrck.Model.Constants.StaticVariable;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Activity.Login.LoginActivity;
import com.welvito.mrrck.View.Activity.MyWebViewActivity;
import com.welvito.mrrck.View.Service.MessageService;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: change the password, change the bound phone, log out, help and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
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

	/** Logged in as a, with the phone and password a login saves. */
	private void signIn(Account a) throws Exception {
		TestServers.logIn(a);
		SharedPreferencesUtils.saveSharedPreferences(app, "uno", a.phone);
		SharedPreferencesUtils.saveSharedPreferences(app, "pswd", a.password);
	}

	/** Opens a screen of Settings by clicking its rows in turn. */
	private static Activity open(int... rows) throws Exception {
		Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		for (int row : rows) {
			a.findViewById(row).performClick();
			a = TestServers.next(a);
		}
		return a;
	}

	private static Activity awaitNext(Activity a) throws Exception {
		assertTrue(TestServers.await(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
		return TestServers.next(a);
	}

	@Test
	public void changesPassword() throws Exception {
		Account a = api.addUser("13550000010", "old123", "Gus");
		signIn(a);
		Activity modify = open(R.id.account_save, R.id.notify_password);
		type(modify, R.id.old_password, "old123");
		type(modify, R.id.new_password, "new123");
		modify.findViewById(R.id.right_txt_title).performClick();
		Activity login = awaitNext(modify);
		assertEquals(LoginActivity.class, login.getClass());
		assertEquals("new123", a.password);
		assertNull(a.session);
		type(login, R.id.et_pwd, "new123");
		login.findViewById(R.id.bt_login).performClick();
		assertTrue(TestServers.await(() -> shadowOf(app).peekNextStartedService() != null, 10000));
		assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, TestServers.chat.peers(a.id).size());
	}

	@Test
	public void changesPhone() throws Exception {
		Account a = api.addUser("13550000011", "pw1234", "Hal");
		signIn(a);
		Activity modify = open(R.id.account_save, R.id.notify_phonenumber);
		type(modify, R.id.new_phonenum_edit, "13550000012");
		modify.findViewById(R.id.btn_getcode).performClick();
		assertTrue(TestServers.await(() -> api.codes.containsKey("13550000012/changephone"), 10000));
		type(modify, R.id.code_num, api.codes.get("13550000012/changephone"));
		modify.findViewById(R.id.right_txt_title).performClick();
		assertEquals(LoginActivity.class, awaitNext(modify).getClass());
		assertSame(a, api.account("13550000012"));
		assertNull(api.account("13550000011"));
		assertEquals("13550000012", a.user.getString("phone"));
	}

	/** A wrong code is refused: the server's message shows, the user stays logged in on the same phone. */
	@Test
	public void refusedPhoneChangeKeepsTheLogin() throws Exception {
		Account a = api.addUser("13550000020", "pw1234", "Joy");
		signIn(a);
		Activity modify = open(R.id.account_save, R.id.notify_phonenumber);
		type(modify, R.id.new_phonenum_edit, "13550000021");
		type(modify, R.id.code_num, "000000");
		ToastUtil.myToast = null; // no toast shown yet in this process
		modify.findViewById(R.id.right_txt_title).performClick();
		assertTrue(TestServers.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertNull(shadowOf(modify).getNextStartedActivity());
		assertSame(a, api.account("13550000020"));
	}

	@Test
	public void logsOut() throws Exception {
		Account a = api.addUser("13550000013", "pw1234", "Ivy");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_username, a.phone);
		type(login, R.id.et_pwd, "pw1234");
		login.findViewById(R.id.bt_login).performClick();
		assertTrue(TestServers.await(() -> shadowOf(app).peekNextStartedService() != null, 10000));
		Robolectric.buildService(MessageService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		String session = a.session, chatSession = ConnectServer.session;
		assertTrue(TestServers.chat.sessions.containsKey(chatSession));

		Activity settings = open();
		settings.findViewById(R.id.exit_login).performClick();
		assertEquals(LoginActivity.class, TestServers.next(settings).getClass());
		Intent[] stopped = new Intent[1];
		assertTrue(TestServers.await(() -> stopped[0] != null || (stopped[0] = shadowOf(app).getNextStoppedService()) != null, 10000));
		assertEquals(MessageService.class.getName(), stopped[0].getComponent().getClassName());
		// The chat connection closes, and its reconnect with the old chat session is refused.
		assertTrue(TestServers.await(() -> !TestServers.chat.sessions.containsKey(chatSession), 5000));
		// the reconnect's reply handled (MessageService broadcasts conn 1 on it), so a bound reconnect would show now
		assertTrue(TestServers.await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> i.getIntExtra("conn", 0) == 1), 5000));
		assertTrue(TestServers.chat.peers(a.id).isEmpty());
		assertNull(api.bySession(session));
		assertEquals(a.phone, SharedPreferencesUtils.getSharedPreferences(app, "uno"));
		assertEquals("", SharedPreferencesUtils.getSharedPreferences(app, "Session"));
	}

	@Test
	public void opensHelpAndSendsFeedback() throws Exception {
		Account a = api.addUser("13550000014", "pw1234", "Jon");
		signIn(a);
		Activity help = open(R.id.help_feedback);
		help.findViewById(R.id.help_center).performClick();
		Activity page = TestServers.next(help);
		assertEquals(MyWebViewActivity.class, page.getClass());
		assertEquals("http://api.app.example/page/help", shadowOf((WebView) page.findViewById(R.id.v_web)).getLastLoadedUrl());

		help.findViewById(R.id.opinion_feedback).performClick();
		Activity opinion = TestServers.next(help);
		type(opinion, R.id.input_textedit, "很好用");
		opinion.findViewById(R.id.right_txt_title).performClick();
		assertTrue(TestServers.await(opinion::isFinishing, 10000));
		assertEquals("意见反馈提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("很好用", api.first("feedback", "userId", a.id).getString("content"));
	}

	@Test
	public void checksUpdateAndRefusesForeignApk() throws Exception {
		signIn(api.addUser("13550000015", "pw1234", "Kim"));
		Activity help = open(R.id.help_feedback);
		help.findViewById(R.id.check_update).performClick();
		assertTrue(TestServers.await(() -> "没有需要更新的版本".equals(ShadowToast.getTextOfLatestToast()), 10000));

		byte[] apk = "not an apk signed by us".getBytes();
		api.insert("appVersion", new JSONObject().put("version", "1.1").put("force", 1).put("url", api.resUrl() + api.storeFile("mrrck.apk", apk)));
		try {
			help.findViewById(R.id.check_update).performClick();
			assertTrue(TestServers.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertTrue(TestServers.await(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
			assertArrayEquals(apk, Files.readAllBytes(new File(StaticVariable.SAVE_APK_PATH, "mrrck.apk").toPath()));
			assertNull(shadowOf(help).getNextStartedActivity());
		} finally {
			api.table("appVersion").clear();
		}
	}
}
