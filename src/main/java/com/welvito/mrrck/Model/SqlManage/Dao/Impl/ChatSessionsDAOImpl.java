package com.welvito.mrrck.Model.SqlManage.Dao.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.info.ChatSessionsItem;
import com.welvito.mrrck.Model.SqlManage.Dao.ChatSessionsDAO;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

/**
 * DAO for ChatSessionsItem rows. Each instance creates its own DBHelper from the given context.
 */
public class ChatSessionsDAOImpl extends BaseDaoImpl<ChatSessionsItem> implements ChatSessionsDAO {

	public ChatSessionsDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
