package com.welvito.mrrck.View.Activity.Recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.TestServers;
import com.welvito.mrrck.View.Activity.Resume.ResumeDetailsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: the owner lists fresh graduates, narrows them by city and major and opens one. */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentFreshgraduateActivityTest {

	private static String names(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 2; i < list.getAdapter().getCount() - 1; i++)
			sb.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText()).append(' ');
		return sb.toString().trim();
	}

	/** Opens a filter's dialog and taps its rows (a group, then one of its children). */
	private static void filter(Activity screen, int view, int... rows) {
		screen.findViewById(view).performClick();
		ListView dialogList = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog_choosecity);
		for (int row : rows)
			Recruiting.tap(dialogList, row);
	}

	@Test
	public void listsFreshGraduatesByCityAndMajor() throws Exception {
		Recruiting.companyOwner("13911110014");
		JSONObject li = Recruiting.seeker("13911110015", "李娜", 1).put("position", 111);
		Recruiting.seeker("13911110016", "周敏", 1).put("liveCity", 101);
		Recruiting.seeker("13911110017", "赵强", 2);

		Activity hub = Robolectric.buildActivity(RecruitmentHomeActivity.class).setup().get();
		hub.findViewById(R.id.freshgraduate).performClick();
		Activity fresh = TestServers.next(hub);
		ListView list = (ListView) fresh.findViewById(R.id.listview);
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() == 5, 10000));
		assertEquals("李娜 周敏", names(list));

		filter(fresh, R.id.city_view, 2, 4); // 广东 深圳
		assertTrue(TestServers.await(() -> list.getAdapter().getCount() == 4, 10000));
		assertEquals("深圳", ((TextView) fresh.findViewById(R.id.city_txt)).getText().toString());
		filter(fresh, R.id.profession_view, 0, 1); // 软件开发 Java开发
		assertTrue(TestServers.await(() -> "Java开发".equals(((TextView) fresh.findViewById(R.id.profession_txt)).getText().toString())
				&& list.getAdapter().getCount() == 4, 10000));
		assertEquals("李娜", names(list));

		Recruiting.tap(list, 2);
		Activity resume = TestServers.next(fresh);
		assertEquals(ResumeDetailsActivity.class, resume.getClass());
		assertEquals(li.getInt("id"), resume.getIntent().getIntExtra("ResumeID", 0));
	}
}
