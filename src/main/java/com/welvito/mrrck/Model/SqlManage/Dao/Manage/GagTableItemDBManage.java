/*
 * Keeps a lazily created singleton over GagTableItemDAO for looking up, adding and removing
 * entries keyed by a type value and a send_id. Each DAO call is made while holding the DAO's
 * monitor.
 */
package com.welvito.mrrck.Model.SqlManage.Dao.Manage;

import android.content.Context;

import com.welvito.mrrck.Model.SqlManage.Dao.GagTableItemDAO;
import com.welvito.mrrck.Model.SqlManage.Dao.Impl.GagTableItemDAOImpl;
import com.welvito.mrrck.Model.info.GagTableItem;

import java.util.ArrayList;
import java.util.List;

public class GagTableItemDBManage {
	public static GagTableItemDBManage cmd = null;

	private GagTableItemDAO gagTableItemDao = null;

	public static GagTableItemDBManage shareManage(Context context) {
		if (cmd == null) {
			cmd = new GagTableItemDBManage();
			cmd.gagTableItemDao = new GagTableItemDAOImpl(
					context);
		}
		return cmd;
	}

	/**
	 * Returns the first row whose type equals isGroup and whose send_id equals user_id, or null
	 * when none match; if several match, only the first comes back.
	 */
	public GagTableItem isInGag(int isGroup, int user_id) {
		List<GagTableItem> tus = new ArrayList<GagTableItem>();
		synchronized (gagTableItemDao) {
			tus = gagTableItemDao.find(null, "type =? and send_id =? ",
					new String[] { isGroup + "", user_id + "" }, null, null,
					null, null);
		}
		return tus.size() == 0 ? null : tus.get(0);
	}

	public void insertGagTableItem(GagTableItem gg) {
		synchronized (gagTableItemDao) {
			gagTableItemDao.insert(gg);
		}
	}

	public void deleteGagTableItem(int type, int user_to) {
		synchronized (gagTableItemDao) {
			gagTableItemDao
					.execSql(
							"delete from gagtableitem where type=? and send_id=?",
							new String[] { type + "", user_to + "" });
		}
	}

}
