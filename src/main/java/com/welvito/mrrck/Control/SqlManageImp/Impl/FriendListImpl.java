/*
 * Binds BaseDaoImpl to FriendListResponseBean and the FriendListDao interface without adding
 * members.
 */
package com.welvito.mrrck.Control.SqlManageImp.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.Bean.Response.FriendListResponseBean;
import com.welvito.mrrck.Model.SqlManage.Dao.FriendListDao;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

public class FriendListImpl extends BaseDaoImpl<FriendListResponseBean> implements FriendListDao {

	/**
	 * Each instance builds its own DBHelper from the given Context for the superclass.
	 */
	public FriendListImpl(Context context) {
		super(new DBHelper(context));
	}

}
