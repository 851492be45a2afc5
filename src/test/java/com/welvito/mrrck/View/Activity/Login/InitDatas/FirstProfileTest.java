package com.welvito.mrrck.View.Activity.Login.InitDatas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Activity.Login.LoginActivity;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;
import com.youku.cropdemo.CropUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The first profile (MyCard), its back button, then identity and major (MyIdentity, MyMajor). */
@RunWith(RobolectricTestRunner.class)
public class FirstProfileTest {
	private ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
	}

	private Account newUser(String phone) throws Exception {
		Account a = api.addUser(phone, "pw1234", "");
		a.user.put("initFlag", 0);
		TestServers.logIn(a);
		return a;
	}

	/** Opens the picker the screen started for a result, clicks a row there and hands its result back. */
	private static void pick(Activity from, int clickId) throws Exception {
		IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		Activity picker = TestServers.launch(started.intent);
		picker.findViewById(clickId).performClick();
		shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Clicks the row at a flat position of the latest ExpandableListDialog. */
	private static void pickLevel(int position) {
		ExpandableListView lv = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog_choosecity);
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
	}

	@Test
	public void fillsFirstProfile() throws Exception {
		Account a = newUser("13550000005");
		Activity card = Robolectric.buildActivity(MyCard.class).setup().get();
		card.findViewById(R.id.login_adduserimage).performClick();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent gallery = shadowOf(card).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		shadowOf(card).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(card).getNextStartedActivityForResult().intent;
		File png = new File(CropUtil.save_path, "cut_temp.png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		shadowOf(card).receiveResult(crop, Activity.RESULT_OK, new Intent());

		((EditText) card.findViewById(R.id.add_nick_name)).setText("Dee");
		((EditText) card.findViewById(R.id.add_real_name)).setText("王小二");
		card.findViewById(R.id.add_user_sex).performClick();
		pick(card, R.id.relative_nv);
		card.findViewById(R.id.login_addcomnext).performClick(); // no birth date yet
		assertEquals("出生日期为必选项不能为空", ShadowToast.getTextOfLatestToast());
		card.findViewById(R.id.add_user_birthdate).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		card.findViewById(R.id.add_user_location).performClick();
		IntentForResult started = shadowOf(card).getNextStartedActivityForResult();
		Activity choose = TestServers.launch(started.intent);
		((ListView) choose.findViewById(R.id.listView_choose)).performItemClick(null, 2, 0);
		((ListView) choose.findViewById(R.id.listView_choosemore)).performItemClick(null, 1, 0);
		shadowOf(card).receiveResult(started.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		card.findViewById(R.id.add_text_major).performClick();
		pickLevel(0);
		pickLevel(1);
		while (shadowOf(card).getNextStartedActivity() != null)
			; // the pickers, done with
		card.findViewById(R.id.login_addcomnext).performClick();

		assertTrue(TestServers.await(() -> shadowOf(card).peekNextStartedActivity() != null, 10000));
		assertEquals(MyIdentity.class, TestServers.next(card).getClass());
		assertEquals("Dee", a.user.getString("nickname"));
		assertEquals("王小二", a.user.getString("realname"));
		assertEquals(2, a.user.getInt("gender"));
		assertEquals("1990-01-01", a.user.getString("birthDate"));
		assertEquals(302, a.user.getInt("liveCity"));
		assertEquals(11, a.user.getInt("position"));
		assertEquals(1, a.user.getInt("initFlag"));
		assertArrayEquals(Files.readAllBytes(png.toPath()), api.file(a.user.getString("avatar")));
		assertEquals("Dee", SharedPreferencesUtils.getSharedPreferences(card, "Nickname"));
	}

	@Test
	public void backLogsOut() throws Exception {
		Account a = newUser("13550000006");
		Activity card = Robolectric.buildActivity(MyCard.class).setup().get();
		card.findViewById(R.id.left_res).performClick();
		assertTrue(TestServers.await(() -> shadowOf(card).peekNextStartedActivity() != null, 10000));
		assertEquals(LoginActivity.class, TestServers.next(card).getClass());
		assertNull(a.session);
		assertEquals("", SharedPreferencesUtils.getSharedPreferences(card, "Session"));
	}

	@Test
	public void choosesIdentityAndMajor() throws Exception {
		Account a = newUser("13550000007");
		Activity identity = Robolectric.buildActivity(MyIdentity.class).setup().get();
		identity.findViewById(R.id.student).performClick();
		assertTrue(TestServers.await(() -> shadowOf(identity).peekNextStartedActivity() != null, 10000));
		Activity major = TestServers.next(identity);
		assertEquals(MyMajor.class, major.getClass());
		assertEquals(1, a.user.getInt("type"));
		major.findViewById(R.id.major_job_select).performClick();
		pickLevel(1);
		major.findViewById(R.id.btn_submit).performClick();
		assertTrue(TestServers.await(() -> ShadowDialog.getLatestDialog() instanceof com.welvito.mrrck.View.Dialog.CompleteInitDialog, 10000));
		assertEquals(2, a.user.getInt("position"));
		assertEquals("2", SharedPreferencesUtils.getSharedPreferences(major, "Position"));
		Dialog done = ShadowDialog.getLatestDialog();
		done.findViewById(R.id.jump).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(major).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(1, home.getIntExtra("type", 0));
	}
}
