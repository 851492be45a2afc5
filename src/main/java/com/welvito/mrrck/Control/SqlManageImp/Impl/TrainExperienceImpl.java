/*
 * Binds BaseDaoImpl to TrainExperienceBean and the TrainExperienceDao interface without adding
 * members.
 */
package com.welvito.mrrck.Control.SqlManageImp.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.Bean.TrainExperienceBean;
import com.welvito.mrrck.Model.SqlManage.Dao.TrainExperienceDao;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

public class TrainExperienceImpl extends BaseDaoImpl<TrainExperienceBean> implements TrainExperienceDao {

	/**
	 * Each instance builds its own DBHelper from the given Context for the superclass.
	 */
	public TrainExperienceImpl(Context context) {
		super(new DBHelper(context));
	}

}
