package com.welvito.mrrck.View.Activity.Recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.stubserver.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the owner's talents: counts, then the collected, contact-viewed and viewed resumes. */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentMyTalentsActivityTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens one of the talent lists and waits for its n rows. */
	private static ListView open(Activity talents, int view, int n) throws Exception {
		talents.findViewById(view).performClick();
		Activity collect = TestServers.next(talents);
		ListView list = (ListView) collect.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() == n + 3, 10000));
		return list;
	}

	@Test
	public void listsCollectedContactedAndViewedResumes() throws Exception {
		JSONObject co = Recruiting.companyOwner("13911110501");
		ApiServer api = TestServers.api;
		JSONObject li = Recruiting.seeker("13911110502", "李娜", 2), zhao = Recruiting.seeker("13911110503", "赵强", 2);
		for (String table : new String[] { "resumeView", "resumePhoneView", "resumeCollect" })
			api.insert(table, new JSONObject().put("companyId", co.getInt("id")).put("userId", li.getInt("userId")));
		api.insert("resumeView", new JSONObject().put("companyId", co.getInt("id")).put("userId", zhao.getInt("userId")));

		Activity hub = Robolectric.buildActivity(RecruitmentHomeActivity.class).setup().get();
		hub.findViewById(R.id.resumecollect).performClick();
		Activity talents = TestServers.next(hub);
		assertTrue(TestServers.await(() -> "共2份".equals(text(talents, R.id.resumeseetxt)), 10000));
		assertEquals("共1份", text(talents, R.id.resumecollecttxt));
		assertEquals("共1份", text(talents, R.id.resumecollectphonetxt));
		assertEquals("0份待处理", text(talents, R.id.resumetxt));

		assertEquals("李娜", ((TextView) open(talents, R.id.resumecollectphoneView, 1).getAdapter().getView(2, null, null).findViewById(R.id.name)).getText().toString());
		ListView viewed = open(talents, R.id.resumeseeView, 2);
		assertEquals("赵强", ((TextView) viewed.getAdapter().getView(2, null, viewed).findViewById(R.id.name)).getText().toString());

		ListView collected = open(talents, R.id.resumecollectView, 1);
		Activity collect = (Activity) collected.getContext();
		Recruiting.tap(collected, 2);
		Recruiting.answer(collect, resume -> {
			assertTrue(TestServers.await(() -> "李娜".equals(text(resume, R.id.user_name)), 10000));
			resume.findViewById(R.id.collect_view).performClick(); // 取消收藏
			assertTrue(TestServers.await(() -> api.first("resumeCollect", "companyId", co.optInt("id")) == null, 10000));
			resume.findViewById(R.id.left_res).performClick();
		});
		assertTrue(TestServers.await(() -> collected.getAdapter().getCount() == 3, 10000));
	}
}
