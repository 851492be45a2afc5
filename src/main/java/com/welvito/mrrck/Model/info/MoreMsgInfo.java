package com.welvito.mrrck.Model.info;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.ID;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

/**
 * 更多功能消息
 */
@TABLE(name = "moreMsgInfo")
public class MoreMsgInfo {
	@COLUMN(name = "_id")
	@ID
	private int _id;
	@COLUMN(name = "msg_id")
	private int msg_id;
	@COLUMN(name = "msg_type")
	private int msg_type;
	@COLUMN(name = "msg_state")
	private int msg_state;
	@COLUMN(name = "msg_count")
	private int msg_count;
	@COLUMN(name = "user_id")
	private int user_id;

	public int getMsg_id() {
		return msg_id;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public int getMsg_state() {
		return msg_state;
	}

	public int getMsg_count() {
		return msg_count;
	}

	public int getUser_id() {
		return user_id;
	}
}
