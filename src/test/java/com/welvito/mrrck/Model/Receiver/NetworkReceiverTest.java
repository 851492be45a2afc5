package com.welvito.mrrck.Model.Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.welvito.mrrck.ChatDevice;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Chat.ChatActivityTest;
import com.welvito.mrrck.View.Fragment.manager.MainFragmentManager;
import com.welvito.mrrck.View.Service.MessageService;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;
import com.welvito.mrrck.stubserver.ChatServer.Peer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Losing the network stops the chat service; getting it back reconnects with the chat session. */
@RunWith(RobolectricTestRunner.class)
public class NetworkReceiverTest {

	private static void network(Application app, boolean up) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, up, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setActiveNetworkInfo(up ? wifi : null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Test
	public void reconnectsWhenTheNetworkComesBack() throws Exception {
		ApiServer api = TestServers.start();
		Account me = api.addUser("13960000051", "abc123", "Ray"), pat = api.addUser("13960000052", "abc123", "Pat");
		Application app = RuntimeEnvironment.getApplication();
		Activity home = TestServers.logInOnScreen(me.phone, me.password);
		ChatActivityTest.storeFriend(me.id, pat);
		home.findViewById(R.id.id_tab_message).performClick();
		TestServers.await(() -> MainFragmentManager.getInstance(null).fragmentMessage.isVisible(), 5000);

		network(app, false);
		TestServers.await(() -> app.getString(R.string.network_state_unconnect).equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals(MessageService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		for (Peer p : TestServers.chat.peers(me.id))
			p.ws.close();
		View offline = home.findViewById(R.id.error_connect);
		assertTrue(TestServers.await(() -> offline.getVisibility() == View.VISIBLE, 5000));

		network(app, true);
		assertTrue(TestServers.await(() -> offline.getVisibility() == View.GONE, 10000));
		assertEquals(1, TestServers.chat.peers(me.id).size());
		Robolectric.buildService(MessageService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
		new ChatDevice(pat).request("message.userService.sendMessage", new JSONObject().put("user_to", me.id).put("type", "3")
				.put("content", ChatActivityTest.text("Pat", "back online?")));
		ListView sessions = (ListView) home.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> sessions.getChildCount() == 1, 10000));
	}
}
