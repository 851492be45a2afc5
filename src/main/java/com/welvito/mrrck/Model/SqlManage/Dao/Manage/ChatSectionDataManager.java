/*
 * Keeps inclusive integer ranges [min, max] in chatsectiondata, each keyed by to_id alone for
 * groups (isgroup=1) or by from_id and to_id for single chats. Methods find the range holding a
 * value, test whether stored ranges overlap a span, find ranges that end or start at a given
 * number, list ranges overlapping or touching a span, and delete ranges contained in a span. Rows
 * can also be updated or deleted by id. Writes and the value lookups lock on the DAO object. The
 * neighbour and exact-match lookups do not. The DAO is attached only by shareManage(Context).
 */
package com.welvito.mrrck.Model.SqlManage.Dao.Manage;

import android.content.Context;

import com.welvito.mrrck.Model.SqlManage.Dao.ChatSectionDataDao;
import com.welvito.mrrck.Model.SqlManage.Dao.Impl.ChatSectionDataDaoImpl;
import com.welvito.mrrck.Model.info.ChatSectionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Range store for chatsectiondata rows. The isgroup flag is checked only by the two value lookups.
 */
public class ChatSectionDataManager {
    private ChatSectionDataDao chatSectionDataDao = null;
    /**
     * Shared instance, public and static. It stays null until shareManage(Context) runs.
     */
    public static ChatSectionDataManager cmi = null
            ;

    /**
     * Creates the instance and DAO on the first call only. Later calls ignore ctx.
     */
    public static ChatSectionDataManager shareManage(Context ctx) {
        if(cmi == null) {
            cmi = new ChatSectionDataManager();
            cmi.chatSectionDataDao =new ChatSectionDataDaoImpl(ctx);
        }
        return cmi;
    }

    /**
     * Never creates an instance, so it returns null before shareManage(Context).
     */
    public static ChatSectionDataManager shareManage() {
        return cmi;
    }

    /*
    返回包含这个值的值段sd小于 value< max sd 大于 value>min
     */
    public ChatSectionData findValueGroup(int value, int groupId) {
        List<ChatSectionData> list = new ArrayList<>();
        synchronized (chatSectionDataDao) {
            // Both bounds are inclusive. With value 15, a row [10,20] matches, and so do values 10
            // and 20. The method returns the first match, or null.
            list = chatSectionDataDao.find(null, " min<=? and max>=? and isgroup=1 and to_id=? ",new String[]{value + "", value + "", groupId + ""}, null, null, null, null);
        }
        if (list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }
    }
    public void insert(ChatSectionData chatSectionData){
        synchronized (chatSectionDataDao) {
            chatSectionDataDao.insert(chatSectionData);
        }
    }
    public void updateMin(int min,int id){
        synchronized (chatSectionDataDao) {
            // Changes only min on the row with this id. It does not check that min still stays at
            // or below max.
            chatSectionDataDao.execSql("update  chatsectiondata set min=? where id=?", new String[]{min + "", id + ""});
        }
    }
    public void updateMax(int max,int id){
        synchronized (chatSectionDataDao) {
            chatSectionDataDao.execSql("update  chatsectiondata set max=? where id=?", new String[]{max + "", id + ""});
        }
    }
    public void updateValue(int min,int max,int id){
        synchronized (chatSectionDataDao) {
            // Sets both bounds of the row with this id in one statement.
            chatSectionDataDao.execSql("update  chatsectiondata set min=?, max=? where id=?", new String[]{min + "", max + "", id + ""});
        }
    }
    public void deleteById(int id){
        synchronized (chatSectionDataDao) {
            chatSectionDataDao.execSql("delete from chatsectiondata  where id=?", new String[]{id + ""});
        }
    }
    public ChatSectionData findValueSingle(int value,int fromId,int toId) {
        List<ChatSectionData> list = new ArrayList<>();
        synchronized (chatSectionDataDao) {
            // Same containment test as findValueGroup, but it requires isgroup=0 and both ids.
            list = chatSectionDataDao.find(null, " min<=? and max>=? and isgroup=0 and to_id=? and from_id=?", new String[]{value + "", value + "", toId + "", fromId + ""}, null, null, null, null);
        }
        if (list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }
    }
    public boolean findvalueInOneGroup(int min,int max,int groupId){
        List<ChatSectionData> list = new ArrayList<>();
        synchronized (chatSectionDataDao) {
            // Overlap test: a row [a,b] qualifies when b>=min and a<=max. For the query [5,8], the
            // row [8,12] hits, but [9,12] does not. The isgroup flag is not checked.
            list = chatSectionDataDao.find(null, " max>=? and min<=? and to_id=?",new String[]{min + "", max + "", groupId + ""}, null, null, null, null);
        }
        if (list.size()==0){
            return false;
        }else {
            return true;
        }
    }
    public boolean findvalueInOneSingle(int min,int max,int fromId,int toId){
        List<ChatSectionData> list = new ArrayList<>();
        synchronized (chatSectionDataDao) {
            // Same overlap test as findvalueInOneGroup, scoped by both ids. The isgroup flag is
            // not checked.
            list = chatSectionDataDao.find(null, "max>=? and min<=? and from_id=? and to_id=?",new String[]{min + "", max + "", fromId + "", toId + ""}, null, null, null, null);
        }
        if (list.size()==0){
            return false;
        }else {
            return true;
        }
    }

