package com.welvito.mrrck.Model.SqlManage.Dao;

import com.welvito.mrrck.Model.Bean.Response.FriendListResponseBean;

import java.util.List;

/**
 * Storage of FriendListResponseBean rows; the calls are those of BaseDaoImpl.
 */
public interface FriendListDao {

	List<FriendListResponseBean> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	long insert(FriendListResponseBean entity);
	int update(FriendListResponseBean entity);
	void execSql(String sql, Object[] selectionArgs);
}
