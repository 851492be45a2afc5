package com.welvito.mrrck;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.welvito.mrrck.Control.Logic.ContactLogic;
import com.welvito.mrrck.Control.Logic.HelpLogic;
import com.welvito.mrrck.Control.Logic.HomeLogic;
import com.welvito.mrrck.Control.Logic.IMLogic;
import com.welvito.mrrck.Control.Logic.LoginLogic;
import com.welvito.mrrck.Control.Logic.NoticeLogin;
import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Control.Logic.SameCityLogic;
import com.welvito.mrrck.Control.Logic.TalenLogic;
import com.welvito.mrrck.Control.SqlManageImp.Manager.CompanyListManager;
import com.welvito.mrrck.Control.SqlManageImp.Manager.FriendListManager;
import com.welvito.mrrck.Control.SqlManageImp.Manager.NoticeNumManager;
import com.welvito.mrrck.Control.SqlManageImp.Manager.ResumeManager;
import com.welvito.mrrck.Control.SqlManageImp.Manager.SearchCompanyManager;
import com.welvito.mrrck.Control.SqlManageImp.Manager.SearchHistoryManager;
import com.welvito.mrrck.Control.SqlManageImp.Manager.SearchJobManager;
import com.welvito.mrrck.Control.SqlManageImp.Manager.TrainExperienceManager;
import com.welvito.mrrck.Control.SqlManageImp.Manager.WorkExperienceManager;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.Constants.StaticVariable;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.Record.RecordManager;
import com.welvito.mrrck.Model.db.DBImporter;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.View.Fragment.manager.MainFragmentManager;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ChatServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

	/**
	 * Logs the app in as a, as a fresh app process would be after a login: the singletons that keep an
	 * earlier test's Context are dropped, config.db is in place, the server has a new session, and the
	 * user is saved as a login reply saves it.
	 */
	public static ApiServer.Account logIn(ApiServer.Account a) throws Exception {
		for (Class<?> c : new Class<?>[] { ContactLogic.class, ResumeLogic.class, IMLogic.class, HomeLogic.class, HelpLogic.class,
				NoticeLogin.class, SameCityLogic.class, TalenLogic.class, FriendListManager.class, CompanyListManager.class,
				NoticeNumManager.class, ResumeManager.class, WorkExperienceManager.class, TrainExperienceManager.class,
				SearchJobManager.class, SearchCompanyManager.class, SearchHistoryManager.class, MainFragmentManager.class,
				Logic.class, RecordManager.class, ProgressDialogUtil.class })
			for (java.lang.reflect.Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (java.lang.reflect.Modifier.isStatic(m) && !java.lang.reflect.Modifier.isFinal(m) && !f.getType().isPrimitive()
						&& f.getType() != String.class) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		// The sd card is the one the app's paths (StaticVariable) were fixed on when they loaded.
		ShadowEnvironment.setExternalStorageDirectory(new File(StaticVariable.MRRCK_PATH).getParentFile().toPath());
		java.nio.file.Files.write(new File(DBImporter.DB_PATH, DBImporter.DB_NAME).toPath(), api.configDb);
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
}
