/*
 * Binds BaseDaoImpl to SearchHistoryBean and the SearchHistoryDao interface without adding
 * members.
 */
package com.welvito.mrrck.Control.SqlManageImp.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.Bean.SearchHistoryBean;
import com.welvito.mrrck.Model.SqlManage.Dao.SearchHistoryDao;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

public class SearchHistoryImpl extends BaseDaoImpl<SearchHistoryBean> implements SearchHistoryDao {

	/**
	 * Each instance builds its own DBHelper from the given Context for the superclass.
	 */
	public SearchHistoryImpl(Context context) {
		super(new DBHelper(context));
	}

}
