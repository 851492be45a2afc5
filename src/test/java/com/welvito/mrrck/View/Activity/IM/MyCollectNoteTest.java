package com.welvito.mrrck.View.Activity.IM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Fragment.main.FragmentMyTest;
import com.welvito.mrrck.stubserver.ApiServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Tab 4 → my collections: per kind, opening one, uncollecting one that others collected too. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectNoteTest {
	private ApiServer api;
	private ApiServer.Account me;
	private ActivityController<HomeActivity> home;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
		me = TestServers.logIn("13900000851", "Ann");
		home = Robolectric.buildActivity(HomeActivity.class).setup();
	}

	@After
	public void tearDown() {
		home.destroy();
	}

	void collect(ApiServer.Account who, JSONObject post) throws Exception {
		api.insert("collect", new JSONObject().put("userId", who.id).put("postsId", post.getInt("id")).put("type", post.getString("type"))
				.put("collectDate", 1700000000));
		post.put("collectNum", post.getInt("collectNum") + 1);
	}

	@Test
	public void listsAndUncollects() throws Exception {
		ApiServer.Account bob = api.addUser("13900000852", "pw", "Bob"), cat = api.addUser("13900000853", "pw", "Cat");
		JSONObject show = MyPostNoteActivityTest.note(api, bob, "show", "Bob's bread");
		collect(me, show);
		collect(cat, show);
		MyPostNoteActivityTest.note(api, bob, "show", "Not collected");
		FriendCircleActivityTest.befriend(api, me, bob);
		JSONObject circle = FriendCircleActivityTest.post(api, bob, "Bob's circle");
		collect(me, circle);

		FragmentMyTest.openMy(home.get()).getView().findViewById(R.id.my_collect_note).performClick();
		Activity notes = TestServers.next(home.get());
		ListView list = (ListView) notes.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> MyPostNoteActivityTest.titles(list).equals(List.of("Bob's bread")), 10000));
		int first = list.getHeaderViewsCount();
		list.getAdapter().getView(first, null, list).findViewById(R.id.delete_action).performClick();
		MyPostNoteActivityTest.sheetButton(0).performClick();
		assertTrue(TestServers.await(() -> MyPostNoteActivityTest.titles(list).isEmpty(), 10000));
		assertNull(api.first("collect", "userId", me.id, "postsId", show.getInt("id")));
		assertEquals(1, show.getInt("collectNum"));

		MyPostNoteActivityTest.kind(notes, R.id.circle);
		assertTrue(TestServers.await(() -> MyPostNoteActivityTest.titles(list).size() == 1, 10000));
		list.performItemClick(null, first, first);
		Intent open = shadowOf(notes).getNextStartedActivity();
		assertEquals(FriendCircleDetail.class.getName(), open.getComponent().getClassName());
		assertEquals(circle.getInt("id"), open.getIntExtra("postsId", 0));
	}
}
