package com.welvito.mrrck.Model.SqlManage.Dao.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.info.LoginUser;
import com.welvito.mrrck.Model.SqlManage.Dao.LoginUserDao;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

/**
 * DAO for LoginUser rows. Each instance creates its own DBHelper from the given context.
 */
public class LoginUserDaoImpl extends BaseDaoImpl<LoginUser> implements LoginUserDao {

	public LoginUserDaoImpl(Context context) {
		super(new DBHelper(context));
	}

}
