package com.welvito.mrrck.View.Activity.Show;

import static com.welvito.mrrck.View.Activity.SameCity.DetailActivityTest.count;
import static com.welvito.mrrck.View.Activity.SameCity.DetailActivityTest.item;
import static com.welvito.mrrck.View.Activity.SameCity.DetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.welvito.mrrck.Control.SqlManageImp.Manager.FriendListManager;
import com.welvito.mrrck.Model.Bean.ShowBean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Activity.SameCity.PostActivityTest;
import com.welvito.mrrck.View.Adapter.ItemOfListViewAdapter;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Home tab 1 → show feed: by category and sort; like, collect and comment inline; publish a post. */
@RunWith(RobolectricTestRunner.class)
public class ListofshowActivityTest {
	ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
	}

	/** A post of type by userId; returns its row. */
	public static JSONObject post(ApiServer api, String type, int userId, int cateId, String title) throws Exception {
		return api.insert("post", new JSONObject().put("type", type).put("userId", userId).put("cateId", cateId).put("title", title)
				.put("content", title + " content").put("link", "").put("photos", "").put("location", "Guangzhou")
				.put("pubDate", 1).put("likeNum", 0).put("commentNum", 0).put("collectNum", 0).put("readNum", 0));
	}

	/** The device's network location, where the Baidu stand-in finds it. */
	public static void here() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(23.1);
		l.setLongitude(113.3);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
	}

	/** Picks row i of the category or sort popup. */
	static void popup(Activity a, int layout, int i) {
		a.findViewById(layout).performClick();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview)).performItemClick(null, i, i);
	}

	/** Titles of the list's rows by author (the feed shows every user's), in order. */
	public static String titles(ListView list, String author) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count(list); i++)
			if (text(item(list, i), R.id.nickname).equals(author))
				sb.append(sb.length() == 0 ? "" : "|").append(text(item(list, i), R.id.title));
		return sb.toString();
	}

	@Test
	public void filtersSortsAndLikesCollectsCommentsInline() throws Exception {
		Account me = api.addUser("13700001331", "pw1234", "Ann"), bob = api.addUser("13700001332", "pw1234", "Bob1332");
		post(api, "show", bob.id, 1, "Guitar solo");
		post(api, "show", bob.id, 2, "Old dish").put("goodFlag", 1);
		JSONObject noodles = post(api, "show", bob.id, 2, "Noodles");
		post(api, "startup", bob.id, 2, "Not a show");
		TestServers.logIn(me);

		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.view_cyzs).performClick();
		Activity feed = TestServers.next(home);
		ListView list = (ListView) feed.findViewById(R.id.show_list);
		assertTrue(TestServers.await(() -> titles(list, "Bob1332").equals("[美食]Noodles|[美食]Old dish|[才艺]Guitar solo"), 10000));
		popup(feed, R.id.cate_layout, 1);
		assertTrue(TestServers.await(() -> titles(list, "Bob1332").equals("[才艺]Guitar solo"), 10000));
		popup(feed, R.id.cate_layout, 2);
		popup(feed, R.id.type_layout, 2);
		assertTrue(TestServers.await(() -> titles(list, "Bob1332").equals("[美食]Old dish"), 10000));
		assertEquals("精华作品", ((android.widget.TextView) feed.findViewById(R.id.type_textView)).getText().toString());
		popup(feed, R.id.type_layout, 0);
		assertTrue(TestServers.await(() -> titles(list, "Bob1332").equals("[美食]Noodles|[美食]Old dish"), 10000));

		item(list, 0).findViewById(R.id.zanView).performClick();
		assertTrue(TestServers.await(() -> text(item(list, 0), R.id.textView_zan).equals("1"), 10000));
		item(list, 0).findViewById(R.id.shoucView).performClick();
		assertTrue(TestServers.await(() -> text(item(list, 0), R.id.textView_shouchang).equals("1"), 10000));
		assertEquals(1, api.where("like", "postsId", noodles.getInt("id"), "userId", me.id, "type", "show").size());
		assertEquals(1, api.where("collect", "postsId", noodles.getInt("id"), "userId", me.id, "type", "show").size());

		item(list, 0).findViewById(R.id.pinglunView).performClick();
		assertEquals(View.VISIBLE, feed.findViewById(R.id.relative_bottom).getVisibility());
		((EditText) feed.findViewById(R.id.comment_input)).setText("Looks great");
		feed.findViewById(R.id.do_send_button).performClick();
		assertTrue(TestServers.await(() -> text(item(list, 0), R.id.textView_pinglun).equals("1"), 10000));
		assertEquals(View.GONE, feed.findViewById(R.id.relative_bottom).getVisibility());
		JSONObject c = api.first("comment", "postsId", noodles.getInt("id"), "type", "show");
		assertEquals("Looks great", c.getString("content"));
		assertEquals("comment", api.first("notice", "userId", bob.id, "commentContent", "Looks great").getString("kind"));
	}

	@Test
	public void itemAdapterLikeMarksTheTappedPost() throws Exception {
		Account me = api.addUser("13700001351", "pw1234", "Ann"), bob = api.addUser("13700001352", "pw1234", "Bob1352");
		post(api, "show", bob.id, 1, "Drums");
		post(api, "show", bob.id, 1, "Violin");
		TestServers.logIn(me);
		Activity feed = Robolectric.buildActivity(ListofshowActivity.class).setup().get();
		ListView list = (ListView) feed.findViewById(R.id.show_list);
		assertTrue(TestServers.await(() -> titles(list, "Bob1352").equals("[才艺]Violin|[才艺]Drums"), 10000));
		List<ShowBean> posts = new ArrayList<ShowBean>(); // Bob's posts as the server sent them
		for (int i = 0; i < count(list); i++) {
			ShowBean p = (ShowBean) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(i);
			if (p.getUserId() == bob.id)
				posts.add(p);
		}
		ItemOfListViewAdapter adapter = new ItemOfListViewAdapter(feed, posts);
		View row0 = adapter.getView(0, null, list);
		adapter.getView(1, null, list);
		row0.findViewById(R.id.zanView).performClick();
		assertTrue(TestServers.await(() -> posts.get(0).getIsLike() == 1, 10000));
		assertEquals(0, posts.get(1).getIsLike());
	}

	@Test
	public void publishesAShowPostTheFeedShows() throws Exception {
		Account me = api.addUser("13700001341", "pw1234", "Ann"), bob = api.addUser("13700001342", "pw1234", "Bob");
		api.insert("friend", new JSONObject().put("userId", me.id).put("friendId", bob.id).put("addDate", 1));
		api.insert("friend", new JSONObject().put("userId", bob.id).put("friendId", me.id).put("addDate", 1));
		TestServers.logIn(me);
		here();
		PostActivityTest.pictures(2);
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(TestServers.await(() -> FriendListManager.getInstance(home).isMyFriend(bob.id), 10000));
		home.findViewById(R.id.view_cyzs).performClick();
		Activity feed = TestServers.next(home);
		feed.findViewById(R.id.right_res_title).performClick();
		IntentForResult started = shadowOf(feed).getNextStartedActivityForResult();
		Activity post = TestServers.launch(started.intent);
		assertTrue(TestServers.await(() -> post.findViewById(R.id.clear_location).getVisibility() == View.VISIBLE, 5000));

		post.findViewById(R.id.right_txt).performClick(); // no subject yet
		assertEquals("请选取择主题", ShadowToast.getTextOfLatestToast());
		post.findViewById(R.id.release_subject).performClick();
		PostActivityTest.pick(post, c -> ((ListView) c.findViewById(R.id.listView_choose)).performItemClick(null, 1, 1));
		assertEquals("美食", text(post.getWindow().getDecorView(), R.id.release_subject));
		((EditText) post.findViewById(R.id.release_title)).setText("Hand-pulled noodles");
		((EditText) post.findViewById(R.id.content)).setText("Made today ");
		((EditText) post.findViewById(R.id.web)).setText("http://noodles.example/");
		post.findViewById(R.id.it).performClick();
		PostActivityTest.atFriend(post);
		PostActivityTest.addPhotos(post, (GridView) post.findViewById(R.id.gridview));
		post.findViewById(R.id.right_txt).performClick();
		assertTrue(TestServers.await(post::isFinishing, 10000));

		JSONObject saved = api.first("post", "type", "show", "userId", me.id);
		assertEquals(2, saved.getInt("cateId"));
		assertEquals("Made today @Bob ", saved.getString("content"));
		assertEquals("http://noodles.example/", new JSONObject(saved.getString("link")).getString("url"));
		assertEquals(text(post.getWindow().getDecorView(), R.id.location), saved.getString("location"));
		assertEquals(1, saved.getString("photos").split(",").length);
		assertEquals("at", api.first("notice", "userId", bob.id, "postsId", saved.getInt("id")).getString("kind"));
		shadowOf(feed).receiveResult(started.intent, shadowOf(post).getResultCode(), null);
		ListView list = (ListView) feed.findViewById(R.id.show_list);
		assertTrue(TestServers.await(() -> count(list) > 0 && text(item(list, 0), R.id.title).equals("[美食]Hand-pulled noodles"), 10000));
	}
}
