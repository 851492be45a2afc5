package com.welvito.mrrck.View.Activity.StartUp;

import static com.welvito.mrrck.View.Activity.SameCity.DetailActivityTest.count;
import static com.welvito.mrrck.View.Activity.SameCity.DetailActivityTest.item;
import static com.welvito.mrrck.View.Activity.SameCity.DetailActivityTest.text;
import static com.welvito.mrrck.View.Activity.Show.ListofshowActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.ApplyForJob.CompanyInformationActivity;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Activity.SameCity.SameCityActivityTest;
import com.welvito.mrrck.View.Activity.Show.ListofshowActivityTest;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Home tab 1 → startup feed: banners and posts; a category's list; a post's HTML content and its company; publish. */
@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {
	ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
	}

	@Test
	public void showsBannersPostsACategoryAndAPost() throws Exception {
		Account me = api.addUser("13700001361", "pw1234", "Ann"), bob = api.addUser("13700001362", "pw1234", "Bob1362");
		bob.user.put("companyId", 7);
		api.insert("ad", new JSONObject().put("image", api.storeFile("ad.png", new byte[] { 1 })).put("jumpUrl", "http://ad.example/").put("type", 4));
		api.insert("ad", new JSONObject().put("image", "x.png").put("jumpUrl", "").put("type", 1));
		int coffee = ListofshowActivityTest.post(api, "startup", bob.id, 11, "Coffee chain").put("content", "<p>Open a <b>coffee</b> shop</p>").getInt("id");
		ListofshowActivityTest.post(api, "startup", bob.id, 31, "Web shop");
		int idea = api.insert("comment", new JSONObject().put("postsId", coffee).put("type", "startup").put("userId", bob.id)
				.put("toCommentId", 0).put("toUserId", 0).put("content", "Good idea").put("commentDate", 1)).getInt("id");
		TestServers.logIn(me);

		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.view_cyb).performClick();
		Activity feed = TestServers.next(home);
		ListView list = (ListView) feed.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> titles(list, "Bob1362").equals("Web shop|Coffee chain"), 10000));
		assertEquals(1, ((ViewPager) feed.findViewById(R.id.viewpager)).getAdapter().getCount());

		feed.findViewById(R.id.layout_demonstration).performClick();
		SameCityActivityTest.pickLevel(0, 0);
		Activity demo = TestServers.next(feed);
		assertEquals("电商", text(demo.getWindow().getDecorView(), R.id.center_txt_title));
		ListView webShops = (ListView) demo.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> titles(webShops, "Bob1362").equals("Web shop"), 10000));
		feed.findViewById(R.id.layout_consultation).performClick();
		SameCityActivityTest.pickLevel(0, 0);
		Activity shops = TestServers.next(feed);
		ListView coffees = (ListView) shops.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> titles(coffees, "Bob1362").equals("Coffee chain"), 10000));
		assertEquals(View.GONE, item(coffees, 0).findViewById(R.id.content).getVisibility());

		coffees.performItemClick(null, 1, 0);
		Activity post = TestServers.next(shops);
		View head = post.getWindow().getDecorView();
		assertTrue(TestServers.await(() -> text(head, R.id.read_num).equals("阅读(1)"), 10000));
		assertEquals("<p>Open a <b>coffee</b> shop</p>", shadowOf((WebView) post.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
		ListView comments = (ListView) post.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> count(comments) == 1, 10000));
		item(comments, 0).findViewById(R.id.sendview).performClick();
		((EditText) post.findViewById(R.id.comment_input)).setText("Which city?");
		post.findViewById(R.id.do_send_button).performClick();
		assertTrue(TestServers.await(() -> api.first("comment", "content", "Which city?") != null, 10000));
		assertEquals(idea, api.first("comment", "content", "Which city?").getInt("toCommentId"));
		post.findViewById(R.id.nickname).performClick();
		Intent company = shadowOf(post).getNextStartedActivity();
		assertEquals(CompanyInformationActivity.class.getName(), company.getComponent().getClassName());
		assertEquals(7, company.getIntExtra("companyId", -1));
		assertEquals(1, api.first("post", "id", coffee).getInt("readNum"));
	}
	@Test
	public void aPostOpenedFromTheFeedComesBackToItsOwnRow() throws Exception {
		Account bob = api.addUser("13700001363", "pw1234", "Bob1363");
		ListofshowActivityTest.post(api, "startup", bob.id, 11, "Coffee chain");
		ListofshowActivityTest.post(api, "startup", bob.id, 31, "Web shop");
		TestServers.logIn(api.addUser("13700001364", "pw1234", "Ann"));
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.view_cyb).performClick();
		Activity feed = TestServers.next(home);
		ListView list = (ListView) feed.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> titles(list, "Bob1363").equals("Web shop|Coffee chain"), 10000));
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0); // the second post
		Intent open = shadowOf(feed).getNextStartedActivityForResult().intent;
		Activity post = TestServers.launch(open);
		post.findViewById(R.id.left_res_title).performClick();
		shadowOf(feed).receiveResult(open, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
		assertEquals("Web shop|Coffee chain", titles(list, "Bob1363"));
	}

	/** Home → the startup feed → its publish screen (ReleaseTalenActivity type 4), the feed left open behind. */
	Activity[] publish(String phone) throws Exception {
		TestServers.logIn(api.addUser(phone, "pw1234", "Ann"));
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.view_cyb).performClick();
		Activity feed = TestServers.next(home);
		feed.findViewById(R.id.right_res_title).performClick();
		return new Activity[] { feed, TestServers.launch(shadowOf(feed).peekNextStartedActivityForResult().intent) };
	}

	@Test
	public void publishesAStartupPostTheFeedShows() throws Exception {
		Activity[] a = publish("13700001371");
		Activity feed = a[0], post = a[1];
		assertEquals(View.GONE, post.findViewById(R.id.ll_release_subject).getVisibility());
		((EditText) post.findViewById(R.id.release_title)).setText("Bike rental");
		((EditText) post.findViewById(R.id.content)).setText("Rent by the hour");
		post.findViewById(R.id.right_txt).performClick();
		assertTrue(TestServers.await(post::isFinishing, 10000));
		assertEquals("Rent by the hour", api.first("post", "type", "startup", "title", "Bike rental").getString("content"));
		shadowOf(feed).receiveResult(shadowOf(feed).getNextStartedActivityForResult().intent, shadowOf(post).getResultCode(), null);
		ListView list = (ListView) feed.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> count(list) > 0 && text(item(list, 0), R.id.title).equals("Bike rental"), 10000));
	}

	@Test
	public void anEmptyPostIsRefused() throws Exception {
		int posts = api.table("post").size();
		Activity post = publish("13700001372")[1];
		post.findViewById(R.id.right_txt).performClick();
		assertTrue(TestServers.await(() -> "请输入至少一个内容要素".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(post.isFinishing());
		assertEquals(posts, api.table("post").size());
	}
}
