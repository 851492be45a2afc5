/*
 * Binds BaseDaoImpl to ResumeDetailsResponseBean and the ResumeDetailsDao interface without adding
 * members.
 */
package com.welvito.mrrck.Control.SqlManageImp.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.Bean.Response.ResumeDetailsResponseBean;
import com.welvito.mrrck.Model.SqlManage.Dao.ResumeDetailsDao;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

public class ResumeImpl extends BaseDaoImpl<ResumeDetailsResponseBean> implements ResumeDetailsDao {

	/**
	 * Each instance builds its own DBHelper from the given Context for the superclass.
	 */
	public ResumeImpl(Context context) {
		super(new DBHelper(context));
	}

}
