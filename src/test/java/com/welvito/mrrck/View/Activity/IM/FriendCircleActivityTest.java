package com.welvito.mrrck.View.Activity.IM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.welvito.mrrck.Model.Bean.FriendCircleItemBean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.ApplyForJob.JobDetailActivity;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Activity.SameCity.DetailActivity;
import com.welvito.mrrck.View.Activity.Show.DetailofshowActivity;
import com.welvito.mrrck.View.Fragment.main.FragmentMyTest;
import com.welvito.mrrck.stubserver.ApiServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Tab 4 → friend circle: my posts and my friends', as their privacy allows, each opening by its type. */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleActivityTest {
	private ApiServer api;
	private ApiServer.Account me;
	private ActivityController<HomeActivity> home;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
		me = TestServers.logIn("13900000803", "Ann");
		home = Robolectric.buildActivity(HomeActivity.class).setup();
	}

	@After
	public void tearDown() {
		home.destroy();
	}

	/** Makes a and b friends (a row each way). */
	public static void befriend(ApiServer api, ApiServer.Account a, ApiServer.Account b) throws Exception {
		api.insert("friend", new JSONObject().put("userId", a.id).put("friendId", b.id).put("addDate", 1));
		api.insert("friend", new JSONObject().put("userId", b.id).put("friendId", a.id).put("addDate", 1));
	}

	/** Adds a circle post of user's; share is {shareType, contentEx} or null. */
	public static JSONObject post(ApiServer api, ApiServer.Account user, String content, Object... share) throws Exception {
		JSONObject p = new JSONObject().put("type", "circle").put("userId", user.id).put("content", content).put("link", "")
				.put("photos", "").put("location", "").put("pubDate", 1700000000).put("likeNum", 0).put("commentNum", 0).put("collectNum", 0);
		if (share.length > 0)
			p.put("shareType", share[0]).put("contentEx", share[1].toString());
		return api.insert("post", p);
	}

	/** The items the list shows, in order. */
	public static List<String> shown(ListView list) {
		List<String> l = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
			l.add(((FriendCircleItemBean) list.getAdapter().getItem(i)).getContent());
		return l;
	}

	/** Taps the item showing content and returns what it started. */
	static Intent open(Activity a, ListView list, String content) {
		int i = shown(list).indexOf(content) + list.getHeaderViewsCount();
		list.performItemClick(null, i, i);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void showsMyAndFriendsPostsAsPrivacyAllows() throws Exception {
		ApiServer.Account bob = api.addUser("13900000804", "pw", "Bob"), cat = api.addUser("13900000805", "pw", "Cat"),
				dan = api.addUser("13900000806", "pw", "Dan"), eve = api.addUser("13900000807", "pw", "Eve");
		befriend(api, me, bob);
		befriend(api, me, dan);
		befriend(api, me, eve);
		api.insert("shield", new JSONObject().put("userId", dan.id).put("friendId", me.id));
		api.insert("ignore", new JSONObject().put("userId", me.id).put("friendId", eve.id));
		JSONObject mine = post(api, me, "my post");
		post(api, bob, "a job", 1, new JSONObject().put("jobId", "7").put("jobName", "Baker"));
		post(api, bob, "a show", 2, new JSONObject().put("type", "show").put("id", "3").put("content", "Cakes"));
		post(api, bob, "an event", 2, new JSONObject().put("type", "activity").put("id", "4").put("content", "Picnic"));
		post(api, cat, "stranger's");
		post(api, dan, "hidden from me");
		post(api, eve, "ignored by me");

		FragmentMyTest.openMy(home.get()).getView().findViewById(R.id.friend_circle).performClick();
		Activity circle = TestServers.next(home.get());
		ListView list = (ListView) circle.findViewById(R.id.friend_circle_listview);
		assertTrue(TestServers.await(() -> shown(list).size() > 0, 10000));
		assertEquals(List.of("an event", "a show", "a job", "my post"), shown(list));

		Intent i = open(circle, list, "my post");
		assertEquals(FriendCircleDetail.class.getName(), i.getComponent().getClassName());
		assertEquals(mine.getInt("id"), i.getIntExtra("postsId", 0));
		i = open(circle, list, "a job");
		assertEquals(JobDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(7, i.getIntExtra("jobId", 0));
		i = open(circle, list, "a show");
		assertEquals(DetailofshowActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("show", i.getStringExtra("type"));
		assertEquals(3, i.getIntExtra("postsId", 0));
		i = open(circle, list, "an event");
		assertEquals(DetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(4, i.getIntExtra("activityId", 0));
	}
}
