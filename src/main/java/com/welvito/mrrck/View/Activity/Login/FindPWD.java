/*
 * Activity subclass whose initView and initData hooks are both left empty.
 */
package com.welvito.mrrck.View.Activity.Login;

import com.welvito.mrrck.View.Activity.BaseActivity;

/***
 * 找回密码
 *
 */
public class FindPWD extends BaseActivity{

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

}
