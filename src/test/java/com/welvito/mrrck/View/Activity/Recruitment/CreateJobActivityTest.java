package com.welvito.mrrck.View.Activity.Recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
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

/** Job 5: the owner posts a job from the hub's 发布职位 screen, then edits it as its list row does. */
@RunWith(RobolectricTestRunner.class)
public class CreateJobActivityTest {

	/** Starts the picker behind a form row, types/taps in it, and hands its result back. */
	private static void choose(Activity form, int row, int... rows) throws Exception {
		form.findViewById(row).performClick();
		Recruiting.pick(form, rows);
	}

	private static void chooseAll(Activity form, int row) throws Exception {
		form.findViewById(row).performClick();
		Recruiting.answer(form, all -> {
			ListView list = (ListView) all.findViewById(R.id.listView);
			list.getAdapter().getView(1, null, list).findViewById(R.id.view).performClick();
			all.findViewById(R.id.sureBtn).performClick();
		});
	}

	@Test
	public void postsAndEditsAJob() throws Exception {
		JSONObject co = Recruiting.companyOwner("13911110008");
		ApiServer api = TestServers.api;
		Activity hub = Robolectric.buildActivity(RecruitmentHomeActivity.class).setup().get();
		hub.findViewById(R.id.pubishjob).performClick();
		Activity jobs = TestServers.next(hub);
		jobs.findViewById(R.id.right_txt).performClick();
		Activity form = TestServers.next(jobs);
		assertEquals(CreateJobActivity.class, form.getClass());

		((EditText) form.findViewById(R.id.job_name_edit)).setText("Java工程师");
		choose(form, R.id.job_type_view, R.id.listView_choose, 0, R.id.listView_choosemore, 0); // 技术 软件开发
		choose(form, R.id.job_nature_view, R.id.listView_choose, 0); // 全职
		choose(form, R.id.job_city_view, R.id.listView_choose, 2, R.id.listView_choosemore, 1); // 广东 深圳
		form.findViewById(R.id.job_salary_view).performClick();
		Recruiting.answer(form, pay -> {
			((EditText) pay.findViewById(R.id.recruitment_pay_most_txt)).setText("8000");
			((EditText) pay.findViewById(R.id.recruitment_pay_last_txt)).setText("5000");
			pay.findViewById(R.id.surebtn).performClick();
		});
		choose(form, R.id.job_isstay_view, R.id.listView_choose, 0); // 是
		form.findViewById(R.id.job_detail_view).performClick();
		Recruiting.answer(form, detail -> {
			((EditText) detail.findViewById(R.id.ed_input)).setText("负责后台开发");
			detail.findViewById(R.id.bt_previous).performClick();
		});
		choose(form, R.id.job_sex_view, R.id.listView_choose, 0); // 不限
		choose(form, R.id.job_age_view, R.id.listView_choose, 2); // 26-35岁
		choose(form, R.id.job_education_view, R.id.listView_choose, 1); // 本科以上
		choose(form, R.id.job_mage_view, R.id.listView_choose, 0); // 1年以上
		chooseAll(form, R.id.job_knowledge_view); // 财务知识
		chooseAll(form, R.id.job_skill_view); // 办公软件
		chooseAll(form, R.id.job_goodat_view); // 沟通
		((EditText) form.findViewById(R.id.job_address)).setText("南山区科技园");
		((EditText) form.findViewById(R.id.job_people)).setText("王经理");
		((EditText) form.findViewById(R.id.job_phone)).setText("0755123456");
		((EditText) form.findViewById(R.id.job_email)).setText("hr@mike.example");
		form.findViewById(R.id.job_submit).performClick();
		assertTrue(TestServers.await(form::isFinishing, 10000));

		JSONObject job = api.first("job", "companyId", co.getInt("id"));
		assertEquals("Java工程师", job.getString("name"));
		assertEquals(11, job.getInt("cateId"));
		assertEquals(302, job.getInt("workCity"));
		assertEquals("5000-8000", job.getString("salary"));
		assertEquals("1", job.getString("knowledge"));
		assertEquals(1, job.getInt("status"));

		Activity edit = Robolectric.buildActivity(CreateJobActivity.class,
				new Intent(jobs, CreateJobActivity.class).putExtra("id", job.getString("id")).putExtra("title", "编辑职位")).setup().get();
		TextView salary = (TextView) edit.findViewById(R.id.job_salary_txt);
		assertTrue(TestServers.await(() -> "5000-8000".equals(salary.getText().toString()), 10000));
		assertEquals("软件开发", ((TextView) edit.findViewById(R.id.job_type_txt)).getText().toString());
		assertEquals("财务知识", ((TextView) edit.findViewById(R.id.job_profession_knowledge)).getText().toString());
		((EditText) edit.findViewById(R.id.job_name_edit)).setText("高级Java工程师");
		edit.findViewById(R.id.job_submit).performClick();
		assertTrue(TestServers.await(edit::isFinishing, 10000));
		assertEquals("高级Java工程师", job.getString("name"));
		assertEquals(1, api.where("job", "companyId", co.getInt("id")).size());
	}

	/** 不限 ticked and unticked again, then 财务知识: only 财务知识 comes back to the form. */
	@Test
	public void untickedUnlimitedIsNotKept() throws Exception {
		Recruiting.companyOwner("13911110009");
		Activity form = Robolectric.buildActivity(CreateJobActivity.class).setup().get();
		form.findViewById(R.id.job_knowledge_view).performClick();
		Recruiting.answer(form, all -> {
			ListView list = (ListView) all.findViewById(R.id.listView);
			for (int row : new int[] { 0, 0, 1 })
				list.getChildAt(row).findViewById(R.id.view).performClick();
			all.findViewById(R.id.sureBtn).performClick();
		});
		assertEquals("财务知识", ((TextView) form.findViewById(R.id.job_profession_knowledge)).getText().toString());
	}
}
