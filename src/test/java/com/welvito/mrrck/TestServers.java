package com.welvito.mrrck;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.db.DBImporter;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ChatServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
		// The device's /data/data/<package>, which the app's DBImporter names, is the data dir here.
		DBImporter.DB_PATH = RuntimeEnvironment.getApplication().getApplicationInfo().dataDir;
		return api;
	}

	/**
	 * Runs the main looper, its clock moving with real time (so delayed messages come due), until
	 * cond holds or ms pass; returns cond's last value.
	 */
	public static boolean await(BooleanSupplier cond, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		shadowOf(Looper.getMainLooper()).idle();
		return cond.getAsBoolean();
	}

	/** Builds and shows the activity an intent names, as the system would start it. */
	public static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the activity that the given one started last. */
	public static Activity next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
		return launch(intent);
	}

	/** Saves what the activity shows as target/screens/NAME.png (needs native graphics). */
	public static void screenshot(Activity activity, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The app as a login of a leaves it: config.db in place, uno/pswd and the login reply's user and new session saved. */
	public static void signIn(ApiServer.Account a) throws Exception {
		java.nio.file.Files.write(new File(DBImporter.DB_PATH, DBImporter.DB_NAME).toPath(), api.configDb);
		android.content.Context c = RuntimeEnvironment.getApplication();
		com.welvito.mrrck.Model.Utils.SharedPreferencesUtils.saveSharedPreferences(c, "uno", a.phone);
		com.welvito.mrrck.Model.Utils.SharedPreferencesUtils.saveSharedPreferences(c, "pswd", a.password);
		com.welvito.mrrck.Control.Logic.LoginLogic.getInstance().saveUserInfo(c, com.welvito.mrrck.Model.HttpManage.Parser.parseResponse(new org.json.JSONObject()
				.put("result", "1000").put("session", api.newSession(a)).put("data", new org.json.JSONObject().put("userInfo", a.user)).toString()));
	}
}
