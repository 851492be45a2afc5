/*
 * Binds BaseDaoImpl to SaveQZSearchBean and the SearchJobDao interface without adding members.
 */
package com.welvito.mrrck.Control.SqlManageImp.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.Bean.SaveQZSearchBean;
import com.welvito.mrrck.Model.SqlManage.Dao.SearchJobDao;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

public class SearchJobImpl extends BaseDaoImpl<SaveQZSearchBean> implements SearchJobDao {

	/**
	 * Each instance builds its own DBHelper from the given Context for the superclass.
	 */
	public SearchJobImpl(Context context) {
		super(new DBHelper(context));
	}

}
