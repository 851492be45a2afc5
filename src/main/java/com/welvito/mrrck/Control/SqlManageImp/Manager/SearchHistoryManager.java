/*
 * Records search history entries in the searchhistory table through one shared instance that wraps
 * a SearchHistoryDao. The time string of each entry acts as its key. Saving an entry with a time
 * already stored replaces that row, getSearchHList returns all rows in whatever order find gives,
 * or null when there are none, and delete wipes the table.
 */
package com.welvito.mrrck.Control.SqlManageImp.Manager;

import android.content.Context;
import android.util.Log;

import com.welvito.mrrck.Control.SqlManageImp.Impl.SearchHistoryImpl;
import com.welvito.mrrck.Model.Bean.SearchHistoryBean;
import com.welvito.mrrck.Model.SqlManage.Dao.SearchHistoryDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录表
 */
public class SearchHistoryManager {
	private static final String TAG = SearchHistoryManager.class.getSimpleName();
	private static SearchHistoryManager mManager = null;
	private SearchHistoryDao mDao = null;

	/**
	 * Synchronized so that only one instance and DAO are ever created; the context from later
	 * calls goes unused.
	 */
	public static synchronized SearchHistoryManager shareInstance(Context context) {
		if (mManager == null) {
			mManager = new SearchHistoryManager();
			mManager.mDao = new SearchHistoryImpl(context);
		}
		return mManager;
	}

	/**
	 * The check, the delete and the insert all run while holding the DAO's monitor, so two saves
	 * with the same time cannot both find the row missing and each insert.
	 */
	public void saveSeachHistory(SearchHistoryBean Bean) {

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
	public List<SearchHistoryBean> getSearchHList() {
		List<SearchHistoryBean> trainsHistoryList = new ArrayList<SearchHistoryBean>();
		synchronized (mDao) {
			trainsHistoryList = mDao.find(null, null, null, null, null, null, null);
		}

		// A table with no rows gives null here, not an empty list.
		if (trainsHistoryList.isEmpty() || trainsHistoryList.size() <= 0) {
			return trainsHistoryList = null;
		}
		return trainsHistoryList;
	}

	public void delete() {//删除全部条目
		synchronized (mDao) {
			mDao.execSql("DELETE FROM searchhistory", null);
		}
	}

	private static final String DATA_IS_EXIST = "select * from searchhistory where time=?";

	private static final String DELETE_DATA = "delete from searchhistory where time=?";

}
