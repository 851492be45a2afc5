package com.welvito.mrrck.View.Fragment.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Fragment.manager.MainFragmentManager;
import com.welvito.mrrck.stubserver.ApiServer;
import com.youku.cropdemo.CropUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Tab 4 "me": the avatar picked and cropped goes up to the server and shows from there. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMyTest {
	private ApiServer.Account me;
	private ActivityController<HomeActivity> home;

	@Before
	public void setUp() throws Exception {
		TestServers.start();
		me = TestServers.logIn("13900000801", "Ann");
		home = Robolectric.buildActivity(HomeActivity.class).setup();
	}

	@After
	public void tearDown() {
		home.destroy();
	}

	/** Opens tab 4 and returns its fragment. */
	public static FragmentMy openMy(Activity home) throws Exception {
		home.findViewById(R.id.id_tab_my).performClick();
		TestServers.await(() -> MainFragmentManager.getInstance(null).fragmentMy.isVisible(), 5000);
		return MainFragmentManager.getInstance(null).fragmentMy;
	}

	@Test
	public void changesTheAvatar() throws Exception {
		Activity a = home.get();
		openMy(a).getView().findViewById(R.id.personal_avatar).performClick();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0).performClick();
		TestServers.await(() -> shadowOf(a).peekNextStartedActivityForResult() != null, 5000);
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(CropUtil.CROP_REQUEST, crop.requestCode);
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

		assertTrue(TestServers.await(() -> me.user.optString("avatar").length() > 0
				&& me.user.optString("avatar").equals(SharedPreferencesUtils.getSharedPreferences(a, "Avatar")), 10000));
		String url = me.user.getString("avatar");
		assertArrayEquals(Files.readAllBytes(new File(CropUtil.save_path, "cut_temp.png").toPath()), TestServers.api.file(url));
		assertTrue("avatar not loaded from the server", TestServers.await(() -> !MemoryCacheUtils
				.findCachedBitmapsForImageUri(TestServers.api.resUrl() + url, ImageLoader.getInstance().getMemoryCache()).isEmpty(), 5000));
	}
}
