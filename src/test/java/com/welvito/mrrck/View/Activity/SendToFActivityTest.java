package com.welvito.mrrck.View.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.welvito.mrrck.ChatDevice;
import com.welvito.mrrck.Model.Utils.Base64;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Chat.ChatActivityTest;
import com.welvito.mrrck.View.Dialog.ShareDialog;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** ShareDialog → 我的朋友 → SendToFActivity → a friend: the friend gets the job card as a chat message. */
@RunWith(RobolectricTestRunner.class)
public class SendToFActivityTest {

	@Test
	public void sendsAJobCardToAFriend() throws Exception {
		ApiServer api = TestServers.start();
		Account me = api.addUser("13960000061", "abc123", "Sam"), tia = api.addUser("13960000062", "abc123", "Tia");
		ChatDevice tiaPhone = new ChatDevice(tia);
		Activity home = TestServers.logInOnScreen(me.phone, me.password);
		ChatActivityTest.storeFriend(me.id, tia);
		// the dialog as a job's detail screen sets it up
		ShareDialog share = new ShareDialog(home, R.style.Dialog_Fullscreen);
		share.setShareJob(ApiServer.SHARE_URL + "/detail/job-9/", "Cook wanted", "Cook, Shenzhen", 9);
		share.show();
		share.findViewById(R.id.myfView).performClick();
		Activity send = TestServers.next(home);
		ListView friends = (ListView) send.findViewById(R.id.myfriend_list);
		friends.performItemClick(friends.getChildAt(0), 0, 0);
		assertTrue(TestServers.await(send::isFinishing, 10000));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		JSONObject card = tiaPhone.pushes("onMessage").get(0);
		assertEquals("7", card.getString("type"));
		JSONObject content = new JSONObject(new String(Base64.decode(card.getString("content"))));
		assertEquals("9", new JSONObject(content.getString("content")).getString("jobid"));
		assertEquals(tia.id, api.where("message", "fromUserId", me.id).get(0).getInt("toUserId"));
	}
}
