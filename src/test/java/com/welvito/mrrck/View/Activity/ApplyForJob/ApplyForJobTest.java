package com.welvito.mrrck.View.Activity.ApplyForJob;

import static com.welvito.mrrck.TestServers.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Model.Bean.Company;
import com.welvito.mrrck.Model.Bean.LevelBean;
import com.welvito.mrrck.Model.Bean.RecommendJob;
import com.welvito.mrrck.Model.Bean.ViewcompanyBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.stubserver.ApiServer.Account;

import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowToast;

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
		Account me = TestServers.logIn(Jobs.user("小林"));
		JSONObject resume = Jobs.resume(me, "11", "3");
		api.insert("invite", new JSONObject().put("companyId", co.get("id")).put("jobId", java.get("id")).put("userId", me.id)
				.put("interviewDate", NOW + 86400).put("inviteDate", NOW));
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		// Home's Resume/detail answered and saved, so it no longer overwrites the resume saved below
		TestServers.await(() -> ResumeLogic.getInstance(home.get()).getResumeDetailsFromDB(String.valueOf(me.id)) != null, 10000);
		// the resume as Resume/detail leaves it in the app: 80% complete, refreshed 40 days ago
		ResumeLogic.getInstance(RuntimeEnvironment.getApplication()).saveResumeDetailsInfo(Parser.parseResponse(new JSONObject().put("result", "1000")
				.put("data", new JSONObject().put("id", resume.get("id")).put("progress", "80,1").put("refreshDate", NOW - 40 * 86400)).toString()));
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

	/** A tap on the hub's header row, above the jobs, opens nothing and keeps the hub. */
	@Test
	public void headerTapOpensNothing() throws Exception {
		Jobs.job(Jobs.company("蓝鲸物流"), "蓝鲸调度员", 111, 301);
		TestServers.logIn(Jobs.user("小吴"));
		Activity hub = TestServers.launch(new Intent(RuntimeEnvironment.getApplication(), ApplyForJobActivity.class));
		ListView list = (ListView) hub.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> names(list).size() > 0, 10000));
		list.performItemClick(null, 1, 0);
		assertEquals(null, shadowOf(hub).getNextStartedActivity());
	}

	/** Picks the row with this id in the ExpandableListDialog shown last: a group without children, or a child. */
	static void pick(int id) {
		ExpandableListView lv = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog_choosecity);
		ExpandableListAdapter a = lv.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			if (((LevelBean) a.getGroup(g)).getId() == id) {
				lv.performItemClick(a.getGroupView(g, false, null, lv), lv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
				return;
			}
			for (int ch = 0; ch < a.getChildrenCount(g); ch++)
				if (((LevelBean) a.getChild(g, ch)).getId() == id) {
					lv.expandGroup(g);
					lv.performItemClick(a.getChildView(g, ch, false, null, lv), lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, ch)), ch);
					return;
				}
		}
		throw new AssertionError("no row " + id);
	}

	/** Hub → search: keyword and the city, job type and boss type filters find the job; the search is kept and a history row runs it again; a result opens the job. */
	@Test
	public void searchesJobsWithFiltersAndHistory() throws Exception {
		JSONObject co = Jobs.company("青橙网络");
		JSONObject tester = Jobs.job(co, "青橙测试工程师", 121, 302);
		Jobs.job(co, "青橙测试专员", 121, 401);
		Jobs.job(co, "青橙Java工程师", 111, 302);
		TestServers.logIn(Jobs.user("小周"));
		Activity hub = TestServers.launch(new Intent(RuntimeEnvironment.getApplication(), ApplyForJobActivity.class));
		hub.findViewById(R.id.textView_keywords).performClick();
		Activity search = TestServers.next(hub);
		search.findViewById(R.id.layout_city).performClick();
		pick(302);
		search.findViewById(R.id.layout_cateId).performClick();
		pick(12);
		search.findViewById(R.id.layout_bossType).performClick();
		pick(1);
		assertEquals("深圳", ((TextView) search.findViewById(R.id.textView_city)).getText().toString());
		((EditText) search.findViewById(R.id.editText_keywords)).setText("青橙");
		search.findViewById(R.id.search).performClick();
		ListView list = (ListView) search.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> names(list).size() > 0, 10000));
		assertEquals(Arrays.asList("青橙测试工程师"), names(list));
		list.performItemClick(null, 1, 0);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(tester.getInt("id"), detail.getExtras().getInt("jobId"));

		hub.findViewById(R.id.textView_keywords).performClick();
		Activity again = TestServers.next(hub);
		ListView history = (ListView) again.findViewById(R.id.savelistview);
		int row = history.getCount() - 1;
		View shown = history.getAdapter().getView(row, null, history);
		assertTrue(((TextView) shown.findViewById(R.id.txt)).getText().toString().startsWith("青橙+广东深圳+测试+"));
		history.performItemClick(null, row, 0);
		ListView list2 = (ListView) again.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> names(list2).size() > 0, 10000));
		assertEquals(Arrays.asList("青橙测试工程师"), names(list2));
	}

	/** Search jobs, then switch to the company tab: a job row still shown opens that job. */
	@Test
	public void jobRowOpensAfterSwitchingToCompanies() throws Exception {
		JSONObject job = Jobs.job(Jobs.company("银杏会计"), "银杏出纳", 111, 301);
		TestServers.logIn(Jobs.user("小冯"));
		Activity search = TestServers.launch(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
		((EditText) search.findViewById(R.id.editText_keywords)).setText("银杏");
		search.findViewById(R.id.search).performClick();
		ListView list = (ListView) search.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> names(list).size() > 0, 10000));
		search.findViewById(R.id.layout_searchcompany).performClick();
		list.performItemClick(null, 1, 0);
		assertEquals(job.getInt("id"), shadowOf(search).getNextStartedActivity().getExtras().getInt("jobId"));
	}

	/** Hub → 待面试: the invitations companies sent (Company/invitememberlist's invite), one to come and one past. */
	@Test
	public void listsInterviewInvitations() throws Exception {
		JSONObject co = Jobs.company("红枫设计");
		JSONObject job = Jobs.job(co, "红枫设计师", 11, 301);
		Account me = TestServers.logIn(Jobs.user("小郑"));
		api.insert("invite", new JSONObject().put("companyId", co.get("id")).put("jobId", job.get("id")).put("userId", me.id).put("interviewDate", NOW - 86400)
				.put("interviewAddr", "一楼").put("contactName", "李").put("contactPhone", "1").put("inviteDate", NOW - 3 * 86400));
		api.insert("invite", new JSONObject().put("companyId", co.get("id")).put("jobId", job.get("id")).put("userId", me.id).put("interviewDate", NOW + 86400)
				.put("interviewAddr", "红枫大厦8楼").put("contactName", "赵经理").put("contactPhone", "13900002222").put("inviteDate", NOW));
		Activity hub = TestServers.launch(new Intent(RuntimeEnvironment.getApplication(), ApplyForJobActivity.class));
		hub.findViewById(R.id.layout_waitinter).performClick();
		Activity invites = TestServers.next(hub);
		ListView list = (ListView) invites.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> list.getCount() > 3, 10000));
		View row = list.getAdapter().getView(1, null, list), past = list.getAdapter().getView(2, null, list);
		assertEquals("[进行中]", ((TextView) row.findViewById(R.id.status)).getText().toString());
		assertEquals("红枫大厦8楼", ((TextView) row.findViewById(R.id.interviewAddr)).getText().toString());
		assertEquals("“红枫设计师”", ((TextView) row.findViewById(R.id.jobName)).getText().toString());
		assertEquals("[已过期]", ((TextView) past.findViewById(R.id.status)).getText().toString());
	}

	/** Hub → 谁看过我: the companies that opened my resume (Company/viewresume), newest first; one opens its page. */
	@Test
	public void listsCompaniesThatViewedMe() throws Exception {
		JSONObject a = Jobs.company("金桥贸易"), b = Jobs.company("银河传媒");
		Account me = TestServers.logIn(Jobs.user("小孙"));
		api.insert("resumeView", new JSONObject().put("companyId", a.get("id")).put("userId", me.id).put("viewDate", NOW - 7200));
		api.insert("resumeView", new JSONObject().put("companyId", b.get("id")).put("userId", me.id).put("viewDate", NOW - 60));
		api.insert("resumeView", new JSONObject().put("companyId", a.get("id")).put("userId", me.id).put("viewDate", NOW - 3600));
		Activity hub = TestServers.launch(new Intent(RuntimeEnvironment.getApplication(), ApplyForJobActivity.class));
		hub.findViewById(R.id.textView_viewcomoany).performClick();
		Activity viewed = TestServers.next(hub);
		ListView list = (ListView) viewed.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> list.getCount() > 3, 10000));
		assertEquals(4, list.getCount());
		assertEquals("银河传媒", ((ViewcompanyBean) list.getItemAtPosition(1)).getName());
		assertEquals("金桥贸易", ((ViewcompanyBean) list.getItemAtPosition(2)).getName());
		list.performItemClick(null, 2, 0);
		assertEquals(a.getInt("id"), shadowOf(viewed).getNextStartedActivity().getIntExtra("companyId", 0));
	}

	/** Hub → 拒聘企业: the companies I block; one removed by swipe and ActionSheet; "add" opens the company search. */
	@Test
	public void listsAndUnblocksCompanies() throws Exception {
		JSONObject a = Jobs.company("铁塔保安"), b = Jobs.company("石桥中介");
		Account me = TestServers.logIn(Jobs.user("小钱"));
		api.insert("shieldCompany", new JSONObject().put("userId", me.id).put("companyId", a.get("id")));
		api.insert("shieldCompany", new JSONObject().put("userId", me.id).put("companyId", b.get("id")));
		Activity hub = TestServers.launch(new Intent(RuntimeEnvironment.getApplication(), ApplyForJobActivity.class));
		hub.findViewById(R.id.textView_shieldcompany).performClick();
		Activity blocked = TestServers.next(hub);
		ListView list = (ListView) blocked.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> list.getCount() > 4, 10000));
		assertEquals("铁塔保安", ((Company) list.getItemAtPosition(2)).getName());
		// the swipe shows the row's delete view; tapping it asks in an ActionSheet
		list.getAdapter().getView(2, null, list).findViewById(R.id.layout_delete).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		((ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
		assertTrue(TestServers.await(() -> "已取消屏蔽".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(1, api.where("shieldCompany", "userId", me.id).size());
		assertEquals(b.getInt("id"), api.first("shieldCompany", "userId", me.id).getInt("companyId"));
		assertEquals("石桥中介", ((Company) list.getItemAtPosition(2)).getName());
		blocked.findViewById(R.id.addCompany).performClick();
		Activity add = TestServers.next(blocked);
		((EditText) add.findViewById(R.id.editText_keywords)).setText("铁塔");
		add.findViewById(R.id.search).performClick();
		ListView found = (ListView) add.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> found.getCount() > 0, 10000));
		found.getAdapter().getView(0, null, found).performClick();
		add.findViewById(R.id.layout_submit).performClick();
		assertTrue(TestServers.await(() -> shadowOf(add).peekNextStartedActivity() != null, 10000));
		assertEquals(2, api.where("shieldCompany", "userId", me.id).size());
		assertEquals(ShieldcompanylistActivity.class, TestServers.next(add).getClass());
	}
}
