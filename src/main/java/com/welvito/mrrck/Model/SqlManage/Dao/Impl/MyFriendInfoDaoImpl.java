package com.welvito.mrrck.Model.SqlManage.Dao.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.info.MyFriendInfo;
import com.welvito.mrrck.Model.SqlManage.Dao.MyFriendInfoDao;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

/**
 * DAO for MyFriendInfo rows. Each instance creates its own DBHelper from the given context.
 */
public class MyFriendInfoDaoImpl extends BaseDaoImpl<MyFriendInfo> implements MyFriendInfoDao {

	public MyFriendInfoDaoImpl(Context context) {
		super(new DBHelper(context));
	}

}
