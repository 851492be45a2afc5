/*
 * Row type for the local topupitemshow table, mapped by the project's COLUMN, ID and TABLE
 * annotations with _id as the key column. It stores only three ints, type and web_id beside the
 * key, through getters, setters and two constructors.
 */
package com.welvito.mrrck.Model.info;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.ID;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

@TABLE(name="topupitemshow")
public class TopUPItemShow {
	@COLUMN(name="_id")
	@ID
	private int _id;
	@COLUMN(name="type")
	private int type;
	@COLUMN(name="web_id")
	private int web_id;
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getWeb_id() {
		return web_id;
	}
	public void setWeb_id(int web_id) {
		this.web_id = web_id;
	}
	public TopUPItemShow(int _id, int type, int web_id) {
		super();
		this._id = _id;
		this.type = type;
		this.web_id = web_id;
	}
	public TopUPItemShow() {
		super();
	}


}
