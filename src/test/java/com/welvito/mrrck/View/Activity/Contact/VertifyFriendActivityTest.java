package com.welvito.mrrck.View.Activity.Contact;

import static com.welvito.mrrck.View.Activity.Contact.AddFriendActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Control.SqlManageImp.Manager.FriendListManager;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Activity.MakingFriends.FriendTesting;
import com.welvito.mrrck.View.Activity.Message.NewFriend;
import com.welvito.mrrck.View.Activity.Message.SystemMessage;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A friend request from a person's page; the other agrees to it in NewFriend and refuses another. */
@RunWith(RobolectricTestRunner.class)
public class VertifyFriendActivityTest {
	ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
	}

	/** Sends from's friend request to to's page, with a reason, hiding from's circle from to. */
	void request(Account from, Account to, String reason) throws Exception {
		TestServers.logIn(from);
		Activity page = TestServers.launch(new Intent(RuntimeEnvironment.getApplication(), FriendPageActivity.class).putExtra("id", to.id));
		page.findViewById(R.id.relative_add_friend).performClick();
		Activity verify = TestServers.next(page);
		((EditText) verify.findViewById(R.id.vertical_info_txt)).setText(reason);
		verify.findViewById(R.id.circleShield).performClick();
		verify.findViewById(R.id.right_txt_title).performClick();
		assertTrue(TestServers.await(verify::isFinishing, 10000));
	}

	@Test
	public void requestThenAgreeOrRefuse() throws Exception {
		Account ann = api.addUser("13700000601", "pw1234", "Ann"), bob = api.addUser("13700000602", "pw1234", "Bob"),
				cid = api.addUser("13700000603", "pw1234", "Cid");
		request(ann, bob, "I'm Ann from work");
		request(cid, bob, "Cid here");
		assertEquals(2, api.where("notice", "userId", bob.id, "kind", "friendAdd").size());

		TestServers.logIn(bob);
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Activity system = Robolectric.buildActivity(SystemMessage.class).setup().get();
		system.findViewById(R.id.relativeLayout_first).performClick();
		Activity requests = TestServers.next(system);
		assertEquals(NewFriend.class, requests.getClass());
		ListView list = (ListView) requests.findViewById(R.id.v_list);
		assertTrue(TestServers.await(() -> row(list, R.id.textView_friendName, "Cid") != null, 10000));
		View annRow = row(list, R.id.textView_friendName, "Ann");
		assertEquals("I'm Ann from work", ((TextView) annRow.findViewById(R.id.textView_content)).getText().toString());
		annRow.findViewById(R.id.relativeLayout_agree).performClick();
		assertTrue(TestServers.await(() -> FriendListManager.getInstance(home).isMyFriend(ann.id), 10000));
		assertEquals("已同意", ((TextView) annRow.findViewById(R.id.textView_have)).getText().toString());
		row(list, R.id.textView_friendName, "Cid").findViewById(R.id.relativeLayout_refuse).performClick();
		assertTrue(TestServers.await(() -> "已拒绝".equals(((TextView) row(list, R.id.textView_friendName, "Cid")
				.findViewById(R.id.textView_have)).getText().toString()), 10000));

		assertNotNull(api.first("friend", "userId", ann.id, "friendId", bob.id));
		assertNotNull(api.first("friend", "userId", bob.id, "friendId", ann.id));
		assertNotNull(api.first("shield", "userId", ann.id, "friendId", bob.id));
		assertNull(api.first("friend", "userId", bob.id, "friendId", cid.id));
		assertEquals(2, api.first("friendRequest", "userId", cid.id).getInt("status"));
		assertNotNull(api.first("notice", "userId", ann.id, "kind", "friendAgree"));
	}

	/** A request agreed to stays handled when its row is drawn again, after scrolling down the list and back. */
	@Test
	public void agreedRequestStaysHandledWhenRedrawn() throws Exception {
		Account dan = api.addUser("13700000604", "pw1234", "Dan");
		for (int i = 0; i < 21; i++)
			api.insert("friendRequest", new JSONObject().put("userId", api.addUser("137000006" + (20 + i), "pw1234", "U" + i).id)
					.put("toUserId", dan.id).put("addReason", "hi").put("status", 0).put("addDate", 1));
		TestServers.logIn(dan);
		ListView list = (ListView) Robolectric.buildActivity(NewFriend.class).setup().get().findViewById(R.id.v_list);
		assertTrue(TestServers.await(() -> row(list, R.id.textView_friendName, "U20") != null, 10000));
		View u20 = row(list, R.id.textView_friendName, "U20");
		u20.findViewById(R.id.relativeLayout_agree).performClick();
		assertTrue(TestServers.await(() -> u20.findViewById(R.id.textView_have).getVisibility() == View.VISIBLE, 10000));
		list.setSelection(19);
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() == 21, 10000));
		list.setSelection(0);
		assertTrue(TestServers.await(() -> row(list, R.id.textView_friendName, "U20") != null, 5000));
		View again = row(list, R.id.textView_friendName, "U20");
		assertEquals(View.VISIBLE, again.findViewById(R.id.textView_have).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.relativeLayout_agree).getVisibility());
	}

	/** FriendTesting's submit sends the typed verification as a friend request to the other. */
	@Test
	public void friendTestingSendsTheRequest() throws Exception {
		Account eve = api.addUser("13700000605", "pw1234", "Eve"), fox = api.addUser("13700000606", "pw1234", "Fox");
		TestServers.logIn(eve);
		Activity testing = TestServers.launch(new Intent(RuntimeEnvironment.getApplication(), FriendTesting.class).putExtra("friendId", fox.id));
		((EditText) testing.findViewById(R.id.editText_content)).setText("Eve from the fair");
		testing.findViewById(R.id.right_txt).performClick();
		assertTrue(TestServers.await(() -> api.first("friendRequest", "userId", eve.id, "toUserId", fox.id) != null, 10000));
		assertEquals("Eve from the fair", api.first("friendRequest", "userId", eve.id, "toUserId", fox.id).getString("addReason"));
	}
}
