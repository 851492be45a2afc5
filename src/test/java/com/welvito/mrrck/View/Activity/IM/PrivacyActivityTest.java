package com.welvito.mrrck.View.Activity.IM;

import static com.welvito.mrrck.View.Activity.Contact.AddFriendActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.welvito.mrrck.Control.SqlManageImp.Manager.FriendListManager;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.AddFActivity;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Privacy: strangers' view of my circle, friends who may not see it, friends whose circles I skip. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
	ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
	}

	/** On a friends grid (shield or ignore), adds the friend named name through AddFActivity (type 2). */
	static void add(Activity grid, String name) throws Exception {
		((GridView) grid.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
		Activity addF = TestServers.launch(pick.intent);
		assertEquals(AddFActivity.class, addF.getClass());
		ListView friends = (ListView) addF.findViewById(R.id.myfriend_list);
		row(friends, R.id.friend_name, name).findViewById(R.id.myfriend_listitem).performClick();
		addF.findViewById(R.id.right_txt_title).performClick();
		shadowOf(grid).receiveResult(pick.intent, shadowOf(addF).getResultCode(), shadowOf(addF).getResultIntent());
	}

	@Test
	public void setsStrangerViewShieldAndIgnore() throws Exception {
		Account me = api.addUser("13700000801", "pw1234", "Ann"), bob = api.addUser("13700000802", "pw1234", "Bob"),
				cid = api.addUser("13700000803", "pw1234", "Cid");
		for (Account f : new Account[] { bob, cid }) {
			api.insert("friend", new JSONObject().put("userId", me.id).put("friendId", f.id).put("addDate", 1));
			api.insert("friend", new JSONObject().put("userId", f.id).put("friendId", me.id).put("addDate", 1));
		}
		api.insert("shield", new JSONObject().put("userId", me.id).put("friendId", cid.id));
		TestServers.logIn(me);
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(TestServers.await(() -> FriendListManager.getInstance(home).isMyFriend(cid.id), 10000));

		Activity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
		privacy.findViewById(R.id.allow_ten_news).performClick();
		assertTrue(TestServers.await(() -> "1".equals(SharedPreferencesUtils.getSharedPreferences(privacy, "CircleStatus")), 10000));
		assertEquals(1, me.user.getInt("circleStatus"));

		privacy.findViewById(R.id.relative_forbide).performClick();
		Activity shield = TestServers.next(privacy);
		GridView shielded = (GridView) shield.findViewById(R.id.gridview);
		assertTrue(TestServers.await(() -> shielded.getAdapter().getCount() == 2, 10000));
		add(shield, "Bob");
		assertTrue(TestServers.await(() -> api.first("shield", "userId", me.id, "friendId", bob.id) != null, 10000));
		assertTrue(TestServers.await(() -> shielded.getAdapter().getCount() == 3, 10000));

		privacy.findViewById(R.id.relative_not_look).performClick();
		Activity notLook = TestServers.next(privacy);
		TestServers.await(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000); // its list's reply is in
		add(notLook, "Bob");
		assertTrue(TestServers.await(() -> api.first("ignore", "userId", me.id, "friendId", bob.id) != null, 10000));
		assertNotNull(api.first("shield", "userId", me.id, "friendId", cid.id));
	}
}
