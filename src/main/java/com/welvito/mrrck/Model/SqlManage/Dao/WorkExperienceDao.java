package com.welvito.mrrck.Model.SqlManage.Dao;

import com.welvito.mrrck.Model.Bean.WorkExperienceBean;

import java.util.List;

/**
 * Storage of WorkExperienceBean rows; the calls are those of BaseDaoImpl.
 */
public interface WorkExperienceDao {

	List<WorkExperienceBean> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	long insert(WorkExperienceBean entity);
	void insertAll(List<WorkExperienceBean> list);
	void execSql(String sql, Object[] selectionArgs);
	boolean isExist(String sql, String[] selectionArgs);
}
