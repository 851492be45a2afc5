package com.welvito.mrrck.Model.info;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.ID;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

/**
 * 已取到的聊天消息 id 段 [min, max]; group rows are keyed by to_id, single-chat rows by from_id and to_id
 */
@TABLE(name = "chatsectiondata")
public class ChatSectionData {
	@COLUMN(name = "id")
	@ID
	private int id;
	@COLUMN(name = "min")
	private int min;
	@COLUMN(name = "max")
	private int max;
	@COLUMN(name = "isgroup")
	private int isGroup;
	@COLUMN(name = "to_id")
	private int to_id;
	@COLUMN(name = "from_id")
	private int from_id;

	public int getId() {
		return id;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getIsGroup() {
		return isGroup;
	}

	public void setIsGroup(int isGroup) {
		this.isGroup = isGroup;
	}

	public int getTo_id() {
		return to_id;
	}

	public void setTo_id(int to_id) {
		this.to_id = to_id;
	}

	public int getFrom_id() {
		return from_id;
	}

	public void setFrom_id(int from_id) {
		this.from_id = from_id;
	}
}
