package com.welvito.mrrck.View.Activity.Contact;

import static com.welvito.mrrck.View.Activity.Contact.AddFriendActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Control.SqlManageImp.Manager.CompanyListManager;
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

/** Search people, then companies; following one stores it for tab 3. */
@RunWith(RobolectricTestRunner.class)
public class SearchContactActivityTest {
	ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = TestServers.start();
	}

	@Test
	public void searchesPeopleAndFollowsACompany() throws Exception {
		Account me = api.addUser("13700000301", "pw1234", "Ann"), dee = api.addUser("13700000302", "pw1234", "Deepa Q");
		int co = api.insert("company", new JSONObject().put("userId", dee.id).put("name", "Quuxware").put("city", 301).put("type", 2)).getInt("id");
		TestServers.logIn(me);

		Activity search = Robolectric.buildActivity(SearchContactActivity.class).setup().get();
		ListView list = (ListView) search.findViewById(R.id.contact_search_list);
		((EditText) search.findViewById(R.id.editText_keywords_contact)).setText("Deepa");
		search.findViewById(R.id.search_contact).performClick();
		assertTrue(TestServers.await(() -> row(list, R.id.contact_search_name, "Deepa Q") != null, 10000));
		assertEquals("北京 , 男 , Java开发", ((TextView) row(list, R.id.contact_search_name, "Deepa Q").findViewById(R.id.contact_search_introduce)).getText().toString());

		search.findViewById(R.id.layout_searchcompany_contact).performClick();
		((EditText) search.findViewById(R.id.editText_keywords_contact)).setText("Quux");
		search.findViewById(R.id.search_contact).performClick();
		assertTrue(TestServers.await(() -> row(list, R.id.contact_search_name, "Quuxware") != null, 10000));
		View follow = row(list, R.id.contact_search_name, "Quuxware").findViewById(R.id.contact_search_add);
		assertEquals(View.VISIBLE, follow.getVisibility());
		follow.performClick();
		assertTrue(TestServers.await(() -> CompanyListManager.getInstance(search).readCompanyListFromDB().size() == 1, 10000));
		assertEquals("Quuxware", CompanyListManager.getInstance(search).readCompanyListFromDB().get(0).getName());
		assertNotNull(api.first("focus", "userId", me.id, "companyId", co));
		assertEquals(View.GONE, row(list, R.id.contact_search_name, "Quuxware").findViewById(R.id.contact_search_add).getVisibility());
	}
}
