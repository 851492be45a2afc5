package com.welvito.mrrck.Model.SqlManage.Dao;

import com.welvito.mrrck.Model.Bean.TrainExperienceBean;

import java.util.List;

/**
 * Storage of TrainExperienceBean rows; the calls are those of BaseDaoImpl.
 */
public interface TrainExperienceDao {

	List<TrainExperienceBean> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	long insert(TrainExperienceBean entity);
	void insertAll(List<TrainExperienceBean> list);
	void execSql(String sql, Object[] selectionArgs);
	boolean isExist(String sql, String[] selectionArgs);
}
