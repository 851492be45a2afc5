package com.welvito.mrrck.Model.SqlManage.Dao;

import com.welvito.mrrck.Model.info.TopUPItemShow;

import java.util.List;

/**
 * Storage of TopUPItemShow rows; the calls are those of BaseDaoImpl.
 */
public interface TopUPItemShowDAO {

	List<TopUPItemShow> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	long insert(TopUPItemShow entity);
	void execSql(String sql, Object[] selectionArgs);
}
