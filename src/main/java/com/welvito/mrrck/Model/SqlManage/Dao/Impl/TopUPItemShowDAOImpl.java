package com.welvito.mrrck.Model.SqlManage.Dao.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.info.TopUPItemShow;
import com.welvito.mrrck.Model.SqlManage.Dao.TopUPItemShowDAO;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

/**
 * DAO for TopUPItemShow rows. Each instance creates its own DBHelper from the given context.
 */
public class TopUPItemShowDAOImpl extends BaseDaoImpl<TopUPItemShow> implements TopUPItemShowDAO {

	public TopUPItemShowDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
