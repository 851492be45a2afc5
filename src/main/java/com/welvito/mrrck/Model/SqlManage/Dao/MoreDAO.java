package com.welvito.mrrck.Model.SqlManage.Dao;

import com.welvito.mrrck.Model.info.MoreMsgInfo;

import java.util.List;

/**
 * Storage of MoreMsgInfo rows; the calls are those of BaseDaoImpl.
 */
public interface MoreDAO {

	List<MoreMsgInfo> find();
	List<MoreMsgInfo> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	long insert(MoreMsgInfo entity);
	void insertAll(List<MoreMsgInfo> list);
	void execSql(String sql, Object[] selectionArgs);
	boolean isExist(String sql, String[] selectionArgs);
}
