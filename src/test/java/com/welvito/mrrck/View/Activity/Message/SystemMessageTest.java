package com.welvito.mrrck.View.Activity.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.AtBean;
import com.welvito.mrrck.Model.Bean.ReceiveCommentBean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.SameCity.DetailActivity;
import com.welvito.mrrck.View.Activity.Show.DetailofshowActivity;
import com.welvito.mrrck.View.Fragment.manager.MainFragmentManager;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;
import com.welvito.mrrck.stubserver.HomeChatApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Another user's @, comment and like: onNotify counts → red dots; the lists show them; a row opens its post. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {
	private ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
	}

	/** Opens a row of the system screen and returns the list screen it opened. */
	private static Activity open(Activity system, int row) throws Exception {
		system.findViewById(row).performClick();
		return TestServers.next(system);
	}

	/** Clicks the first data row (after the list's two fixed rows) and returns the screen it started. */
	private static Intent clickFirst(Activity screen, int listId) throws Exception {
		ListView list = (ListView) screen.findViewById(listId);
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() > 3, 10000));
		list.performItemClick(null, 2, 2);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void notificationsShowAndOpenTheirPosts() throws Exception {
		Account me = api.addUser("13960000031", "abc123", "Zoe"), ann = api.addUser("13960000032", "abc123", "Ann");
		Activity home = TestServers.logInOnScreen(me.phone, me.password);
		home.findViewById(R.id.id_tab_message).performClick();
		TestServers.await(() -> MainFragmentManager.getInstance(null).fragmentMessage.isVisible(), 5000);
		HomeChatApi.notify(api, me.id, "at", new JSONObject().put("type", 6).put("fromUserId", ann.id).put("postsId", 71).put("content", "@Zoe come along"));
		TextView badge = (TextView) home.findViewById(R.id.message_dian);
		assertTrue(TestServers.await(() -> badge.getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.VISIBLE, home.findViewById(R.id.imageView_system_dian).getVisibility());

		home.findViewById(R.id.relativeLayout_system).performClick();
		Activity system = TestServers.next(home);
		assertEquals(View.VISIBLE, system.findViewById(R.id.imageView_second_dian).getVisibility());
		assertEquals(View.GONE, system.findViewById(R.id.imageView_third_dian).getVisibility());
		HomeChatApi.notify(api, me.id, "comment", new JSONObject().put("type", 1).put("fromUserId", ann.id).put("postsId", 72)
				.put("content", "my show").put("commentContent", "great"));
		assertTrue(TestServers.await(() -> system.findViewById(R.id.imageView_third_dian).getVisibility() == View.VISIBLE, 10000));
		assertEquals("1", badge.getText().toString()); // one new notice, as ChatManager counts it
		HomeChatApi.notify(api, me.id, "like", new JSONObject().put("type", 6).put("fromUserId", ann.id).put("postsId", 73).put("content", "my event"));
		assertTrue(TestServers.await(() -> system.findViewById(R.id.imageView_forth_dian).getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.VISIBLE, system.findViewById(R.id.imageView_third_dian).getVisibility());
		assertEquals(View.GONE, system.findViewById(R.id.imageView_first_dian).getVisibility());

		// @me: a same-city event opens its DetailActivity
		Activity atMe = open(system, R.id.relativeLayout_second);
		Intent at = clickFirst(atMe, R.id.at_msg_list);
		assertEquals(DetailActivity.class.getName(), at.getComponent().getClassName());
		assertEquals(71, at.getIntExtra("activityId", 0));
		assertEquals("Ann", ((AtBean) ((ListView) atMe.findViewById(R.id.at_msg_list)).getAdapter().getItem(2)).getNickname());
		assertEquals(View.GONE, system.findViewById(R.id.imageView_second_dian).getVisibility());

		// likes: a same-city event opens its DetailActivity
		Intent like = clickFirst(open(system, R.id.relativeLayout_fourth), R.id.zan_msg_list);
		assertEquals(DetailActivity.class.getName(), like.getComponent().getClassName());
		assertEquals(73, like.getIntExtra("activityId", 0));

		// comments: a show post opens its detail; a new comment while the list is open refreshes it
		Activity comments = open(system, R.id.relativeLayout_third);
		Intent cm = clickFirst(comments, R.id.my_comment_list);
		assertEquals(DetailofshowActivity.class.getName(), cm.getComponent().getClassName());
		assertEquals(72, cm.getIntExtra("postsId", 0));
		HomeChatApi.notify(api, me.id, "comment", new JSONObject().put("type", 1).put("fromUserId", ann.id).put("postsId", 72)
				.put("content", "my show").put("commentContent", "again"));
		ListView commentList = (ListView) comments.findViewById(R.id.my_comment_list);
		assertTrue(TestServers.await(() -> commentList.getAdapter().getCount() == 5, 10000));
		assertEquals("again", ((ReceiveCommentBean) commentList.getAdapter().getItem(2)).getCommentContent());

	}
}
