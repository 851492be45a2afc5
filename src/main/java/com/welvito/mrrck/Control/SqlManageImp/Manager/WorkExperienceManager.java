/*
 * Keeps a user's work-experience rows in the local database, treating the pair of user ID and
 * experience ID as the key of a row. Saving and updating first delete any row with the same key
 * and then insert, so the write acts as an overwrite. Every database call locks on the one shared
 * DAO, so calls from different threads run one at a time. shareInstance must be called first,
 * because it creates the DAO that every other method uses.
 */
package com.welvito.mrrck.Control.SqlManageImp.Manager;

import android.content.Context;
import android.util.Log;

import com.welvito.mrrck.Control.SqlManageImp.Impl.WorkExperienceImpl;
import com.welvito.mrrck.Model.Bean.WorkExperienceBean;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SqlManage.Dao.WorkExperienceDao;

import java.util.ArrayList;
import java.util.List;

public class WorkExperienceManager {

	private static final String TAG =  WorkExperienceManager.class.getSimpleName();
	private static WorkExperienceManager mManager = null;
	private WorkExperienceDao mDao = null;
	private static final String DELETE_DATA = "delete from workexperience where userid=? and experienceid=?";
	private static final String DATA_IS_EXIST = "select * from workexperience where userid=? and experienceid=?";
	
	/**
	 * Only the Context from the first call is used to build the DAO, and later calls return the
	 * same instance with that DAO, whatever Context they pass.
	 */
	public static synchronized WorkExperienceManager shareInstance(Context mContext) {

		if (mManager == null) {
			mManager = new WorkExperienceManager();
			mManager.mDao = new WorkExperienceImpl(mContext);
		}

		return mManager;
	}

	/**
	 * 保存/更新工作经验信息到数据库里面
	 * 
	 * @param mExperienceList
	 *            工作经验信息列表
	 */
	public void saveWorkExperience(List<WorkExperienceBean> mExperienceList) {
		// The list must not be null, since its size is read straight away; existing rows are
		// removed one by one before the whole list is inserted in a single insertAll call.
		synchronized (mDao) {
			for (int index = 0; index < mExperienceList.size(); index++) {
				boolean isExist = mDao.isExist(DATA_IS_EXIST, new String[]{String.valueOf(mExperienceList.get(index).getUserID()), String.valueOf(mExperienceList.get(index).getExperienceid())});
				Log.i(TAG, "saveWorkExperience -> isExist -> " + isExist);
				if (isExist) {
					mDao.execSql(DELETE_DATA, new String[]{String.valueOf(mExperienceList.get(index).getUserID()), String.valueOf(mExperienceList.get(index).getExperienceid())});
				}
			}
			mDao.insertAll(mExperienceList);
		}
	}

	/**
	 * 根据用户ID，从数据库里面获取到工作经验信息列表
	 * 
	 * @param currentUserID
	 *            用户ID
	 * @return 工作经验信息列表，没有数据时返回null
	 */
	public List<WorkExperienceBean> getWorkExperience(String currentUserID) {

		// The empty list made here is replaced by the result of find, and an empty result is
		// returned as null, so callers must check for null rather than for an empty list.
		List<WorkExperienceBean> mExperienceList = new ArrayList<WorkExperienceBean>();
		synchronized (mDao) {
			mExperienceList = mDao.find(null, "userid=?", new String[] { String.valueOf(currentUserID) }, null, null, null, null);
		}
		if (mExperienceList.isEmpty() || mExperienceList.size() <= 0) {
			return null;
		}
		return mExperienceList;
	}

	/**
	 * 删除工作经验信息
	 * @param userID 用户ID
	 * @param delExpId 要删除经验的ID
	 */
	public void deleteWorkExperience(String userID, int delExpId) {

		synchronized (mDao) {
			// An SQL delete that matches no row changes nothing, so an ID that is not stored is
			// not an error here.
			mDao.execSql(DELETE_DATA, new String[] { String.valueOf(userID), String.valueOf(delExpId) });
		}
	}
	
	/**
	 * 更新工作经验信息
	 * @param workBean 工作经验Bean
	 */
	public void updateWorkExperience(WorkExperienceBean workBean) {

		// Unlike saveWorkExperience, this path also raises the application-wide isUpdateWorkExp
		// flag, and it does so while still holding the DAO lock.
		synchronized (mDao) {

			boolean isExist = mDao.isExist(DATA_IS_EXIST, new String[]{String.valueOf(workBean.getUserID()), String.valueOf(workBean.getExperienceid())});
			Log.i(TAG, "updateWorkExperience -> isExist -> " + isExist);
			if (isExist) {
				mDao.execSql(DELETE_DATA, new String[]{String.valueOf(workBean.getUserID()), String.valueOf(workBean.getExperienceid())});
			}
			mDao.insert(workBean);
			// 标记工作经验已更新
			MrrckApplication.isUpdateWorkExp = true;
		}

	}
}
