package com.welvito.mrrck.View.Activity.Recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 6: the owner searches talent by city, post, sex and age (any when none is picked); the search is kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentSearchActivityTest {

	@Test
	public void findsTalentAndKeepsTheSearch() throws Exception {
		JSONObject co = Recruiting.companyOwner("13911110010");
		Recruiting.seeker("13911110011", "李娜", 2);
		Recruiting.seeker("13911110012", "赵强", 2).put("gender", 1);
		Recruiting.seeker("13911110013", "周敏", 2).put("liveCity", 101);
		Recruiting.seeker("13911110014", "王芳", 2).put("birthDate", "1980-05-01");
		JSONObject blocking = Recruiting.seeker("13911110015", "孙丽", 2);
		TestServers.api.insert("shieldCompany", new JSONObject().put("userId", blocking.getInt("userId")).put("companyId", co.getInt("id")));

		Activity hub = Robolectric.buildActivity(RecruitmentHomeActivity.class).setup().get();
		hub.findViewById(R.id.searchView).performClick();
		ActivityController<RecruitmentSearchActivity> search = Robolectric.buildActivity(RecruitmentSearchActivity.class,
				org.robolectric.Shadows.shadowOf(hub).getNextStartedActivity()).setup();
		Activity form = search.get();
		form.findViewById(R.id.cityView).performClick();
		Recruiting.pick(form, R.id.listView_choose, 3, R.id.listView_choosemore, 1); // (不限) 广东 深圳
		form.findViewById(R.id.zwView).performClick();
		Recruiting.pick(form, R.id.listView_choose, 1, R.id.listView_choosemore, 0); // (不限) 技术 软件开发
		form.findViewById(R.id.sexView).performClick();
		Recruiting.pick(form, R.id.listView_choose, 2); // 女
		form.findViewById(R.id.searchbtn).performClick(); // no age picked: any age
		Activity anyAge = TestServers.next(form);
		assertEquals("搜索条件： 广东深圳+软件开发+女", ((TextView) anyAge.findViewById(R.id.searchtxt)).getText().toString());
		ListView anyList = (ListView) anyAge.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> anyList.getAdapter().getCount() > 3, 10000));
		assertEquals(5, anyList.getAdapter().getCount()); // two header rows, 王芳, 李娜 (not 孙丽, who blocks the company), the footer
		form.findViewById(R.id.ageView).performClick();
		Recruiting.pick(form, R.id.listView_choose, 2); // 26-35岁
		form.findViewById(R.id.searchbtn).performClick();

		Activity results = TestServers.next(form);
		assertEquals("搜索条件： 广东深圳+软件开发+女+26-35岁", ((TextView) results.findViewById(R.id.searchtxt)).getText().toString());
		ListView list = (ListView) results.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() > 3, 10000));
		assertEquals(4, list.getAdapter().getCount()); // two header rows, 李娜, the footer
		assertEquals("李娜", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.name)).getText().toString());
		assertEquals(View.GONE, results.findViewById(R.id.nulltxt).getVisibility());

		search.pause().resume();
		ListView history = (ListView) form.findViewById(R.id.searchHList);
		assertEquals(2, history.getAdapter().getCount());
		Recruiting.tap(history, 0);
		assertEquals(RecruitmentSearchListActivity.class, TestServers.next(form).getClass());
	}
}
