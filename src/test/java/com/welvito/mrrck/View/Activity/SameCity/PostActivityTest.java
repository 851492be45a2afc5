package com.welvito.mrrck.View.Activity.SameCity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Control.SqlManageImp.Manager.FriendListManager;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Same city → create: title, content with emoji and @friend, link, city, dates, address, photos → the city's list. */
@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {
	ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
	}

	public interface Act {
		void on(Activity a) throws Exception;
	}

	/** Builds the screen from started for a result, lets act use it, and hands its result back to from. */
	public static Activity pick(Activity from, Act act) throws Exception {
		IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
		Activity a = TestServers.launch(r.intent);
		act.on(a);
		shadowOf(from).receiveResult(r.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		return a;
	}

	/** Puts n pictures on the device, in its media store. */
	public static void pictures(int n) throws Exception {
		ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
		for (int i = 0; i < n; i++) {
			ContentValues v = new ContentValues();
			v.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + i + ".png");
			Cursor c = r.query(r.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			c.moveToNext();
			File f = new File(c.getString(0));
			c.close();
			f.getParentFile().mkdirs();
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
		}
	}

	/** Adds two pictures through the grid's add tile (PicDialog → ImgFileListActivity), then drops the first (ImageViewActivity). */
	public static void addPhotos(Activity a, GridView grid) throws Exception {
		grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.pic).performClick();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0).performClick();
		TestServers.await(() -> shadowOf(a).peekNextStartedActivityForResult() != null, 5000);
		pick(a, p -> {
			GridView g = (GridView) p.findViewById(R.id.v_grid);
			g.performItemClick(null, 0, 0);
			g.performItemClick(null, 1, 1);
			p.findViewById(R.id.v_right).performClick();
		});
		assertTrue(TestServers.await(() -> grid.getAdapter().getCount() == 3, 10000));
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.pic).performClick();
		pick(a, v -> {
			v.findViewById(R.id.v_right).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		});
		assertEquals(2, grid.getAdapter().getCount());
	}

	/** Picks @friend through AddFActivity (type 1), the friend list's first row. */
	public static void atFriend(Activity a) throws Exception {
		pick(a, f -> {
			ListView list = (ListView) f.findViewById(R.id.myfriend_list);
			list.getAdapter().getView(0, null, list).findViewById(R.id.myfriend_listitem).performClick();
			f.findViewById(R.id.right_txt_title).performClick();
		});
	}

	static void date(Activity a, int row, int days) {
		a.findViewById(row).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, days);
		((DatePicker) d.findViewById(R.id.date_picker)).updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void createsAnEventTheCityListShows() throws Exception {
		Account me = api.addUser("13700001311", "pw1234", "Ann"), bob = api.addUser("13700001312", "pw1234", "Bob");
		api.insert("friend", new JSONObject().put("userId", me.id).put("friendId", bob.id).put("addDate", 1));
		api.insert("friend", new JSONObject().put("userId", bob.id).put("friendId", me.id).put("addDate", 1));
		TestServers.logIn(me);
		pictures(2);
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(TestServers.await(() -> FriendListManager.getInstance(home).isMyFriend(bob.id), 10000));
		home.findViewById(R.id.view_tchd).performClick();
		Activity city = TestServers.next(home);
		city.findViewById(R.id.create_action).performClick();
		IntentForResult started = shadowOf(city).getNextStartedActivityForResult();
		Activity post = TestServers.launch(started.intent);

		((EditText) post.findViewById(R.id.editText_title)).setText("Night run");
		EditText content = (EditText) post.findViewById(R.id.editText_content);
		content.setText("Run with us ");
		content.setSelection(content.length());
		post.findViewById(R.id.face).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.action_post_emoji)).performItemClick(null, 0, 0);
		post.findViewById(R.id.at).performClick();
		atFriend(post);
		((EditText) post.findViewById(R.id.link_content)).setText("http://run.example/");
		post.findViewById(R.id.action_select_city).performClick();
		pick(post, c -> {
			((ListView) c.findViewById(R.id.listView_choose)).performItemClick(null, 2, 2);
			((ListView) c.findViewById(R.id.listView_choosemore)).performItemClick(null, 0, 0);
		});
		date(post, R.id.action_begin_date, 2);
		date(post, R.id.action_end_date, 3);
		date(post, R.id.action_closing_date, 1);
		((EditText) post.findViewById(R.id.input_address)).setText("Pearl Rd 1");
		addPhotos(post, (GridView) post.findViewById(R.id.action_post_grid));
		String typed = content.getText().toString();
		assertTrue(typed, typed.matches("Run with us \\S+@Bob "));

		post.findViewById(R.id.right_txt_title).performClick();
		assertTrue(TestServers.await(post::isFinishing, 10000));
		JSONObject saved = api.first("activity", "userId", me.id);
		assertEquals(typed, saved.getString("content"));
		assertEquals(301, saved.getInt("city"));
		assertEquals("http://run.example/", new JSONObject(saved.getString("link")).getString("url"));
		assertEquals(1, saved.getString("photos").split(",").length);
		assertTrue(saved.getLong("applyEndDate") < saved.getLong("beginDate") && saved.getLong("beginDate") < saved.getLong("endDate"));
		assertEquals("at", api.first("notice", "userId", bob.id, "postsId", saved.getInt("id")).getString("kind"));

		shadowOf(city).receiveResult(started.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
		assertEquals("广州", ((TextView) city.findViewById(R.id.linear_txt_title)).getText().toString());
		ListView news = (ListView) city.findViewById(R.id.new_action_list);
		assertTrue(TestServers.await(() -> DetailActivityTest.count(news) > 0
				&& DetailActivityTest.text(DetailActivityTest.item(news, 0), R.id.action_title_new).equals("Night run"), 10000));
	}
}
