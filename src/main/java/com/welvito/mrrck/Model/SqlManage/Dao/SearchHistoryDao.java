package com.welvito.mrrck.Model.SqlManage.Dao;

import com.welvito.mrrck.Model.Bean.SearchHistoryBean;

import java.util.List;

/**
 * Storage of SearchHistoryBean rows; the calls are those of BaseDaoImpl.
 */
public interface SearchHistoryDao {

	List<SearchHistoryBean> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	long insert(SearchHistoryBean entity);
	void execSql(String sql, Object[] selectionArgs);
	boolean isExist(String sql, String[] selectionArgs);
}
