/*
 * Holds job search history in the searchjob table through one shared instance that wraps a
 * SearchJobDao. Rows are identified by their time string. A save with a time already present
 * replaces the old row, reading returns every row or null when there are none, and delete removes
 * all rows.
 */
package com.welvito.mrrck.Control.SqlManageImp.Manager;

import android.content.Context;
import android.util.Log;

import com.welvito.mrrck.Control.SqlManageImp.Impl.SearchJobImpl;
import com.welvito.mrrck.Model.Bean.SaveQZSearchBean;
import com.welvito.mrrck.Model.SqlManage.Dao.SearchJobDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录表
 */
public class SearchJobManager {
	private static final String TAG = SearchJobManager.class.getSimpleName();
	private static SearchJobManager mManager = null;
	private SearchJobDao mDao = null;

	public static synchronized SearchJobManager shareInstance(Context context) {
		if (mManager == null) {
			mManager = new SearchJobManager();
			mManager.mDao = new SearchJobImpl(context);
		}
		return mManager;
	}

	/**
	 * Removes any row whose time matches the bean's time, then inserts the bean, all under one
	 * lock on the DAO.
	 */
	public void saveSeachHistory(SaveQZSearchBean Bean) {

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
	public List<SaveQZSearchBean> getSearchHList() {
		List<SaveQZSearchBean> List = new ArrayList<>();
		synchronized (mDao) {
			List = mDao.find(null, null, null, null, null, null, null);
		}

		// Callers receive null rather than an empty list when nothing is stored.
		if (List.isEmpty() || List.size() <= 0) {
			return List = null;
		}
		return List;
	}

	public void delete() {//删除全部条目
		synchronized (mDao) {
			// Clears every search entry at once; no placeholders are used, so the arguments are
			// null.
			mDao.execSql("DELETE FROM searchjob", null);
		}
	}

	private static final String DATA_IS_EXIST = "select * from searchjob where time=?";

	private static final String DELETE_DATA = "delete from searchjob where time=?";

}
