package com.welvito.mrrck.Model.SqlManage.Dao;

import com.welvito.mrrck.Model.Bean.SaveQZSearchBean;

import java.util.List;

/**
 * Storage of SaveQZSearchBean rows; the calls are those of BaseDaoImpl.
 */
public interface SearchJobDao {

	List<SaveQZSearchBean> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	long insert(SaveQZSearchBean entity);
	void execSql(String sql, Object[] selectionArgs);
	boolean isExist(String sql, String[] selectionArgs);
}
