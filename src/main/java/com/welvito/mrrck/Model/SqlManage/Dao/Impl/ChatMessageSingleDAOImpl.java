package com.welvito.mrrck.Model.SqlManage.Dao.Impl;

import android.content.Context;

import com.welvito.mrrck.Model.Bean.SocketBean.Chat_messages_single;
import com.welvito.mrrck.Model.SqlManage.Dao.ChatMessageSingleDAO;
import com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb.DBHelper;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;

/**
 * DAO for Chat_messages_single rows. Each instance creates its own DBHelper from the given context.
 */
public class ChatMessageSingleDAOImpl extends BaseDaoImpl<Chat_messages_single> implements ChatMessageSingleDAO {

	public ChatMessageSingleDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
