/*
 * Stores one push-notice count record per user id in the noticenum table, through one shared
 * instance that wraps a NoticeNumDao. saveNoticeNum checks for an existing row with that user id
 * and either routes to updateNoticeNum or inserts. updateNoticeNum checks again and only logs when
 * the row is missing. getNoticeNum returns the first matching row, or null.
 */
package com.welvito.mrrck.Control.SqlManageImp.Manager;

import android.content.Context;
import android.util.Log;

import com.welvito.mrrck.Control.SqlManageImp.Impl.NoticeNumImpl;
import com.welvito.mrrck.Model.Bean.NoticeNumBean;
import com.welvito.mrrck.Model.SqlManage.Dao.NoticeNumDao;

import java.util.List;

public class NoticeNumManager {
    private static final String TAG = NoticeNumManager.class.getSimpleName();
    private static NoticeNumManager mManager = null;
    private NoticeNumDao mDao = null;

    /**
     * Synchronized so that concurrent first calls create a single instance; the context is used
     * only to build the DAO on the first call.
     */
    public static synchronized NoticeNumManager shareInstance(Context context) {
        if (mManager == null) {
            mManager = new NoticeNumManager();
            mManager.mDao = new NoticeNumImpl(context);
        }
        return mManager;
    }

    /**
     * 保存推送次数到本地：保存前先根据userid判断数据是否存在如果存在就更新否则就插入
     */
    public void saveNoticeNum(NoticeNumBean noticeNumbn) {
        // The existence check and the following insert or update share one lock on the DAO.
        // updateNoticeNum takes the same lock again, which Java allows because monitors are
        // reentrant.
        synchronized (mDao) {
            final boolean copyExist = mDao.isExist(SELECT_SQL, new String[]{noticeNumbn.getUserID() + ""});//根据id判断数据是否存在
            //如果存在就更新否则就插入
            if (copyExist) {
                updateNoticeNum(noticeNumbn);
            } else {
                mDao.insert(noticeNumbn);
            }
        }
    }

    /***
     * 更新推送数据类型：根据userid判断数据是否存在，存在才更新否则打印出不存在的错误提示
     * 参数noticeNumbn:数据
     */
    public void updateNoticeNum(NoticeNumBean noticeNumbn) {
        synchronized (mDao) {
            final boolean copyExist = mDao.isExist(SELECT_SQL, new String[]{noticeNumbn.getUserID() + ""});
            if (copyExist) {
                mDao.update3(noticeNumbn, noticeNumbn.getUserID());
            } else {
                Log.d(TAG, "updateNoticeNum -> the datas is not exist");
            }
        }
    }

    /**
     * 获取推送次数
     * 参数userid:用户id
     */
    public NoticeNumBean getNoticeNum(String userid) {
        List<NoticeNumBean> list = null;
        NoticeNumBean bean = null;
        // Without a DAO this returns null. When several rows exist for the user, only the first
        // one found is returned. This read takes no lock on the DAO.
        if (mDao != null) {
            list = mDao.find(null, "userid=? ", new String[]{userid + ""}, null, null, null, null);
            if (list != null && list.size() > 0) {
                bean = list.get(0);
                Log.d(TAG, "getNoticeNum ->" + bean.toString());
            } else {
                bean = null;
                Log.d(TAG, "getNoticeNum List is empty");
            }
        }
        return bean;
    }
    private static final String SELECT_SQL = "select * from noticenum where userid=?";
}
