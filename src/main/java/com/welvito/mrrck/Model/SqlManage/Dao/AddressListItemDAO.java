package com.welvito.mrrck.Model.SqlManage.Dao;

import com.welvito.mrrck.Model.info.AddressListItem;

import java.util.List;

/**
 * Storage of AddressListItem rows; the calls are those of BaseDaoImpl.
 */
public interface AddressListItemDAO {

	List<AddressListItem> find();
	List<AddressListItem> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	long insert(AddressListItem entity);
	void insertAll(List<AddressListItem> list);
	void execSql(String sql, Object[] selectionArgs);
	boolean isExist(String sql, String[] selectionArgs);
}
