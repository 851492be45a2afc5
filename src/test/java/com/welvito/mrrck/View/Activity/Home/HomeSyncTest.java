package com.welvito.mrrck.View.Activity.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Contact.AddressBookActivityTest.PhoneBook;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Home's background sync on open: user info, phone book, update check. */
@RunWith(RobolectricTestRunner.class)
public class HomeSyncTest {

	@Test
	public void syncsOnOpen() throws Exception {
		ApiServer api = TestServers.start();
		Account a = api.addUser("13550000008", "pw1234", "Fay");
		TestServers.logIn(a);
		Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
		// Saved by an older login without the group: Home asks for the user again.
		SharedPreferencesUtils.removeSharedPreferences(RuntimeEnvironment.getApplication(), "GroupId");
		a.user.put("nickname", "Fay2");
		api.insert("appVersion", new JSONObject().put("version", "9.0").put("url", api.resUrl() + api.storeFile("mrrck.apk", new byte[] { 1 })));
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		try {
			HomeActivity home = c.get();
			assertTrue(TestServers.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& !api.where("phonebook", "userId", a.id).isEmpty()
					&& "Fay2".equals(SharedPreferencesUtils.getSharedPreferences(home, "Nickname")), 10000));
			JSONObject entry = api.first("phonebook", "userId", a.id);
			assertEquals("Eve at work", entry.getString("name"));
			assertEquals(PhoneBook.MEMBER, entry.getString("phone"));
			AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("有新版本是否更新", shadowOf(update).getMessage().toString());
			update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent browser = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals(api.first("appVersion", "version", "9.0").getString("url"), browser.getDataString());
		} finally {
			api.table("appVersion").clear();
			c.destroy();
		}
	}
}
