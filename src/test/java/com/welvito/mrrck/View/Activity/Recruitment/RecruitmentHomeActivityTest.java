package com.welvito.mrrck.View.Activity.Recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Activity.Resume.ResumeDetailsActivity;
import com.welvito.mrrck.stubserver.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 4: the company owner's 企业招聘 tile opens the recruiting hub; a matched talent opens her resume. */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentHomeActivityTest {

	@Test
	public void showsCountsAndMatchedTalent() throws Exception {
		JSONObject co = Recruiting.companyOwner("13911110005");
		ApiServer api = TestServers.api;
		JSONObject job = api.insert("job", new JSONObject().put("companyId", co.getInt("id")).put("name", "Java工程师").put("cateId", 11).put("status", 1));
		JSONObject match = Recruiting.seeker("13911110006", "李娜", 2);
		JSONObject other = Recruiting.seeker("13911110007", "赵强", 2).put("position", 31).put("likeJobs", "31");
		api.insert("sendResume", new JSONObject().put("userId", other.getInt("userId")).put("jobId", job.getInt("id")).put("companyId", co.getInt("id"))
				.put("resumeId", other.getInt("id")).put("status", 0));
		api.insert("ad", new JSONObject().put("image", "files/ad.png").put("jumpUrl", "http://www.example/").put("type", 3));

		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		controller.get().findViewById(R.id.view_qyzp).performClick();
		Activity hub = TestServers.next(controller.get());
		assertEquals(RecruitmentHomeActivity.class, hub.getClass());
		ListView list = (ListView) hub.findViewById(R.id.listview);
		TextView resumes = (TextView) hub.findViewById(R.id.resumetxt);
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() > 4 && resumes.getText().toString().startsWith("1"), 10000));
		assertEquals("1份新简历", resumes.getText().toString());
		assertEquals(5, list.getAdapter().getCount()); // three header rows, one talent, the footer
		assertEquals("李娜", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.name)).getText().toString());
		Recruiting.tap(list, 3);
		Activity resume = TestServers.next(hub);
		assertEquals(ResumeDetailsActivity.class, resume.getClass());
		TextView name = (TextView) resume.findViewById(R.id.user_name);
		assertTrue(TestServers.await(() -> "李娜".equals(name.getText().toString()), 10000));
		assertEquals(1, api.where("resumeView", "companyId", co.getInt("id"), "userId", match.getInt("userId")).size());
		controller.destroy();
	}
}
