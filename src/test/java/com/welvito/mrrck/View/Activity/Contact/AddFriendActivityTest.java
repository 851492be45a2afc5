package com.welvito.mrrck.View.Activity.Contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "+" on tab 3: the people I may know, a friend's friends first; "+" on one opens the request. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {
	ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
	}

	/** The row of the list that shows text in its view id, or null. */
	public static View row(ListView list, int id, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(id);
			if (t != null && t.getText().toString().equals(text))
				return list.getChildAt(i);
		}
		return null;
	}

	@Test
	public void suggestsFriendsOfFriends() throws Exception {
		Account me = api.addUser("13700000201", "pw1234", "Ann"), f = api.addUser("13700000202", "pw1234", "Bob"),
				g = api.addUser("13700000203", "pw1234", "Cid");
		g.user.put("liveCity", 301);
		for (int[] p : new int[][] { { me.id, f.id }, { f.id, me.id }, { f.id, g.id }, { g.id, f.id } })
			api.insert("friend", new JSONObject().put("userId", p[0]).put("friendId", p[1]).put("addDate", 1));
		TestServers.logIn(me);

		Activity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		ListView list = (ListView) add.findViewById(R.id.suggestpeople_list);
		assertTrue(TestServers.await(() -> row(list, R.id.suggestpeople_name, "Cid") != null, 10000));
		View cid = row(list, R.id.suggestpeople_name, "Cid");
		assertEquals("广州 , 男 , Java开发", ((TextView) cid.findViewById(R.id.suggestpeople_introduce)).getText().toString());
		assertEquals(null, row(list, R.id.suggestpeople_name, "Bob"));
		cid.findViewById(R.id.suggest_plus).performClick();
		Intent next = shadowOf(add).getNextStartedActivity();
		assertEquals(VertifyFriendActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(g.id, next.getIntExtra("id", -1));
	}

	/** The suggestions come in one page: the footer's load more leaves each person in the list once. */
	@Test
	public void loadMoreKeepsEachSuggestionOnce() throws Exception {
		Account me = api.addUser("13700000204", "pw1234", "Eve"), dee = api.addUser("13700000205", "pw1234", "Dee");
		me.user.put("liveCity", 402);
		dee.user.put("liveCity", 402);
		TestServers.logIn(me);

		ListView list = (ListView) Robolectric.buildActivity(AddFriendActivity.class).setup().get().findViewById(R.id.suggestpeople_list);
		assertTrue(TestServers.await(() -> row(list, R.id.suggestpeople_name, "Dee") != null, 10000));
		View footer = list.findViewById(R.id.vb_xlist_footer);
		footer.performClick();
		assertTrue(TestServers.await(() -> footer.findViewById(R.id.vb_xlist_footer_progress).getVisibility() != View.VISIBLE, 10000));
		assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
	}
}
