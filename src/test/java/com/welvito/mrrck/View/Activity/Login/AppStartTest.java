package com.welvito.mrrck.View.Activity.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.welvito.mrrck.Model.Constants.Constants;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.db.DBImporter;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as Android does it: the application and the launcher activity from the manifest, the
 * splash's system/initdata, the config.db download, then a first run's Guide and Login. It saves a
 * screenshot of each screen under target/screens/ (this is also the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void firstRunShowsGuideThenLogin() throws Exception {
		TestServers.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity first = TestServers.launch(launch);
		TestServers.screenshot(first, "1-splash");
		assertTrue("no screen after the splash", TestServers.await(() -> shadowOf(first).peekNextStartedActivity() != null, 20000));
		Activity guide = TestServers.next(first);
		assertEquals(GuideActivity.class, guide.getClass());
		assertEquals(4, new Logic(guide).getLevel("company_type").size());
		TestServers.screenshot(guide, "2-guide");

		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		pager.setCurrentItem(3);
		TestServers.await(() -> pager.getChildAt(3) != null, 5000);
		pager.getChildAt(3).findViewById(R.id.id_guide_item).performClick();
		Activity login = TestServers.next(guide);
		assertEquals(LoginActivity.class, login.getClass());
		TestServers.screenshot(login, "3-login");
	}

	@Test
	public void aFailedCopyOfConfigDbIsFetchedAgainNextStart() throws Exception {
		TestServers.start();
		Application app = RuntimeEnvironment.getApplication();
		File plain = new File(app.getFilesDir(), "plain");
		Files.write(plain.toPath(), new byte[1]);
		String path = DBImporter.DB_PATH;
		DBImporter.DB_PATH = plain.getPath(); // a file, not a folder: the copy cannot be written
		try {
			Activity first = TestServers.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
			assertTrue(TestServers.await(() -> shadowOf(first).peekNextStartedActivity() != null, 20000));
		} finally {
			DBImporter.DB_PATH = path;
		}
		assertEquals("", SharedPreferencesUtils.getConfigDBSharedPreferences(app, Constants.DBHASH));
	}
}
