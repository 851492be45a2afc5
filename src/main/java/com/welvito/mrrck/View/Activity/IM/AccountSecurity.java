/*
 * Shows the bound phone number, read from the shared-preferences key "uno". Taps on the two rows
 * open the phone-number and password change screens, and the back icon closes the screen.
 */
package com.welvito.mrrck.View.Activity.IM;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;

/**
 * 帐户信息
 * 
 */
public class AccountSecurity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mNotifyPhoneNumber = null;  //重设绑定号码布局
	private RelativeLayout mNotifyPassword = null;     //重设登录密码布局
	private TextView mShowPhoneNumView = null;         //绑定号码
	private ImageView mBackView = null;                //返回按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security);
		initView();
	}

	@Override
	protected void initView() {
		mNotifyPhoneNumber = (RelativeLayout) findViewById(R.id.notify_phonenumber);
		mNotifyPassword = (RelativeLayout) findViewById(R.id.notify_password);
		mShowPhoneNumView = (TextView) findViewById(R.id.show_phonenumber_view);
		mBackView = (ImageView) findViewById(R.id.left_res_title);
		// The number is read only when initView runs (here from onCreate), so a number changed
		// elsewhere shows up only after this screen is created again.
		String phnoeNum = SharedPreferencesUtils.getSharedPreferences(this, "uno");
		mShowPhoneNumView.setText(phnoeNum);
		mNotifyPhoneNumber.setOnClickListener(this);
		mNotifyPassword.setOnClickListener(this);
		mBackView.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.notify_phonenumber) {// 重设绑定号码
			// Both change screens are opened with no extras, so they must find the current account
			// data themselves.
			jumpToPage(ModifyPhoneNumber.class,null,false);
			
		} else if(arg0.getId() == R.id.notify_password){//重设登录密码
			jumpToPage(ModifyPassword.class,null,false);
		}else if(arg0.getId() == R.id.left_res_title){
			finish();
		}

	}
}
