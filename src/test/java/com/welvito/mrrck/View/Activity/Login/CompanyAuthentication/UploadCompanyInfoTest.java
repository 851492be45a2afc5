package com.welvito.mrrck.View.Activity.Login.CompanyAuthentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Activity.Recruitment.Recruiting;
import com.welvito.mrrck.stubserver.ApiServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 1: a user without a company registers one from the home page's 企业招聘 tile. */
@RunWith(RobolectricTestRunner.class)
public class UploadCompanyInfoTest {
	private ApiServer api;
	private ApiServer.Account me;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
		me = api.addUser("13911110001", "pw1234", "小王");
		TestServers.logIn(me);
	}

	@Test
	public void registersACompanyWithItsLogo() throws Exception {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		Activity home = controller.get();
		home.findViewById(R.id.view_qyzp).performClick();
		Activity form = TestServers.next(home);
		assertEquals(UploadCompanyInfo.class, form.getClass());

		form.findViewById(R.id.login_addcomimage).performClick();
		Recruiting.pickPicture(form);
		((EditText) form.findViewById(R.id.add_com_name)).setText("米克科技");
		form.findViewById(R.id.select_com_name).performClick();
		Recruiting.pick(form, R.id.listView_choose, 2, R.id.listView_choosemore, 1); // 广东 深圳
		form.findViewById(R.id.clear_com_type).performClick();
		Recruiting.pick(form, R.id.listView_choose, 0); // 民营企业
		assertEquals("广东深圳", ((TextView) form.findViewById(R.id.add_com_location)).getText().toString());
		((EditText) form.findViewById(R.id.add_com_phone)).setText("0755123456");
		form.findViewById(R.id.login_addcomnext).performClick();

		assertTrue(TestServers.await(() -> shadowOf(form).peekNextStartedActivity() != null, 10000));
		assertEquals(UploadCompanyZZActivity.class, TestServers.next(form).getClass());
		JSONObject co = api.first("company", "userId", me.id);
		assertEquals("米克科技", co.getString("name"));
		assertEquals(302, co.getInt("city"));
		assertEquals(1, co.getInt("type"));
		assertTrue(api.file(co.getString("avatar")).length > 0);
		assertEquals(co.getInt("id"), me.user.getInt("companyId"));
		LoginResponseBean saved = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(form, "loginbean");
		assertEquals(co.getInt("id"), saved.getCompanyId());
		controller.destroy(); // HomeActivity keeps its tab fragments in a singleton until destroyed
	}
}
