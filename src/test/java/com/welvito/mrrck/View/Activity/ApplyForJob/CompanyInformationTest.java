package com.welvito.mrrck.View.Activity.ApplyForJob;

import static com.welvito.mrrck.TestServers.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.CompanyCommentBean;
import com.welvito.mrrck.Model.Bean.Job;
import com.welvito.mrrck.Model.Bean.ResumeAuthBean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A company's page (CompanyInformationActivity) and what it opens: its jobs, its comments, its certification. */
@RunWith(RobolectricTestRunner.class)
public class CompanyInformationTest {

	@Before
	public void setUp() throws Exception {
		TestServers.start();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsCompanyJobsCommentsAndCertification() throws Exception {
		JSONObject co = Jobs.company("白杨餐饮").put("authPass", 1).put("authResult", "营业执照已认证").put("authDate", 1700000000);
		JSONObject cook = Jobs.job(co, "白杨厨师", 31, 301);
		Jobs.job(co, "白杨服务员", 31, 301);
		Jobs.job(co, "白杨店长", 32, 301).put("status", 0);
		Account other = Jobs.user("老张");
		api.insert("companyComment", new JSONObject().put("companyId", co.get("id")).put("userId", other.id).put("content", "环境不错").put("commentDate", 1700000000));
		Account me = TestServers.logIn(Jobs.user("小陈"));

		Activity page = TestServers.launch(new Intent(RuntimeEnvironment.getApplication(), CompanyInformationActivity.class).putExtra("companyId", co.getInt("id")));
		assertTrue(TestServers.await(() -> "白杨餐饮".equals(text(page, R.id.companyName)), 10000));
		assertEquals("民营企业", text(page, R.id.companyType));
		assertEquals("共2个", text(page, R.id.jobNum));
		assertEquals("评论(1)", text(page, R.id.commentNum));

		page.findViewById(R.id.textView_check).performClick();
		ListView auth = (ListView) TestServers.next(page).findViewById(R.id.lv_resume_auth);
		assertEquals("营业执照已认证", ((ResumeAuthBean) auth.getItemAtPosition(0)).getContent());

		page.findViewById(R.id.layout_jobNum).performClick();
		Activity jobs = TestServers.next(page);
		ListView jobList = (ListView) jobs.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> jobList.getCount() > 3, 10000));
		assertEquals("共2个", text(jobs, R.id.commentNum));
		assertEquals("白杨厨师", ((Job) jobList.getItemAtPosition(1)).getJobName());
		jobList.performItemClick(null, 1, 0);
		assertEquals(cook.getInt("id"), shadowOf(jobs).getNextStartedActivity().getExtras().getInt("jobId"));

		page.findViewById(R.id.layout_pinglun).performClick();
		Activity comments = TestServers.next(page);
		ListView list = (ListView) comments.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> list.getCount() > 2, 10000));
		assertEquals("环境不错", ((CompanyCommentBean) list.getItemAtPosition(1)).getContent());
		((EditText) comments.findViewById(R.id.comment_input)).setText("菜品新鲜");
		comments.findViewById(R.id.do_send_button).performClick();
		assertTrue(TestServers.await(() -> text(comments, R.id.commentNum).contains("共2条"), 10000));
		assertEquals("菜品新鲜", ((CompanyCommentBean) list.getItemAtPosition(2)).getContent());
		assertEquals(me.id, api.first("companyComment", "content", "菜品新鲜").getInt("userId"));
	}
}
