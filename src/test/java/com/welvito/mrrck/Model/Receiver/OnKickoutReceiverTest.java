package com.welvito.mrrck.Model.Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welvito.mrrck.ChatDevice;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Login.LoginActivity;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A second login of the account elsewhere: the server pushes onKickOut and the app goes back to Login. */
@RunWith(RobolectricTestRunner.class)
public class OnKickoutReceiverTest {

	@Test
	public void secondLoginKicksTheFirstOut() throws Exception {
		ApiServer api = TestServers.start();
		Account me = api.addUser("13960000041", "abc123", "Ola");
		TestServers.logInOnScreen(me.phone, me.password);
		ChatDevice other = new ChatDevice(me);
		assertTrue(TestServers.await(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().contains("其他设备"), 10000));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, TestServers.chat.peers(me.id).size());
		other.close();
	}
}
