package com.welvito.mrrck.View.Activity.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.TestServers;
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

	/** The phone's contacts: one person. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER });
			c.addRow(new Object[] { "Eve ", " 13550000099" });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void syncsOnOpen() throws Exception {
		ApiServer api = TestServers.start();
		Account a = api.addUser("13550000008", "pw1234", "Fay");
		TestServers.logIn(a);
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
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
			assertEquals("Eve", entry.getString("name"));
			assertEquals("13550000099", entry.getString("phone"));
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
