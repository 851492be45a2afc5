/*
 * Wraps the DAO for the addresslistitem table behind a lazily created static instance. Lookups and
 * deletes pass SQL selections with positional arguments, and several are scoped to the id from the
 * application's loginBean through the whoid column. Only shareInstance(Context) attaches the DAO,
 * so it must run before shareInstance() for the other methods to reach the database. Inserts and
 * deletes lock on the DAO object, so they run one at a time against each other. Reads take no
 * lock.
 */
package com.welvito.mrrck.Model.SqlManage.Dao.Manage;

import android.content.Context;

import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SqlManage.Dao.AddressListItemDAO;
import com.welvito.mrrck.Model.SqlManage.Dao.Impl.AddressListItemDAOImpl;
import com.welvito.mrrck.Model.info.AddressListItem;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 操作AddressListItem表的类
 *
 */
public class AddressListItemDBManage {

    /**
     * Shared instance, which is public and static, so any caller can read or replace it.
     */
    public static AddressListItemDBManage  cmi = null
            ;
    /**
     * Set only by shareInstance(Context), and only when that call is the one that creates the
     * instance. It stays null if shareInstance() created the instance first.
     */
    private AddressListItemDAO addressListItemDao = null;

    /**
     * Builds the instance and its DAO on the first call only. Later calls return the same object
     * and ignore ctx.
     */
    public static AddressListItemDBManage shareInstance(Context ctx) {
        if(cmi == null) {
            cmi = new AddressListItemDBManage();
            cmi.addressListItemDao = new
                    AddressListItemDAOImpl(ctx);
        }
        return cmi;
    }

    /**
     * If this runs before shareInstance(Context), the instance it creates has no DAO. The context
     * variant will not add one later, because cmi is no longer null.
     */
    public static AddressListItemDBManage shareInstance() {
        if(cmi==null){
            cmi= new AddressListItemDBManage();
        }
        return cmi;
    }
    /**
     * Matches both the given user id and the current login id. It returns the first matching row,
     * or null when nothing matches or no DAO is attached. For example, userid 42 is bound as "42".
     */
    public AddressListItem findByUserID(int userid){
       AddressListItem ai=null;
        if(addressListItemDao!=null){
            List<AddressListItem> list = addressListItemDao.find(null, " user_id=?  and whoid =?", new String[]{userid+"",
                    MrrckApplication.getInstance().loginBean.getId()}, null, null, null,null );

            if(list!=null&&list.size()>0){
               ai=list.get(0);
            }
        }
return ai;
    }
    public boolean insert(AddressListItem addressListItem) {
        synchronized (addressListItemDao) {
            long ret = addressListItemDao.insert(addressListItem);
            // The DAO insert result is treated as a row id: any positive value counts as success,
            // and zero or below as failure.
            if (ret > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    public List<AddressListItem> find() {
        List<AddressListItem> al = new ArrayList<>();
        al = addressListItemDao.find();
        return al;
    }

    public void insertAll(List<AddressListItem> list) {
        synchronized (addressListItemDao) {
            addressListItemDao.insertAll(list);
        }
    }

    /**
     * Checks only cluster_id and ignores whoid, so rows stored for any login count.
     */
    public boolean hasCluld_id(int cluster_id) {
        List<AddressListItem> list = new ArrayList<>();
        list = addressListItemDao.find(null, "cluster_id=?", new String[]{cluster_id + ""}, null, null, null, null);
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void deleteFromClud_id(int cluster_id) {

        synchronized (addressListItemDao) {
            // Removes only the current login's rows for this cluster.
            addressListItemDao.execSql("delete from addresslistitem where cluster_id=? and whoid =? ", new String[]{cluster_id + "",MrrckApplication.getInstance().loginBean.getId()});
        }
    }
    public void deleteFromUserid(int user_id) {

        synchronized (addressListItemDao) {
            // Rows whose cluster_id is '1' or '2' survive, even when the user matches.
            addressListItemDao.execSql("delete from addresslistitem where user_id=? and whoid=? and cluster_id not in('1','2') ", new String[]{user_id + "",MrrckApplication.getInstance().loginBean.getId()});
        }
    }

    public void deleteFromCluster_id(int cluster_id) {
        synchronized (addressListItemDao) {
            // Unlike deleteFromClud_id, this removes the cluster's rows for every whoid.
            addressListItemDao.execSql("delete from addresslistitem where cluster_id=? ", new String[]{cluster_id + ""});
        }
    }

    public boolean getCountById(int user_id) {
        // The parameter is bound against whoid, not user_id. The result says whether any row
        // exists, not how many.
        boolean result = addressListItemDao.isExist("select * from  addresslistitem where whoid=? ", new String[]{user_id + ""});
        return result;
    }
    public List<AddressListItem> find(String whoId){
        List<AddressListItem> list=new ArrayList<>();
        // Returns every row stored for that whoid. No lock is taken.
        list=addressListItemDao.find(null, "whoid=?", new String[]{whoId}, null, null, null, null);
return  list;
    }

    /**
     * Returns the first row with this cluster id for any whoid. It returns null when there is none
     * or no DAO is attached.
     */
    public AddressListItem findByGID(int gid) {
        AddressListItem ai = null;
        if (addressListItemDao != null) {
            List<AddressListItem> list = addressListItemDao.find(null, " cluster_id=? ", new String[]{gid + ""}, null, null, null, null);

            if (list != null && list.size() > 0) {
                ai = list.get(0);
            }
        }
        return ai;
    }
}
