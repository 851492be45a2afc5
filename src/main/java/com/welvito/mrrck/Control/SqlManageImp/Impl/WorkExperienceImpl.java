/*
 * Binds BaseDaoImpl to WorkExperienceBean and the WorkExperienceDao interface without adding
 * members.
 */
package com.welvito.mrrck.Control.SqlManageImp.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.Bean.WorkExperienceBean;
import com.welvito.mrrck.Model.SqlManage.Dao.WorkExperienceDao;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

public class WorkExperienceImpl extends BaseDaoImpl<WorkExperienceBean> implements WorkExperienceDao {

	/**
	 * Each instance builds its own DBHelper from the given Context for the superclass.
	 */
	public WorkExperienceImpl(Context context) {
		super(new DBHelper(context));
	}

}
