/*
 * Mirrors the logged-in user's friend list into a local table through one shared instance that
 * wraps a FriendListDao. Rows are keyed by the pair of owning userid and friend id. Saving server
 * results inserts, updates or deletes rows by that key according to each record's delStatus, and
 * delFriendFromDB removes a single pair. The read and isMyFriend checks take the owner id from the
 * login bean stored in shared preferences under "loginbean".
 */
package com.welvito.mrrck.Control.SqlManageImp.Manager;

import android.content.Context;

import com.welvito.mrrck.Control.SqlManageImp.Impl.FriendListImpl;
import com.welvito.mrrck.Model.Bean.Response.FriendListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.SqlManage.Dao.FriendListDao;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;

import java.util.List;

/**
 * 好友列表管理
 */
public class FriendListManager {

    private static final String TAG = FriendListManager.class.getSimpleName();
    private static FriendListManager mManager = null;
    private FriendListDao mDao = null;
    private Context mContext = null;

    private FriendListManager(Context context) {
        mContext = context;
    }

    /**
     * The first call creates the instance and its DAO; context arguments passed on later calls are
     * ignored.
     */
    public static FriendListManager getInstance(Context context) {
        if (mManager == null) {
            mManager = new FriendListManager(context);
            mManager.mDao = new FriendListImpl(context);
        }
        return mManager;
    }


    /**
     * Deletes only after a find on the same userid and id pair returns a row. Both steps hold the
     * DAO lock, so no other locked call on this manager can run between them.
     */
    public void delFriendFromDB(String userID, String delID) {
        synchronized (mDao) {
            List<FriendListResponseBean> tempList = mDao.find(null, DATA_IS_EXIST, new String[]{userID, delID}, null, null, null, null);
            if (tempList != null && tempList.size() > 0) {
                mDao.execSql(DELETE_DATA, new String[]{userID, delID});//删除条目
            }
        }
    }

    /**
     * For each record, there are three handled cases: present with delStatus 1 means the row is
     * deleted, present with delStatus 0 means update, and absent with delStatus 0 means insert.
     * Any other combination is skipped, such as an absent record with delStatus 1, so a friend
     * already removed on the server is never stored. Null or empty input does nothing.
     */
    public void saveFriendList(List<FriendListResponseBean> db) {
        if (db != null && db.size() > 0) {
            boolean isExist;
            for (int i = 0; i < db.size(); i++) {
                isExist = false;
                final FriendListResponseBean bean = db.get(i);
                synchronized (mDao) {
                    List<FriendListResponseBean> tempList = mDao.find(null, DATA_IS_EXIST,
                            new String[]{bean.getUserID() + "", bean.getId() + ""}, null, null, null, null);
                    if (tempList != null && tempList.size() > 0) {
                        isExist = true;
                    }
                }

                //剔除已删除的好友（delStatus=1）
                if (isExist && bean.getDelStatus() == 1) {
                    mDao.execSql(DELETE_DATA, new String[]{bean.getUserID() + "", bean.getId() + ""});
                } else if (isExist && bean.getDelStatus() == 0) {
                    mDao.update(bean);
                } else if (!isExist && bean.getDelStatus() == 0) {
                    mDao.insert(bean);
                }
            }
        }

    }

    /**
     * Returns the logged-in user's friends sorted by nameFirstChar in ascending order, or whatever
     * find yields when there are none.
     */
    public List<FriendListResponseBean> readFriendListFromDB() {
        List<FriendListResponseBean> db;
        LoginResponseBean loginBean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(mContext, "loginbean");
        synchronized (mDao) {
            db = mDao.find(null, "userid=?", new String[]{loginBean.getId()}, null, null, "nameFirstChar asc", null);
        }
        return db;
    }

    /**
     * 判断是否是当前登录用户的好友
     *
     * @return true是 false不是
     */
    public boolean isMyFriend(int friendUserID) {
        // The friend id becomes a string, so 42 becomes "42", and is bound as the second argument
        // of the userid and id match. Any returned row makes the result true.
        String ID = friendUserID + "";
        List<FriendListResponseBean> db;
        LoginResponseBean loginBean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(mContext, "loginbean");
        synchronized (mDao) {
            db = mDao.find(null, DATA_IS_EXIST, new String[]{loginBean.getId(), ID}, null, null, null, null);
        }
        if (db != null && db.size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 按登录用户id和好友id查询
     */
    private static final String DATA_IS_EXIST = "userid=? and id=?";
    /**
     * DATA_IS_EXIST is a where clause passed to find, but this is a complete statement handed to
     * execSql. It takes the same two arguments in the order userid, then id.
     */
    private static final String DELETE_DATA = "delete from friendlist where userid=? and id=?";

}
