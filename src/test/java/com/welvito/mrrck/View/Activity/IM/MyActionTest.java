package com.welvito.mrrck.View.Activity.IM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ActionBean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Activity.SameCity.DetailActivity;
import com.welvito.mrrck.View.Fragment.main.FragmentMy;
import com.welvito.mrrck.View.Fragment.main.FragmentMyTest;
import com.welvito.mrrck.stubserver.ApiServer;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Tab 4 → the events I created and those I joined, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class MyActionTest {
	private ApiServer api;
	private ApiServer.Account me;
	private ActivityController<HomeActivity> home;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
		me = TestServers.logIn("13900000861", "Ann");
		home = Robolectric.buildActivity(HomeActivity.class).setup();
	}

	@After
	public void tearDown() {
		home.destroy();
	}

	JSONObject event(ApiServer.Account by, String title) throws Exception {
		return api.insert("activity", new JSONObject().put("userId", by.id).put("title", title).put("content", "Come!").put("city", 302)
				.put("beginDate", 1800000000).put("endDate", 1800007200).put("applyEndDate", 1799990000).put("address", "Park")
				.put("link", "").put("photos", "").put("status", 1));
	}

	/** Opens the list that tab 4's row starts, waits for titles and opens the first; returns its detail intent. */
	Intent open(View row, int listId, String title) throws Exception {
		row.performClick();
		Activity a = TestServers.next(home.get());
		ListView list = (ListView) a.findViewById(listId);
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 10000));
		int first = list.getHeaderViewsCount();
		assertEquals(list.getHeaderViewsCount() + 1 + list.getFooterViewsCount(), list.getAdapter().getCount());
		assertEquals(title, ((ActionBean) list.getAdapter().getItem(first)).getTitle());
		assertEquals("已有1人报名", ((TextView) list.getAdapter().getView(first, null, list).findViewById(R.id.sign_result_new)).getText());
		list.performItemClick(null, first, first);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		return detail;
	}

	@Test
	public void listsEventsICreatedAndJoined() throws Exception {
		ApiServer.Account bob = api.addUser("13900000862", "pw", "Bob");
		JSONObject mine = event(me, "My picnic"), joined = event(bob, "Bob's run");
		event(bob, "Bob's quiz");
		api.insert("activityJoin", new JSONObject().put("activityId", mine.getInt("id")).put("userId", bob.id).put("realName", "Bob")
				.put("phone", bob.phone).put("applyDate", 1700000000));
		api.insert("activityJoin", new JSONObject().put("activityId", joined.getInt("id")).put("userId", me.id).put("realName", "Ann")
				.put("phone", me.phone).put("applyDate", 1700000000));

		FragmentMy my = FragmentMyTest.openMy(home.get());
		assertEquals(mine.getInt("id"), open(my.getView().findViewById(R.id.my_create_action), R.id.my_create_action_listview, "My picnic")
				.getIntExtra("activityId", 0));
		assertEquals(joined.getInt("id"), open(my.getView().findViewById(R.id.my_attend_action), R.id.my_attend_action_listview, "Bob's run")
				.getIntExtra("activityId", 0));
	}
}
