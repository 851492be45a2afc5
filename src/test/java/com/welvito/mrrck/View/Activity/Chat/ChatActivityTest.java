package com.welvito.mrrck.View.Activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welvito.mrrck.ChatDevice;
import com.welvito.mrrck.Control.SqlManageImp.Manager.FriendListManager;
import com.welvito.mrrck.Model.Bean.Response.FriendListResponseBean;
import com.belrozo.emoji.view.EmojiconChooseView;
import com.belrozo.emoji.view.EmojiconEditText;
import com.welvito.mrrck.Model.Constants.FileConstant;
import com.welvito.mrrck.Model.SqlManage.Dao.Manage.ChatSessionsDBManage;
import com.welvito.mrrck.Model.Utils.Base64;
import com.welvito.mrrck.Model.Utils.Record.RecordManager;
import com.welvito.mrrck.Model.info.AddressListItem;
import com.welvito.mrrck.Model.info.ChatMessageItem;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Tab 3 → friend → FriendPage → message → ChatActivity: history, then text with emoji, photo and voice. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
	private ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
	}

	/** A friend row for the logged-in user in the app's DB, as Home's friend-list sync stores it. */
	public static void storeFriend(int me, Account f) {
		FriendListResponseBean b = new FriendListResponseBean();
		b.setId(f.id);
		b.setUserID(me);
		b.setNickname(f.user.optString("nickname"));
		b.setAvatar("");
		FriendListManager.getInstance(RuntimeEnvironment.getApplication()).saveFriendList(Collections.singletonList(b));
	}

	public static String text(String from, String text) throws Exception {
		return Base64.encode(new JSONObject().put("send_uname", from).put("chat_type", 1).put("content_type", 3).put("text", text).toString().getBytes());
	}

	/** Logs in as me, then tab 3 → the friend → FriendPage → message. */
	static ChatActivity openChat(Account me, Account friend) throws Exception {
		Activity home = TestServers.logInOnScreen(me.phone, me.password);
		storeFriend(me.id, friend);
		home.findViewById(R.id.id_tab_cantacts).performClick();
		TestServers.await(() -> home.findViewById(R.id.myfriend_list) != null && ((ListView) home.findViewById(R.id.myfriend_list)).getChildCount() == 1, 5000);
		ListView friends = (ListView) home.findViewById(R.id.myfriend_list);
		friends.performItemClick(friends.getChildAt(0), 0, 0);
		Activity page = TestServers.next(home);
		page.findViewById(R.id.relative_private_letter).performClick();
		return (ChatActivity) TestServers.next(page);
	}

	@Test
	public void chatsWithAFriend() throws Exception {
		Account me = api.addUser("13960000011", "abc123", "Mia"), bo = api.addUser("13960000012", "abc123", "Bo"),
				eve = api.addUser("13960000013", "abc123", "Eve");
		api.insert("friend", new JSONObject().put("userId", me.id).put("friendId", bo.id).put("addDate", 1));
		api.insert("friend", new JSONObject().put("userId", bo.id).put("friendId", me.id).put("addDate", 1));
		for (int i = 0; i < 31; i++)
			api.insert("message", new JSONObject().put("fromUserId", bo.id).put("toUserId", me.id).put("groupId", 0)
					.put("content", text("Bo", "old " + i)).put("type", "3").put("time", 1700000000L + i).put("msgKey", ""));
		ChatDevice boPhone = new ChatDevice(bo), evePhone = new ChatDevice(eve);
		ChatActivity chat = openChat(me, bo);
		// history: the newest page of 30, then the older one on pulling the list down
		assertTrue("history", TestServers.await(() -> chat.chatAdapter.getCount() == 30, 10000));
		chat.onRefresh();
		assertTrue("older", TestServers.await(() -> chat.chatAdapter.getCount() == 31, 10000));
		assertTrue(((ChatMessageItem) chat.chatAdapter.getItem(0)).getContent().contains("old 0"));

		EmojiconEditText edit = (EmojiconEditText) chat.findViewById(R.id.chat_edit);
		edit.setText("hi Bo ");
		edit.setSelection(6);
		chat.findViewById(R.id.btn_express).performClick();
		((EmojiconChooseView) chat.findViewById(R.id.emojiView)).performItemClick(null, 0, 0);
		chat.findViewById(R.id.btn_send).performClick();
		assertTrue("sent", TestServers.await(() -> ((ChatMessageItem) chat.chatAdapter.getItem(31)).getNotok() == 0, 10000));
		JSONObject sent = api.where("message", "fromUserId", me.id).get(0);
		assertEquals(bo.id, sent.getInt("toUserId"));
		assertEquals("hi Bo \uD83D\uDE00", new JSONObject(new String(Base64.decode(sent.getString("content")))).getString("text"));
		assertTrue(TestServers.await(() -> boPhone.pushes("onMessage").size() == 1, 5000));

		// Bo's answer shows here; a message from Eve does not
		evePhone.request("message.userService.sendMessage", new JSONObject().put("user_to", me.id).put("type", "3").put("content", text("Eve", "psst")));
		boPhone.request("message.userService.sendMessage", new JSONObject().put("user_to", me.id).put("type", "3").put("content", text("Bo", "fine")));
		assertTrue(TestServers.await(() -> chat.chatAdapter.getCount() == 33, 5000));
		// Eve's message has reached the app too (its session saved, then broadcast to the chat)
		assertTrue(TestServers.await(() -> ChatSessionsDBManage.shareManage(chat).find().stream().anyMatch(s -> s.getChat_user_id() == eve.id), 5000));
		assertEquals(33, chat.chatAdapter.getCount());
		assertTrue(((ChatMessageItem) chat.chatAdapter.getItem(32)).getContent().contains("fine"));

		// the title button opens Bo's page with the extras it reads
		chat.findViewById(R.id.btn_right_menu).performClick();
		Intent page2 = shadowOf(chat).getNextStartedActivity();
		assertEquals(bo.id, page2.getIntExtra("id", -1));
		assertTrue(page2.hasExtra("avatar"));
	}

	@Test
	public void sendsAPhotoAndAVoiceMessage() throws Exception {
		Account me = api.addUser("13960000014", "abc123", "Ida"), jo = api.addUser("13960000015", "abc123", "Jo");
		ChatDevice joPhone = new ChatDevice(jo);
		ChatActivity chat = openChat(me, jo);
		// photo: + → camera; the camera writes its picture where the chat asked
		chat.findViewById(R.id.btn_attach).performClick();
		TestServers.await(() -> chat.findViewById(R.id.btn_camera).isShown(), 5000);
		chat.findViewById(R.id.btn_camera).performClick();
		Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
		File shot = new File(Environment.getExternalStorageDirectory(), "BusinessCMT/images/a.jpg");
		shot.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue("photo", TestServers.await(() -> joPhone.pushes("onMessage").size() == 1, 10000));
		JSONObject photo = new JSONObject(new String(Base64.decode(joPhone.pushes("onMessage").get(0).getString("content"))));
		assertEquals(2, photo.getInt("content_type"));
		assertTrue(api.file(photo.getString("img_src").substring(api.resUrl().length())).length > 0);

		// voice: hold the talk button for over a second; the recorder writes the take
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		chat.findViewById(R.id.btn_audio).performClick();
		View talk = chat.findViewById(R.id.chat_audio);
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		File take = new File(FileConstant.SD_PATH + FileConstant.UPLOAD_AUDIO_PATH + "temp.m4a");
		take.getParentFile().mkdirs();
		Files.write(take.toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		TestServers.await(() -> RecordManager.getInstance(chat).getDuration() > 0, 5000); // held until the recorder counts a second
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 1300, MotionEvent.ACTION_UP, 5, 5, 0));
		assertTrue("voice", TestServers.await(() -> joPhone.pushes("onMessage").size() == 2, 10000));
		JSONObject voice = new JSONObject(new String(Base64.decode(joPhone.pushes("onMessage").get(1).getString("content"))));
		assertEquals(1, voice.getInt("content_type"));
		assertEquals(8, api.file(voice.getString("voice_url").substring(api.resUrl().length())).length);
		assertEquals("1", api.where("message", "fromUserId", me.id).get(1).getString("type"));
	}

	/** No screen opens a group chat (every caller passes isGroup 0); the chat is opened as the class takes one. */
	@Test
	public void chatsInAGroup() throws Exception {
		Account me = api.addUser("13960000016", "abc123", "Ned"), kim = api.addUser("13960000017", "abc123", "Kim"),
				lou = api.addUser("13960000018", "abc123", "Lou");
		int g = api.insert("group", new JSONObject().put("name", "Cooks").put("avatar", "").put("notice", "").put("type", 1).put("bossGroup", 0)).getInt("id");
		api.insert("groupMember", new JSONObject().put("groupId", g).put("userId", me.id));
		api.insert("groupMember", new JSONObject().put("groupId", g).put("userId", kim.id));
		api.insert("message", new JSONObject().put("fromUserId", kim.id).put("toUserId", 0).put("groupId", g)
				.put("content", text("Kim", "welcome")).put("type", "3").put("time", 1700000000L).put("msgKey", "k1"));
		ChatDevice kimPhone = new ChatDevice(kim), louPhone = new ChatDevice(lou);
		TestServers.logInOnScreen(me.phone, me.password);
		AddressListItem group = new AddressListItem();
		group.setIsGroup(1);
		group.setCluster_id(g);
		group.setCluster_name("Cooks");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("bean", group)).setup().get();
		assertTrue("history", TestServers.await(() -> chat.chatAdapter.getCount() == 1, 10000));
		((EditText) chat.findViewById(R.id.chat_edit)).setText("hello all");
		chat.findViewById(R.id.btn_send).performClick();
		assertTrue("sent", TestServers.await(() -> ((ChatMessageItem) chat.chatAdapter.getItem(1)).getNotok() == 0, 10000));
		assertTrue(TestServers.await(() -> kimPhone.pushes("onGroupChat").size() == 1, 5000));
		assertEquals(g, kimPhone.pushes("onGroupChat").get(0).getInt("group_id"));
		assertEquals(0, louPhone.pushes("onGroupChat").size());
		assertEquals(g, api.where("message", "fromUserId", me.id).get(0).getInt("groupId"));
	}

	/** Two equal group messages without msg_key, sent a second apart: a reply to each names a different message. */
	@Test
	public void repliesToTwoEqualGroupMessages() throws Exception {
		Account me = api.addUser("13960000019", "abc123", "Oli"), kim = api.addUser("13960000020", "abc123", "Uma");
		int g = api.insert("group", new JSONObject().put("name", "Hikers").put("avatar", "").put("notice", "").put("type", 1).put("bossGroup", 0)).getInt("id");
		api.insert("groupMember", new JSONObject().put("groupId", g).put("userId", me.id));
		api.insert("groupMember", new JSONObject().put("groupId", g).put("userId", kim.id));
		for (int i = 0; i < 2; i++)
			api.insert("message", new JSONObject().put("fromUserId", kim.id).put("toUserId", 0).put("groupId", g)
					.put("content", text("Uma", "ok")).put("type", "3").put("time", 1700000000L + i).put("msgKey", ""));
		TestServers.logInOnScreen(me.phone, me.password);
		AddressListItem group = new AddressListItem();
		group.setIsGroup(1);
		group.setCluster_id(g);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("bean", group)).setup().get();
		assertTrue("history", TestServers.await(() -> chat.chatAdapter.getCount() == 2, 10000));
		ListView list = (ListView) chat.findViewById(R.id.chatlist);
		EditText edit = (EditText) chat.findViewById(R.id.chat_edit);
		for (int i = 0; i < 2; i++) {
			// tap the bubble, then reply in its popup
			int row = i + list.getHeaderViewsCount() - list.getFirstVisiblePosition();
			list.getChildAt(row).findViewById(R.id.singlechat_left_listiteam_message).performClick();
			TestServers.await(() -> list.getChildAt(row).findViewById(R.id.tv_huifu).isShown(), 5000);
			list.getChildAt(row).findViewById(R.id.tv_huifu).performClick();
			edit.append("yes " + i);
			chat.findViewById(R.id.btn_send).performClick();
			int n = i + 1;
			assertTrue("reply " + i, TestServers.await(() -> api.where("message", "fromUserId", me.id).size() == n, 10000));
		}
		assertNotEquals(api.where("message", "fromUserId", me.id).get(0).getString("replyMsgKey"),
				api.where("message", "fromUserId", me.id).get(1).getString("replyMsgKey"));
	}

	@Test
	public void marksEachOfTwoQuickSendsSent() throws Exception {
		Account me = api.addUser("13960000026", "abc123", "Ray"), sam = api.addUser("13960000027", "abc123", "Sam");
		ChatActivity chat = openChat(me, sam);
		EditText edit = (EditText) chat.findViewById(R.id.chat_edit);
		// the second goes out before the first one's reply is handled
		edit.setText("one");
		chat.findViewById(R.id.btn_send).performClick();
		edit.setText("two");
		chat.findViewById(R.id.btn_send).performClick();
		assertTrue("sent", TestServers.await(() -> ((ChatMessageItem) chat.chatAdapter.getItem(0)).getNotok() == 0
				&& ((ChatMessageItem) chat.chatAdapter.getItem(1)).getNotok() == 0, 10000));
	}
}
