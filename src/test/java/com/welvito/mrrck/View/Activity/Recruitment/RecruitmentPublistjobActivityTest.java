package com.welvito.mrrck.View.Activity.Recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

/** Job 5, the list: the owner takes a job down, puts it up again and deletes another. */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentPublistjobActivityTest {

	/** Waits for the list to show n jobs; in edit mode taps row index i, then the button. */
	private static void select(Activity jobs, int n, int i, int button) throws Exception {
		ListView list = (ListView) jobs.findViewById(R.id.job_inviting_listview);
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() == n + 3, 10000));
		jobs.findViewById(R.id.editTxt).performClick();
		list.getAdapter().getView(i + 2, null, list).findViewById(R.id.allview).performClick();
		jobs.findViewById(button).performClick();
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() == n + 2, 10000));
	}

	@Test
	public void takesDownPutsUpAndDeletes() throws Exception {
		JSONObject co = Recruiting.companyOwner("13911110009");
		ApiServer api = TestServers.api;
		JSONObject java = api.insert("job", new JSONObject().put("companyId", co.getInt("id")).put("name", "Java工程师").put("cateId", 11)
				.put("salary", "5000-8000").put("workCity", 302).put("status", 1).put("refreshDate", 1700000100));
		JSONObject sales = api.insert("job", new JSONObject().put("companyId", co.getInt("id")).put("name", "销售代表").put("cateId", 21)
				.put("salary", "面议").put("workCity", 302).put("status", 1).put("refreshDate", 1700000000));

		Activity hub = Robolectric.buildActivity(RecruitmentHomeActivity.class).setup().get();
		hub.findViewById(R.id.pubishjob).performClick();
		Activity jobs = TestServers.next(hub);
		select(jobs, 2, 0, R.id.xiajview); // 下架 Java工程师
		assertEquals(0, java.getInt("status"));
		assertEquals("共发布1个职位", ((TextView) jobs.findViewById(R.id.jobnumTxt)).getText().toString());

		jobs.findViewById(R.id.job_pause_view).performClick();
		select(jobs, 1, 0, R.id.xiajview); // 上架 Java工程师
		assertEquals(1, java.getInt("status"));

		jobs.findViewById(R.id.job_inviting_view).performClick();
		select(jobs, 2, 1, R.id.shancview); // 删除 销售代表
		assertNull(api.first("job", "id", sales.getInt("id")));
		assertEquals(1, api.where("job", "companyId", co.getInt("id")).size());
	}
}
