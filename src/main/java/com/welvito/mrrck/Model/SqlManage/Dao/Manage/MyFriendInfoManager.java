/*
 * Wraps MyFriendInfoDao in a lazily created singleton and limits deleteAll, isHaveFriendId and
 * deleteByFriendId to the logged-in user by binding loginBean's id to self_id. Each DAO call
 * except the no-argument find holds the DAO's monitor. The friendship check reads the first
 * matching row and looks at its type.
 */
package com.welvito.mrrck.Model.SqlManage.Dao.Manage;

import android.content.Context;

import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SqlManage.Dao.Impl.MyFriendInfoDaoImpl;
import com.welvito.mrrck.Model.SqlManage.Dao.MyFriendInfoDao;
import com.welvito.mrrck.Model.info.MyFriendInfo;

import java.util.ArrayList;
import java.util.List;

public class MyFriendInfoManager {

	public static MyFriendInfoManager cmi = null;
	private MyFriendInfoDao myFriendInfoDao = null;

	public static MyFriendInfoManager shareInstance(Context context) {
		if (cmi == null) {
			cmi = new MyFriendInfoManager();
			cmi.myFriendInfoDao = new MyFriendInfoDaoImpl(
					context);
		}
		return cmi;
	}

	/**
	 * Deletes only the logged-in user's friend rows, not the whole table.
	 */
	public void deleteAll() {
		synchronized (myFriendInfoDao) {
			myFriendInfoDao.execSql("delete from myfriendinfo where self_id=?",
					new String[] { MrrckApplication.getInstance().loginBean.getId() });
		}
	}

	public void insertAll(List<MyFriendInfo> list) {
		synchronized (myFriendInfoDao) {
			myFriendInfoDao.insertAll(list);
		}

	}

	/**
	 * True only when a row exists for this friend and the logged-in user and the first such row
	 * has type 1; any other type counts as not a friend.
	 */
	public boolean isHaveFriendId(int userid) {
		List<MyFriendInfo> list = new ArrayList<MyFriendInfo>();
		synchronized (myFriendInfoDao) {
			list = myFriendInfoDao.find(null, "friendid=? and self_id=? ",
					new String[] { userid + "", MrrckApplication.getInstance().loginBean.getId() }, null, null, null, null);
		}

		if (list != null && list.size() > 0 && list.get(0).getType() == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Exceptions from the insert are printed and swallowed, so callers are not told that it
	 * failed.
	 */
	public void insert(MyFriendInfo mf) {
		try {
			synchronized (myFriendInfoDao) {
				myFriendInfoDao.insert(mf);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteByFriendId(int friendid) {
		synchronized (myFriendInfoDao) {
			myFriendInfoDao.execSql(
					"delete from myfriendinfo  where friendid=? and self_id=?",
					new String[] { friendid + "", MrrckApplication.getInstance().loginBean.getId() });
		}
	}

	public List<MyFriendInfo> find() {
		return myFriendInfoDao.find();
	}

	/**
	 * Runs the caller's selection with its arguments and returns the first row, or null when
	 * nothing matches.
	 */
	public MyFriendInfo find(String selection, String[] strs) {
		List<MyFriendInfo> mfs = new ArrayList<MyFriendInfo>();
		synchronized (myFriendInfoDao) {
			mfs = myFriendInfoDao.find(null, selection, strs, null, null, null,
					null);
		}
		return mfs.size() > 0 ? mfs.get(0) : null;
	}

}
