/*
 * Caches resume details per user and resume id in the resumedetails table, through one shared
 * instance that wraps a ResumeDetailsDao. Saving replaces any row with the same userid and
 * resumeid by deleting it and then inserting. Updating goes straight to the DAO's update2 with
 * those two keys. Two read paths return the first matching row, one through the DAO's find and one
 * through raw SQL.
 */
package com.welvito.mrrck.Control.SqlManageImp.Manager;

import android.content.Context;
import android.util.Log;

import com.welvito.mrrck.Control.SqlManageImp.Impl.ResumeImpl;
import com.welvito.mrrck.Model.Bean.Response.ResumeDetailsResponseBean;
import com.welvito.mrrck.Model.SqlManage.Dao.ResumeDetailsDao;

import java.util.List;

public class ResumeManager {
	private static final String TAG = ResumeManager.class.getSimpleName();
	private static ResumeManager mManager = null;
	private ResumeDetailsDao mDao = null;

	/**
	 * Synchronized lazy creation; the context matters only on the first call.
	 */
	public static synchronized ResumeManager shareInstance(Context context) {
		if (mManager == null) {
			mManager = new ResumeManager();
			mManager.mDao = new ResumeImpl(context);
		}
		return mManager;
	}

	/**
	 * 保存个人简历到本地
	 */
	public void saveResumeDetails(ResumeDetailsResponseBean bean) {
		// The delete and the insert run under the same DAO lock, so no other locked call on this
		// manager can run between them. A save therefore always leaves exactly the new bean for
		// that key.
		synchronized (mDao) {
			final boolean copyExist = mDao.isExist(DATA_IS_EXIST, new String[]{bean.getUserID() + "", bean.getResumeid() + ""});//根据id判断数据是否存在
			Log.i(TAG, "saveResumeDetails -> isExist -> " + copyExist);

			if (copyExist) {//存在就先删除再插入
				mDao.execSql(DELETE_DATA, new String[]{bean.getUserID() + "", bean.getResumeid() + ""});
			}
			mDao.insert(bean);
		}
	}

	/**
	 * 获取简历信息
	 */
	public ResumeDetailsResponseBean getResumeDetails(String userID, int resumeID) {
		List<ResumeDetailsResponseBean> list = null;

		ResumeDetailsResponseBean bean = null;
		if (mDao != null) {
			// A resumeID of -1 means any resume of the user: the query then filters by userid
			// only, and the first row found is returned. Other values also match the id column.
			if (resumeID != -1) {
				list = mDao.find(null, "userid=? and id=?", new String[]{userID + "", resumeID + ""}, null, null,
						null, null);
			} else {
				list = mDao.find(null, "userid=? ", new String[]{userID + ""}, null, null,
						null, null);
			}


			if (list != null && list.size() > 0) {
				bean = list.get(0);
			} else {
				bean = null;
				Log.d(TAG, "getResumeDetails List is empty");
			}
		}
		return bean;
	}

	/**
	 * 根据userid和resumeid更新简历信息
	 */
	public void updateResumeDetails(ResumeDetailsResponseBean bean) {
		Log.d(TAG, "updateResumeDetails -> ResumeDetailsResponseBean -> " + bean.toString());
		synchronized (mDao) {
				// Any exception from update2 is printed and swallowed, so the caller gets no
				// signal of whether the row changed.
				try {
					mDao.update2(bean, bean.getUserID(),bean.getResumeid());
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * 通过SQL语句获取简历信息
	 */
	public ResumeDetailsResponseBean selectResumeDetails(String userID, int resumeID) {
		List<ResumeDetailsResponseBean> list = null;

		ResumeDetailsResponseBean bean = null;
		if (mDao != null) {
			// Follows the same -1 rule as getResumeDetails, but goes through selectSql with full
			// statements that match on the resumeid column.
			if (resumeID != -1) {
				list = mDao.selectSql("select * from resumedetails where userid=? and resumeid=?", new String[]{userID + "", resumeID + ""});
			} else {
				list = mDao.selectSql("select * from resumedetails where userid=?", new String[]{userID + ""});
			}


			if (list != null && list.size() > 0) {
				bean = list.get(0);
			} else {
				bean = null;
				Log.d(TAG, "getResumeDetails List is empty");
			}
		}
		return bean;
	}

	private static final String DATA_IS_EXIST = "select * from resumedetails where userid=? and resumeid=?";
	private static final String DELETE_DATA = "delete from resumedetails where userid=? and resumeid=?";

}
