/*
 * Manages the ChatMessageItem table through a lazily created static instance whose DAO is attached
 * only by shareManage(Context). Before that call, shareManage() returns null. insert stores a
 * Base64-decoded copy of the content alongside the original. Other methods mark messages as read
 * by group or by conversation pair, delete chat logs, and clear the notok flag on a row by local
 * _id or by msg_key. Writes lock on the DAO object, while most reads go straight to it.
 */
package com.welvito.mrrck.Model.SqlManage.Dao.Manage;

import android.content.Context;

import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SqlManage.Dao.ChatMessageItemDAO;
import com.welvito.mrrck.Model.SqlManage.Dao.Impl.ChatMessageItemDAOImpl;
import com.welvito.mrrck.Model.Utils.Base64;
import com.welvito.mrrck.Model.info.ChatMessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *
 * 操作messageItem表的类
 *
 */
public class ChatMessageItemDBManage {
    /**
     * Shared instance, public and static. It stays null until shareManage(Context) runs.
     */
    public static ChatMessageItemDBManage cmi = null
            ;
    private ChatMessageItemDAO chatMessageItemDao = null;

    /**
     * Creates the instance and DAO on the first call only. Later calls ignore ctx.
     */
    public static ChatMessageItemDBManage shareManage(Context ctx) {
        if(cmi == null) {
            cmi = new ChatMessageItemDBManage();
            cmi.chatMessageItemDao = new ChatMessageItemDAOImpl(ctx);
        }
        return cmi;
    }

    /**
     * Never creates an instance, so it returns null until shareManage(Context) has run.
     */
    public static ChatMessageItemDBManage shareManage() {
        return cmi;
    }

    /**
     * True when the DAO reports that the table holds at least one row.
     */
    public boolean isExist() {
        boolean result = false;
        synchronized (chatMessageItemDao) {
            result = chatMessageItemDao.isExist("select * from  ChatMessageItem", null);
        }
        return result;
    }

    public boolean insert(ChatMessageItem chatMessageItem) {
        // Mutates the caller's object before storing it. The decoded bytes become a String using
        // the platform default charset.
        chatMessageItem.setUncontent(new String(Base64.decode(chatMessageItem.getContent())));
        synchronized (chatMessageItemDao) {
            long ret = chatMessageItemDao.insert(chatMessageItem);
            // A positive DAO result is taken as a new row id, meaning success.
            if (ret > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    public List<ChatMessageItem> find() {
        List<ChatMessageItem> al = new ArrayList<>();
       al = chatMessageItemDao.find();
        return al;
    }

    /**
     * Forwards every query part to the DAO unchanged and takes no lock.
     */
    public List<ChatMessageItem> find(String[] columns, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy, String limit){
        List<ChatMessageItem> al = new ArrayList<>();
         al = chatMessageItemDao.find(columns, selection, selectionArgs, groupBy,having,orderBy,limit);
        return al;
    }



    public void insertAll(List<ChatMessageItem> lists) {
        synchronized (chatMessageItemDao) {
            chatMessageItemDao.insertAll(lists);
        }
    }

    public int getCount() {
        // Loads every row just to count them, so the cost grows with the table.
        return chatMessageItemDao.find().size();
    }
    /**
     * 将该群组的消息标记为已读
     *
     * */
    public void updateGroupIdRead(String cluster_id) {
        synchronized (chatMessageItemDao) {
            // Clears isnew on every row of the cluster, whoever sent it.
            chatMessageItemDao.execSql("update ChatMessageItem set isnew = 0 where cluster_id=?", new String[]{cluster_id});
        }
    }

    /**
     * 将两人之间的消息标记为已读
     *
     * chatMessageItem 提供双方的 id（user_to, user_from）
     *
     * */
    public void updateUserByUserId(ChatMessageItem chatMessageItem){
        synchronized (chatMessageItemDao){
            // Binds user_to and user_from in both orders, so messages sent either way between the
            // two parties are cleared.
            chatMessageItemDao.execSql("update ChatMessageItem set isnew= 0 where (send_user_id=? and send_id=?) or (send_user_id=? and send_id=?)", new String[]{chatMessageItem.getUser_to(),
                                                                                                                                                                      chatMessageItem.getUser_from(), chatMessageItem.getUser_from(), chatMessageItem.getUser_to()});
        }
    }

    //删除user_id聊天记录
    public void deleteAllLogByUserId(int user_id) {
        synchronized (chatMessageItemDao) {
            // Deletes messages in both directions between the current login id and user_id.
            chatMessageItemDao.execSql("delete from ChatMessageItem where  (send_id=? and send_user_id =?) or (send_id=? and send_user_id=?)", new String[]{MrrckApplication.getInstance().loginBean.getId(), user_id + "",
                                                                                                                                                                         user_id + "", MrrckApplication.getInstance().loginBean.getId()});
        }
    }

    public void deleteAllLogByGroudId(int groud_id) {
        synchronized (chatMessageItemDao) {
            chatMessageItemDao.execSql("delete from ChatMessageItem where cluster_id=?", new String[]{groud_id + ""});
        }
    }

    public int getLastId() {
        List<ChatMessageItem> list = new ArrayList<ChatMessageItem>();
        // Reads only the _id column, sorted descending with limit 1, so the row with the largest
        // _id. The method returns -1 when the table is empty.
        list = chatMessageItemDao.find(new String[]{"_id"}, null, null, null, null, "_id desc", "1");
        int re = -1;
        if (list.size() > 0) {
            re = list.get(0).get_id();
        }
        return re;
    }

    public void updateChatItemFromIsUp(int id) {
        synchronized (chatMessageItemDao) {
            // Targets one row by its local _id.
            chatMessageItemDao.execSql("update  ChatMessageItem set notok=0 where _id=? ", new String[]{id + ""});
        }
    }

    public void updateChatItemFromKey(String key, long time) {
        synchronized (chatMessageItemDao) {
            // Clears notok and writes time into add_time for every row with this msg_key.
            chatMessageItemDao.execSql("update  ChatMessageItem set notok=0,add_time=? where msg_key=? ", new String[]{time + "", key});
        }
    }

    public void updateChatItemFromKey(String key, long time, int message_id) {
        synchronized (chatMessageItemDao) {
            // Unlike the two-argument overload, this one writes the time column rather than
            // add_time, and it also stores message_id.
            chatMessageItemDao.execSql("update  ChatMessageItem set notok=0,time=?,message_id=? where msg_key=? ", new String[]{time + "",message_id + "", key});
        }
    }

    /*
    是否有这个id，有返回true，
     */
    public boolean findHasMessageId(int id) {
        List<ChatMessageItem> list = new ArrayList<ChatMessageItem>();
        // Limit "1" is enough, because only the presence of a match matters.
        list = chatMessageItemDao.find(null, " message_id=? ", new String[]{id + ""}, null, null, null, "1");
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public List<ChatMessageItem>  rowQuery(String sql, String[] selectionArgs){
        List<ChatMessageItem> list=new ArrayList<>();
       // The caller supplies the full SQL statement, and its rows are mapped by the DAO.
       list=chatMessageItemDao.rawQuery(sql,selectionArgs);
        return list;
    }

}
