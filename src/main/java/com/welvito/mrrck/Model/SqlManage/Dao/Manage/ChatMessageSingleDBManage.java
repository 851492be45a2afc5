/*
 * Manages the chat_messages_single table through a lazily created static instance whose DAO is
 * attached only by shareManage(Context). Before that call, shareManage() returns null. The methods
 * insert and query rows, set is_read for a message, delete by cluster, and clear the notok flag by
 * local _id or by msg_key. Writes and the existence check lock on the DAO object. Plain reads do
 * not.
 */
package com.welvito.mrrck.Model.SqlManage.Dao.Manage;

import android.content.Context;

import com.welvito.mrrck.Model.Bean.SocketBean.Chat_messages_single;
import com.welvito.mrrck.Model.SqlManage.Dao.ChatMessageSingleDAO;
import com.welvito.mrrck.Model.SqlManage.Dao.Impl.ChatMessageSingleDAOImpl;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 操作chat_messages_single表的类
 *
 */
public class ChatMessageSingleDBManage {

    /**
     * Shared instance, public and static. It stays null until shareManage(Context) runs.
     */
    public static ChatMessageSingleDBManage cmi = null
            ;
    private ChatMessageSingleDAO chatMessageSingleDao = null;

    /**
     * Creates the instance and DAO on the first call only. Later calls ignore ctx.
     */
    public static ChatMessageSingleDBManage shareManage(Context ctx) {
        if(cmi == null) {
            cmi = new ChatMessageSingleDBManage();
            cmi.chatMessageSingleDao = new ChatMessageSingleDAOImpl(ctx);
        }
        return cmi;
    }

    /**
     * Never creates an instance, so it returns null before shareManage(Context).
     */
    public static ChatMessageSingleDBManage shareManage() {
        return cmi;
    }

    public boolean isExist() {
        boolean result = false;
        synchronized (chatMessageSingleDao) {
            result = chatMessageSingleDao.isExist("select * from  chat_messages_single", null);
        }
        return result;
    }

    public int insert(Chat_messages_single chatMessageItem) {
        synchronized (chatMessageSingleDao) {
            long ret = chatMessageSingleDao.insert(chatMessageItem);
            // Returns the DAO result narrowed from long to int. A value above Integer.MAX_VALUE
            // would wrap to a negative number.
            return (int) ret;

        }
    }

    public List<Chat_messages_single> find() {
        List<Chat_messages_single> al = new ArrayList<>();
        al = chatMessageSingleDao.find();
        return al;
    }

    /**
     * Forwards every query part to the DAO unchanged and takes no lock.
     */
    public List<Chat_messages_single> find(String[] columns, String selection, String[] selectionArgs, String groupBy,
                                          String having, String orderBy, String limit){
        List<Chat_messages_single> al = new ArrayList<>();
        al = chatMessageSingleDao.find(columns, selection, selectionArgs, groupBy,having,orderBy,limit);
        return al;
    }



    public void insertAll(List<Chat_messages_single> lists) {
        synchronized (chatMessageSingleDao) {
            chatMessageSingleDao.insertAll(lists);
        }
    }

    public int getCount() {
        // Loads every row just to count them.
        return chatMessageSingleDao.find().size();
    }
    /**
     * 将该消息标记为已读
     *
     * */
    public void updateGroupIdRead(int message_id) {
        synchronized (chatMessageSingleDao) {
            // Marks only the rows carrying this single message_id, setting is_read to 1.
            chatMessageSingleDao.execSql("update chat_messages_single set is_read = 1 where message_id=?", new String[]{message_id+""});
        }
    }

    public void deleteAllLogByGroudId(int groud_id) {
        synchronized (chatMessageSingleDao) {
            // Removes every row of the cluster.
            chatMessageSingleDao.execSql("delete from chat_messages_single where cluster_id=?", new String[]{groud_id + ""});
        }
    }

    public void updateChatItemFromIsUp(int id) {
        synchronized (chatMessageSingleDao) {
            // Targets one row by its local _id.
            chatMessageSingleDao.execSql("update  chat_messages_single set notok=0 where _id=? ", new String[]{id + ""});
        }
    }

    public void updateChatItemFromKey(String key, long time) {
        synchronized (chatMessageSingleDao) {
            // Clears notok and writes time into add_time for every row with this msg_key.
            chatMessageSingleDao.execSql("update  chat_messages_single set notok=0,add_time=? where msg_key=? ", new String[]{time + "", key});
        }
    }

    public void updateChatItemFromKey(String key, long time, int message_id) {
        synchronized (chatMessageSingleDao) {
            // Unlike the ChatMessageItem counterpart, this overload writes add_time, not time,
            // along with message_id.
            chatMessageSingleDao.execSql("update  chat_messages_single set notok=0,add_time=?,message_id=? where msg_key=? ", new String[]{time + "",message_id + "", key});
        }
    }

    /*
    是否有这个id，有返回true，
     */
    public boolean findHasMessageId(int id) {
        List<Chat_messages_single> list = new ArrayList<>();
        // Limit "1" is enough, because only the presence of a match matters.
        list = chatMessageSingleDao.find(null, " message_id=? ", new String[]{id + ""}, null, null, null, "1");
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public List<Chat_messages_single>  rowQuery(String sql, String[] selectionArgs){
        List<Chat_messages_single> list=new ArrayList<>();
        // The caller supplies the full SQL statement.
        list=chatMessageSingleDao.rawQuery(sql,selectionArgs);
        return list;
    }

}
