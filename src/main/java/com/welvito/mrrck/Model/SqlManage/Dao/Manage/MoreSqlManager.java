/*
 * Stores and reads MoreMsgInfo records through a lazily created singleton over MoreDAO.
 * dataIsExist, findList, findAll and getOneData add a user_id filter taken from the logged-in user
 * in MrrckApplication, so loginBean must be set before they run; getMoreMsgCount, isExist and
 * findItem do not filter by user. The list lookups return null rather than an empty list when
 * nothing matches. updateMsg rewrites msg_state and msg_count of rows keyed by msg_id and user_id.
 * Every DAO call holds the DAO's monitor.
 */
package com.welvito.mrrck.Model.SqlManage.Dao.Manage;

import android.content.Context;
import android.util.Log;

import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SqlManage.Dao.Impl.MoreActivityDAOImpl;
import com.welvito.mrrck.Model.SqlManage.Dao.MoreDAO;
import com.welvito.mrrck.Model.info.MoreMsgInfo;

import java.util.ArrayList;
import java.util.List;

public class MoreSqlManager {
	private static final String TAG = MoreSqlManager.class.getSimpleName();

	private static MoreSqlManager mSqlManager = null;

	private MoreDAO mMDao = null;

	public static MoreSqlManager shareInstance(Context context) {
		if (mSqlManager == null) {
			mSqlManager = new MoreSqlManager();
			mSqlManager.mMDao = new MoreActivityDAOImpl(context);
		}
		return mSqlManager;
	}
	
	/**
	 * 返回更多功能消息的数量
	 */
	public int getMoreMsgCount(){
		// Counts every row the DAO's find returns, across all users; an empty result gives 0.
		List<MoreMsgInfo> moreMsgInfolist = new ArrayList<MoreMsgInfo>();
		synchronized (mMDao) {
			moreMsgInfolist = mMDao.find();
			Log.d(MoreSqlManager.class.getSimpleName(), "getMoreMsgCount -> " +moreMsgInfolist.size());
		}
		if (!moreMsgInfolist.equals(null) && moreMsgInfolist.size() > 0) {
			return moreMsgInfolist.size();
		} else {
			return 0;
		}
	}

	public boolean isExist() {
		synchronized (mMDao) {
			return mMDao.isExist("select * from  moreMsgInfo", null);
		}
	}
	
	/**
	 * True when a row matches the msg_id, the msg_type and the logged-in user's id.
	 */
	public boolean dataIsExist( int msg_id, int msg_type){
		synchronized (mMDao) {
			return mMDao.isExist("select * from moreMsgInfo where msg_id=? and user_id=? and msg_type=?",
					new String[]{msg_id+"", MrrckApplication.getInstance().loginBean.getId(), msg_type+""});
		}
	}

	public void  insertAll(List<MoreMsgInfo> list){
		synchronized (mMDao) {
			mMDao.insertAll(list);
		}
	}
	
	/**
	 * Matches msg_type and msg_id for any user; an empty result is turned into null, so callers
	 * must check for null rather than for size.
	 */
	public List<MoreMsgInfo> findItem(int msgId, int msgType){
		List<MoreMsgInfo> toulist = null;
		String type = String.valueOf(msgType);
		String id = String.valueOf(msgId);
		synchronized (mMDao) {
			toulist = mMDao.find(null, "msg_type=? and msg_id=?",
					new String[] { type + "", id + "" }, null, null, null, null);
		}
		if (toulist.equals(null) || toulist.size() <= 0){
			Log.d(MoreSqlManager.class.getSimpleName(), "findList -> QUERY ERROR!!!");
			toulist = null ;
		}
		return toulist;
	}
	
	/**
	 * Returns the logged-in user's rows of one msg_type, logging each of them, or null when there
	 * are none.
	 */
	public List<MoreMsgInfo> findList(int msgType) {
		List<MoreMsgInfo> toulist = null;
		String type = String.valueOf(msgType);
		Log.d(MoreSqlManager.class.getSimpleName(), "findList -> type -> " + type);
		synchronized (mMDao) {
			toulist = mMDao.find(null, "msg_type=? and user_id=?",
					new String[] { type + "", MrrckApplication.getInstance().loginBean.getId()}, null, null, null, null);
		}
		if (!toulist.equals(null) && toulist.size() > 0){
			for(int i=0;i<toulist.size();i++){
				Log.d(TAG, "findList -> " + toulist.get(i).toString());
			}
			return toulist;
		} else {
			Log.d(MoreSqlManager.class.getSimpleName(), "findList -> QUERY ERROR!!!");
			return null;
		}
	}
	
	/**
	 * Returns every row for the logged-in user, or null when there are none.
	 */
	public List<MoreMsgInfo> findAll(){
		List<MoreMsgInfo> toulist = null;
		synchronized (mMDao) {
			toulist = mMDao.find(null, "user_id=?",
					new String[] { MrrckApplication.getInstance().loginBean.getId()}, null, null, null, null);
		}
		if (toulist.equals(null) || toulist.size() <= 0){
			Log.d(MoreSqlManager.class.getSimpleName(), "findList -> QUERY ERROR!!!");
			toulist = null;
		} 
		return toulist;
	}
	
	public void insert(
			MoreMsgInfo info) {
		synchronized (mMDao) {
			mMDao.insert(info);
		}
	}
	
	/**
	 * Only msg_state and msg_count are written, and msg_id plus user_id from info select the rows.
	 * msg_type is logged but not matched, so rows of different types that share msg_id and user_id
	 * all change.
	 */
	public void updateMsg( MoreMsgInfo info ) {
		synchronized (mMDao) {
			Log.d(TAG, "updateMsg -> Msg_count -> " + info.getMsg_count());
			Log.d(TAG, "updateMsg -> Msg_state -> " + info.getMsg_state());
			Log.d(TAG, "updateMsg -> Msg_id -> " + info.getMsg_id());
			Log.d(TAG, "updateMsg -> User_id -> " + info.getUser_id());
			Log.d(TAG, "updateMsg -> Msg_type -> " + info.getMsg_type());
			mMDao.execSql(
					"update moreMsgInfo set msg_state=? , msg_count=? where msg_id=? and user_id=?",
					new String[] { info.getMsg_state() + "", info.getMsg_count() + "" ,info.getMsg_id() + "", info.getUser_id() + "" });
		}
	}
	
	/**
	 * Looks up by msg_id, msg_type and the logged-in user's id, and returns the first match or
	 * null if there is none.
	 */
	public MoreMsgInfo getOneData(int id, int msgType){
		List<MoreMsgInfo> toulist = null;
		String msgid = String.valueOf(id);
		Log.d(MoreSqlManager.class.getSimpleName(), "getOneData -> id -> " + id);
			synchronized (mMDao) {
				toulist = mMDao.find(null, "msg_id=? and user_id=? and msg_type=?",
						new String[] { msgid + "", MrrckApplication.getInstance().loginBean.getId() , String.valueOf(msgType) + ""}, null, null, null, null);
			}
		if (toulist.equals(null) || toulist.size() <= 0){
			Log.d(MoreSqlManager.class.getSimpleName(), "findList -> QUERY ERROR!!!");
			return null;
		} else {
			for(int i=0;i<toulist.size();i++){
				Log.d(TAG, "getOneData -> " + toulist.get(i).toString());
			}
			return toulist.get(0);
		}
	}
	
}
