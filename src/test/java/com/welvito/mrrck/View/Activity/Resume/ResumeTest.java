package com.welvito.mrrck.View.Activity.Resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.db.DBImporter;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The resume jobs, from the hub (ResumeInfoActivity) that ApplyForJob's "我的简历" opens. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
	private ApiServer api;
	private Account me;
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		api = TestServers.start();
		Files.write(new File(DBImporter.DB_PATH, DBImporter.DB_NAME).toPath(), api.configDb);
		me = api.addUser(String.format("137%08d", System.nanoTime() % 100000000), "pw1234", "Ann");
		TestServers.loginAs(me);
	}

	/** Resume/detail into the app's DB, as HomeActivity does after login. */
	private void fetchResume() throws Exception {
		final boolean[] done = new boolean[1];
		ResumeLogic.getInstance(ctx).getMyResumeDetails(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				ResumeLogic.getInstance(ctx).saveResumeDetailsInfo(Parser.parseResponse((String) msg.obj));
				done[0] = true;
			}
		});
		assertTrue(TestServers.await(() -> done[0], 10000));
	}

	private JSONObject row() {
		return api.first("resume", "userId", me.id);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void hubShowsProgressTogglesStatusRefreshesAndUploadsAvatar() throws Exception {
		fetchResume();
		row().put("refreshDate", 1000); // refreshed long ago
		Activity hub = Robolectric.buildActivity(ResumeInfoActivity.class).setup().get();
		assertEquals(hub.getString(R.string.text_info_integrity) + "20%", text(hub, R.id.resume_integrity));
		assertEquals(hub.getString(R.string.complete), text(hub, R.id.tv_info_integrity));
		assertEquals(hub.getString(R.string.no_complete), text(hub, R.id.tv_skills_integrity));

		hub.findViewById(R.id.refresh_resume).performClick();
		assertTrue(TestServers.await(() -> !"1000".equals(ResumeLogic.getInstance(ctx).getResumeDetailsFromDB(String.valueOf(me.id)).getRefreshDate()), 10000));
		assertTrue(row().getInt("refreshDate") > 1000);

		hub.findViewById(R.id.status).performClick();
		assertTrue(TestServers.await(() -> row().optInt("status") == 0, 10000));
		assertTrue(TestServers.await(() -> text(hub, R.id.status).equals(hub.getString(R.string.no_find_job)), 5000));

		hub.findViewById(R.id.user_image).performClick();
		TestServers.await(() -> false, 50);
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0).performClick();
		TestServers.await(() -> false, 50);
		Intent pick = shadowOf(hub).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/1")));
		Intent crop = shadowOf(hub).getNextStartedActivityForResult().intent;
		shadowOf(hub).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		assertTrue(TestServers.await(() -> row().optString("avatar").length() > 0, 10000));
		assertNotNull(api.file(row().getString("avatar")));
		assertTrue(TestServers.await(() -> row().optString("avatar").equals(ResumeLogic.getInstance(ctx).getResumeDetailsFromDB(String.valueOf(me.id)).getAvatar()), 5000));
	}
}
