package com.welvito.mrrck.Model.SqlManage.Dao;

import com.welvito.mrrck.Model.Bean.Response.ResumeDetailsResponseBean;

import java.util.List;

/**
 * Storage of ResumeDetailsResponseBean rows; the calls are those of BaseDaoImpl.
 */
public interface ResumeDetailsDao {

	List<ResumeDetailsResponseBean> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	long insert(ResumeDetailsResponseBean entity);
	int update2(ResumeDetailsResponseBean entity, String userid, String resumeid);
	void execSql(String sql, Object[] selectionArgs);
	boolean isExist(String sql, String[] selectionArgs);
	List<ResumeDetailsResponseBean> selectSql(String sql, String[] selectionArgs);
}
