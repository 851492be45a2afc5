package com.welvito.mrrck.Model.SqlManage.Dao.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.info.ChatSectionData;
import com.welvito.mrrck.Model.SqlManage.Dao.ChatSectionDataDao;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

/**
 * DAO for ChatSectionData rows. Each instance creates its own DBHelper from the given context.
 */
public class ChatSectionDataDaoImpl extends BaseDaoImpl<ChatSectionData> implements ChatSectionDataDao {

	public ChatSectionDataDaoImpl(Context context) {
		super(new DBHelper(context));
	}

}
