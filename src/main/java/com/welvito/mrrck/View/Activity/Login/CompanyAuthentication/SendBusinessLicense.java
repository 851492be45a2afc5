/*
 * Declares a BaseActivity subclass whose initView and initData hooks do nothing, so it adds no
 * behaviour of its own.
 */
package com.welvito.mrrck.View.Activity.Login.CompanyAuthentication;

import com.welvito.mrrck.View.Activity.BaseActivity;

/*
 * 发送营业执照
 */
public class SendBusinessLicense extends BaseActivity{

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		
	}

}