    public ChatSectionData findGroupBySelf(int min,int max,int groupId){
        List<ChatSectionData> list = new ArrayList<>();
        // Exact match on both bounds. It returns the first such row or null.
        list=chatSectionDataDao.find(null, " min=? and max=?  and to_id=? ",new String[]{min + "", max + "", groupId + ""}, null, null, null, null);
        if (list.size()!=0){
            return list.get(0);
        }else {
            return null;
        }
    }

    public ChatSectionData findSingleBySelf(int min,int max,int fromId,int toId){
        List<ChatSectionData> list=new ArrayList<>();
        list=chatSectionDataDao.find(null," min=? and max=? and from_id=? and to_id=? ",new String[]{min+"",max+"",fromId+"",toId+""}, null, null, null, null);
        if (list.size()!=0){
            return list.get(0);
        }else {
            return null;
        }
    }
    public ChatSectionData findLeftNeer(int leftAdd,int groupId){
        List<ChatSectionData> list=new ArrayList<>();
        // Finds a row ending exactly at leftAdd. Passing 9 for a span starting at 10 finds the
        // range directly to its left.
        list=chatSectionDataDao.find(null," max=? and to_id=? ",new String[]{leftAdd+"",groupId+""}, null, null, null, null);
        if (list.size()!=0){
            return list.get(0);
        }else {
            return null;
        }
    }
    public ChatSectionData findRightNeer(int rightAdd,int groupId){
        List<ChatSectionData> list=new ArrayList<>();
        // Finds a row starting exactly at rightAdd. Passing 21 for a span ending at 20 finds the
        // range directly to its right.
        list=chatSectionDataDao.find(null," min=? and to_id=? ",new String[]{rightAdd+"",groupId+""}, null, null, null, null);
        if (list.size()!=0){
            return list.get(0);
        }else {
            return null;
        }
    }
    public void deleteFromMinToMax(int min,int max,int id){
        synchronized (chatSectionDataDao){
            // Deletes every row lying inside [min, max] except the one with this id. It is not
            // limited to any to_id or from_id.
            chatSectionDataDao.execSql("delete from chatsectiondata where min>=? and max<=? and id!=?", new String[]{min+"",max+"",id+""});
        }
    }
    public ChatSectionData findLeftNeerSingle(int leftAdd,int fromId,int TOid){
        List<ChatSectionData> list=new ArrayList<>();
        // Single-chat form of findLeftNeer, matching max and both ids.
        list=chatSectionDataDao.find(null," max=? and from_id=? and to_id=? ",new String[]{leftAdd+"",fromId+"",TOid+""}, null, null, null, null);
        if (list.size()!=0){
            return list.get(0);
        }else {
            return null;
        }
    }
    public ChatSectionData findRightNeerSingle(int rightAdd,int fromId,int toId){
        List<ChatSectionData> list=new ArrayList<>();
        // Single-chat form of findRightNeer, matching min and both ids.
        list=chatSectionDataDao.find(null," min=? and from_id=? and to_id=? ",new String[]{rightAdd+"",fromId+"",toId+""}, null, null, null, null);

        if (list.size()!=0){
            return list.get(0);
        }else {
            return null;
        }
    }
    public List<ChatSectionData> findGroupBySelfFan(int min,int max,int groupId){
        int leftAdd=min-1;
        int rightAdd=max+1;//分别为min前1，max后1
        List<ChatSectionData> list=new ArrayList<>();
        // Keeps the group's rows that are neither wholly below min-1 nor wholly above max+1, so
        // ranges that overlap or touch [min, max]. With min 10 and max 20, [3,9] and [21,30] are
        // kept, while [3,8] and [22,30] are dropped.
        list=chatSectionDataDao.find(null, " to_id=? and id not in(select id from chatsectiondata where  (max<? and to_id=?) or (min>? and to_id=?) )",
                new String[]{groupId+"",leftAdd+"",groupId+"",rightAdd+"",groupId+""}, null, null, null, null);
        return list;
    }
    public List<ChatSectionData> findSingleBySelfFan(int min,int max,int  fromId,int toId){
        int leftAdd=min-1;
        int rightAdd=max+1;//分别为min前1，max后1
        List<ChatSectionData> list=new ArrayList<>();
        // Same overlap-or-touch filter as findGroupBySelfFan, with both ids bound in the outer
        // query and in the subquery.
        list=chatSectionDataDao.find(null, "from_id=? and to_id=? and id not in(select id from chatsectiondata where ( max<? and to_id=? and from_id=?) or ( min>? and to_id=? and from_id=?) )",
                new String[]{fromId+"",toId+"",leftAdd+"",toId+"",fromId+"",rightAdd+"",toId+"",fromId+""}, null, null, null, null);
        return list;
    }
    public void deleteFromMinToMaxGroup(int min,int max,int groupId){

        synchronized (chatSectionDataDao) {
            // Deletes the group's rows lying wholly inside [min, max], including any row that
            // equals it exactly.
            chatSectionDataDao.execSql("delete from chatsectiondata where min>=? and max<=? and to_id=?", new String[]{min + "", max + "", groupId + ""});
        }
    }
    public void deleteFromMinToMaxSingle(int min,int max,int fromId,int toId){

        synchronized (chatSectionDataDao) {
            // Deletes the pair's rows lying wholly inside [min, max].
            chatSectionDataDao.execSql("delete from chatsectiondata where min>=? and max<=? and from_id=? and to_id=?", new String[]{min + "", max + "", fromId + "",toId+""});
        }
    }
}
