/*
 * Stores a user's training experience rows in the trainexperience table, keyed by userid and
 * trainid, through one shared instance that wraps a TrainExperienceDao. Saving a list first
 * deletes every existing row whose key matches an incoming item, then inserts the whole list in
 * one insertAll call. Updating one item does the same for a single row and sets
 * MrrckApplication.isUpdateTrainExp to true. Reads return null instead of an empty list.
 */
package com.welvito.mrrck.Control.SqlManageImp.Manager;

import android.content.Context;
import android.util.Log;

import com.welvito.mrrck.Control.SqlManageImp.Impl.TrainExperienceImpl;
import com.welvito.mrrck.Model.Bean.TrainExperienceBean;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SqlManage.Dao.TrainExperienceDao;

import java.util.ArrayList;
import java.util.List;

public class TrainExperienceManager {
	private static final String TAG = TrainExperienceManager.class.getSimpleName();
	private static TrainExperienceManager mManager = null;
	private TrainExperienceDao mDao = null;

	public static synchronized TrainExperienceManager shareInstance(Context context) {
		if (mManager == null) {
			mManager = new TrainExperienceManager();
			mManager.mDao = new TrainExperienceImpl(context);
		}
		return mManager;
	}

	/**
	 * 保存培训经历到本地
	 */
	public void saveTrainExperience(List<TrainExperienceBean> trainExperienceBeanList) {

		synchronized (mDao) {
			// All deletes finish before insertAll, so an item that is already stored is replaced
			// rather than duplicated. An empty list still reaches insertAll.
			for (int i = 0; i < trainExperienceBeanList.size(); i++) {
				final boolean isExist = mDao.isExist(DATA_IS_EXIST, new String[]{trainExperienceBeanList.get(i).getUserID() + "", trainExperienceBeanList.get(i).getTrainID() + ""});//根据id判断数据是否存在
				Log.i(TAG, "saveTrainExperience -> isExist -> " + isExist);
				if (isExist) {//存在就先删除再插入
					mDao.execSql(DELETE_DATA, new String[]{trainExperienceBeanList.get(i).getUserID() + "", trainExperienceBeanList.get(i).getTrainID() + ""});
				}
			}
			mDao.insertAll(trainExperienceBeanList);
		}
	}

	/**
	 * 读取所有培训经历
	 */
	public List<TrainExperienceBean> getTrainExperience(String currentuserID) {
		List<TrainExperienceBean> trainsExpList = new ArrayList<TrainExperienceBean>();
		synchronized (mDao) {
			// Returns only rows for the given user id; no ordering is requested.
			trainsExpList = mDao.find(null, "userid=?", new String[]{currentuserID + ""}, null, null, null, null);
		}

		if (trainsExpList.isEmpty() || trainsExpList.size() <= 0) {
			return trainsExpList = null;
		}
		return trainsExpList;
	}


	/**
	 * 删除本地指定培训经历信息
	 */
	public void deleteWorkExperience(String currentuserID, int delExpId) {//删除条目
		synchronized (mDao) {
			// Removes the one trainid given for that user without checking first whether it
			// exists; when no row matches, the delete affects no rows.
			mDao.execSql(DELETE_DATA, new String[]{currentuserID + "", delExpId + ""});
		}
	}

	/**
	 * 更新本地培训经历
	 */
	public void updateTrainExperience(TrainExperienceBean trainExperienceBean) {
		synchronized (mDao) {
			final boolean isExist = mDao.isExist(DATA_IS_EXIST, new String[]{trainExperienceBean.getUserID() + "", trainExperienceBean.getTrainID() + ""});//根据id判断数据是否存在
			Log.i(TAG, "updateTrainExperience -> isExist -> " + isExist);
			if (isExist) {//存在就先删除再插入
				mDao.execSql(DELETE_DATA, new String[]{trainExperienceBean.getUserID() + "", trainExperienceBean.getTrainID() + ""});
			}
			mDao.insert(trainExperienceBean);
			// The flag is set while the DAO lock is still held, and only after insert has
			// returned.
			MrrckApplication.isUpdateTrainExp=true;
		}
	}



	private static final String DATA_IS_EXIST = "select * from trainexperience where userid=? and trainid=?";

	private static final String DELETE_DATA = "delete from trainexperience where userid=? and trainid=?";
}
