package com.welvito.mrrck.View.Activity.Contact;

import static com.welvito.mrrck.View.Activity.Contact.AddFriendActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** People nearby: the device's network location goes to the server, which answers the others nearest first. */
@RunWith(RobolectricTestRunner.class)
public class PeopleAroundActivityTest {
	ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
	}

	@Test
	public void listsPeopleByDistance() throws Exception {
		Account me = api.addUser("13700000501", "pw1234", "Ann"), fay = api.addUser("13700000502", "pw1234", "Fay"),
				gus = api.addUser("13700000503", "pw1234", "Gus");
		api.insert("position", new JSONObject().put("userId", gus.id).put("latitude", 39.95).put("longitude", 116.4));
		api.insert("position", new JSONObject().put("userId", fay.id).put("latitude", 39.91).put("longitude", 116.4));
		api.insert("friend", new JSONObject().put("userId", me.id).put("friendId", gus.id).put("addDate", 1));
		TestServers.logIn(me);
		lastFix(LocationManager.NETWORK_PROVIDER, Manifest.permission.ACCESS_COARSE_LOCATION, 39.9, 116.4);

		Activity around = Robolectric.buildActivity(PeopleAroundActivity.class).setup().get();
		ListView list = (ListView) around.findViewById(R.id.aroundpeople_list);
		assertTrue(TestServers.await(() -> row(list, R.id.aroundpeople_name, "Gus") != null, 10000));
		View f = row(list, R.id.aroundpeople_name, "Fay"), g = row(list, R.id.aroundpeople_name, "Gus");
		assertTrue(list.getPositionForView(f) < list.getPositionForView(g));
		assertEquals("1.1千米", ((TextView) f.findViewById(R.id.aroundpeople_introduce)).getText().toString());
		assertEquals("添加", ((TextView) f.findViewById(R.id.plus)).getText().toString());
		assertEquals("已添加", ((TextView) g.findViewById(R.id.plus)).getText().toString());
		assertEquals(39.9, api.first("position", "userId", me.id).getDouble("latitude"), 1e-9);

		list.performItemClick(f, list.getPositionForView(f), 0);
		Intent page = shadowOf(around).getNextStartedActivity();
		assertEquals(FriendPageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(fay.id, page.getIntExtra("id", -1));
	}

	/** A GPS fix alone also finds the people around. */
	@Test
	public void listsPeopleFromAGpsFix() throws Exception {
		Account me = api.addUser("13700000504", "pw1234", "Hal"), ivy = api.addUser("13700000505", "pw1234", "Ivy");
		api.insert("position", new JSONObject().put("userId", ivy.id).put("latitude", 31.21).put("longitude", 121.5));
		TestServers.logIn(me);
		lastFix(LocationManager.GPS_PROVIDER, Manifest.permission.ACCESS_FINE_LOCATION, 31.2, 121.5);

		ListView list = (ListView) Robolectric.buildActivity(PeopleAroundActivity.class).setup().get().findViewById(R.id.aroundpeople_list);
		assertTrue(TestServers.await(() -> row(list, R.id.aroundpeople_name, "Ivy") != null, 10000));
	}

	/** The device's last known fix from provider, readable with permission. */
	private static void lastFix(String provider, String permission, double latitude, double longitude) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
		Location here = new Location(provider);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(provider, here);
	}
}
