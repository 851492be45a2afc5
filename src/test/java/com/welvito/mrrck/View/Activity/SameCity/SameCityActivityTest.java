package com.welvito.mrrck.View.Activity.SameCity;

import static com.welvito.mrrck.View.Activity.SameCity.DetailActivityTest.count;
import static com.welvito.mrrck.View.Activity.SameCity.DetailActivityTest.item;
import static com.welvito.mrrck.View.Activity.SameCity.DetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home tab 1 → same city: a city's events, newest first, then by sign-ups; a row opens the event. */
@RunWith(RobolectricTestRunner.class)
public class SameCityActivityTest {
	ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
	}

	/** An event of userId in city, starting in a day; returns its id. */
	static int event(ApiServer api, int userId, int city, String title) throws Exception {
		long now = System.currentTimeMillis() / 1000;
		return api.insert("activity", new JSONObject().put("userId", userId).put("title", title).put("content", title + "!").put("city", city)
				.put("beginDate", now + 86400).put("endDate", now + 90000).put("applyEndDate", now + 3600).put("address", "Pearl Rd 1")
				.put("link", "").put("photos", "").put("status", 1)).getInt("id");
	}

	/** Picks child of group in the ExpandableListDialog on screen. */
	public static void pickLevel(int group, int child) throws Exception {
		ExpandableListView list = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog_choosecity);
		list.expandGroup(group);
		View v = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
		list.performItemClick(v, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
	}

	@Test
	public void listsACitysEventsNewestAndHottest() throws Exception {
		Account me = api.addUser("13700001301", "pw1234", "Ann"), bob = api.addUser("13700001302", "pw1234", "Bob");
		int hike = event(api, bob.id, 303, "River hike");
		event(api, bob.id, 303, "Tea talk");
		event(api, bob.id, 101, "Beijing run");
		for (int i = 0; i < 2; i++)
			api.insert("activityJoin", new JSONObject().put("activityId", hike).put("userId", 20000 + i).put("realName", "X").put("phone", "1").put("applyDate", 1));
		TestServers.logIn(me);

		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.view_tchd).performClick();
		Activity city = TestServers.next(home);
		city.findViewById(R.id.linear_txt_title).performClick();
		pickLevel(2, 2);
		assertEquals("东莞", ((TextView) city.findViewById(R.id.linear_txt_title)).getText().toString());
		ListView news = (ListView) city.findViewById(R.id.new_action_list);
		assertTrue(TestServers.await(() -> count(news) == 2, 10000));
		assertEquals("Tea talk", text(item(news, 0), R.id.action_title_new));
		assertEquals("River hike", text(item(news, 1), R.id.action_title_new));
		assertEquals("已有2人报名", text(item(news, 1), R.id.sign_result_new));

		city.findViewById(R.id.relative_hot_black).performClick();
		ListView hot = (ListView) city.findViewById(R.id.hot_action_list);
		assertTrue(TestServers.await(() -> count(hot) == 2, 10000));
		assertEquals("River hike", text(item(hot, 0), R.id.action_title_hot));
		hot.performItemClick(null, 2, 0);
		Intent detail = shadowOf(city).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(hike, detail.getIntExtra("activityId", -1));
	}
}
