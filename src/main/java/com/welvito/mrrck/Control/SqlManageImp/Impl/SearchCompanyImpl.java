/*
 * Binds BaseDaoImpl to SaveSearchCompanybean and the SearchCompanyDao interface without adding
 * members.
 */
package com.welvito.mrrck.Control.SqlManageImp.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.Bean.SaveSearchCompanybean;
import com.welvito.mrrck.Model.SqlManage.Dao.SearchCompanyDao;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

public class SearchCompanyImpl extends BaseDaoImpl<SaveSearchCompanybean> implements SearchCompanyDao {

	/**
	 * Each instance builds its own DBHelper from the given Context for the superclass.
	 */
	public SearchCompanyImpl(Context context) {
		super(new DBHelper(context));
	}

}
