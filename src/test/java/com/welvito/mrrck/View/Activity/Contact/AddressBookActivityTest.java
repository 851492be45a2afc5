package com.welvito.mrrck.View.Activity.Contact;

import static com.welvito.mrrck.View.Activity.Contact.AddFriendActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home uploads the device's phone book; AddressBook offers its members as friends and invites the rest. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookActivityTest {
	ApiServer api;

	/** The device's phone book: one member of the app, one not. */
	public static class PhoneBook extends ContentProvider {
		public static final String MEMBER = "13700000402", OTHER = "13900000499";

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER });
			c.addRow(new Object[] { "Eve at work", MEMBER });
			c.addRow(new Object[] { "Uncle Zed", OTHER });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
	}

	@Test
	public void offersMembersAndInvitesTheRest() throws Exception {
		Account me = api.addUser("13700000401", "pw1234", "Ann"), eve = api.addUser(PhoneBook.MEMBER, "pw1234", "Eve");
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		TestServers.logIn(me);
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertTrue(TestServers.await(() -> api.where("phonebook", "userId", me.id).size() == 2, 10000));

		Activity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
		LinearLayout members = (LinearLayout) book.findViewById(R.id.linear_not_add_container);
		assertTrue(TestServers.await(() -> members.getChildCount() == 1, 10000));
		View row = members.getChildAt(0);
		assertEquals("Eve", ((TextView) row.findViewById(R.id.notadd_friend_name)).getText().toString());
		assertEquals("北京,男,Java开发", ((TextView) row.findViewById(R.id.notadd_friend_introduce)).getText().toString());
		row.findViewById(R.id.notadd_plus).performClick();
		Intent add = shadowOf(book).getNextStartedActivity();
		assertEquals(VertifyFriendActivity.class.getName(), add.getComponent().getClassName());
		assertEquals(eve.id, add.getIntExtra("id", -1));

		ListView invites = (ListView) book.findViewById(R.id.invite_talent);
		TestServers.await(() -> row(invites, R.id.v_row_sub, PhoneBook.OTHER) != null, 5000);
		assertEquals(null, row(invites, R.id.v_row_sub, PhoneBook.MEMBER));
		row(invites, R.id.v_row_sub, PhoneBook.OTHER).findViewById(R.id.v_row_action).performClick();
		assertEquals("smsto:" + PhoneBook.OTHER, shadowOf(book).getNextStartedActivity().getDataString());
	}
}
