package com.welvito.mrrck.Model.SqlManage.Dao;

import com.welvito.mrrck.Model.info.ChatMessageItem;

import java.util.List;

/**
 * Storage of ChatMessageItem rows; the calls are those of BaseDaoImpl.
 */
public interface ChatMessageItemDAO {

	List<ChatMessageItem> find();
	List<ChatMessageItem> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	long insert(ChatMessageItem entity);
	void insertAll(List<ChatMessageItem> list);
	void execSql(String sql, Object[] selectionArgs);
	boolean isExist(String sql, String[] selectionArgs);
	List<ChatMessageItem> rawQuery(String sql, String[] selectionArgs);
}
