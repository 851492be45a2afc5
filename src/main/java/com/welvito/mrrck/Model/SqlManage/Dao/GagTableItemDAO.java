package com.welvito.mrrck.Model.SqlManage.Dao;

import com.welvito.mrrck.Model.info.GagTableItem;

import java.util.List;

/**
 * Storage of GagTableItem rows; the calls are those of BaseDaoImpl.
 */
public interface GagTableItemDAO {

	List<GagTableItem> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	long insert(GagTableItem entity);
	void execSql(String sql, Object[] selectionArgs);
}
