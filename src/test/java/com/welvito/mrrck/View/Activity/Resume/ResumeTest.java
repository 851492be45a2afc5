package com.welvito.mrrck.View.Activity.Resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Constants.StaticVariable;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.Utils.Record.RecordManager;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.stubserver.ApiServer;
import com.welvito.mrrck.stubserver.ApiServer.Account;
import com.welvito.mrrck.stubserver.ResumeApi;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The resume jobs, from the hub (ResumeInfoActivity) that ApplyForJob's "我的简历" opens. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
	private ApiServer api;
	private Account me;
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		api = TestServers.start();
		MrrckApplication.isUpdateWorkExp = MrrckApplication.isUpdateTrainExp = false;
		me = api.addUser(String.format("137%08d", System.nanoTime() % 100000000), "pw1234", "Ann");
		TestServers.logIn(me);
	}

	/** Sends a request through the app's own request code and returns the parsed reply. */
	private static ResponseBean send(Consumer<Handler> request) throws Exception {
		final ResponseBean[] got = new ResponseBean[1];
		request.accept(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got[0] = Parser.parseResponse((String) msg.obj);
			}
		});
		assertTrue(TestServers.await(() -> got[0] != null, 10000));
		return got[0];
	}

	/** Resume/detail into the app's DB, as HomeActivity does after login. */
	private void fetchResume() throws Exception {
		ResumeLogic.getInstance(ctx).saveResumeDetailsInfo(send(h -> ResumeLogic.getInstance(ctx).getMyResumeDetails(h)));
	}

	private JSONObject row() {
		return api.first("resume", "userId", me.id);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** Clicks trigger, lets act work the picker it started, and hands the picker's result back. */
	private static void pick(Activity from, int trigger, Consumer<Activity> act) throws Exception {
		from.findViewById(trigger).performClick();
		Intent i = shadowOf(from).getNextStartedActivityForResult().intent;
		shadowOf(from).getNextStartedActivity();
		Activity p = TestServers.launch(i);
		act.accept(p);
		shadowOf(from).receiveResult(i, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
	}

	/** Taps the given row of Choose's list shown, level by level (province then city). */
	private static Consumer<Activity> rows(int... rows) {
		return p -> {
			for (int r : rows) {
				shadowOf(Looper.getMainLooper()).idle();
				ListView lv = p.findViewById(p.findViewById(R.id.listView_choosemore).getVisibility() == View.VISIBLE ? R.id.listView_choosemore : R.id.listView_choose);
				lv.performItemClick(lv.getChildAt(r), r, r);
			}
		};
	}

	/** Ticks the given rows of ChooseAllActivity's list and confirms. */
	private static Consumer<Activity> ticks(int... rows) {
		return p -> {
			shadowOf(Looper.getMainLooper()).idle();
			ListView lv = p.findViewById(R.id.listView);
			for (int r : rows)
				lv.getChildAt(r).findViewById(R.id.view).performClick();
			p.findViewById(R.id.sureBtn).performClick();
		};
	}

	/** Picks a date in the screen's date dialog. */
	private static void date(Activity a, int trigger, int year, int month) {
		a.findViewById(trigger).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) d.findViewById(R.id.date_picker)).updateDate(year, month, 6);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void hubShowsProgressTogglesStatusRefreshesAndUploadsAvatar() throws Exception {
		ResumeApi.resume(api, me).put("refreshDate", 1000); // refreshed long ago
		fetchResume();
		Activity hub = Robolectric.buildActivity(ResumeInfoActivity.class).setup().get();
		assertEquals(hub.getString(R.string.text_info_integrity) + "20%", text(hub, R.id.resume_integrity));
		assertEquals(hub.getString(R.string.complete), text(hub, R.id.tv_info_integrity));
		assertEquals(hub.getString(R.string.no_complete), text(hub, R.id.tv_skills_integrity));

		hub.findViewById(R.id.refresh_resume).performClick();
		assertTrue(TestServers.await(() -> !"1000".equals(ResumeLogic.getInstance(ctx).getResumeDetailsFromDB(String.valueOf(me.id)).getRefreshDate()), 10000));
		assertTrue(row().getInt("refreshDate") > 1000);

		hub.findViewById(R.id.status).performClick();
		assertTrue(TestServers.await(() -> row().optInt("status") == 0, 10000));
		assertTrue(TestServers.await(() -> text(hub, R.id.status).equals(hub.getString(R.string.no_find_job)), 5000));

		hub.findViewById(R.id.user_image).performClick();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0).performClick();
		TestServers.await(() -> shadowOf(hub).peekNextStartedActivityForResult() != null, 5000);
		Intent pick = shadowOf(hub).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/1")));
		Intent crop = shadowOf(hub).getNextStartedActivityForResult().intent;
		shadowOf(hub).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		assertTrue(TestServers.await(() -> row().optString("avatar").length() > 0, 10000));
		assertNotNull(api.file(row().getString("avatar")));
		assertTrue(TestServers.await(() -> row().optString("avatar").equals(ResumeLogic.getInstance(ctx).getResumeDetailsFromDB(String.valueOf(me.id)).getAvatar()), 5000));
	}

	@Test
	public void statusIsChangedBeforeAnyResumeIsStored() throws Exception {
		Activity hub = Robolectric.buildActivity(ResumeInfoActivity.class).setup().get();
		hub.findViewById(R.id.status).performClick();
		assertTrue(TestServers.await(() -> text(hub, R.id.status).equals(hub.getString(R.string.find_job)), 10000));
		hub.findViewById(R.id.status).performClick();
		assertTrue(TestServers.await(() -> text(hub, R.id.status).equals(hub.getString(R.string.no_find_job)), 10000));
		assertEquals(0, row().getInt("status"));
	}

	@Test
	public void baseInfoIsSavedAndTheHubShowsItComplete() throws Exception {
		me.user.remove("position");
		fetchResume();
		Activity hub = Robolectric.buildActivity(ResumeInfoActivity.class).setup().get();
		assertEquals(hub.getString(R.string.no_complete), text(hub, R.id.tv_info_integrity));
		hub.findViewById(R.id.rl_base_info).performClick();
		Activity base = TestServers.next(hub);
		((TextView) base.findViewById(R.id.et_real_name)).setText("Ann Lee");
		((TextView) base.findViewById(R.id.et_mail)).setText("ann@mail.example");
		((TextView) base.findViewById(R.id.et_qq)).setText("12345");
		pick(base, R.id.tv_gender, p -> p.findViewById(R.id.relative_nv).performClick());
		date(base, R.id.tv_birthday, 1992, 4);
		pick(base, R.id.tv_post, rows(0, 1)); // 技术 / 测试
		pick(base, R.id.tv_abode, rows(2, 1)); // 广东 / 深圳
		pick(base, R.id.tv_education, rows(2)); // 本科
		assertEquals("测试", text(base, R.id.tv_post));
		base.findViewById(R.id.resume_submit).performClick();
		assertTrue(TestServers.await(() -> shadowOf(base).peekNextStartedActivity() != null, 10000));
		assertEquals(ResumeJobIntensionActivity.class.getName(), shadowOf(base).getNextStartedActivity().getComponent().getClassName());
		JSONObject r = row();
		assertEquals("Ann Lee|ann@mail.example|12345|2|1992-05-06|12|302|3", r.getString("name") + "|" + r.getString("email") + "|" + r.getString("qq")
				+ "|" + r.getInt("gender") + "|" + r.getString("birthDate") + "|" + r.getInt("position") + "|" + r.getInt("liveCity") + "|" + r.getInt("education"));
		hub = Robolectric.buildActivity(ResumeInfoActivity.class).setup().get();
		assertEquals(hub.getString(R.string.complete), text(hub, R.id.tv_info_integrity));
		assertEquals(hub.getString(R.string.text_info_integrity) + "20%", text(hub, R.id.resume_integrity));
	}

	@Test
	public void jobIntentionSendsTheTickedPostsOnly() throws Exception {
		fetchResume();
		Activity hub = Robolectric.buildActivity(ResumeInfoActivity.class).setup().get();
		hub.findViewById(R.id.rl_job_intension).performClick();
		Activity want = TestServers.next(hub);
		want.findViewById(R.id.tv_intension_integrity).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		ExpandableListView posts = d.findViewById(R.id.listView_dialog_choosecity);
		posts.expandGroup(0);
		for (int flat : new int[] { 1, 2, 2 }) { // tick 软件开发 and 测试, untick 测试
			shadowOf(Looper.getMainLooper()).idle();
			posts.performItemClick(posts.getChildAt(flat - posts.getFirstVisiblePosition()), flat, flat);
		}
		d.findViewById(R.id.sure).performClick();
		assertEquals("软件开发", text(want, R.id.tv_intension_integrity));
		pick(want, R.id.tv_intension_city, rows(2, 1)); // 广东 / 深圳
		pick(want, R.id.tv_joined_date, rows(0)); // 随时到岗
		pick(want, R.id.tv_job_type, rows(1)); // 兼职
		want.findViewById(R.id.bt_next).performClick();
		assertTrue(TestServers.await(() -> shadowOf(want).peekNextStartedActivity() != null, 10000));
		assertEquals(ResumeSkillsActivity.class.getName(), shadowOf(want).getNextStartedActivity().getComponent().getClassName());
		JSONObject r = row();
		assertEquals("11|302|1|2", r.getString("likeJobs") + "|" + r.getString("likeCitys") + "|" + r.getInt("arriveDate") + "|" + r.getInt("jobType"));
		hub = Robolectric.buildActivity(ResumeInfoActivity.class).setup().get();
		assertEquals(hub.getString(R.string.complete), text(hub, R.id.tv_intension_integrity));
	}

	@Test
	public void arrivalDateCanBePickedRightAfterThePosts() throws Exception {
		fetchResume();
		Activity hub = Robolectric.buildActivity(ResumeInfoActivity.class).setup().get();
		hub.findViewById(R.id.rl_job_intension).performClick();
		Activity want = TestServers.next(hub);
		want.findViewById(R.id.tv_intension_integrity).performClick(); // the posts dialog closes the config db after reading it
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		pick(want, R.id.tv_joined_date, rows(0)); // 随时到岗, read from the config db
		assertEquals("随时到岗", text(want, R.id.tv_joined_date));
	}

	@Test
	public void skillsAreSavedWithTheirNames() throws Exception {
		fetchResume();
		Activity hub = Robolectric.buildActivity(ResumeInfoActivity.class).setup().get();
		hub.findViewById(R.id.rl_skills).performClick();
		Activity skills = TestServers.next(hub);
		pick(skills, R.id.tv_live_speciality, ticks(0, 2)); // 沟通, 策划
		pick(skills, R.id.tv_specialized_knowledge, ticks(1)); // 法律知识
		pick(skills, R.id.tv_specialized_skills, ticks(0)); // 办公软件
		skills.findViewById(R.id.bt_next).performClick();
		assertTrue(TestServers.await(() -> shadowOf(skills).peekNextStartedActivity() != null, 10000));
		assertEquals(ResumeWorkExperienceActivity.class.getName(), shadowOf(skills).getNextStartedActivity().getComponent().getClassName());
		JSONObject r = row();
		assertEquals("1,3|2|1", r.getString("goodat") + "|" + r.getString("knowledge") + "|" + r.getString("skill"));
		Activity again = Robolectric.buildActivity(ResumeSkillsActivity.class).setup().get();
		assertEquals("沟通,策划|法律知识|办公软件", text(again, R.id.tv_live_speciality) + "|" + text(again, R.id.tv_specialized_knowledge) + "|" + text(again, R.id.tv_specialized_skills));
	}

	@Test
	public void skillsAreSavedBeforeAnyResumeIsStored() throws Exception {
		Activity hub = Robolectric.buildActivity(ResumeInfoActivity.class).setup().get();
		hub.findViewById(R.id.rl_skills).performClick();
		Activity skills = TestServers.next(hub);
		pick(skills, R.id.tv_live_speciality, ticks(0)); // 沟通
		skills.findViewById(R.id.bt_next).performClick();
		assertTrue(TestServers.await(() -> shadowOf(skills).peekNextStartedActivity() != null, 10000));
		assertEquals("1", row().getString("goodat"));
	}

	/** Fills the experience page (dates, name, and for work a type, post and description) and submits it. */
	private static void fillExperience(Activity add, String name, boolean work) throws Exception {
		date(add, R.id.tv_work_start_time, 2015, 2);
		date(add, R.id.tv_work_end_time, 2017, 5);
		((TextView) add.findViewById(R.id.ed_company_name)).setText(name);
		if (work) {
			pick(add, R.id.tv_com_type, rows(0)); // 民营企业
			pick(add, R.id.tv_work_post, rows(0, 0)); // 技术 / 软件开发
			pick(add, R.id.tv_work_describe, p -> {
				((TextView) p.findViewById(R.id.ed_input)).setText("Built the shop's app");
				p.findViewById(R.id.bt_previous).performClick();
			});
		} else
			((TextView) add.findViewById(R.id.ed_class_name)).setText("Java");
		add.findViewById(R.id.bt_previous).performClick();
		assertTrue(TestServers.await(add::isFinishing, 10000));
	}

	@Test
	public void experiencesAreAddedEditedAndDeletedBySwipe() throws Exception {
		fetchResume();
		Activity hub = Robolectric.buildActivity(ResumeInfoActivity.class).setup().get();
		hub.findViewById(R.id.rl_work_experience).performClick();
		ActivityController<ResumeWorkExperienceActivity> wc = Robolectric.buildActivity(ResumeWorkExperienceActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
		Activity work = wc.get();
		work.findViewById(R.id.tv_add_experoence).performClick();
		fillExperience(TestServers.next(work), "Acme", true);
		JSONObject w = api.first("workExp", "userId", me.id);
		assertEquals("Acme|2015-03|2017-06|1|11|Built the shop's app", w.getString("companyName") + "|" + w.getString("beginDate") + "|" + w.getString("endDate")
				+ "|" + w.getInt("companyType") + "|" + w.getInt("jobPosition") + "|" + w.getString("jobIntroduce"));
		wc.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = work.findViewById(R.id.listv);
		assertEquals("Acme", ((TextView) list.getChildAt(0).findViewById(R.id.text_company)).getText().toString());

		list.performItemClick(list.getChildAt(0), 0, 0); // edit it
		Activity edit = TestServers.next(work);
		((TextView) edit.findViewById(R.id.ed_company_name)).setText("Acme Ltd");
		edit.findViewById(R.id.bt_previous).performClick();
		assertTrue(TestServers.await(edit::isFinishing, 10000));
		assertEquals(1, api.where("workExp", "userId", me.id).size());
		assertEquals("Acme Ltd", w.getString("companyName"));

		work.findViewById(R.id.bt_next).performClick(); // on to training (the list footer's button)
		work.findViewById(R.id.tv_add_experoence).performClick();
		fillExperience(TestServers.next(work), "Night School", false);
		JSONObject t = api.first("trainExp", "userId", me.id);
		assertEquals("Night School|Java", t.getString("schoolName") + "|" + t.getString("className"));
		work.findViewById(R.id.bt_previous).performClick(); // back to work, then swipe it away
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(0);
		int y = row.getTop() + row.getHeight() / 2;
		long t0 = android.os.SystemClock.uptimeMillis();
		for (int i = 0; i < 4; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 10 * i, i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 300 - 80 * i, y, 0));
		assertEquals(View.VISIBLE, row.findViewById(R.id.delete_action).getVisibility());
		row.findViewById(R.id.delete_action).performClick();
		((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
		assertTrue(TestServers.await(() -> api.where("workExp", "userId", me.id).isEmpty(), 10000));
		assertTrue(TestServers.await(() -> ResumeLogic.getInstance(ctx).getWorkExperienceFromDB(String.valueOf(me.id)).isEmpty(), 5000));
		assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
	}

	@Test
	public void aDescriptionEditedTwiceKeepsTheEdit() throws Exception {
		api.insert("workExp", new JSONObject().put("userId", me.id).put("beginDate", "2015-03").put("endDate", "2017-06").put("companyName", "Acme")
				.put("companyType", 1).put("jobPosition", 11).put("jobIntroduce", "apps"));
		fetchResume();
		Activity hub = Robolectric.buildActivity(ResumeInfoActivity.class).setup().get();
		hub.findViewById(R.id.rl_work_experience).performClick();
		Activity work = TestServers.next(hub);
		ListView list = work.findViewById(R.id.listv);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity edit = TestServers.next(work);
		pick(edit, R.id.tv_work_describe, p -> {
			((TextView) p.findViewById(R.id.ed_input)).setText("apps and the shop");
			p.findViewById(R.id.bt_previous).performClick();
		});
		pick(edit, R.id.tv_work_describe, p -> p.findViewById(R.id.bt_previous).performClick()); // opened again, confirmed as shown
		edit.findViewById(R.id.bt_previous).performClick();
		assertTrue(TestServers.await(edit::isFinishing, 10000));
		assertEquals("apps and the shop", api.first("workExp", "userId", me.id).getString("jobIntroduce"));
	}

	@Test
	public void voiceResumeIsRecordedPlayedUploadedAndFetchedAgain() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		fetchResume();
		Activity hub = Robolectric.buildActivity(ResumeInfoActivity.class).setup().get();
		hub.findViewById(R.id.tv_record_resume).performClick();
		Dialog voice = ShadowDialog.getLatestDialog();
		View rec = voice.findViewById(R.id.ib_record_voice);
		long t0 = android.os.SystemClock.uptimeMillis();
		rec.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		File file = new File(ResumeLogic.getInstance(ctx).getVoiceResumePath());
		byte[] sound = "m4a sound".getBytes("UTF-8"); // what the microphone gave (MediaRecorder is a stand-in here)
		Files.write(file.toPath(), sound);
		TestServers.await(() -> RecordManager.getInstance(ctx).getDuration() > 0, 5000); // hold the button until the recorder counts a second
		rec.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 1300, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals("1''", text(voice, R.id.tv_seconds));

		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
		voice.findViewById(R.id.ib_play_voice).performClick();
		assertTrue(TestServers.await(() -> text(voice, R.id.tv_seconds).equals("5''"), 5000)); // its length, while playing
		voice.findViewById(R.id.ib_play_voice).performClick(); // pause

		voice.findViewById(R.id.bt_submit).performClick();
		assertTrue(TestServers.await(() -> row().has("voiceResume"), 10000));
		assertTrue(Arrays.equals(sound, api.file(row().optString("voiceResume"))));
		assertEquals("1", row().optString("voiceSeconds"));
		assertTrue(TestServers.await(() -> text(hub, R.id.vocie_seconds).equals("1''"), 5000));

		hub.findViewById(R.id.tv_record_resume).performClick();
		voice.findViewById(R.id.ib_del_voice).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!file.exists());
		hub.findViewById(R.id.status).performClick(); // the next resume reply finds the voice missing and fetches it
		assertTrue(TestServers.await(() -> file.length() == sound.length, 10000));
	}

	@Test
	public void voiceResumeKeptFromBeforeIsUploadedWithItsSeconds() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		fetchResume();
		File file = new File(StaticVariable.VOICE_RESUME_PATH + me.id, me.id + ".m4a"); // recorded in an earlier session
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "m4a sound".getBytes("UTF-8"));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		Activity hub = Robolectric.buildActivity(ResumeInfoActivity.class).setup().get();
		hub.findViewById(R.id.tv_record_resume).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_submit).performClick(); // no new press, nothing played
		assertTrue(TestServers.await(() -> row().has("voiceResume"), 10000));
		assertEquals("5", row().optString("voiceSeconds"));
	}

	@Test
	public void previewShowsTheWholeResumeAndItsCertifications() throws Exception {
		fetchResume();
		row().put("likeJobs", "11,21").put("likeCitys", "302").put("goodat", "1,2").put("knowledge", "3").put("expectSalary", 2)
				.put("identification", new JSONArray().put(new JSONObject().put("id", 1).put("content", "身份证已认证").put("createDate", "2016-05-01")));
		api.insert("workExp", new JSONObject().put("userId", me.id).put("beginDate", "2015-03").put("endDate", "2017-06").put("companyName", "Acme")
				.put("companyType", 1).put("jobPosition", 11).put("jobIntroduce", "apps"));
		api.insert("trainExp", new JSONObject().put("userId", me.id).put("beginDate", "2014-03").put("endDate", "2014-09").put("schoolName", "Night School")
				.put("className", "Java").put("classIntroduce", ""));
		fetchResume();
		Activity hub = Robolectric.buildActivity(ResumeInfoActivity.class).setup().get();
		assertEquals(hub.getString(R.string.text_info_integrity) + "100%", text(hub, R.id.resume_integrity));
		hub.findViewById(R.id.preview_resume).performClick();
		Activity preview = TestServers.next(hub);
		assertEquals("Ann|软件开发,销售代表|广东深圳|沟通,管理|计算机知识|3000-5000", text(preview, R.id.username) + "|" + text(preview, R.id.rd_position) + "|"
				+ text(preview, R.id.rd_city) + "|" + text(preview, R.id.rd_live_speciality) + "|" + text(preview, R.id.rd_specialized_knowledge) + "|" + text(preview, R.id.rd_monthly_salary));
		ListView works = preview.findViewById(R.id.list_work_experience);
		assertEquals(1, works.getAdapter().getCount());
		assertEquals("2015-03到2017-06  软件开发", ((TextView) works.getAdapter().getView(0, null, works).findViewById(R.id.v_row_sub)).getText().toString());
		assertEquals(1, ((ListView) preview.findViewById(R.id.list_train_experience)).getAdapter().getCount());
		assertEquals(preview.getString(R.string.has_authenticate), text(preview, R.id.tv_authenticate));
		preview.findViewById(R.id.tv_check).performClick();
		Activity auth = TestServers.next(preview);
		ListView certs = auth.findViewById(R.id.lv_resume_auth);
		assertEquals(1, certs.getAdapter().getCount());
		assertEquals("身份证已认证", ((TextView) certs.getAdapter().getView(0, null, certs).findViewById(R.id.v_row_title)).getText().toString());
	}
}
