/*
 * Keeps a singleton over LoginUserDao for the loginuser table, and each DAO call holds the DAO's
 * monitor. getLogin reads back the first stored row.
 */
package com.welvito.mrrck.Model.SqlManage.Dao.Manage;

import android.content.Context;

import com.welvito.mrrck.Model.SqlManage.Dao.Impl.LoginUserDaoImpl;
import com.welvito.mrrck.Model.SqlManage.Dao.LoginUserDao;
import com.welvito.mrrck.Model.info.LoginUser;

import java.util.List;

public class LoginUserManager {

	private static LoginUserManager sharedLoginUserManager = null;
	private LoginUserDao loginUserDao = null;

	public static LoginUserManager shareInstance(Context context) {
		if (sharedLoginUserManager == null) {
			sharedLoginUserManager = new LoginUserManager();
			sharedLoginUserManager.loginUserDao = new LoginUserDaoImpl(context);
		}
		return sharedLoginUserManager;
	}

	public void deleteAll() {
		synchronized (loginUserDao) {
			loginUserDao.execSql("delete from loginuser", null);
		}
	}

	public void insertOne(LoginUser lu) {
		synchronized (loginUserDao) {
			loginUserDao.insert(lu);
		}
	}

	/**
	 * Returns the first row from an unfiltered find, or null when the DAO gives null or an empty
	 * list.
	 */
	public LoginUser getLogin() {
		List<LoginUser> lu = null;
		synchronized (loginUserDao) {
			lu = loginUserDao.find();
		}
		if (lu != null && lu.size() > 0)
			return lu.get(0);
		else
			return null;
	}

}
