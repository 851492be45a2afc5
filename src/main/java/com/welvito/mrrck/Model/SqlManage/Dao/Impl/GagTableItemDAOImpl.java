package com.welvito.mrrck.Model.SqlManage.Dao.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.info.GagTableItem;
import com.welvito.mrrck.Model.SqlManage.Dao.GagTableItemDAO;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

/**
 * DAO for GagTableItem rows. Each instance creates its own DBHelper from the given context.
 */
public class GagTableItemDAOImpl extends BaseDaoImpl<GagTableItem> implements GagTableItemDAO {

	public GagTableItemDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
