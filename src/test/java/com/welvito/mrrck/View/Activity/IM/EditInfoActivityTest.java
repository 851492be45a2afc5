package com.welvito.mrrck.View.Activity.IM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Fragment.main.FragmentMy;
import com.welvito.mrrck.View.Fragment.main.FragmentMyTest;
import com.welvito.mrrck.stubserver.ApiServer;

import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Tab 4 → edit my info with the introduction, sex and city pickers and the birthday dialog → User/setinfo. */
@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {
	private ApiServer.Account me;
	private ActivityController<HomeActivity> home;

	@Before
	public void setUp() throws Exception {
		TestServers.start();
		me = TestServers.logIn("13900000802", "Ann");
		home = Robolectric.buildActivity(HomeActivity.class).setup();
	}

	@After
	public void tearDown() {
		home.destroy();
	}

	/** Runs the picker that parent started last and hands its result back, as the system would. */
	public static void pick(Activity parent, Consumer<Activity> act) throws Exception {
		IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
		Activity child = TestServers.launch(started.intent);
		act.accept(child);
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static void item(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void editsMyInfo() throws Exception {
		FragmentMy my = FragmentMyTest.openMy(home.get());
		my.getView().findViewById(R.id.edit_info).performClick();
		Activity edit = TestServers.next(home.get());
		((EditText) edit.findViewById(R.id.name_edit)).setText("Bea");
		edit.findViewById(R.id.relative_introduce).performClick();
		pick(edit, a -> {
			EditText input = (EditText) a.findViewById(R.id.input_textedit);
			ToastUtil.myToast = null; // no toast shown yet in this process
			input.setText("字".repeat(100));
			input.setSelection(100);
			input.append("多"); // the 101st character is taken back
			assertEquals("字".repeat(100), input.getText().toString());
			input.setText("Baker in Shenzhen");
			a.findViewById(R.id.right_txt_title).performClick();
		});
		edit.findViewById(R.id.relative_sex).performClick();
		pick(edit, a -> a.findViewById(R.id.relative_nv).performClick());
		edit.findViewById(R.id.relative_place).performClick();
		pick(edit, a -> {
			item((ListView) a.findViewById(R.id.listView_choose), 2);
			item((ListView) a.findViewById(R.id.listView_choosemore), 1);
		});
		edit.findViewById(R.id.relative_birth).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(1995, 4, 6);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TextView birth = (TextView) edit.findViewById(R.id.birth_txt);
		assertTrue(TestServers.await(() -> birth.getText().toString().equals("1995-05-06"), 1000));

		edit.findViewById(R.id.right_txt_title).performClick();
		assertTrue(TestServers.await(edit::isFinishing, 10000));
		assertEquals("Bea", me.user.getString("nickname"));
		assertEquals("Baker in Shenzhen", me.user.getString("introduce"));
		assertEquals(2, me.user.getInt("gender"));
		assertEquals(302, me.user.getInt("liveCity"));
		assertEquals("1995-05-06", me.user.getString("birthDate"));
		home.pause().resume();
		assertEquals("Bea", ((TextView) my.getView().findViewById(R.id.personal_name)).getText().toString());
		assertEquals("Baker in Shenzhen", ((TextView) my.getView().findViewById(R.id.personal_introduce)).getText().toString());
		assertTrue(((TextView) my.getView().findViewById(R.id.personal_info)).getText().toString().startsWith("女"));
	}
}
