package com.welvito.mrrck.Model.info;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.ID;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

/**
 * 免打扰 (gagged) conversation: type 1 group, 0 single; send_id the user or group
 */
@TABLE(name = "gagtableitem")
public class GagTableItem {
	@COLUMN(name = "_id")
	@ID
	private int _id;
	@COLUMN(name = "type")
	private int type;
	@COLUMN(name = "send_id")
	private int send_id;
}
