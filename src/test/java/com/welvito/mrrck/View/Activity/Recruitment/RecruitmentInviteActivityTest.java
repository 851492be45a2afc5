package com.welvito.mrrck.View.Activity.Recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Dialog.InterviewResultDialog;
import com.welvito.mrrck.stubserver.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: the owner records the result of an interview; past interviews wait under 已过期. */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentInviteActivityTest {

	@Test
	public void recordsAnInterviewResult() throws Exception {
		JSONObject co = Recruiting.companyOwner("13911110401");
		ApiServer api = TestServers.api;
		JSONObject job = api.insert("job", new JSONObject().put("companyId", co.getInt("id")).put("name", "Java工程师").put("cateId", 11).put("status", 1));
		JSONObject li = Recruiting.seeker("13911110402", "李娜", 2), zhao = Recruiting.seeker("13911110403", "赵强", 2);
		long now = System.currentTimeMillis() / 1000;
		for (JSONObject r : new JSONObject[] { li, zhao })
			api.insert("invite", new JSONObject().put("companyId", co.getInt("id")).put("jobId", job.getInt("id")).put("userId", r.getInt("userId"))
					.put("resumeId", r.getInt("id")).put("interviewDate", r == li ? now + 86400 : now - 86400).put("interviewAddr", "南山区")
					.put("contactName", "王经理").put("contactPhone", "0755123456").put("inviteDate", now - 172800).put("status", 0).put("result", 0).put("reason", ""));

		Activity hub = Robolectric.buildActivity(RecruitmentHomeActivity.class).setup().get();
		TextView waiting = (TextView) hub.findViewById(R.id.invitetxt);
		assertTrue(TestServers.await(() -> waiting.getText().toString().startsWith("1"), 10000));
		hub.findViewById(R.id.inviteView).performClick();
		Activity invites = Robolectric.buildActivity(RecruitmentInviteActivity.class, Recruiting.started(hub).intent).setup().get();
		ListView list = (ListView) invites.findViewById(R.id.interview_listview);
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() == 4, 10000));
		assertEquals("李娜", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.name)).getText().toString());

		Recruiting.tap(list, 2);
		Recruiting.answer(invites, resume -> {
			assertTrue(TestServers.await(() -> "李娜".equals(((TextView) resume.findViewById(R.id.user_name)).getText().toString()), 10000));
			resume.findViewById(R.id.interview_result_view).performClick();
			Dialog result = ShadowDialog.getLatestDialog();
			assertTrue(result instanceof InterviewResultDialog);
			result.findViewById(R.id.result_view).performClick();
			Recruiting.pick(resume, R.id.listView_choose, 0); // 录用
			((EditText) result.findViewById(R.id.cause_edit)).setText("下周一9点到南山区报到");
			result.findViewById(R.id.submit).performClick();
			assertTrue(TestServers.await(resume::isFinishing, 10000));
		});
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() == 3, 10000));
		JSONObject invited = api.first("invite", "resumeId", li.getInt("id"));
		assertEquals(1, invited.getInt("result"));
		assertEquals("下周一9点到南山区报到", invited.getString("reason"));

		invites.findViewById(R.id.overdueView).performClick();
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() == 4, 10000));
		assertEquals("赵强", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.name)).getText().toString());
	}
}
