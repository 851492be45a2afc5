/*
 * Binds BaseDaoImpl to CompanyInfoBean and the CompanyListDao interface without adding members.
 */
package com.welvito.mrrck.Control.SqlManageImp.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.Bean.Response.CompanyInfoBean;
import com.welvito.mrrck.Model.SqlManage.CompanyListDao;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

public class CompanyListImpl extends BaseDaoImpl<CompanyInfoBean> implements CompanyListDao {

	/**
	 * Each instance builds its own DBHelper from the given Context for the superclass.
	 */
	public CompanyListImpl(Context context) {
		super(new DBHelper(context));
	}

}
