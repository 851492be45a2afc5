package com.welvito.mrrck.View.Activity.TalentShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Control.SqlManageImp.Manager.FriendListManager;
import com.welvito.mrrck.Model.Bean.Response.FriendListResponseBean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Activity.IM.EditInfoActivityTest;
import com.welvito.mrrck.View.Activity.IM.FriendCircleActivityTest;
import com.welvito.mrrck.View.Fragment.main.FragmentMyTest;
import com.welvito.mrrck.stubserver.ApiServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Friend circle → post: text, link, location, @friend, photos picked (one dropped again) → the circle shows it. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTalenActivityTest {
	private ApiServer api;
	private ApiServer.Account me;
	private ActivityController<HomeActivity> home;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
		me = TestServers.logIn("13900000811", "Ann");
		home = Robolectric.buildActivity(HomeActivity.class).setup();
	}

	@After
	public void tearDown() {
		home.destroy();
	}

	/** Puts n pictures on the device, in its media store. */
	static void pictures(int n) throws Exception {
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

	@Test
	public void postsToTheCircle() throws Exception {
		ApiServer.Account bob = api.addUser("13900000812", "pw", "Bob");
		FriendCircleActivityTest.befriend(api, me, bob);
		FriendListResponseBean friend = new FriendListResponseBean();
		friend.setUserID(me.id);
		friend.setId(bob.id);
		friend.setNickname("Bob");
		friend.setNameFirstChar("B");
		Context app = RuntimeEnvironment.getApplication();
		FriendListManager.getInstance(app).saveFriendList(List.of(friend));
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		Bundle address = new Bundle();
		address.putString("city", "深圳市");
		address.putString("district", "南山区");
		here.setExtras(address);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		pictures(3);

		FragmentMyTest.openMy(home.get()).getView().findViewById(R.id.friend_circle).performClick();
		Activity circle = TestServers.next(home.get());
		circle.findViewById(R.id.right_res_title).performClick();
		IntentForResult started = shadowOf(circle).getNextStartedActivityForResult();
		Activity post = TestServers.launch(started.intent);
		TextView location = (TextView) post.findViewById(R.id.location);
		assertTrue(TestServers.await(() -> location.getText().toString().equals("深圳市南山区"), 2000));
		((EditText) post.findViewById(R.id.content)).setText("Fresh bread today ");
		((EditText) post.findViewById(R.id.web)).setText("http://bakery.example/");
		post.findViewById(R.id.it).performClick();
		EditInfoActivityTest.pick(post, a -> {
			ListView list = (ListView) a.findViewById(R.id.myfriend_list);
			list.getAdapter().getView(0, null, list).findViewById(R.id.myfriend_listitem).performClick();
			a.findViewById(R.id.right_txt_title).performClick();
		});

		GridView grid = (GridView) post.findViewById(R.id.gridview);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.pic).performClick();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0).performClick();
		TestServers.await(() -> shadowOf(post).peekNextStartedActivityForResult() != null, 5000);
		IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
		Activity p = TestServers.launch(pick.intent);
		GridView shown = (GridView) p.findViewById(R.id.v_grid);
		for (int i = 0; i < 3; i++)
			shown.performItemClick(null, i, i);
		p.findViewById(R.id.v_right).performClick();
		shadowOf(post).receiveResult(pick.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		assertTrue(TestServers.await(() -> grid.getAdapter().getCount() == 4, 10000));

		grid.getAdapter().getView(0, null, grid).findViewById(R.id.pic).performClick();
		EditInfoActivityTest.pick(post, a -> {
			a.findViewById(R.id.v_right).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		});
		assertEquals(3, grid.getAdapter().getCount());

		post.findViewById(R.id.right_txt).performClick();
		assertTrue(TestServers.await(post::isFinishing, 10000));
		assertEquals(1003, shadowOf(post).getResultCode());
		JSONObject saved = api.first("post", "type", "circle", "userId", me.id);
		assertEquals("Fresh bread today @Bob ", saved.getString("content"));
		assertEquals("http://bakery.example/", new JSONObject(saved.getString("link")).getString("url"));
		assertEquals("深圳市南山区", saved.getString("location"));
		assertEquals(2, saved.getString("photos").split(",").length);
		assertEquals("at", api.first("notice", "userId", bob.id, "postsId", saved.getInt("id")).getString("kind"));

		shadowOf(circle).receiveResult(started.intent, shadowOf(post).getResultCode(), null);
		ListView list = (ListView) circle.findViewById(R.id.friend_circle_listview);
		assertTrue(TestServers.await(() -> FriendCircleActivityTest.shown(list).contains("Fresh bread today @Bob "), 10000));
	}
}
