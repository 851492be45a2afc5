package com.welvito.mrrck.View.Activity.IM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Activity.Login.CompanyAuthentication.UploadCompanyZZActivity;
import com.welvito.mrrck.View.Activity.Recruitment.Recruiting;
import com.welvito.mrrck.View.Fragment.manager.MainFragmentManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: the owner opens My company from tab 4, edits it and goes to verify it. */
@RunWith(RobolectricTestRunner.class)
public class MyCompanyTest {

	@Test
	public void showsEditsAndVerifiesTheCompany() throws Exception {
		JSONObject co = Recruiting.companyOwner("13911110004");
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		Activity home = controller.get();
		home.findViewById(R.id.id_tab_my).performClick();
		TestServers.await(() -> MainFragmentManager.getInstance(null).fragmentMy.isVisible(), 5000);
		home.findViewById(R.id.my_company).performClick();
		Activity my = TestServers.next(home);
		TextView name = (TextView) my.findViewById(R.id.et_name);
		assertTrue(TestServers.await(() -> name.getText().length() > 0, 10000));
		assertEquals("米克科技", name.getText().toString());
		assertEquals("深圳", ((TextView) my.findViewById(R.id.place_txt)).getText().toString());
		assertEquals("企业主身份未认证", ((TextView) my.findViewById(R.id.not_vertical)).getText().toString());

		((EditText) my.findViewById(R.id.et_brand)).setText("米克");
		my.findViewById(R.id.rl_scale).performClick();
		Recruiting.tap((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog_choosecity), 1);
		assertEquals("20-99人", ((TextView) my.findViewById(R.id.scale_txt)).getText().toString());
		my.findViewById(R.id.right_txt_title).performClick();
		assertTrue(TestServers.await(() -> "米克".equals(co.optString("brands")), 10000));
		assertEquals(2, co.getInt("scale"));
		assertEquals(302, co.getInt("city"));
		assertEquals("", co.getString("introduce"));

		my.findViewById(R.id.vertical).performClick();
		Intent verify = org.robolectric.Shadows.shadowOf(my).getNextStartedActivity();
		assertEquals(UploadCompanyZZActivity.class.getName(), verify.getComponent().getClassName());
		assertEquals(1, verify.getIntExtra("type", 0));
		controller.destroy();
	}
}
