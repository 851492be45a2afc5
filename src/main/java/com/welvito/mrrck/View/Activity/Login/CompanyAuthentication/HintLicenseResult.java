/*
 * Declares a BaseActivity subclass whose initView and initData hooks do nothing, so it adds no
 * behaviour of its own.
 */
package com.welvito.mrrck.View.Activity.Login.CompanyAuthentication;

import com.welvito.mrrck.View.Activity.BaseActivity;

/*
 * 营业执照审核
 */
public class HintLicenseResult extends BaseActivity{

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		
	}

}
