package com.welvito.mrrck.View.Activity.Recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Dialog.SendInviteDialog;
import com.welvito.mrrck.stubserver.ApiServer;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: the owner works through the resumes sent to the company's job. */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentGetResumeActivityTest {
	private ApiServer api;
	private JSONObject co, job, li, zhao;
	private Activity received;
	private ListView list;

	private JSONObject send(JSONObject resume) throws Exception {
		return api.insert("sendResume", new JSONObject().put("userId", resume.getInt("userId")).put("jobId", job.getInt("id"))
				.put("companyId", co.getInt("id")).put("resumeId", resume.getInt("id")).put("sendDate", 1700000000).put("status", 0));
	}

	/** The pending resumes of the hub's 待处理简历, waiting for n rows. */
	@Before
	public void openReceived() throws Exception {
		api = TestServers.start();
		co = Recruiting.companyOwner("139111101" + (10 + api.accounts.size()));
		job = api.insert("job", new JSONObject().put("companyId", co.getInt("id")).put("name", "Java工程师").put("cateId", 11).put("status", 1));
		li = Recruiting.seeker("139111102" + (10 + api.accounts.size()), "李娜", 2);
		zhao = Recruiting.seeker("139111102" + (10 + api.accounts.size()), "赵强", 2);
		send(li);
		send(zhao);
		Activity hub = Robolectric.buildActivity(RecruitmentHomeActivity.class).setup().get();
		hub.findViewById(R.id.resumeView).performClick();
		received = Robolectric.buildActivity(RecruitmentGetResumeActivity.class, Recruiting.started(hub).intent).setup().get();
		list = (ListView) received.findViewById(R.id.wait_resume_listview);
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() == 5, 10000));
	}

	private String row(int i) {
		return ((TextView) list.getAdapter().getView(i + 2, null, list).findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void revealsCollectsAndInvites() throws Exception {
		assertEquals("赵强", row(0)); // newest first
		Recruiting.tap(list, 3);
		Recruiting.answer(received, resume -> {
			TextView phone = (TextView) resume.findViewById(R.id.rd_contact_telephone);
			assertTrue(TestServers.await(() -> "李娜".equals(((TextView) resume.findViewById(R.id.user_name)).getText().toString()), 10000));
			assertEquals(View.VISIBLE, resume.findViewById(R.id.btn_read_lxfs).getVisibility());
			resume.findViewById(R.id.btn_read_lxfs).performClick();
			assertTrue(TestServers.await(() -> li.optString("phone").equals(phone.getText().toString()), 10000));
			resume.findViewById(R.id.collect_view).performClick();
			assertTrue(TestServers.await(() -> api.first("resumeCollect", "companyId", co.optInt("id")) != null, 10000));

			resume.findViewById(R.id.send_invite_view).performClick();
			Dialog invite = ShadowDialog.getLatestDialog();
			assertTrue(invite instanceof SendInviteDialog);
			invite.findViewById(R.id.job_type_view).performClick();
			assertTrue(TestServers.await(() -> shadowOf(resume).peekNextStartedActivityForResult() != null, 10000));
			Recruiting.pick(resume, R.id.listView_choose, 0);
			assertEquals("Java工程师", ((TextView) invite.findViewById(R.id.job_type_txt)).getText().toString());
			invite.findViewById(R.id.job_time_view).performClick();
			Dialog time = ShadowDialog.getLatestDialog();
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DAY_OF_MONTH, 1);
			((DatePicker) time.findViewById(R.id.DatePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
			time.findViewById(R.id.ok).performClick();
			((EditText) invite.findViewById(R.id.job_address_edit)).setText("南山区科技园");
			((EditText) invite.findViewById(R.id.job_people)).setText("王经理");
			((EditText) invite.findViewById(R.id.job_phone)).setText("0755123456");
			invite.findViewById(R.id.job_submit).performClick();
			assertTrue(TestServers.await(() -> !invite.isShowing(), 10000));
			resume.findViewById(R.id.left_res).performClick();
		});
		JSONObject sent = api.first("invite", "companyId", co.getInt("id"), "resumeId", li.getInt("id"));
		assertNotNull(sent);
		assertEquals("南山区科技园", sent.getString("interviewAddr"));
		assertTrue(sent.getLong("interviewDate") > System.currentTimeMillis() / 1000);
		assertEquals(2, api.first("sendResume", "resumeId", li.getInt("id")).getInt("status"));
		assertEquals(1, api.where("resumePhoneView", "companyId", co.getInt("id")).size());
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() == 5, 10000)); // back is no refusal: both rows stay
	}

	@Test
	public void refusesAResume() throws Exception {
		Recruiting.tap(list, 2);
		Recruiting.answer(received, resume -> {
			assertTrue(TestServers.await(() -> "赵强".equals(((TextView) resume.findViewById(R.id.user_name)).getText().toString()), 10000));
			resume.findViewById(R.id.iinappropriate_view).performClick();
			assertTrue(TestServers.await(resume::isFinishing, 10000));
		});
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() == 4, 10000));
		assertEquals("李娜", row(0));
		assertEquals(1, api.first("sendResume", "resumeId", zhao.getInt("id")).getInt("status"));
	}
}
