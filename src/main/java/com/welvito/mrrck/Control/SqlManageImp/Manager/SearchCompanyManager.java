/*
 * Keeps company search history in the searchcompany table through one shared instance that wraps a
 * SearchCompanyDao. Each entry is keyed by its time string. Saving replaces any entry with the
 * same time, reading returns every row or null when there are none, and delete clears the table.
 */
package com.welvito.mrrck.Control.SqlManageImp.Manager;

import android.content.Context;
import android.util.Log;

import com.welvito.mrrck.Control.SqlManageImp.Impl.SearchCompanyImpl;
import com.welvito.mrrck.Model.Bean.SaveSearchCompanybean;
import com.welvito.mrrck.Model.SqlManage.Dao.SearchCompanyDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录表
 */
public class SearchCompanyManager {
	private static final String TAG = SearchCompanyManager.class.getSimpleName();
	private static SearchCompanyManager mManager = null;
	private SearchCompanyDao mDao = null;

	public static synchronized SearchCompanyManager shareInstance(Context context) {
		if (mManager == null) {
			mManager = new SearchCompanyManager();
			mManager.mDao = new SearchCompanyImpl(context);
		}
		return mManager;
	}

	/**
	 * Deleting first keeps one row per time value. When the bean's time equals an existing row's
	 * time, the old row is removed and the new bean is inserted under the same lock.
	 */
	public void saveSeachHistory(SaveSearchCompanybean Bean) {

		synchronized (mDao) {
			final boolean isExist = mDao.isExist(DATA_IS_EXIST, new String[]{Bean.getTime()});//根据time判断数据是否存在
			Log.i(TAG, "saveTrainExperience -> isExist -> " + isExist);
			if (isExist) {//存在就先删除再插入
				mDao.execSql(DELETE_DATA, new String[]{Bean.getTime()});
			}
			mDao.insert(Bean);
		}
	}

	/**
	 * 读取所有搜索记录
	 */
	public List<SaveSearchCompanybean> getSearchHList() {
		List<SaveSearchCompanybean> List = new ArrayList<SaveSearchCompanybean>();
		synchronized (mDao) {
			List = mDao.find(null, null, null, null, null, null, null);
		}

		// An empty result is returned as null, so callers must test for null rather than for an
		// empty list.
		if (List.isEmpty() || List.size() <= 0) {
			return List = null;
		}
		return List;
	}

	public void delete() {//删除全部条目
		synchronized (mDao) {
			// The bind arguments are null because this statement has no placeholders.
			mDao.execSql("DELETE FROM searchcompany", null);
		}
	}

	private static final String DATA_IS_EXIST = "select * from searchcompany where time=?";

	private static final String DELETE_DATA = "delete from searchcompany where time=?";

}
