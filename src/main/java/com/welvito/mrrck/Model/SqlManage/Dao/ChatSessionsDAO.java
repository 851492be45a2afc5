package com.welvito.mrrck.Model.SqlManage.Dao;

import com.welvito.mrrck.Model.info.ChatSessionsItem;

import java.util.List;

/**
 * Storage of ChatSessionsItem rows; the calls are those of BaseDaoImpl.
 */
public interface ChatSessionsDAO {

	List<ChatSessionsItem> find();
	List<ChatSessionsItem> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	long insert(ChatSessionsItem entity);
	void insertAll(List<ChatSessionsItem> list);
	void execSql(String sql, Object[] selectionArgs);
	boolean isExist(String sql, String[] selectionArgs);
	List<ChatSessionsItem> rawQuery(String sql, String[] selectionArgs);
}
