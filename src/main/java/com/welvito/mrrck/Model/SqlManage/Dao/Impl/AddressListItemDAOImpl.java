package com.welvito.mrrck.Model.SqlManage.Dao.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.info.AddressListItem;
import com.welvito.mrrck.Model.SqlManage.Dao.AddressListItemDAO;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

/**
 * DAO for AddressListItem rows. Each instance creates its own DBHelper from the given context.
 */
public class AddressListItemDAOImpl extends BaseDaoImpl<AddressListItem> implements AddressListItemDAO {

	public AddressListItemDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
