package com.welvito.mrrck;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Control.Logic.LoginLogic;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.Constants.StaticVariable;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.db.DBImporter;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.View.Activity.Login.LoginActivity;
import com.welvito.mrrck.View.Service.MessageService;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ChatServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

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
		RequestConsts.IMAGE_URL = FusionCode.IAMGE_URL = api.resUrl();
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

	private static List<Field> singletons;

	/**
	 * A test's app is a new process after the splash: forgets the singletons (static fields of their
	 * own class) that earlier tests made, which hold an earlier test's Context, config.db's open
	 * handle and the last click's time (so a tab click is not taken for a double click); config.db is
	 * in place.
	 */
	private static void newProcess() throws Exception {
		if (singletons == null) {
			singletons = new ArrayList<Field>();
			try (Stream<Path> s = Files.walk(Paths.get("src/main/java"))) {
				for (Path p : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".java"))::iterator) {
					String n = p.toString().substring(14).replace(".java", "").replace('/', '.');
					if (!new String(Files.readAllBytes(p)).matches("(?s).*static\\s+" + n.substring(n.lastIndexOf('.') + 1) + "\\s+\\w+\\s*[=;].*"))
						continue;
					Class<?> c = Class.forName(n, false, TestServers.class.getClassLoader());
					for (Field f : c.getDeclaredFields())
						if (f.getType() == c && (f.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) == Modifier.STATIC && !Application.class.isAssignableFrom(c) && f.trySetAccessible())
							singletons.add(f);
				}
			}
			Field db = Logic.class.getDeclaredField("db");
			db.setAccessible(true);
			singletons.add(db);
		}
		for (Field f : singletons)
			f.set(null, null);
		Field lastClick = Util.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.set(null, 0L);
		Files.write(new File(DBImporter.DB_PATH, DBImporter.DB_NAME).toPath(), api.configDb);
	}

	/**
	 * Logs the app in as a, as a fresh app process would be after a login: a new process, the sd card
	 * the app's paths (StaticVariable) were fixed on, and the login reply's user and new session saved.
	 */
	public static ApiServer.Account logIn(ApiServer.Account a) throws Exception {
		newProcess();
		ShadowEnvironment.setExternalStorageDirectory(new File(StaticVariable.MRRCK_PATH).getParentFile().toPath());
		JSONObject reply = new JSONObject().put("result", "1000").put("msg", "").put("session", api.newSession(a))
				.put("data", new JSONObject().put("userInfo", a.user));
		LoginLogic.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), Parser.parseResponse(reply.toString()));
		MrrckApplication.getInstance();
		return a;
	}

	/** logIn for the account of phone, made on first use. */
	public static ApiServer.Account logIn(String phone, String nickname) throws Exception {
		ApiServer.Account a = api.account(phone);
		return logIn(a != null ? a : api.addUser(phone, "pw1234", nickname));
	}

	/**
	 * Logs in through LoginActivity as a user would (HTTP, then chat login) in a new process, runs the
	 * MessageService that the chat login starts and returns the HomeActivity that the login opened.
	 */
	public static Activity logInOnScreen(String phone, String password) throws Exception {
		newProcess();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText(phone);
		((EditText) login.findViewById(R.id.et_pwd)).setText(password);
		login.findViewById(R.id.bt_login).performClick();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		if (!await(() -> app.peekNextStartedService() != null, 15000))
			throw new AssertionError("no chat login");
		Robolectric.buildService(MessageService.class, app.getNextStartedService()).create().startCommand(0, 1);
		return next(login);
	}
}
