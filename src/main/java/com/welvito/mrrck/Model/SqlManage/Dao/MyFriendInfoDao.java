package com.welvito.mrrck.Model.SqlManage.Dao;

import com.welvito.mrrck.Model.info.MyFriendInfo;

import java.util.List;

/**
 * Storage of MyFriendInfo rows; the calls are those of BaseDaoImpl.
 */
public interface MyFriendInfoDao {

	List<MyFriendInfo> find();
	List<MyFriendInfo> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	long insert(MyFriendInfo entity);
	void insertAll(List<MyFriendInfo> list);
	void execSql(String sql, Object[] selectionArgs);
}
