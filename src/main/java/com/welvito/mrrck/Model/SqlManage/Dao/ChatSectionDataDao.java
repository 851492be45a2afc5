package com.welvito.mrrck.Model.SqlManage.Dao;

import com.welvito.mrrck.Model.info.ChatSectionData;

import java.util.List;

/**
 * Storage of ChatSectionData rows; the calls are those of BaseDaoImpl.
 */
public interface ChatSectionDataDao {

	List<ChatSectionData> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	long insert(ChatSectionData entity);
	void execSql(String sql, Object[] selectionArgs);
}
