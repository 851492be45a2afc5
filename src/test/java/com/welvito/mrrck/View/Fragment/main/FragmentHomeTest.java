package com.welvito.mrrck.View.Fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.ApplyForJob.ApplyForJobActivity;
import com.welvito.mrrck.View.Activity.Login.CompanyAuthentication.UploadCompanyInfo;
import com.welvito.mrrck.View.Activity.MKBar.MKBarActivity;
import com.welvito.mrrck.View.Activity.MakingFriends.MarQunActivity;
import com.welvito.mrrck.View.Activity.MyWebViewActivity;
import com.welvito.mrrck.View.Activity.SameCity.SameCityActivity;
import com.welvito.mrrck.View.Activity.Show.ListofshowActivity;
import com.welvito.mrrck.View.Activity.StartUp.StartUpActivity;
import com.welvito.mrrck.View.Dialog.ZPChooseDialog;
import com.welvito.mrrck.stubserver.ApiServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Tab 1: the banner from User/indexData opens its link; each tile opens its area's first screen or gate. */
@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {
	private ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
	}

	@Test
	public void bannerAndTilesOpenTheirScreens() throws Exception {
		api.addUser("13960000001", "abc123", "Hana");
		api.table("ad").clear();
		api.insert("ad", new JSONObject().put("image", "files/ad.png").put("jumpUrl", "http://www.example/sale").put("type", 1));
		api.insert("ad", new JSONObject().put("image", "files/st.png").put("jumpUrl", "http://www.example/startup").put("type", 4));
		Activity home = TestServers.logInOnScreen("13960000001", "abc123");
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
		assertTrue(TestServers.await(() -> pager.getAdapter().getCount() == 1, 10000));
		pager.getChildAt(0).performClick();
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.example/sale", web.getStringExtra("url"));

		int[] tiles = { R.id.view_cyzs, R.id.view_mkb, R.id.view_wyjy, R.id.view_tchd, R.id.view_qyzp, R.id.view_cyb };
		Class<?>[] screens = { ListofshowActivity.class, MKBarActivity.class, MarQunActivity.class, SameCityActivity.class,
				UploadCompanyInfo.class, StartUpActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		// 为你求职 without a resume: the gate asks for one first
		home.findViewById(R.id.view_wyqz).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ZPChooseDialog);
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}
}
