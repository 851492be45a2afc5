package com.welvito.mrrck.View.Activity.Resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Model.Constants.StaticVariable;
import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Recruitment.Recruiting;
import com.welvito.mrrck.stubserver.ApiServer;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** A company viewing another user's resume: what the app keeps of it and whose voice it plays; not one whose owner blocks it. */
@RunWith(RobolectricTestRunner.class)
public class ResumeDetailsActivityTest {

	@Test
	public void keepsAViewedResumeUnderItsOwner() throws Exception {
		JSONObject co = Recruiting.companyOwner("13911110301");
		ApiServer api = TestServers.api;
		String me = String.valueOf(api.first("company", "id", co.getInt("id")).getInt("userId"));
		JSONObject li = Recruiting.seeker("13911110302", "李娜", 2).put("voiceSeconds", "5")
				.put("voiceResume", api.storeFile("voice.m4a", new byte[] { 1, 2, 3, 4 }));
		api.insert("workExp", new JSONObject().put("userId", li.getInt("userId")).put("beginDate", "2018-07").put("endDate", "2020-06")
				.put("companyName", "某公司").put("companyType", 1).put("jobPosition", 11).put("jobIntroduce", "开发"));
		String owner = li.getString("userId");

		Activity resume = Robolectric.buildActivity(ResumeDetailsActivity.class, new Intent().putExtra("isSelfFlag", false)
				.putExtra("buttomType", 0).putExtra("ResumeID", li.getInt("id"))).setup().get();
		File voice = new File(StaticVariable.VOICE_RESUME_PATH + owner + File.separator + owner + ".m4a");
		assertTrue(TestServers.await(() -> voice.length() == 4, 10000));
		assertEquals("李娜", ((TextView) resume.findViewById(R.id.user_name)).getText().toString());

		ResumeLogic logic = ResumeLogic.getInstance(resume);
		assertNull(logic.getResumeDetailsFromDB(me)); // the viewer's own resume is not taken over
		assertEquals("李娜", logic.getResumeDetailsFromDB(owner).getName());
		assertEquals(1, logic.getWorkExperienceFromDB(owner).size());
		assertTrue(logic.getWorkExperienceFromDB(me).isEmpty());
		assertTrue(!new File(StaticVariable.VOICE_RESUME_PATH + me).exists());

		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
		resume.findViewById(R.id.image_vocie).performClick(); // plays the owner's voice, which is there
		assertNotEquals("语音简历不存在", ShadowToast.getTextOfLatestToast());

		JSONObject blocking = Recruiting.seeker("13911110303", "孙丽", 2);
		api.insert("shieldCompany", new JSONObject().put("userId", blocking.getInt("userId")).put("companyId", co.getInt("id")));
		ResumeDetailsActivity refused = Robolectric.buildActivity(ResumeDetailsActivity.class, new Intent().putExtra("isSelfFlag", false)
				.putExtra("buttomType", 0).putExtra("ResumeID", blocking.getInt("id"))).setup().get();
		assertTrue(TestServers.await(() -> !refused.pd.isShowing(), 10000));
		assertEquals("用户名称", ((TextView) refused.findViewById(R.id.user_name)).getText().toString()); // its owner blocks the company
	}
}
