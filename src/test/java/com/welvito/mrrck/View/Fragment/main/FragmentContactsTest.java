package com.welvito.mrrck.View.Fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Control.SqlManageImp.Manager.CompanyListManager;
import com.welvito.mrrck.Control.SqlManageImp.Manager.FriendListManager;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.ApplyForJob.CompanyInformationActivity;
import com.welvito.mrrck.View.Activity.Contact.FriendPageActivity;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tab 3 lists the friends and followed companies that Home's sync stored; a row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class FragmentContactsTest {
	ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
	}

	@Test
	public void listsSyncedFriendsAndCompanies() throws Exception {
		Account me = api.addUser("13700000101", "pw1234", "Ann"), bob = api.addUser("13700000102", "pw1234", "张伟");
		api.insert("friend", new JSONObject().put("userId", me.id).put("friendId", bob.id).put("addDate", 1));
		api.insert("friend", new JSONObject().put("userId", bob.id).put("friendId", me.id).put("addDate", 1));
		int co = api.insert("company", new JSONObject().put("userId", bob.id).put("name", "Acme").put("city", 101).put("type", 1)).getInt("id");
		api.insert("focus", new JSONObject().put("userId", me.id).put("companyId", co));
		TestServers.logIn(me);

		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(TestServers.await(() -> FriendListManager.getInstance(home).isMyFriend(bob.id)
				&& CompanyListManager.getInstance(home).readCompanyListFromDB().size() == 1, 10000));
		home.findViewById(R.id.id_tab_cantacts).performClick();
		TestServers.await(() -> home.findViewById(R.id.myfriend_list) != null && ((ListView) home.findViewById(R.id.myfriend_list)).getChildCount() == 1, 5000);

		assertEquals("我的朋友(共1人)", ((TextView) home.findViewById(R.id.myfriend_num)).getText().toString());
		ListView friends = (ListView) home.findViewById(R.id.myfriend_list);
		assertEquals("Z", ((TextView) friends.getChildAt(0).findViewById(R.id.letter_view)).getText().toString());
		friends.performItemClick(friends.getChildAt(0), 0, 0);
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(FriendPageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(bob.id, page.getIntExtra("id", -1));

		ListView companies = (ListView) home.findViewById(R.id.mycompany_list);
		assertEquals("我关注的企业(共1家)", ((TextView) home.findViewById(R.id.my_company_num)).getText().toString());
		companies.performItemClick(null, 0, 0);
		Intent info = shadowOf(home).getNextStartedActivity();
		assertEquals(CompanyInformationActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(co, info.getIntExtra("companyId", -1));
	}

	/** A friend who deleted me leaves my DB at the next sync (the friendDel push makes Home sync). */
	@Test
	public void dropsAFriendWhoDeletedMe() throws Exception {
		Account me = api.addUser("13700000111", "pw1234", "Ann"), bob = api.addUser("13700000112", "pw1234", "Bob");
		api.insert("friend", new JSONObject().put("userId", me.id).put("friendId", bob.id).put("addDate", 1));
		TestServers.logIn(me);
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(TestServers.await(() -> FriendListManager.getInstance(home).isMyFriend(bob.id), 10000));
		api.table("friend").remove(api.first("friend", "userId", me.id));
		api.insert("friendDel", new JSONObject().put("userId", me.id).put("friendId", bob.id).put("delDate", System.currentTimeMillis() / 1000));
		home.sendBroadcast(new Intent("com.redcod.mrrck.DelFriend"));
		assertTrue(TestServers.await(() -> !FriendListManager.getInstance(home).isMyFriend(bob.id), 10000));
	}
}
