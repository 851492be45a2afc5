package com.welvito.mrrck.View.Activity.SameCity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.MyWebViewActivity;
import com.welvito.mrrck.View.Activity.SendToFActivity;
import com.welvito.mrrck.View.Activity.Show.GaleryDetailActivity;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An event: its detail, sign-up, comments and replies, photos, link and share; the creator's sign-ups and threads. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
	ApiServer api;
	Account ann, bob;
	int event;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
		ann = api.addUser("13700001321", "pw1234", "Ann");
		bob = api.addUser("13700001322", "pw1234", "Bob");
		event = SameCityActivityTest.event(api, bob.id, 301, "River hike");
		JSONObject e = api.first("activity", "id", event);
		e.put("photos", api.storeFile("a.png", new byte[] { 1 }) + "," + api.storeFile("b.png", new byte[] { 2 }))
				.put("link", new JSONObject().put("url", "http://hike.example/").put("title", "Route").toString());
	}

	int comment(Account a, int toCommentId, int toUserId, String text) throws Exception {
		return api.insert("activityComment", new JSONObject().put("activityId", event).put("userId", a.id).put("toCommentId", toCommentId)
				.put("toUserId", toUserId).put("content", text).put("commentDate", 1)).getInt("id");
	}

	Activity open(Account a) throws Exception {
		TestServers.logIn(a);
		Activity d = TestServers.launch(new Intent().setClassName("com.welvito.mrrck", DetailActivity.class.getName()).putExtra("activityId", event));
		assertTrue(TestServers.await(() -> ((TextView) d.findViewById(R.id.detail_title)).getText().toString().equals("River hike"), 10000));
		return d;
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The rows of a list that has header rows, and row i as the list draws it. */
	public static int count(ListView list) {
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	public static View item(ListView list, int i) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
	}

	@Test
	public void signsUpCommentsRepliesAndShares() throws Exception {
		int first = comment(bob, 0, 0, "Bring water");
		Activity d = open(ann);
		ListView list = (ListView) d.findViewById(R.id.detail_action_comment_list);
		assertEquals("River hike!", text(d, R.id.detail_action_content));
		assertEquals("Route", text(d, R.id.detail_action_link));
		assertEquals("已报名0人", text(d, R.id.detail_sign_up_num));
		assertEquals(View.GONE, d.findViewById(R.id.detail_find).getVisibility());
		assertTrue(TestServers.await(() -> ((DetailActivity) d).mList.size() == 1, 10000));

		d.findViewById(R.id.detail_sign_up_now).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.contact)).setText("Ann Lee");
		((EditText) form.findViewById(R.id.phone)).setText("13700001321");
		form.findViewById(R.id.submit).performClick();
		assertTrue(TestServers.await(() -> text(d, R.id.detail_sign_up_now).equals("已报名"), 10000));
		assertEquals("已报名1人", text(d, R.id.detail_sign_up_num));
		assertEquals("Ann Lee", api.first("activityJoin", "activityId", event, "userId", ann.id).getString("realName"));

		((EditText) d.findViewById(R.id.comment_input)).setText("Count me in");
		d.findViewById(R.id.do_send_button).performClick();
		assertTrue(TestServers.await(() -> ((DetailActivity) d).mList.size() == 2, 10000));
		assertEquals("Count me in", text(item(list, 1), R.id.action_comment_content));
		item(list, 0).findViewById(R.id.linear_comment).performClick();
		assertEquals("回复Bob", ((EditText) d.findViewById(R.id.comment_input)).getHint().toString());
		((EditText) d.findViewById(R.id.comment_input)).setText("Will do");
		d.findViewById(R.id.do_send_button).performClick();
		assertTrue(TestServers.await(() -> ((DetailActivity) d).mList.get(0).getChildCommentList().size() == 1, 10000));
		ListView childs = (ListView) item(list, 0).findViewById(R.id.action_comment_child_list);
		assertEquals("Will do", text(childs.getAdapter().getView(0, null, childs), R.id.one_comment_content));
		assertEquals(first, api.first("activityComment", "content", "Will do").getInt("toCommentId"));
		assertEquals("comment", api.first("notice", "userId", bob.id, "commentContent", "Will do").getString("kind"));

		((GridView) d.findViewById(R.id.detail_action_gridview)).performItemClick(null, 1, 1);
		Intent gallery = shadowOf(d).getNextStartedActivity();
		assertEquals(GaleryDetailActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals(2, ((List<?>) gallery.getBundleExtra("sd").getSerializable("pics")).size());
		d.findViewById(R.id.detail_action_link).performClick();
		assertEquals("http://hike.example/", shadowOf(d).getNextStartedActivity().getStringExtra("url"));
		d.findViewById(R.id.linear_res_title).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.myfView).performClick();
		Intent share = shadowOf(d).getNextStartedActivity();
		assertEquals(SendToFActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("activity", share.getStringExtra("contenttype"));
		assertEquals(String.valueOf(event), share.getStringExtra("barId"));
	}

	@Test
	public void theCreatorSeesSignUpsAndAThread() throws Exception {
		api.insert("activityJoin", new JSONObject().put("activityId", event).put("userId", ann.id).put("realName", "Ann Lee")
				.put("phone", "13700001321").put("applyDate", 1));
		int top = comment(ann, 0, 0, "Which trail?");
		int r1 = comment(bob, top, 0, "The east one");
		comment(ann, r1, bob.id, "Thanks");
		comment(bob, top, 0, "Bring boots");
		Activity d = open(bob);
		assertEquals(View.VISIBLE, d.findViewById(R.id.detail_find).getVisibility());
		d.findViewById(R.id.detail_find).performClick();
		Activity signUps = TestServers.next(d);
		ListView people = (ListView) signUps.findViewById(R.id.sign_up_listview);
		assertTrue(TestServers.await(() -> count(people) == 1, 10000));
		assertEquals("已有1人报名", text(signUps, R.id.sign_up_result));
		assertEquals("Ann Lee , 13700001321", text(item(people, 0), R.id.result_introduce));

		ListView list = (ListView) d.findViewById(R.id.detail_action_comment_list);
		assertTrue(TestServers.await(() -> ((DetailActivity) d).mList.size() == 1, 10000));
		View more = item(list, 0).findViewById(R.id.relative_more_comment);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		Activity thread = TestServers.next(d);
		ListView replies = (ListView) thread.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> count(replies) == 3, 10000));
		assertEquals("Bob", text(item(replies, 1), R.id.toNickname));
		replies.performItemClick(null, 4, 0);
		assertEquals("回复Ann:", ((EditText) thread.findViewById(R.id.comment_input)).getHint().toString());
		((EditText) thread.findViewById(R.id.comment_input)).setText("You're welcome");
		thread.findViewById(R.id.do_send_button).performClick();
		assertTrue(TestServers.await(() -> count(replies) == 4, 10000));
		JSONObject sent = api.first("activityComment", "content", "You're welcome");
		assertEquals(ann.id, sent.getInt("toUserId"));
		assertEquals("Ann", text(item(replies, 3), R.id.toNickname));
		assertEquals("You're welcome", text(item(replies, 3), R.id.content));
	}
}
