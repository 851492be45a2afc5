/*
 * Keeps a local database copy of company records for each user, through one shared instance that
 * wraps a CompanyListDao. saveCompanyList upserts each incoming record by looking it up on its
 * userid and id pair. readCompanyListFromDB returns the rows for the user whose login bean is
 * stored in shared preferences, sorted by namefirstchar. Each find holds the DAO's monitor, so it
 * does not interleave with other locked calls on the same instance.
 */
package com.welvito.mrrck.Control.SqlManageImp.Manager;

import android.content.Context;

import com.welvito.mrrck.Control.SqlManageImp.Impl.CompanyListImpl;
import com.welvito.mrrck.Model.Bean.Response.CompanyInfoBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.SqlManage.CompanyListDao;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;

import java.util.List;

public class CompanyListManager {

    private static CompanyListManager mManager = null;
    private CompanyListDao mDao = null;
    private Context mContext = null;

    private CompanyListManager(Context context) {
        mContext = context;
    }

    /**
     * Only the first call builds the instance and its DAO from the given context; later calls
     * return that same instance and ignore their context argument.
     */
    public static CompanyListManager getInstance(Context context){
        if(mManager == null){
            mManager = new CompanyListManager(context);
            mManager.mDao = new CompanyListImpl(context);
        }
        return mManager;
    }

    /**
     * A null or empty list does nothing. For a record with userid 5 and id 12, a row that already
     * matches both values leads to update; otherwise the record is inserted.
     */
    public void saveCompanyList(List<CompanyInfoBean> db) {
        if (db != null && db.size() > 0) {
            boolean isExist;
            for (int i = 0; i < db.size(); i++) {
                isExist = false;
                final CompanyInfoBean bean = db.get(i);
                synchronized (mDao) {
                    List<CompanyInfoBean> tempList = mDao.find(null, DATA_IS_EXIST,
                            new String[]{bean.getUserid() + "", bean.getId() + ""}, null, null, null, null);
                    if (tempList != null && tempList.size() > 0) {
                        isExist = true;
                    }
                }

                if (isExist) {
                    mDao.update(bean);
                } else if (!isExist) {
                    mDao.insert(bean);
                }
            }
        }

    }

    public List<CompanyInfoBean> readCompanyListFromDB() {
        List<CompanyInfoBean> db;
        // Reads the login bean saved under the key "loginbean", and its id filters the query, so a
        // login must have been stored before this is called.
        LoginResponseBean loginBean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(mContext, "loginbean");
        synchronized (mDao) {
            db = mDao.find(null, "userid=?", new String[]{loginBean.getId()}, null, null, "namefirstchar asc", null);
        }

        return db;
    }

    private static final String DATA_IS_EXIST = "userid=? and id=?";
    private static final String DELETE_DATA = "userid=? and id=?";

}
