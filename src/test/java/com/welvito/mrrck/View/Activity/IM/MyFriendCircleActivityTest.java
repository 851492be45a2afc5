package com.welvito.mrrck.View.Activity.IM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.welvito.mrrck.Model.Bean.MyFriendCircleBean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.ApplyForJob.JobDetailActivity;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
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

/** Tab 4 → my circle: only my own circle posts, each opening by its type. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendCircleActivityTest {
	private ApiServer api;
	private ApiServer.Account me;
	private ActivityController<HomeActivity> home;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
		me = TestServers.logIn("13900000831", "Ann");
		home = Robolectric.buildActivity(HomeActivity.class).setup();
	}

	@After
	public void tearDown() {
		home.destroy();
	}

	static List<MyFriendCircleBean> shown(ListView list) {
		List<MyFriendCircleBean> l = new ArrayList<MyFriendCircleBean>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
			l.add((MyFriendCircleBean) list.getAdapter().getItem(i));
		return l;
	}

	@Test
	public void listsMyCirclePosts() throws Exception {
		ApiServer.Account bob = api.addUser("13900000832", "pw", "Bob");
		FriendCircleActivityTest.befriend(api, me, bob);
		FriendCircleActivityTest.post(api, bob, "Bob's");
		JSONObject mine = FriendCircleActivityTest.post(api, me, "Mine");
		FriendCircleActivityTest.post(api, me, "", 1, new JSONObject().put("jobId", "9").put("jobName", "Pastry chef"));

		FragmentMyTest.openMy(home.get()).getView().findViewById(R.id.myfriend_status).performClick();
		Activity my = TestServers.next(home.get());
		ListView list = (ListView) my.findViewById(R.id.my_friend_circle_listview);
		assertTrue(TestServers.await(() -> shown(list).size() > 0, 10000));
		assertEquals(2, shown(list).size());
		assertEquals("Pastry chef", shown(list).get(0).getBean().getJobName());
		assertEquals("Mine", shown(list).get(1).getContent());

		int first = list.getHeaderViewsCount();
		list.performItemClick(null, first, first);
		Intent job = shadowOf(my).getNextStartedActivity();
		assertEquals(JobDetailActivity.class.getName(), job.getComponent().getClassName());
		assertEquals(9, job.getIntExtra("jobId", 0));
		list.performItemClick(null, first + 1, first + 1);
		Intent post = shadowOf(my).getNextStartedActivity();
		assertEquals(FriendCircleDetail.class.getName(), post.getComponent().getClassName());
		assertEquals(mine.getInt("id"), post.getIntExtra("postsId", 0));
	}
}
