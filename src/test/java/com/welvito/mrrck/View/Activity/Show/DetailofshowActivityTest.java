package com.welvito.mrrck.View.Activity.Show;

import static com.welvito.mrrck.View.Activity.SameCity.DetailActivityTest.count;
import static com.welvito.mrrck.View.Activity.SameCity.DetailActivityTest.item;
import static com.welvito.mrrck.View.Activity.SameCity.DetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welvito.mrrck.Model.Bean.ContentExBean;
import com.welvito.mrrck.Model.Bean.FriendCircleItemBean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Contact.FriendPageActivity;
import com.welvito.mrrck.View.Activity.IM.FriendCircleActivity;
import com.welvito.mrrck.View.Activity.IM.FriendCircleActivityTest;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A post by id (as notices open one): like, collect, comment, reply, share (to my circle too), its author; a comment's thread. */
@RunWith(RobolectricTestRunner.class)
public class DetailofshowActivityTest {
	ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
	}

	int comment(int postsId, Account a, int to, String text) throws Exception {
		return api.insert("comment", new JSONObject().put("postsId", postsId).put("type", "show").put("userId", a.id).put("toCommentId", to)
				.put("toUserId", 0).put("content", text).put("commentDate", 1)).getInt("id");
	}

	@Test
	public void likesCollectsCommentsRepliesAndOpensAThread() throws Exception {
		Account me = api.addUser("13700001351", "pw1234", "Ann"), bob = api.addUser("13700001352", "pw1234", "Bob"),
				cid = api.addUser("13700001353", "pw1234", "Cid");
		JSONObject p = ListofshowActivityTest.post(api, "show", bob.id, 1, "Guitar solo").put("commentNum", 3);
		int id = p.getInt("id"), top = comment(id, cid, 0, "Nice");
		comment(id, bob, top, "Thanks");
		comment(id, me, top, "Agreed");
		TestServers.logIn(me);

		Activity d = TestServers.launch(new Intent().setClassName("com.welvito.mrrck", DetailofshowActivity.class.getName())
				.putExtra("type", "show").putExtra("postsId", id));
		ListView list = (ListView) d.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> count(list) == 1, 10000));
		View head = d.getWindow().getDecorView();
		assertEquals("[才艺]Guitar solo", text(head, R.id.title));
		assertEquals("Bob", text(head, R.id.nickname));
		assertEquals(1, p.getInt("readNum"));
		assertEquals(View.VISIBLE, item(list, 0).findViewById(R.id.moretxt).getVisibility());

		d.findViewById(R.id.zanview).performClick();
		assertTrue(TestServers.await(() -> text(head, R.id.textView_zan).equals("1"), 10000));
		d.findViewById(R.id.collectview).performClick();
		assertTrue(TestServers.await(() -> text(head, R.id.textView_shouchang).equals("1"), 10000));
		d.findViewById(R.id.pinglunView).performClick();
		((EditText) d.findViewById(R.id.comment_input)).setText("Encore!");
		d.findViewById(R.id.do_send_button).performClick();
		assertTrue(TestServers.await(() -> count(list) == 2, 10000));
		assertEquals("Encore!", text(item(list, 1), R.id.content));
		assertEquals("4", text(head, R.id.textView_pinglun));
		assertEquals(4, p.getInt("commentNum"));
		item(list, 0).findViewById(R.id.sendview).performClick();
		assertEquals("回复Cid:", ((EditText) d.findViewById(R.id.comment_input)).getHint().toString());
		((EditText) d.findViewById(R.id.comment_input)).setText("Me too");
		d.findViewById(R.id.do_send_button).performClick();
		assertTrue(TestServers.await(() -> api.first("comment", "content", "Me too") != null, 10000));
		assertEquals(top, api.first("comment", "content", "Me too").getInt("toCommentId"));
		assertEquals("comment", api.first("notice", "userId", cid.id, "commentContent", "Me too").getString("kind"));

		d.findViewById(R.id.avatar).performClick();
		Intent author = shadowOf(d).getNextStartedActivity();
		assertEquals(FriendPageActivity.class.getName(), author.getComponent().getClassName());
		assertEquals(bob.id, author.getIntExtra("id", -1));
		d.findViewById(R.id.right_res_title).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.myfView).performClick();
		assertEquals("show", shadowOf(d).getNextStartedActivity().getStringExtra("contenttype"));
		d.findViewById(R.id.right_res_title).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.mypView).performClick();
		assertTrue(TestServers.await(() -> !share.isShowing(), 10000));
		ListView circle = (ListView) Robolectric.buildActivity(FriendCircleActivity.class).setup().get().findViewById(R.id.friend_circle_listview);
		assertTrue(TestServers.await(() -> FriendCircleActivityTest.shown(circle).size() == 1, 10000));
		ContentExBean shared = ((FriendCircleItemBean) circle.getAdapter().getItem(circle.getHeaderViewsCount())).getBean();
		assertEquals("show " + id + " Guitar solo", shared.getType() + " " + shared.getId() + " " + shared.getContent());

		item(list, 0).findViewById(R.id.moretxt).performClick();
		Intent next = shadowOf(d).peekNextStartedActivity();
		assertEquals(CommentDetailActivity.class.getName(), next.getComponent().getClassName());
		Activity thread = TestServers.next(d);
		ListView replies = (ListView) thread.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> count(replies) == 3, 10000));
		assertEquals("Me too", text(item(replies, 2), R.id.content));
		replies.performItemClick(null, 3, 0);
		assertEquals("回复Bob:", ((EditText) thread.findViewById(R.id.comment_input)).getHint().toString());
		((EditText) thread.findViewById(R.id.comment_input)).setText("Play more");
		thread.findViewById(R.id.do_send_button).performClick();
		assertTrue(TestServers.await(() -> count(replies) == 4, 10000));
		assertEquals("Bob", text(item(replies, 3), R.id.toNickname));
		assertEquals(bob.id, api.first("comment", "content", "Play more").getInt("toUserId"));
	}
}
