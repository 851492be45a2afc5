package com.welvito.mrrck.View.Activity.Recruitment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.stubserver.ApiServer;
import com.youku.cropdemo.CropUtil;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Steps the company and recruiting tests share: pickers, the picture flow, a company owner, a seeker. */
public final class Recruiting {
	private Recruiting() {
	}

	/** Taps a list row as a user would (position counts the list's header rows). */
	public static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
	}

	/** What a test does on a screen. */
	public interface Step {
		void on(Activity screen) throws Exception;
	}

	/** Runs the screen that from started for a result: builds it, does step on it, hands its result back to from. */
	public static Activity answer(Activity from, Step step) throws Exception {
		IntentForResult started = started(from);
		Activity screen = TestServers.launch(started.intent);
		step.on(screen);
		TestServers.await(screen::isFinishing, 5000);
		shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		return screen;
	}

	/** Answers a picker by tapping its rows (list id, position, ...). */
	public static Activity pick(Activity from, int... rows) throws Exception {
		return answer(from, picker -> {
			for (int i = 0; i < rows.length; i += 2)
				tap((ListView) picker.findViewById(rows[i]), rows[i + 1]);
		});
	}

	/** Takes the activity that from started last for a result off both of its started lists. */
	public static IntentForResult started(Activity from) {
		shadowOf(from).getNextStartedActivity();
		return shadowOf(from).getNextStartedActivityForResult();
	}

	/** The picture flow: the PicDialog's "本地照片", the gallery, the crop screen saving a small PNG. */
	public static void pickPicture(Activity from) throws Exception {
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(android.R.id.content).findViewWithTag(0).performClick();
		TestServers.await(() -> shadowOf(from).peekNextStartedActivityForResult() != null, 5000);
		Intent gallery = started(from).intent;
		shadowOf(from).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/1")));
		Intent crop = started(from).intent;
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(CropUtil.save_path, "cut_temp.png"));
		shadowOf(from).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}

	/**
	 * A user who owns a company (in Shenzhen, 民营企业), logged in; returns the company row. The recruiting tables
	 * start empty, as the server is shared by all tests.
	 */
	public static JSONObject companyOwner(String phone) throws Exception {
		ApiServer api = TestServers.start();
		for (String t : "company job invite resumeView resumeCollect resumePhoneView resume workExp trainExp sendResume ad".split(" "))
			api.table(t).clear();
		ApiServer.Account a = api.addUser(phone, "pw1234", "老板" + phone.substring(7));
		JSONObject co = api.insert("company", new JSONObject().put("userId", a.id).put("name", "米克科技").put("city", 302).put("type", 1)
				.put("phone", "075512345").put("avatar", "").put("license", "").put("authPass", 0).put("authResult", ""));
		a.user.put("companyId", co.getInt("id"));
		TestServers.logIn(a);
		return co;
	}

	/** A seeker with a resume (Shenzhen, wants 软件开发 = job type 11); returns the resume row. */
	public static JSONObject seeker(String phone, String name, int jobAge) throws Exception {
		ApiServer api = TestServers.start();
		ApiServer.Account a = api.addUser(phone, "pw1234", name);
		return api.insert("resume", new JSONObject().put("userId", a.id).put("name", name).put("phone", phone).put("email", phone + "@mail.example")
				.put("qq", "").put("gender", 2).put("birthDate", "1995-05-01").put("liveCity", 302).put("position", 11).put("likeJobs", "11,12")
				.put("likeCitys", "302").put("education", 3).put("jobAge", jobAge).put("expectSalary", 3).put("identification", "[]"));
	}
}
