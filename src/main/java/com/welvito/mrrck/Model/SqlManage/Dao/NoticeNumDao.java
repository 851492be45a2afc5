package com.welvito.mrrck.Model.SqlManage.Dao;

import com.welvito.mrrck.Model.Bean.NoticeNumBean;

import java.util.List;

/**
 * Storage of NoticeNumBean rows; the calls are those of BaseDaoImpl.
 */
public interface NoticeNumDao {

	List<NoticeNumBean> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	long insert(NoticeNumBean entity);
	int update3(NoticeNumBean entity, String userid);
	boolean isExist(String sql, String[] selectionArgs);
}
