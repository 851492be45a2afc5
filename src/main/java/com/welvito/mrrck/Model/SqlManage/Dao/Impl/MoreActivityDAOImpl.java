package com.welvito.mrrck.Model.SqlManage.Dao.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.info.MoreMsgInfo;
import com.welvito.mrrck.Model.SqlManage.Dao.MoreDAO;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

/**
 * DAO for MoreMsgInfo rows. Each instance creates its own DBHelper from the given context.
 */
public class MoreActivityDAOImpl extends BaseDaoImpl<MoreMsgInfo> implements MoreDAO {

	public MoreActivityDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
