package com.welvito.mrrck.View.Activity.Contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.welvito.mrrck.Control.SqlManageImp.Manager.FriendListManager;
import com.welvito.mrrck.Model.info.AddressListItem;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Chat.ChatActivity;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A friend's page: the profile, "message" opens the chat, delete ends the friendship here and on the server. */
@RunWith(RobolectricTestRunner.class)
public class FriendPageActivityTest {
	ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
	}

	@Test
	public void showsFriendAndDeletes() throws Exception {
		Account me = api.addUser("13700000701", "pw1234", "Ann"), bob = api.addUser("13700000702", "pw1234", "Bob");
		bob.user.put("introduce", "Hello there");
		api.insert("friend", new JSONObject().put("userId", me.id).put("friendId", bob.id).put("addDate", 1));
		api.insert("friend", new JSONObject().put("userId", bob.id).put("friendId", me.id).put("addDate", 1));
		TestServers.logIn(me);
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(TestServers.await(() -> FriendListManager.getInstance(home).isMyFriend(bob.id), 10000));

		Activity page = TestServers.launch(new Intent(RuntimeEnvironment.getApplication(), FriendPageActivity.class)
				.putExtra("id", bob.id).putExtra("nickname", "Bob").putExtra("avatar", ""));
		assertTrue(TestServers.await(() -> "Bob的主页".equals(((TextView) page.findViewById(R.id.center_txt_title)).getText().toString()), 10000));
		assertEquals("Hello there", ((TextView) page.findViewById(R.id.friend_page_motto)).getText().toString());
		assertEquals("删除好友", ((TextView) page.findViewById(R.id.add_friend_txt)).getText().toString());

		page.findViewById(R.id.relative_private_letter).performClick();
		Intent chat = shadowOf(page).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(bob.id, ((AddressListItem) chat.getSerializableExtra("bean")).getUser_id());

		page.findViewById(R.id.relative_add_friend).performClick();
		assertTrue(TestServers.await(() -> !FriendListManager.getInstance(home).isMyFriend(bob.id), 10000));
		assertEquals("加好友", ((TextView) page.findViewById(R.id.add_friend_txt)).getText().toString());
		assertNull(api.first("friend", "userId", me.id, "friendId", bob.id));
		assertNull(api.first("friend", "userId", bob.id, "friendId", me.id));
		assertFalse(api.where("notice", "userId", bob.id, "kind", "friendDel").isEmpty());
	}
}
