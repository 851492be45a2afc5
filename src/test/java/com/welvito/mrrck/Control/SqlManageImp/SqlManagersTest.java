package com.welvito.mrrck.Control.SqlManageImp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.welvito.mrrck.Control.SqlManageImp.Manager.NoticeNumManager;
import com.welvito.mrrck.Control.SqlManageImp.Manager.SearchHistoryManager;
import com.welvito.mrrck.Model.Bean.NoticeNumBean;
import com.welvito.mrrck.Model.Bean.SearchHistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Saves and reads rows through first-commit managers and the DAO layer (DBHelper + BaseDaoImpl).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SqlManagersTest {

	private static SearchHistoryBean search(String time, String job) {
		SearchHistoryBean b = new SearchHistoryBean();
		b.setTime(time);
		b.setJobName(job);
		return b;
	}

	@Test
	public void managersReplaceByKeyAndDelete() {
		Application app = RuntimeEnvironment.getApplication();
		// search history: one row per time, a second save with the same time replaces it
		SearchHistoryManager history = SearchHistoryManager.shareInstance(app);
		history.delete();
		history.saveSeachHistory(search("1", "cook"));
		history.saveSeachHistory(search("2", "driver"));
		history.saveSeachHistory(search("1", "baker"));
		List<SearchHistoryBean> list = history.getSearchHList();
		assertEquals(2, list.size());
		for (SearchHistoryBean b : list) {
			assertEquals(b.getTime().equals("1") ? "baker" : "driver", b.getJobName());
		}
		history.delete();
		assertNull(history.getSearchHList());

		// notice counts: saving again for the same userid updates that row (update3)
		NoticeNumManager notices = NoticeNumManager.shareInstance(app);
		NoticeNumBean n = new NoticeNumBean();
		n.setUserID("7");
		n.setAtNum("1");
		notices.saveNoticeNum(n);
		n.setAtNum("3");
		notices.saveNoticeNum(n);
		assertEquals("3", notices.getNoticeNum("7").getAtNum());
		assertNull(notices.getNoticeNum("8"));
	}
}
