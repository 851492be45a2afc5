package com.welvito.mrrck.View.Activity.IM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ChildCommentBean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Friend circle → a post: comment, reply, like, collect; delete my own. */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleDetailTest {
	private ApiServer api;
	private ApiServer.Account me;
	private ActivityController<HomeActivity> home;
	private Activity circle;
	private ListView feed;
	private IntentForResult started;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
		me = TestServers.logIn("13900000821", "Ann");
		home = Robolectric.buildActivity(HomeActivity.class).setup();
	}

	@After
	public void tearDown() {
		home.destroy();
	}

	/** Opens the circle from tab 4, then the post showing content; returns the post's screen. */
	Activity open(String content) throws Exception {
		FragmentMyTest.openMy(home.get()).getView().findViewById(R.id.friend_circle).performClick();
		circle = TestServers.next(home.get());
		feed = (ListView) circle.findViewById(R.id.friend_circle_listview);
		assertTrue(TestServers.await(() -> FriendCircleActivityTest.shown(feed).contains(content), 10000));
		int i = FriendCircleActivityTest.shown(feed).indexOf(content) + feed.getHeaderViewsCount();
		feed.performItemClick(null, i, i);
		started = shadowOf(circle).getNextStartedActivityForResult();
		return TestServers.launch(started.intent);
	}

	static List<String> comments(ListView list) {
		List<String> l = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			ChildCommentBean c = (ChildCommentBean) list.getAdapter().getItem(i);
			l.add(c.getNickname() + (c.getToUserId() == 0 ? "" : ">" + c.getToNickname()) + ": " + c.getContent());
		}
		return l;
	}

	@Test
	public void commentsLikesAndCollectsAFriendsPost() throws Exception {
		ApiServer.Account bob = api.addUser("13900000822", "pw", "Bob");
		FriendCircleActivityTest.befriend(api, me, bob);
		JSONObject post = FriendCircleActivityTest.post(api, bob, "New oven");
		api.insert("comment", new JSONObject().put("postsId", post.getInt("id")).put("type", "circle").put("userId", bob.id)
				.put("toCommentId", 0).put("toUserId", 0).put("content", "Bakes well").put("commentDate", 1700000100));
		post.put("commentNum", 1);
		Activity detail = open("New oven");
		ListView list = (ListView) detail.findViewById(R.id.friend_circle_detail_listview);
		assertTrue(TestServers.await(() -> comments(list).size() == 1, 10000));
		assertEquals(View.GONE, detail.findViewById(R.id.circle_del).getVisibility());

		EditText input = (EditText) detail.findViewById(R.id.comment_input);
		input.setText("Looks great");
		detail.findViewById(R.id.do_send_button).performClick();
		assertTrue(TestServers.await(() -> comments(list).size() == 2, 10000));
		int first = list.getHeaderViewsCount();
		list.performItemClick(null, first, first);
		input.setText("How hot?");
		detail.findViewById(R.id.do_send_button).performClick();
		assertTrue(TestServers.await(() -> comments(list).size() == 3, 10000));
		assertEquals(List.of("Bob: Bakes well", "Ann: Looks great", "Ann>Bob: How hot?"), comments(list));
		assertEquals(3, post.getInt("commentNum"));
		assertEquals(2, api.where("notice", "userId", bob.id, "kind", "comment").size());

		detail.findViewById(R.id.linear_zan).performClick();
		TextView likers = (TextView) detail.findViewById(R.id.circle_show_zan_name);
		assertTrue(TestServers.await(() -> likers.getText().toString().equals("Ann"), 10000));
		assertEquals(1, post.getInt("likeNum"));
		detail.findViewById(R.id.linear_collect).performClick();
		assertTrue(TestServers.await(() -> post.optInt("collectNum") == 1, 10000));
		assertEquals(me.id, api.first("collect", "postsId", post.getInt("id")).getInt("userId"));
	}

	@Test
	public void deletesMyOwnPost() throws Exception {
		FriendCircleActivityTest.post(api, me, "Still here");
		JSONObject post = FriendCircleActivityTest.post(api, me, "Old news");
		Activity detail = open("Old news");
		View del = detail.findViewById(R.id.circle_del);
		assertTrue(TestServers.await(() -> del.getVisibility() == View.VISIBLE, 10000));
		del.performClick();
		assertTrue(TestServers.await(detail::isFinishing, 10000));
		assertNull(api.first("post", "id", post.getInt("id")));
		shadowOf(circle).receiveResult(started.intent, shadowOf(detail).getResultCode(), null);
		assertTrue(TestServers.await(() -> FriendCircleActivityTest.shown(feed).equals(List.of("Still here")), 10000));
	}
}
