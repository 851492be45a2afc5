package com.welvito.mrrck.View.Activity.ApplyForJob;

import static com.welvito.mrrck.TestServers.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Model.Bean.RecommendJob;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The job seeker's hub (ApplyForJobActivity) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ApplyForJobTest {
	private static final long NOW = System.currentTimeMillis() / 1000;

	@Before
	public void setUp() throws Exception {
		TestServers.start();
	}

	/** The job names a list of RecommendJob shows. */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		Adapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (a.getItem(i) instanceof RecommendJob)
				names.add(((RecommendJob) a.getItem(i)).getJobName());
		return names;
	}

	/** Home tab 1 → 为你求职: a stale resume shows ZPChooseDialog; "later" opens the hub with its counts and the jobs the resume wants. */
	@Test
	public void hubRecommendsJobsOfTheResume() throws Exception {
		JSONObject co = Jobs.company("鲜果科技");
		JSONObject java = Jobs.job(co, "鲜果Java工程师", 111, 302);
		Jobs.job(co, "鲜果销售代表", 21, 302);
		Jobs.job(co, "鲜果Android工程师", 112, 101);
		Account me = TestServers.loginAs(Jobs.user("小林"));
		Jobs.resume(me, "11", "3");
		api.insert("invite", new JSONObject().put("companyId", co.get("id")).put("jobId", java.get("id")).put("userId", me.id)
				.put("interviewDate", NOW + 86400).put("inviteDate", NOW));
		// the resume as Resume/detail leaves it in the app: 80% complete, refreshed 40 days ago
		ResumeLogic.getInstance(RuntimeEnvironment.getApplication()).saveResumeDetailsInfo(Parser.parseResponse(new JSONObject()
				.put("result", "1000").put("data", new JSONObject().put("id", 1).put("progress", "80,1").put("refreshDate", NOW - 40 * 86400)).toString()));

		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		home.get().findViewById(R.id.view_wyqz).performClick();
		TextView submit = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.submit);
		assertEquals("更新简历", submit.getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.quxiao).performClick();
		Activity hub = TestServers.next(home.get());
		ListView list = (ListView) hub.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> names(list).contains("鲜果Java工程师"), 10000));
		assertFalse(names(list).contains("鲜果销售代表"));
		assertFalse(names(list).contains("鲜果Android工程师"));
		assertTrue(TestServers.await(() -> "1个待面试".equals(((TextView) hub.findViewById(R.id.waitInterviewNum)).getText().toString()), 5000));
		home.pause().stop().destroy();
	}
}
