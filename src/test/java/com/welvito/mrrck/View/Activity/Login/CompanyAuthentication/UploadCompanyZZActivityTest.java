package com.welvito.mrrck.View.Activity.Login.CompanyAuthentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Recruitment.Recruiting;
import com.welvito.mrrck.View.Dialog.DialogOnsh;
import com.welvito.mrrck.View.Dialog.DialogPass;
import com.welvito.mrrck.View.Dialog.DialogUploadS;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: certify the company with its business licence, then ask for the result. */
@RunWith(RobolectricTestRunner.class)
public class UploadCompanyZZActivityTest {

	@Test
	public void uploadsTheLicenceAndPasses() throws Exception {
		JSONObject co = Recruiting.companyOwner("13911110002");
		Activity zz = Robolectric.buildActivity(UploadCompanyZZActivity.class).setup().get();
		zz.findViewById(R.id.login_addcomimage).performClick();
		Recruiting.pickPicture(zz);
		zz.findViewById(R.id.submit).performClick();
		assertTrue(TestServers.await(() -> ShadowDialog.getLatestDialog() instanceof DialogUploadS, 10000));
		assertEquals(2, co.getInt("authPass"));
		assertTrue(TestServers.api.file(co.getString("license")).length > 0);

		Activity result = Robolectric.buildActivity(UploadCompanyZZActivity.class, new Intent().putExtra("type", 1)).setup().get();
		assertTrue(TestServers.await(() -> ShadowDialog.getLatestDialog() instanceof DialogOnsh, 10000));
		assertEquals("认证成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
		assertEquals(1, co.getInt("authPass"));
		assertEquals("1", SharedPreferencesUtils.getSharedPreferences(result).getString("CompanyAuth", ""));
	}

	@Test
	public void failsWithoutALicence() throws Exception {
		JSONObject co = Recruiting.companyOwner("13911110003");
		Robolectric.buildActivity(UploadCompanyZZActivity.class, new Intent().putExtra("type", 1)).setup();
		assertTrue(TestServers.await(() -> ShadowDialog.getLatestDialog() instanceof DialogPass, 10000));
		Dialog pass = ShadowDialog.getLatestDialog();
		assertEquals("未上传营业执照", ((TextView) pass.findViewById(R.id.resulttxt)).getText().toString());
		assertEquals(3, co.getInt("authPass"));
		assertEquals("3", SharedPreferencesUtils.getSharedPreferences(RuntimeEnvironment.getApplication()).getString("CompanyAuth", ""));
	}
}
