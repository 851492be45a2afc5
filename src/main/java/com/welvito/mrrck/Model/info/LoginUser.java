package com.welvito.mrrck.Model.info;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.ID;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

/**
 * 本地登录记录
 */
@TABLE(name = "loginuser")
public class LoginUser {
	@COLUMN(name = "_id")
	@ID
	private int _id;
}
