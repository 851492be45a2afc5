package com.welvito.mrrck.Model.SqlManage.Dao;

import com.welvito.mrrck.Model.Bean.SaveSearchCompanybean;

import java.util.List;

/**
 * Storage of SaveSearchCompanybean rows; the calls are those of BaseDaoImpl.
 */
public interface SearchCompanyDao {

	List<SaveSearchCompanybean> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	long insert(SaveSearchCompanybean entity);
	void execSql(String sql, Object[] selectionArgs);
	boolean isExist(String sql, String[] selectionArgs);
}
