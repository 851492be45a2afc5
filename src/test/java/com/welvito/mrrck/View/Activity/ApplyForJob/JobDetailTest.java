package com.welvito.mrrck.View.Activity.ApplyForJob;

import static com.welvito.mrrck.TestServers.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.RecommendJob;
import com.welvito.mrrck.Model.Bean.ResumeSendBean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.SendToFActivity;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** A job's page (JobDetailActivity): its detail, sending my resume, saving it, sharing it. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {
	private static final long NOW = System.currentTimeMillis() / 1000;
	private JSONObject co, job;
	private Account me;

	@Before
	public void setUp() throws Exception {
		TestServers.start();
		co = Jobs.company("蓝鲸物流");
		job = Jobs.job(co, "蓝鲸调度员", 32, 302);
		me = TestServers.logIn(Jobs.user("小吴"));
	}

	private Activity open(Activity from) throws Exception {
		Activity detail = from != null ? TestServers.next(from)
				: TestServers.launch(new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("jobId", job.getInt("id")));
		assertTrue(TestServers.await(() -> "蓝鲸调度员".equals(text(detail, R.id.center_txt)), 10000));
		return detail;
	}

	/** The list position of the recommended job with this id (earlier tests' jobs share its name), or -1. */
	private static int position(ListView list, int jobId) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof RecommendJob && ((RecommendJob) list.getAdapter().getItem(i)).getId() == jobId)
				return i;
		return -1;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean toast(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** Hub → a recommended job: the detail with my invitation to it; the server records the view; the company link. */
	@Test
	public void showsJobAndRecordsTheView() throws Exception {
		Jobs.resume(me, "3", "302");
		api.insert("invite", new JSONObject().put("companyId", co.get("id")).put("jobId", job.get("id")).put("userId", me.id)
				.put("interviewDate", NOW + 86400).put("inviteDate", NOW));
		Activity hub = TestServers.launch(new Intent(RuntimeEnvironment.getApplication(), ApplyForJobActivity.class));
		ListView list = (ListView) hub.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> position(list, job.optInt("id")) > 0, 10000));
		list.performItemClick(null, position(list, job.optInt("id")), 0);
		Activity detail = open(hub);
		assertEquals("广东深圳", text(detail, R.id.workCity));
		assertEquals("8000-10000", text(detail, R.id.salary));
		assertEquals("全职", text(detail, R.id.jobType));
		assertTrue(text(detail, R.id.jobzttxt).startsWith("已收到该职位面试邀请"));
		assertNotNull(api.first("jobView", "userId", me.id, "jobId", job.get("id")));
		detail.findViewById(R.id.right_txt).performClick();
		Intent company = shadowOf(detail).getNextStartedActivity();
		assertEquals(CompanyInformationActivity.class.getName(), company.getComponent().getClassName());
		assertEquals(co.getInt("id"), company.getExtras().getInt("companyId"));
	}

	/** Send my resume: refused without a resume; then sent once (a second time refused); the hub's sent list shows it, the job its state. */
	@Test
	public void sendsResumeOnceAndListsIt() throws Exception {
		Activity detail = open(null);
		detail.findViewById(R.id.layout_send).performClick();
		assertTrue(TestServers.await(() -> toast("请先填写简历"), 10000));
		JSONObject resume = Jobs.resume(me, "", "");
		detail.findViewById(R.id.layout_send).performClick();
		assertTrue(TestServers.await(() -> toast("投递成功"), 10000));
		JSONObject sent = api.first("sendResume", "userId", me.id, "jobId", job.get("id"));
		assertEquals(resume.get("id"), sent.get("resumeId"));
		assertEquals(co.get("id"), sent.get("companyId"));
		detail.findViewById(R.id.layout_send).performClick();
		assertTrue(TestServers.await(() -> toast("您已投递过该职位"), 10000));

		Activity hub = TestServers.launch(new Intent(RuntimeEnvironment.getApplication(), ApplyForJobActivity.class));
		assertTrue(TestServers.await(() -> "最近1个".equals(text(hub, R.id.resumeSendNum)), 10000));
		hub.findViewById(R.id.layout_resumesend).performClick();
		Activity sentList = TestServers.next(hub);
		ListView list = (ListView) sentList.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() > 2, 10000));
		assertEquals("蓝鲸调度员", ((ResumeSendBean) list.getItemAtPosition(1)).getJobName());
		list.performItemClick(null, 1, 0);
		assertTrue(text(open(sentList), R.id.jobzttxt).startsWith("已投递该职位，请等待公司反馈"));
	}

	/** Save a job (toggle), see it in the hub's saved list, unsave it there by swipe and ActionSheet. */
	@Test
	public void savesJobAndUnsavesItFromTheList() throws Exception {
		Activity detail = open(null);
		assertEquals("收藏", text(detail, R.id.textView_collect));
		detail.findViewById(R.id.layout_collect).performClick();
		assertTrue(TestServers.await(() -> "取消收藏".equals(text(detail, R.id.textView_collect)), 10000));
		assertNotNull(api.first("jobCollect", "userId", me.id, "jobId", job.get("id")));

		Activity hub = TestServers.launch(new Intent(RuntimeEnvironment.getApplication(), ApplyForJobActivity.class));
		hub.findViewById(R.id.textView_jobcollect).performClick();
		Activity saved = TestServers.next(hub);
		ListView list = (ListView) saved.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() > 3, 10000));
		assertEquals("蓝鲸调度员", ((ResumeSendBean) list.getItemAtPosition(2)).getJobName());
		// the swipe shows the row's delete view; tapping it asks in an ActionSheet
		list.getAdapter().getView(2, null, list).findViewById(R.id.layout_delete).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		((ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
		assertTrue(TestServers.await(() -> toast("取消收藏成功"), 10000));
		assertNull(api.first("jobCollect", "userId", me.id, "jobId", job.get("id")));
	}

	private static Dialog share(Activity detail) {
		detail.findViewById(R.id.layout_share).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** Share: WeChat and Weibo reach the UMeng stand-in, "friend" opens SendToFActivity with the job, "my circle" posts it to my circle. */
	@Test
	public void sharesJob() throws Exception {
		Activity detail = open(null);
		share(detail).findViewById(R.id.wxView).performClick();
		share(detail).findViewById(R.id.sinaView).performClick();
		String shared = ShadowLog.getLogsForTag("UMSocialService").toString();
		assertTrue(shared, shared.contains("WEIXIN is unavailable (蓝鲸调度员)") && shared.contains("SINA is unavailable (蓝鲸调度员)"));
		share(detail).findViewById(R.id.myfView).performClick();
		Intent friend = shadowOf(detail).getNextStartedActivity();
		assertEquals(SendToFActivity.class.getName(), friend.getComponent().getClassName());
		assertEquals(7, friend.getIntExtra("type", 0));
		assertEquals(job.getString("id"), friend.getStringExtra("jobId"));
		share(detail).findViewById(R.id.mypView).performClick();
		assertTrue(TestServers.await(() -> toast("分享成功"), 10000));
		JSONObject post = api.first("post", "userId", me.id, "shareType", 1);
		JSONObject ex = new JSONObject(post.getString("contentEx"));
		assertEquals("circle", post.getString("type"));
		assertEquals(job.getInt("id"), ex.getInt("jobId"));
		assertEquals("蓝鲸调度员", ex.getString("jobName"));
		assertEquals("深圳", ex.getString("workCity"));
	}
}
