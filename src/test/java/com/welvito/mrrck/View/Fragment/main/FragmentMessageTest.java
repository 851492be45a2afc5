package com.welvito.mrrck.View.Fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.ChatDevice;
import com.welvito.mrrck.Model.info.AddressListItem;
import com.welvito.mrrck.Model.info.ChatMessageItem;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Chat.ChatActivity;
import com.welvito.mrrck.View.Activity.Chat.ChatActivityTest;
import com.welvito.mrrck.View.Fragment.manager.MainFragmentManager;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tab 2: pushed messages become sessions (friends here, strangers behind their row), unread until opened. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMessageTest {
	private ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
	}

	@Test
	public void listsConversationsAndOpensOne() throws Exception {
		Account me = api.addUser("13960000021", "abc123", "Max"), pia = api.addUser("13960000022", "abc123", "Pia"),
				rex = api.addUser("13960000023", "abc123", "Rex");
		int g = api.insert("group", new JSONObject().put("name", "Runners").put("type", 1)).getInt("id");
		api.insert("groupMember", new JSONObject().put("groupId", g).put("userId", me.id));
		api.insert("groupMember", new JSONObject().put("groupId", g).put("userId", pia.id));
		ChatDevice piaPhone = new ChatDevice(pia), rexPhone = new ChatDevice(rex);
		Activity home = TestServers.logInOnScreen(me.phone, me.password);
		ChatActivityTest.storeFriend(me.id, pia);
		home.findViewById(R.id.id_tab_message).performClick();
		TestServers.await(() -> MainFragmentManager.getInstance(null).fragmentMessage.isVisible(), 5000);
		piaPhone.request("message.userService.sendMessage", new JSONObject().put("user_to", me.id).put("type", "3")
				.put("content", ChatActivityTest.text("Pia", "lunch?")));
		rexPhone.request("message.userService.sendMessage", new JSONObject().put("user_to", me.id).put("type", "3")
				.put("content", ChatActivityTest.text("Rex", "job offer")));
		ListView sessions = (ListView) home.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> sessions.getChildCount() == 1, 10000));
		View row = sessions.getChildAt(0);
		assertEquals("Pia", ((TextView) row.findViewById(R.id.userName)).getText().toString());
		assertEquals("lunch?", ((TextView) row.findViewById(R.id.content)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.hongdian).getVisibility());
		// a group message from Pia becomes her latest
		piaPhone.request("chat.chatHandler.groupsend", new JSONObject().put("group_id", g).put("type", "3")
				.put("content", ChatActivityTest.text("Pia", "run at 6")));
		assertTrue(TestServers.await(() -> "run at 6".equals(((TextView) sessions.getChildAt(0).findViewById(R.id.content)).getText().toString()), 10000));

		home.findViewById(R.id.relativeLayout_single).performClick();
		Activity strangers = TestServers.next(home);
		ListView strangerList = (ListView) strangers.findViewById(R.id.listview);
		TestServers.await(() -> strangerList.getChildCount() > 0, 5000);
		assertEquals(1, strangerList.getChildCount());
		assertEquals("Rex", ((TextView) strangerList.getChildAt(0).findViewById(R.id.userName)).getText().toString());

		sessions.performItemClick(sessions.getChildAt(0), 0, 0);
		ChatActivity chat = (ChatActivity) TestServers.next(home);
		assertEquals(pia.id, ((AddressListItem) chat.getIntent().getSerializableExtra("bean")).getUser_id());
		Adapter shown = ((HeaderViewListAdapter) ((ListView) chat.findViewById(R.id.chatlist)).getAdapter()).getWrappedAdapter();
		assertTrue(TestServers.await(() -> shown.getCount() >= 1, 5000));
		assertTrue(((ChatMessageItem) shown.getItem(0)).getContent().contains("lunch?"));
	}

	@Test
	public void deletesAStrangerSession() throws Exception {
		Account me = api.addUser("13960000024", "abc123", "Max"), rex = api.addUser("13960000025", "abc123", "Rex");
		ChatDevice rexPhone = new ChatDevice(rex);
		Activity home = TestServers.logInOnScreen(me.phone, me.password);
		home.findViewById(R.id.id_tab_message).performClick();
		TestServers.await(() -> MainFragmentManager.getInstance(null).fragmentMessage.isVisible(), 5000);
		home.findViewById(R.id.relativeLayout_single).performClick();
		Activity strangers = TestServers.next(home);
		rexPhone.request("message.userService.sendMessage", new JSONObject().put("user_to", me.id).put("type", "3")
				.put("content", ChatActivityTest.text("Rex", "job offer")));
		ListView strangerList = (ListView) strangers.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> strangerList.getChildCount() == 1, 10000));
		strangerList.getChildAt(0).findViewById(R.id.layout_delete).performClick(); // what a swipe to the left ends in
		assertTrue(TestServers.await(() -> strangerList.getChildCount() == 0, 5000));
	}
}
