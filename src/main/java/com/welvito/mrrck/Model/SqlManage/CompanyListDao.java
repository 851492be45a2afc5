package com.welvito.mrrck.Model.SqlManage;

import com.welvito.mrrck.Model.Bean.Response.CompanyInfoBean;

import java.util.List;

/**
 * Storage of CompanyInfoBean rows; the calls are those of BaseDaoImpl.
 */
public interface CompanyListDao {

	List<CompanyInfoBean> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	long insert(CompanyInfoBean entity);
	int update(CompanyInfoBean entity);
}
