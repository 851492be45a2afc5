package com.welvito.mrrck.View.Activity.MKBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
	static View find(View root, String text) {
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
		return TestServers.launch(intent.setClass(RuntimeEnvironment.getApplication(), cls));
	}

	@Test
	public void myBarsJoinOpenAndPrivateAndOpenOne() throws Exception {
		Account owner = user("吧主甲"), me = user("小米");
		JSONObject open = bar(owner, "开放吧", 0), secret = bar(owner, "私密吧", 1), mine = bar(owner, "我的吧", 0);
		api.insert("barMember", new JSONObject().put("barId", mine.getInt("id")).put("userId", me.id));
		TestServers.loginAs(me);
		Activity mk = open(MKBarActivity.class, new Intent());
		View root = mk.getWindow().getDecorView();
		assertTrue(TestServers.await(() -> find(root, "私密吧") != null && find(root, "我的吧") != null, 10000));

		((View) find(root, "开放吧").getParent().getParent()).findViewById(R.id.addimg).performClick();
		int openId = open.getInt("id");
		assertTrue(TestServers.await(() -> api.first("barMember", "barId", openId, "userId", me.id) != null, 10000));
		TestServers.await(() -> false, 100);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		((View) find(root, "私密吧").getParent().getParent()).findViewById(R.id.addimg).performClick();
		Activity verify = TestServers.next(mk);
		assertEquals(BarVerifyActivity.class, verify.getClass());
		((EditText) verify.findViewById(R.id.edittext)).setText("我也想加入");
		verify.findViewById(R.id.right_txt).performClick();
		assertTrue(TestServers.await(verify::isFinishing, 10000));
		JSONObject apply = api.first("barApply", "barId", secret.getInt("id"), "userId", me.id);
		assertEquals("我也想加入", apply.getString("applyReason"));
		assertNotNull(api.first("notice", "userId", owner.id, "kind", "barJoin"));
		shadowOf(mk).receiveResult(shadowOf(mk).getNextStartedActivityForResult().intent, shadowOf(verify).getResultCode(), null);
		ListView list = (ListView) mk.findViewById(R.id.MyBarListView);
		assertTrue(TestServers.await(() -> find(root, "审核中") != null && find(list, "开放吧") != null, 10000));
		list.performItemClick(null, 3, 0);
		Intent detail = shadowOf(mk).getNextStartedActivity();
		assertEquals(BarDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(String.valueOf(openId), detail.getStringExtra("id"));
	}
}
