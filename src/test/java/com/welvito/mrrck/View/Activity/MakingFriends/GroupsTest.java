package com.welvito.mrrck.View.Activity.MakingFriends;

import static com.welvito.mrrck.View.Activity.MKBar.BarsTest.find;
import static com.welvito.mrrck.View.Activity.MKBar.BarsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ShowBean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Contact.FriendPageActivity;
import com.welvito.mrrck.View.Activity.MKBar.BarsTest;
import com.welvito.mrrck.View.Dialog.BarQunDialog;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The group jobs: the group list, a group's feed, its members. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
	private ApiServer api;
	private JSONObject group, bossGroup;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
		group = api.insert("group", new JSONObject().put("name", "交流群").put("avatar", "").put("notice", "欢迎交流").put("type", 1)
				.put("bossGroup", 0));
		bossGroup = api.insert("group", new JSONObject().put("name", "老板群").put("avatar", "").put("notice", "").put("type", 2)
				.put("bossGroup", 1));
	}

	/** A user of the group (0: none) living in city with gender. */
	private Account user(String nickname, JSONObject group, int city, int gender) throws Exception {
		Account a = api.addUser("135" + (10000000 + api.accounts.size()), "pw", nickname);
		a.user.put("groupId", group == null ? 0 : group.getInt("id")).put("liveCity", city).put("gender", gender);
		return a;
	}

	private Activity librarys() throws Exception {
		Activity lib = Robolectric.buildActivity(Librarys.class, new Intent().putExtra("groupId", group.getInt("id"))).setup().get();
		assertTrue(TestServers.await(() -> "交流群".equals(((TextView) lib.findViewById(R.id.textView_name)).getText().toString()), 10000));
		return lib;
	}

	/** Picks province p's city c in the city dialog that is showing. */
	private static void pickCity(int p, int c) {
		ExpandableListView cities = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog_choosecity);
		cities.expandGroup(p);
		cities.performItemClick(null, cities.getFlatListPosition(ExpandableListView.getPackedPositionForChild(p, c)), 0);
	}

	@Test
	public void groupListOpensMyGroup() throws Exception {
		TestServers.logIn(user("群友", group, 101, 1));
		Activity qun = Robolectric.buildActivity(MarQunActivity.class).setup().get();
		GridView grid = (GridView) qun.findViewById(R.id.gridview);
		assertTrue(TestServers.await(() -> find(grid, "交流群") != null && find(grid, "老板群") != null, 10000));
		grid.performItemClick(null, api.table("group").indexOf(group), 0);
		assertTrue(TestServers.await(() -> shadowOf(qun).peekNextStartedActivity() != null, 10000));
		Intent intent = shadowOf(qun).getNextStartedActivity();
		assertEquals(Librarys.class.getName(), intent.getComponent().getClassName());
		assertEquals(group.getInt("id"), intent.getIntExtra("groupId", 0));
	}

	@Test
	public void groupRefusedWithoutAGroupOrACertifiedCompany() throws Exception {
		TestServers.logIn(user("散客", null, 101, 1));
		Activity qun = Robolectric.buildActivity(MarQunActivity.class).setup().get();
		GridView grid = (GridView) qun.findViewById(R.id.gridview);
		assertTrue(TestServers.await(() -> grid.getCount() == api.table("group").size(), 10000));
		grid.performItemClick(null, api.table("group").indexOf(group), 0);
		assertTrue(TestServers.await(() -> ShadowDialog.getLatestDialog() instanceof BarQunDialog, 10000));
		assertEquals(null, shadowOf(qun).getNextStartedActivity());

		TestServers.logIn(user("老板", group, 101, 1));
		Activity again = Robolectric.buildActivity(MarQunActivity.class).setup().get();
		GridView grid2 = (GridView) again.findViewById(R.id.gridview);
		assertTrue(TestServers.await(() -> grid2.getCount() == api.table("group").size(), 10000));
		grid2.performItemClick(null, api.table("group").indexOf(bossGroup), 0);
		assertTrue(TestServers.await(again::isFinishing, 10000));
		assertEquals("您还未认证您的企业，请认证后再试", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(again).getNextStartedActivity().getComponent().getClassName().endsWith("UploadCompanyZZActivity"));
	}

	@Test
	public void groupFeedSortCommentPublishCityAndOpen() throws Exception {
		Account me = user("群员", group, 101, 1), other = user("群友乙", group, 302, 2);
		int g = group.getInt("id");
		BarsTest.post(api, other, "group", g, "北京帖", 0).put("locationCity", 101);
		int shenzhen = BarsTest.post(api, other, "group", g, "深圳帖", 5).put("locationCity", 302).getInt("id");
		BarsTest.post(api, other, "group", g, "北京二帖", 0).put("locationCity", 101);
		TestServers.logIn(me);
		Activity lib = librarys();
		assertEquals("3", ((TextView) lib.findViewById(R.id.textView_topic_num)).getText().toString());
		ListView list = (ListView) lib.findViewById(R.id.listView_librarys);
		ListAdapter posts = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertTrue(TestServers.await(() -> posts.getCount() == 3 && title(posts, 0).equals("北京二帖"), 10000));

		lib.findViewById(R.id.relative_public).performClick();
		ListView sorts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
		sorts.performItemClick(null, 1, 0);
		assertTrue(TestServers.await(() -> posts.getCount() == 3 && title(posts, 0).equals("深圳帖"), 10000));

		list.setSelection(3);
		assertTrue(TestServers.await(() -> find(list, "深圳帖") != null, 5000));
		row(find(list, "深圳帖")).findViewById(R.id.pinglunView).performClick();
		((EditText) lib.findViewById(R.id.comment_input)).setText("同意");
		lib.findViewById(R.id.do_send_button).performClick();
		assertTrue(TestServers.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertNotNull(api.first("comment", "type", "group", "postsId", shenzhen, "userId", me.id, "content", "同意"));
		// the comment reloads the list; its reply has come once the post shows the comment
		assertTrue(TestServers.await(() -> title(posts, 0).equals("深圳帖") && ((ShowBean) posts.getItem(0)).getCommentNum() == 1, 10000));

		View publish = lib.findViewById(R.id.right_res);
		assertTrue(publish.isShown());
		publish.performClick();
		Activity release = TestServers.next(lib);
		release.findViewById(R.id.right_txt).performClick(); // nothing written yet
		assertEquals("请输入至少一个内容要素", ShadowToast.getTextOfLatestToast());
		((EditText) release.findViewById(R.id.content)).setText("群里新帖");
		release.findViewById(R.id.right_txt).performClick();
		assertTrue(TestServers.await(release::isFinishing, 10000));
		assertNotNull(api.first("post", "type", "group", "groupId", g, "userId", me.id, "content", "群里新帖"));
		BarsTest.back(lib, release);
		assertTrue(TestServers.await(() -> posts.getCount() == 4, 10000));

		lib.findViewById(R.id.relative_place).performClick();
		pickCity(3, 1);
		assertTrue(TestServers.await(() -> posts.getCount() == 1 && title(posts, 0).equals("深圳帖"), 10000));
		assertEquals("深圳", ((TextView) lib.findViewById(R.id.textView_place)).getText().toString());
		list.performItemClick(null, 3, 0);
		assertEquals("深圳帖", BarsTest.shown(lib, "group").getTitle());
	}

	private static String title(ListAdapter posts, int i) {
		return ((ShowBean) posts.getItem(i)).getTitle();
	}

	@Test
	@Config(qualifiers = "h1000dp")
	public void groupMembersBySexAndCity() throws Exception {
		Account me = user("群员丁", group, 101, 1), she = user("女乙", group, 302, 2);
		user("男甲", group, 101, 1);
		user("女丙", group, 101, 2);
		user("外人", bossGroup, 302, 2);
		TestServers.logIn(me);
		Activity lib = librarys();
		lib.findViewById(R.id.relative_numbers).performClick();
		Activity nums = TestServers.next(lib);
		ListView list = (ListView) nums.findViewById(R.id.listView_librarysnums);
		assertTrue(TestServers.await(() -> find(list, "男甲") != null && find(list, "女丙") != null && find(list, "外人") == null, 10000));

		assertEquals(View.GONE, nums.findViewById(R.id.ly_choose).getVisibility());
		nums.findViewById(R.id.relative_sex).performClick();
		assertTrue(nums.findViewById(R.id.ly_choose).isShown());
		nums.findViewById(R.id.relative_nv).performClick();
		assertTrue(TestServers.await(() -> find(list, "男甲") == null && find(list, "女乙") != null && find(list, "女丙") != null, 10000));
		nums.findViewById(R.id.relative_place).performClick();
		pickCity(3, 1);
		assertTrue(TestServers.await(() -> find(list, "女丙") == null && find(list, "女乙") != null, 10000));

		View row = row(find(list, "女乙"));
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent intent = shadowOf(nums).getNextStartedActivity();
		assertEquals(FriendPageActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(she.id, intent.getIntExtra("id", 0));
	}
}
