/*
 * Wraps one shared ChatSessionsDAO in a lazily created singleton and offers chat-session queries,
 * inserts, updates and deletes as fixed SQL strings with positional arguments.
 * shareManage(Context) must run once before the no-argument shareManage() returns anything but
 * null, because only the Context overload builds the DAO. Most writes hold the DAO's monitor so
 * they run one at a time across callers, while find, getCount, findHasMessageId and rowQuery call
 * the DAO without it. Numeric arguments become strings by concatenation because the DAO takes
 * String[] bind values.
 */
package com.welvito.mrrck.Model.SqlManage.Dao.Manage;

import android.content.Context;

import com.welvito.mrrck.Model.SqlManage.Dao.ChatSessionsDAO;
import com.welvito.mrrck.Model.SqlManage.Dao.Impl.ChatSessionsDAOImpl;
import com.welvito.mrrck.Model.info.ChatSessionsItem;

import java.util.ArrayList;
import java.util.List;

public class ChatSessionsDBManage {
	/**
	 * Singleton instance, which stays null until shareManage(Context) runs.
	 */
	public static ChatSessionsDBManage cmi = null;

	private ChatSessionsDAO chatSessionsDao = null;

	/**
	 * The context is used only on the first call; later calls return the existing instance
	 * whatever context they pass.
	 */
	public static ChatSessionsDBManage shareManage(Context context) {
		if (cmi == null) {
			cmi = new ChatSessionsDBManage();
			cmi.chatSessionsDao = new ChatSessionsDAOImpl(context);
		}
		return cmi;
	}

	/**
	 * Returns null when the Context overload has not yet been called.
	 */
	public static ChatSessionsDBManage shareManage() {
		return cmi;
	}

	public boolean isExist() {
		synchronized (chatSessionsDao) {
			return chatSessionsDao.isExist("select * from  chat_sessions", null);
		}
	}

	public int insert(ChatSessionsItem chatsessionsitem) {
		synchronized (chatSessionsDao) {
			// The DAO returns a long row id; the cast keeps only its low 32 bits, so an id above
			// Integer.MAX_VALUE would come back negative.
			long id = chatSessionsDao.insert(chatsessionsitem);
			return (int) id;
		}
	}

	public List<ChatSessionsItem> find() {
		// The empty list is replaced by the DAO's result, so callers get exactly what the DAO
		// returns.
		List<ChatSessionsItem> adaptershowlist = new ArrayList<ChatSessionsItem>();
		adaptershowlist = chatSessionsDao.find();
		return adaptershowlist;
	}

	public List<ChatSessionsItem> find(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		List<ChatSessionsItem> chatmessitemlist = new ArrayList<ChatSessionsItem>();
		chatmessitemlist = chatSessionsDao.find(columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return chatmessitemlist;
	}

	public void insertAll(List<ChatSessionsItem> list) {
		synchronized (chatSessionsDao) {
			chatSessionsDao.insertAll(list);
		}
	}

	public int getCount() {
		// Counts by loading every session row through find() and taking the list size, so its cost
		// grows with the table.
		return chatSessionsDao.find().size();
	}

	/**
	 * The userid argument is bound to message_id, and matching rows get is_read = 1.
	 */
	public void updateGroupIdRead(int userid) {
		synchronized (chatSessionsDao) {
			chatSessionsDao.execSql(
					"update chat_sessions set is_read = 1 where message_id=?",
					new String[] { userid + "" });
		}
	}

	public void deleteLogById(int id) {
		synchronized (chatSessionsDao) {
			chatSessionsDao.execSql("delete from ChatSessionsItem where id=?",
					new String[] { id + "" });
		}
	}

	public void deleteAllLogByGroudId(int groupId) {
		synchronized (chatSessionsDao) {
			chatSessionsDao.execSql(
					"delete from chat_sessions where cluster_id=?",
					new String[] { groupId + "" });
		}
	}

	public void deleteAllLogByCurrentUserId(String current_id, String chatId) {
		synchronized (chatSessionsDao) {
			chatSessionsDao.execSql(
					"delete from ChatSessionsItem where current_user_id=? and chat_user_id=?",
					new String[] { current_id, chatId });
		}
	}

	/**
	 * Clears notok on the chat_messages_single row with this _id.
	 */
	public void updateChatItemFromIsUp(int nowItemId) {
		synchronized (chatSessionsDao) {
			chatSessionsDao.execSql(
					"update  chat_messages_single set notok=0 where _id=? ",
					new String[] { nowItemId + "" });
		}
	}

	/**
	 * Sets isRead to the given value for every row matching the current-user and chat-user pair.
	 */
	public void updateChatItemFromIsUp(String current_user_id, int chat_user_id, int isread) {
		synchronized (chatSessionsDao) {
			chatSessionsDao
					.execSql(
							"update  ChatSessionsItem set isRead=? where current_user_id=? and chat_user_id=?",
							new String[] { isread + "", current_user_id + "",
									chat_user_id + "" });
		}
	}

	public void updateChatItemFromKey(String msg_kk, long add_time) {
		synchronized (chatSessionsDao) {
			chatSessionsDao.execSql(
					"update  ChatSessionsItem set time=? where msg_key=? ",
					new String[] { add_time + "", msg_kk });
		}
	}

	/**
	 * Finds rows by msg_key and, in one statement, clears notok and stores add_time and
	 * message_id.
	 */
	public void updateChatItemFromKey(String msg_kk, long add_time, int msg_id) {
		synchronized (chatSessionsDao) {
			chatSessionsDao
					.execSql(
							"update  chat_messages_single set notok=0,add_time=?,message_id=? where msg_key=? ",
							new String[] { add_time + "", msg_id + "", msg_kk });
		}
	}

	/**
	 * Asks the DAO for at most one row (limit "1") with this message_id and reports whether any
	 * came back.
	 */
	public boolean findHasMessageId(int messageid) {
		List<ChatSessionsItem> list = new ArrayList<ChatSessionsItem>();
		list = chatSessionsDao.find(null, " message_id=? ",
				new String[] { messageid + "" }, null, null, null, "1");
		return list.size() > 0;
	}

	/**
	 * Runs caller-supplied SQL with its bind arguments through the DAO's rawQuery and returns the
	 * mapped rows.
	 */
	public List<ChatSessionsItem> rowQuery(String sql, String[] selectionArgs) {
		List<ChatSessionsItem> list = chatSessionsDao.rawQuery(sql,
				selectionArgs);
		return list;
	}
}
