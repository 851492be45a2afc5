/*
 * Keeps a lazily created singleton over TopUPItemShowDAO for rows keyed by type and web_id, and
 * lookups, inserts and deletes each hold the DAO's monitor.
 */
package com.welvito.mrrck.Model.SqlManage.Dao.Manage;

import android.content.Context;

import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SqlManage.Dao.Impl.TopUPItemShowDAOImpl;
import com.welvito.mrrck.Model.SqlManage.Dao.TopUPItemShowDAO;
import com.welvito.mrrck.Model.info.ChatMessageItem;
import com.welvito.mrrck.Model.info.TopUPItemShow;

import java.util.ArrayList;
import java.util.List;

public class TopUPItemShowDAManage {

	public static TopUPItemShowDAManage tmi = null;

	private TopUPItemShowDAO topUpItemShowDao = null;

	public static TopUPItemShowDAManage shareManage(Context context) {
		if (tmi == null) {
			tmi = new TopUPItemShowDAManage();
			tmi.topUpItemShowDao = new TopUPItemShowDAOImpl(context);
		}
		return tmi;
	}

	/**
	 * Uses the other party of the message as web_id: user_to when the logged-in user sent it,
	 * otherwise user_from. For example, a message from the current user to user 42 is looked up
	 * with web_id 42. Returns the first matching row or null.
	 */
	public TopUPItemShow isInTOPUP(int isGroup, ChatMessageItem msg) {
		List<TopUPItemShow> tus = new ArrayList<TopUPItemShow>();
		synchronized (topUpItemShowDao) {
			if (msg.getUser_from().equals(
					MrrckApplication.getInstance().loginBean.getId())) {
				tus = topUpItemShowDao.find(null, " type =? and web_id =?",
						new String[] { isGroup + "", msg.getUser_to() }, null,
						null, null, null);
			} else {
				tus = topUpItemShowDao.find(null, " type =? and web_id =?",
						new String[] { isGroup + "", msg.getUser_from() },
						null, null, null, null);
			}
		}
		return tus.size() == 0 ? null : tus.get(0);
	}

	/**
	 * Same lookup, with web_id passed directly as a number.
	 */
	public TopUPItemShow isInTOPUP(int isGroup, int webid) {
		List<TopUPItemShow> tus = new ArrayList<TopUPItemShow>();
		synchronized (topUpItemShowDao) {
			tus = topUpItemShowDao.find(null, " type =? and web_id =?",
					new String[] { isGroup + "", webid + "" }, null,
					null, null, null);

		}
		return tus.size() == 0 ? null : tus.get(0);
	}

	public void insertTopUP(TopUPItemShow iiis) {
		synchronized (topUpItemShowDao) {
			topUpItemShowDao.insert(iiis);
		}
	}

	/**
	 * Removes every row that matches the type and web_id pair.
	 */
	public void deleteTopUP(int isGroup, int web_id) {
		synchronized (topUpItemShowDao) {
			topUpItemShowDao
					.execSql(
							"delete from topupitemshow where type=? and web_id=?",
							new String[] { isGroup + "", web_id + "" });
		}
	}
}
