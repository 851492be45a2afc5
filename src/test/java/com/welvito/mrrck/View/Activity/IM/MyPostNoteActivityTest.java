package com.welvito.mrrck.View.Activity.IM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvito.mrrck.Model.Bean.MyNoteBean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Tab 4 → my posts: each kind from the drop-down, opening a post, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MyPostNoteActivityTest {
	private ApiServer api;
	private ApiServer.Account me;
	private ActivityController<HomeActivity> home;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
		me = TestServers.logIn("13900000841", "Ann");
		home = Robolectric.buildActivity(HomeActivity.class).setup();
	}

	@After
	public void tearDown() {
		home.destroy();
	}

	/** A post of the given type by user. */
	public static JSONObject note(ApiServer api, ApiServer.Account user, String type, String title) throws Exception {
		return api.insert("post", new JSONObject().put("type", type).put("userId", user.id).put("cateId", 1).put("title", title)
				.put("content", title + "!").put("photos", "").put("pubDate", 1700000000).put("likeNum", 0).put("commentNum", 0)
				.put("collectNum", 0));
	}

	public static List<String> titles(ListView list) {
		List<String> l = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
			l.add(((MyNoteBean) list.getAdapter().getItem(i)).getTitle());
		return l;
	}

	/** Picks a kind from the screen's drop-down. */
	public static void kind(Activity a, int id) {
		a.findViewById(R.id.linear_show).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	/** A button of the action sheet shown last (0: delete). */
	public static View sheetButton(int i) {
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(0)).getChildAt(i);
	}

	@Test
	public void listsEachKindAndDeletes() throws Exception {
		ApiServer.Account bob = api.addUser("13900000842", "pw", "Bob");
		JSONObject show = note(api, me, "show", "My cake");
		note(api, bob, "show", "Bob's bread");
		JSONObject startup = note(api, me, "startup", "My shop");
		note(api, me, "bar", "My bar talk");

		FragmentMyTest.openMy(home.get()).getView().findViewById(R.id.my_post_note).performClick();
		Activity notes = TestServers.next(home.get());
		ListView list = (ListView) notes.findViewById(R.id.my_post_note_listview);
		assertTrue(TestServers.await(() -> titles(list).equals(List.of("My cake")), 10000));
		int first = list.getHeaderViewsCount();
		list.performItemClick(null, first, first);
		Intent open = shadowOf(notes).getNextStartedActivity();
		assertEquals(DetailofshowActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("show", open.getStringExtra("type"));
		assertEquals(show.getInt("id"), open.getIntExtra("postsId", 0));

		kind(notes, R.id.kuqun);
		assertTrue(TestServers.await(() -> titles(list).isEmpty(), 10000));
		kind(notes, R.id.kubar);
		assertTrue(TestServers.await(() -> titles(list).equals(List.of("My bar talk")), 10000));
		kind(notes, R.id.startup);
		assertTrue(TestServers.await(() -> titles(list).equals(List.of("My shop")), 10000));
		list.getAdapter().getView(first, null, list).findViewById(R.id.delete_action).performClick();
		sheetButton(0).performClick();
		assertTrue(TestServers.await(() -> titles(list).isEmpty(), 10000));
		assertNull(api.first("post", "id", startup.getInt("id")));
	}
}
