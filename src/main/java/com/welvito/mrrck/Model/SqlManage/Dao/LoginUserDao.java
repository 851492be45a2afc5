package com.welvito.mrrck.Model.SqlManage.Dao;

import com.welvito.mrrck.Model.info.LoginUser;

import java.util.List;

/**
 * Storage of LoginUser rows; the calls are those of BaseDaoImpl.
 */
public interface LoginUserDao {

	List<LoginUser> find();
	long insert(LoginUser entity);
	void execSql(String sql, Object[] selectionArgs);
}
