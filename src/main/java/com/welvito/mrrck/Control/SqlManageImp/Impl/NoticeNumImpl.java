/*
 * Binds BaseDaoImpl to NoticeNumBean and the NoticeNumDao interface without adding members.
 */
package com.welvito.mrrck.Control.SqlManageImp.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.Bean.NoticeNumBean;
import com.welvito.mrrck.Model.SqlManage.Dao.NoticeNumDao;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

public class NoticeNumImpl extends BaseDaoImpl<NoticeNumBean> implements NoticeNumDao {

	/**
	 * Each instance builds its own DBHelper from the given Context for the superclass.
	 */
	public NoticeNumImpl(Context context) {
		super(new DBHelper(context));
	}

}
