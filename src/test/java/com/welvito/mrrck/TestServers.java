package com.welvito.mrrck;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ChatServer;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the stand-in API and chat servers (stubs/server) once per JVM class loader and
 * points the app at them: HTTP through http.proxyHost/http.proxyPort, and RequestConsts' addresses as
 * system/initdata gives them. Call {@link #start()} in @Before.
 */
public final class TestServers {
	public static ApiServer api;
	public static ChatServer chat;

	public static synchronized ApiServer start() throws Exception {
		if (api == null) {
			api = new ApiServer().start();
			api.loadConfigDb(new File("stubs/server/config.sql"));
			chat = new ChatServer(api).begin();
			api.chat = chat;
		}
		System.setProperty("http.proxyHost", chat.host());
		System.setProperty("http.proxyPort", String.valueOf(api.port()));
		RequestConsts.POMELO_URL = chat.host();
		RequestConsts.POMELO_PORT = chat.port();
		RequestConsts.IMAGE_URL = api.resUrl();
		RequestConsts.SHARE_URL = ApiServer.SHARE_URL;
		return api;
	}

	/** Runs the main looper until cond holds or ms pass; returns cond's last value. */
	public static boolean await(BooleanSupplier cond, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return cond.getAsBoolean();
	}
}
