package com.welvito.mrrck.View.Activity.MKBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Control.SqlManageImp.Manager.FriendListManager;
import com.welvito.mrrck.Model.Bean.Response.FriendListResponseBean;
import com.welvito.mrrck.Model.Bean.ShowBean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Show.DetailofshowActivity;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import com.youku.cropdemo.CropUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bar jobs: my bars, all bars, create/edit, a bar's posts, its members. */
@RunWith(RobolectricTestRunner.class)
public class BarsTest {
	private ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
		for (String t : new String[] { "bar", "barMember", "barApply", "barInvite", "notice" })
			api.table(t).clear();
		api.table("post").removeIf(p -> p.optString("type").matches("bar|group"));
	}

	private Account user(String nickname) throws Exception {
		return api.addUser("137" + (10000000 + api.accounts.size()), "pw", nickname);
	}

	private JSONObject bar(Account owner, String name, int isPrivate) throws Exception {
		JSONObject b = api.insert("bar", new JSONObject().put("ownerId", owner.id).put("name", name).put("avatar", "")
				.put("size", "1").put("notice", name + "的公告").put("isPrivate", isPrivate));
		api.insert("barMember", new JSONObject().put("barId", b.getInt("id")).put("userId", owner.id));
		return b;
	}

	/** The first shown view under root with text, or null. */
	public static View find(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null)
					return v;
			}
		return null;
	}

	static Activity open(Class<? extends Activity> cls, Intent intent) throws Exception {
		Activity a = TestServers.launch(intent.setClass(RuntimeEnvironment.getApplication(), cls));
		if (cls == BarDetailActivity.class) // its header's buttons act on the detail once it has come
			assertTrue(TestServers.await(() -> ((TextView) a.findViewById(R.id.bardetail)).getText().toString().startsWith("话题"), 10000));
		return a;
	}

	@Test
	public void myBarsJoinOpenAndPrivateAndOpenOne() throws Exception {
		Account owner = user("吧主甲"), me = user("小米");
		JSONObject open = bar(owner, "开放吧", 0), secret = bar(owner, "私密吧", 1), mine = bar(owner, "我的吧", 0);
		api.insert("barMember", new JSONObject().put("barId", mine.getInt("id")).put("userId", me.id));
		TestServers.logIn(me);
		Activity mk = open(MKBarActivity.class, new Intent());
		View root = mk.getWindow().getDecorView();
		assertTrue(TestServers.await(() -> find(root, "私密吧") != null && find(root, "我的吧") != null, 10000));

		((View) find(root, "开放吧").getParent().getParent()).findViewById(R.id.addimg).performClick();
		int openId = open.getInt("id");
		assertTrue(TestServers.await(() -> api.first("barMember", "barId", openId, "userId", me.id) != null, 10000));
		assertTrue(TestServers.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

		((View) find(root, "私密吧").getParent().getParent()).findViewById(R.id.addimg).performClick();
		Activity verify = TestServers.next(mk);
		assertEquals(BarVerifyActivity.class, verify.getClass());
		((EditText) verify.findViewById(R.id.edittext)).setText("我也想加入");
		verify.findViewById(R.id.right_txt).performClick();
		assertTrue(TestServers.await(verify::isFinishing, 10000));
		JSONObject apply = api.first("barApply", "barId", secret.getInt("id"), "userId", me.id);
		assertEquals("我也想加入", apply.getString("applyReason"));
		assertNotNull(api.first("notice", "userId", owner.id, "kind", "barJoin"));
		back(mk, verify);
		ListView list = (ListView) mk.findViewById(R.id.MyBarListView);
		// the recommended strip is rebuilt by the reload's reply, which also fills the list that a tap reads
		assertTrue(TestServers.await(() -> find(list.findViewById(R.id.TjBarListView), "审核中") != null, 10000));
		assertNotNull(find(list, "开放吧"));
		list.performItemClick(null, 3, 0);
		Intent detail = shadowOf(mk).getNextStartedActivity();
		assertEquals(BarDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(String.valueOf(openId), detail.getStringExtra("id"));
	}

	@Test
	public void recommendedStripJoinsItsBarAfterLoadMore() throws Exception {
		Account owner = user("吧主己"), me = user("小翻");
		for (int i = 0; i < 21; i++)
			bar(me, "我建的吧" + i, 0);
		int last = 0;
		for (int i = 0; i < 4; i++)
			last = bar(owner, "推荐吧" + i, 0).getInt("id");
		TestServers.logIn(me);
		Activity mk = open(MKBarActivity.class, new Intent());
		ListView list = (ListView) mk.findViewById(R.id.MyBarListView);
		ViewGroup strip = (ViewGroup) list.findViewById(R.id.TjBarListView);
		assertTrue(TestServers.await(() -> strip.getChildCount() == 4, 10000));
		strip.getChildAt(0).findViewById(R.id.addimg).performClick();
		assertTrue(TestServers.await(() -> find(strip.getChildAt(0), "已加入") != null, 10000));
		// the next page's recommended list no longer holds the bar just joined
		list.findViewById(R.id.vb_xlist_footer).performClick();
		assertTrue(TestServers.await(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 23, 10000));
		strip.getChildAt(3).findViewById(R.id.addimg).performClick();
		assertTrue(TestServers.await(() -> find(strip.getChildAt(3), "已加入") != null, 10000));
		assertNotNull(api.first("barMember", "barId", last, "userId", me.id));
	}

	@Test
	public void allBarsSearchAndJoin() throws Exception {
		Account owner = user("吧主乙"), me = user("小白");
		JSONObject coffee = bar(owner, "咖啡吧", 0);
		bar(owner, "读书吧", 0);
		bar(owner, "咖啡私密吧", 1);
		TestServers.logIn(me);
		Activity mk = open(MKBarActivity.class, new Intent());
		mk.findViewById(R.id.right_txt).performClick();
		Activity all = TestServers.next(mk);
		View root = all.getWindow().getDecorView();
		assertTrue(TestServers.await(() -> find(root, "读书吧") != null && find(root, "咖啡私密吧") != null, 10000));

		EditText search = (EditText) all.findViewById(R.id.edittext);
		search.setText("咖啡");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(TestServers.await(() -> find(root, "读书吧") == null && find(root, "咖啡吧") != null, 10000));
		View row = (View) find(root, "咖啡吧").getParent().getParent();
		row.findViewById(R.id.addimg).performClick();
		int coffeeId = coffee.getInt("id");
		assertTrue(TestServers.await(() -> api.first("barMember", "barId", coffeeId, "userId", me.id) != null, 10000));
		assertTrue(TestServers.await(() -> find(row, "已加入") != null, 2000));

		all.findViewById(R.id.left_res).performClick();
		back(mk, all);
		assertNotNull(find(mk.findViewById(R.id.MyBarListView), "咖啡吧"));
	}

	/** Passes the result that the finished activity set back to the one that started it. */
	public static void back(Activity from, Activity done) {
		shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, shadowOf(done).getResultCode(),
				shadowOf(done).getResultIntent());
	}

	@Test
	public void createAndEditABar() throws Exception {
		Account me = user("小创");
		TestServers.logIn(me);
		Activity all = open(AllBarActivity.class, new Intent());
		all.findViewById(R.id.right_txt).performClick();
		Activity create = TestServers.next(all);
		create.findViewById(R.id.baricon).performClick();
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地照片").performClick();
		TestServers.await(() -> shadowOf(create).peekNextStartedActivityForResult() != null, 5000);
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Files.write(new File(CropUtil.save_path, "cut_temp.png").toPath(), Base64.getDecoder().decode(PNG));
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		((EditText) create.findViewById(R.id.barnameEdit)).setText("新建吧");
		create.findViewById(R.id.barnumview).performClick();
		Activity size = TestServers.next(create);
		((ListView) size.findViewById(R.id.listView_choose)).performItemClick(null, 1, 0);
		back(create, size);
		create.findViewById(R.id.barggview).performClick();
		Activity notice = TestServers.next(create);
		((EditText) notice.findViewById(R.id.ed_input)).setText("欢迎来玩");
		notice.findViewById(R.id.bt_previous).performClick();
		back(create, notice);
		create.findViewById(R.id.img_private).performClick();
		create.findViewById(R.id.right_txt).performClick();
		assertTrue(TestServers.await(create::isFinishing, 10000));
		JSONObject bar = api.first("bar", "name", "新建吧", "ownerId", me.id, "size", "2", "notice", "欢迎来玩", "isPrivate", 1);
		assertNotNull(api.file(bar.getString("avatar")));
		assertNotNull(api.first("barMember", "barId", bar.getInt("id"), "userId", me.id));

		Activity detail = open(BarDetailActivity.class, new Intent().putExtra("id", bar.getString("id")));
		View edit = detail.findViewById(R.id.bargl);
		assertTrue(TestServers.await(edit::isShown, 10000));
		edit.performClick();
		Activity update = TestServers.next(detail);
		assertEquals("新建吧", ((EditText) update.findViewById(R.id.barnameEdit)).getText().toString());
		((EditText) update.findViewById(R.id.barnameEdit)).setText("改名吧");
		update.findViewById(R.id.img_private).performClick();
		update.findViewById(R.id.right_txt).performClick();
		assertTrue(TestServers.await(update::isFinishing, 10000));
		assertEquals("改名吧", bar.getString("name"));
		assertEquals(0, bar.getInt("isPrivate"));
		back(detail, update);
		assertTrue(TestServers.await(() -> "改名吧".equals(((TextView) detail.findViewById(R.id.center_txt)).getText().toString()), 10000));
	}

	static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

	/** A post row as a published one looks. */
	public static JSONObject post(ApiServer api, Account a, String type, int id, String title, int likeNum) throws Exception {
		JSONObject p = new JSONObject().put("type", type).put("userId", a.id).put("cateId", 0).put(type + "Id", id).put("locationCity", 0)
				.put("title", title).put("content", title + "的内容").put("link", "").put("photos", "").put("location", "")
				.put("pubDate", 1700000000).put("likeNum", likeNum);
		for (String k : new String[] { "commentNum", "collectNum", "readNum", "topFlag", "goodFlag", "newFlag" })
			p.put(k, 0);
		return api.insert("post", p);
	}

	/** The list row that holds v. */
	public static View row(View v) {
		while (!(v.getParent() instanceof ListView))
			v = (View) v.getParent();
		return v;
	}

	/** The post that from opened in DetailofshowActivity, as type. */
	public static ShowBean shown(Activity from, String type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(DetailofshowActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(type, intent.getStringExtra("type"));
		return (ShowBean) intent.getSerializableExtra("showbean");
	}

	@Test
	public void barPostsPagedNewAndHotOpenTheTappedPost() throws Exception {
		Account owner = user("吧主丙"), me = user("小读");
		int id = bar(owner, "热闹吧", 0).getInt("id");
		for (int i = 1; i <= 25; i++)
			post(api, owner, "bar", id, "帖子" + i, i == 3 ? 9 : 0);
		TestServers.logIn(me);
		Activity detail = open(BarDetailActivity.class, new Intent().putExtra("id", String.valueOf(id)));
		ListView list = (ListView) detail.findViewById(R.id.listview);
		ListAdapter posts = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertTrue(TestServers.await(() -> posts.getCount() == 20, 10000));
		assertEquals("热闹吧", ((TextView) detail.findViewById(R.id.center_txt)).getText().toString());
		list.findViewById(R.id.vb_xlist_footer).performClick();
		assertTrue(TestServers.await(() -> posts.getCount() == 25, 10000));
		list.performItemClick(null, 3 + 20, 0);
		assertEquals("帖子5", shown(detail, "bar").getTitle());

		detail.findViewById(R.id.hotview).performClick();
		assertTrue(TestServers.await(() -> posts.getCount() == 20 && "帖子3".equals(((ShowBean) posts.getItem(0)).getTitle()), 10000));
		list.performItemClick(null, 3, 0);
		assertEquals("帖子3", shown(detail, "bar").getTitle());
	}

	@Test
	public void joinCommentPublishAndQuit() throws Exception {
		Account owner = user("吧主丁"), me = user("小评");
		int id = bar(owner, "评论吧", 0).getInt("id");
		int postId = post(api, owner, "bar", id, "第一帖", 0).getInt("id");
		TestServers.logIn(me);
		Activity detail = open(BarDetailActivity.class, new Intent().putExtra("id", String.valueOf(id)));
		View root = detail.getWindow().getDecorView();
		View join = detail.findViewById(R.id.addbar);
		assertTrue(TestServers.await(join::isShown, 10000));
		join.performClick();
		assertTrue(TestServers.await(() -> find(root, "已加入") != null, 10000));
		assertNotNull(api.first("barMember", "barId", id, "userId", me.id));

		ListView list = (ListView) detail.findViewById(R.id.listview);
		list.setSelection(3);
		assertTrue(TestServers.await(() -> find(list, "第一帖") != null, 5000));
		assertEquals(View.GONE, detail.findViewById(R.id.relative_bottom).getVisibility());
		row(find(list, "第一帖")).findViewById(R.id.pinglunView).performClick();
		assertTrue(detail.findViewById(R.id.relative_bottom).isShown());
		((EditText) detail.findViewById(R.id.comment_input)).setText("说得好");
		detail.findViewById(R.id.do_send_button).performClick();
		assertTrue(TestServers.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertNotNull(api.first("comment", "type", "bar", "postsId", postId, "userId", me.id, "content", "说得好"));

		Activity again = open(BarDetailActivity.class, new Intent().putExtra("id", String.valueOf(id)));
		View publish = again.findViewById(R.id.right_res);
		assertTrue(TestServers.await(publish::isShown, 10000));
		publish.performClick();
		Activity release = TestServers.next(again);
		release.findViewById(R.id.right_txt).performClick(); // nothing written yet
		assertEquals("请输入至少一个内容要素", ShadowToast.getTextOfLatestToast());
		((EditText) release.findViewById(R.id.content)).setText("我的新帖");
		release.findViewById(R.id.right_txt).performClick();
		assertTrue(TestServers.await(release::isFinishing, 10000));
		assertNotNull(api.first("post", "type", "bar", "barId", id, "userId", me.id, "content", "我的新帖"));
		ListView posts = (ListView) again.findViewById(R.id.listview);
		int[] reloads = { 0 };
		posts.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				reloads[0]++;
			}
		});
		back(again, release);
		// both reloads shown: the list's own and the one that the detail's reply starts
		assertTrue(TestServers.await(() -> reloads[0] >= 2, 10000));
		assertEquals("我的新帖", ((ShowBean) posts.getAdapter().getItem(3)).getContent());
		assertEquals(2, ((HeaderViewListAdapter) posts.getAdapter()).getWrappedAdapter().getCount());

		again.findViewById(R.id.addedview).performClick();
		assertTrue(TestServers.await(() -> again.findViewById(R.id.addbar).isShown(), 10000));
		assertEquals(null, api.first("barMember", "barId", id, "userId", me.id));
	}

	@Test
	public void membersSearchRemoveAndInvite() throws Exception {
		Account me = user("吧主戊"), a = user("成员甲"), b = user("成员乙"), f = user("好友丙");
		int id = bar(me, "成员吧", 0).getInt("id");
		for (Account m : new Account[] { a, b })
			api.insert("barMember", new JSONObject().put("barId", id).put("userId", m.id));
		api.insert("friend", new JSONObject().put("userId", me.id).put("friendId", f.id).put("addDate", 1700000000));
		TestServers.logIn(me);
		FriendListResponseBean friend = new FriendListResponseBean();
		friend.setUserID(me.id);
		friend.setId(f.id);
		friend.setNickname("好友丙");
		FriendListManager.getInstance(RuntimeEnvironment.getApplication()).saveFriendList(Arrays.asList(friend));

		Activity detail = open(BarDetailActivity.class, new Intent().putExtra("id", String.valueOf(id)));
		View people = detail.findViewById(R.id.barpeople);
		assertTrue(TestServers.await(people::isShown, 10000));
		people.performClick();
		Activity members = TestServers.next(detail);
		ListView list = (ListView) members.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() == 3 + 3 + 1, 10000));
		list.setSelection(3);
		assertTrue(TestServers.await(() -> find(list, "成员甲") != null && find(list, "成员乙") != null, 2000));
		EditText search = (EditText) members.findViewById(R.id.edittext);
		search.setText("甲");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(TestServers.await(() -> find(list, "成员乙") == null && find(list, "成员甲") != null, 10000));
		search.setText("");
		list.setSelection(3);
		assertTrue(TestServers.await(() -> find(list, "成员乙") != null, 2000));

		row(find(list, "成员乙")).findViewById(R.id.delete_action).performClick();
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
		assertTrue(TestServers.await(() -> find(list, "成员乙") == null, 10000));
		assertEquals(null, api.first("barMember", "barId", id, "userId", b.id));
		assertNotNull(api.first("barMember", "barId", id, "userId", a.id));

		members.findViewById(R.id.right_txt).performClick();
		Activity invite = TestServers.next(members);
		ListView friends = (ListView) invite.findViewById(R.id.myfriend_list);
		assertTrue(TestServers.await(() -> find(friends, "好友丙") != null, 2000));
		row(find(friends, "好友丙")).findViewById(R.id.myfriend_listitem).performClick();
		invite.findViewById(R.id.right_txt_title).performClick();
		assertTrue(TestServers.await(invite::isFinishing, 10000));
		assertNotNull(api.first("barInvite", "barId", id, "userId", f.id, "fromUserId", me.id, "result", 0));
		assertNotNull(api.first("notice", "userId", f.id, "kind", "barInvite"));
	}
}
