package com.welvito.mrrck.View.Activity.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.MKBar.BarsTest;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Bar applications and invitations answered from the system messages. */
@RunWith(RobolectricTestRunner.class)
public class KuBarListsTest {

	/** Opens the system messages' row and returns the list screen it starts. */
	private static Activity openRow(int row) throws Exception {
		Activity system = Robolectric.buildActivity(SystemMessage.class).setup().get();
		system.findViewById(row).performClick();
		return TestServers.next(system);
	}

	@Test
	public void ownerAnswersApplicationsAndFriendAnInvitation() throws Exception {
		ApiServer api = TestServers.start();
		int n = api.accounts.size();
		Account owner = api.addUser("136" + (10000000 + n), "pw", "吧主"), a = api.addUser("136" + (10000001 + n), "pw", "申请甲"),
				b = api.addUser("136" + (10000002 + n), "pw", "申请乙"), f = api.addUser("136" + (10000003 + n), "pw", "好友丙");
		int bar = api.insert("bar", new JSONObject().put("ownerId", owner.id).put("name", "审核吧").put("avatar", "").put("size", "1")
				.put("notice", "").put("isPrivate", 1)).getInt("id");
		api.insert("barMember", new JSONObject().put("barId", bar).put("userId", owner.id));
		for (Account x : new Account[] { a, b })
			api.insert("barApply", new JSONObject().put("barId", bar).put("userId", x.id).put("applyReason", x.user.getString("nickname") + "想加入")
					.put("applyDate", 1700000000).put("result", 0));
		JSONObject invite = api.insert("barInvite", new JSONObject().put("barId", bar).put("userId", f.id).put("fromUserId", owner.id)
				.put("inviteDate", 1700000000).put("result", 0));

		TestServers.logIn(owner);
		Activity applies = openRow(R.id.relativeLayout_fifth);
		assertEquals(KuBarApplyList.class, applies.getClass());
		ListView list = (ListView) applies.findViewById(R.id.v_list);
		assertTrue(TestServers.await(() -> BarsTest.find(list, "申请甲想加入") != null && BarsTest.find(list, "申请乙想加入") != null, 10000));
		View rowA = BarsTest.row(BarsTest.find(list, "申请甲  申请加入  审核吧"));
		rowA.findViewById(R.id.relativeLayout_agree).performClick();
		assertTrue(TestServers.await(() -> BarsTest.find(rowA, "已同意") != null, 10000));
		BarsTest.row(BarsTest.find(list, "申请乙  申请加入  审核吧")).findViewById(R.id.relativeLayout_refuse).performClick();
		assertTrue(TestServers.await(() -> BarsTest.find(list, "已拒绝") != null, 10000));
		assertNotNull(api.first("barMember", "barId", bar, "userId", a.id));
		assertEquals(null, api.first("barMember", "barId", bar, "userId", b.id));
		assertEquals(2, api.first("barApply", "barId", bar, "userId", b.id).getInt("result"));

		TestServers.logIn(f);
		Activity invites = openRow(R.id.relativeLayout_sixth);
		ListView ilist = (ListView) invites.findViewById(R.id.v_list);
		assertTrue(TestServers.await(() -> BarsTest.find(ilist, "审核吧  您邀请加入  ") != null, 10000));
		ilist.getChildAt(0).findViewById(R.id.relativeLayout_agree).performClick();
		assertTrue(TestServers.await(() -> BarsTest.find(ilist, "已同意") != null, 10000));
		assertNotNull(api.first("barMember", "barId", bar, "userId", f.id));
		assertEquals(1, invite.getInt("result"));
	}
}
