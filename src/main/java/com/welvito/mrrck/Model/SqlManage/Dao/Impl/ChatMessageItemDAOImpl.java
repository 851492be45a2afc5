package com.welvito.mrrck.Model.SqlManage.Dao.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.info.ChatMessageItem;
import com.welvito.mrrck.Model.SqlManage.Dao.ChatMessageItemDAO;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

/**
 * DAO for ChatMessageItem rows. Each instance creates its own DBHelper from the given context.
 */
public class ChatMessageItemDAOImpl extends BaseDaoImpl<ChatMessageItem> implements ChatMessageItemDAO {

	public ChatMessageItemDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
