/*
 * An empty activity whose initView and initData, required by BaseActivity, do nothing.
 */
package com.welvito.mrrck.View.Activity.Login.InitDatas;

import com.welvito.mrrck.View.Activity.BaseActivity;

public class MyPost extends BaseActivity{

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		
	}
	
}
