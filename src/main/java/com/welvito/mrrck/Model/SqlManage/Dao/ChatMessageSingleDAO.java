package com.welvito.mrrck.Model.SqlManage.Dao;

import com.welvito.mrrck.Model.Bean.SocketBean.Chat_messages_single;

import java.util.List;

/**
 * Storage of Chat_messages_single rows; the calls are those of BaseDaoImpl.
 */
public interface ChatMessageSingleDAO {

	List<Chat_messages_single> find();
	List<Chat_messages_single> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	long insert(Chat_messages_single entity);
	void insertAll(List<Chat_messages_single> list);
	void execSql(String sql, Object[] selectionArgs);
	boolean isExist(String sql, String[] selectionArgs);
	List<Chat_messages_single> rawQuery(String sql, String[] selectionArgs);
}
