/*
 * Settings hub: rows open account security, privacy, help and a member-centre web page, one row
 * offers to dial customer service, and another logs out. Logout takes several steps. onClick sends
 * a "User"/"logout" request (code 97), clears the stored preferences except "uno", and opens
 * LoginActivity. When the 97 reply reaches handlerMsg, it stops MessageService, asks ConnectServer
 * to log out through logoutHandler, broadcasts "home_exit" and calls jumpToPage for LoginActivity.
 */
package com.welvito.mrrck.View.Activity.IM;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvito.mrrck.Model.Bean.Request.LogoutRequestBean;
import com.welvito.mrrck.Model.Connect.ConnectServer;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Login.LoginActivity;
import com.welvito.mrrck.View.Activity.MyWebViewActivity;
import com.welvito.mrrck.View.Dialog.AlertDialog;
import com.welvito.mrrck.View.Service.MessageService;
import com.belrozo.pomelo.protocol.PomeloMessage;

import java.util.HashMap;

/**
 * 设置页面
 */
@SuppressLint("ShowToast")
@SuppressWarnings("deprecation")
public class SettingActivity extends BaseActivity  implements
		View.OnClickListener
		{
	private RelativeLayout mRelativeExit = null;
	private RelativeLayout mAccountSecurity = null;
	private RelativeLayout mPrivacy = null;
	private RelativeLayout mFeedBack = null;
	private RelativeLayout mCustomCenter = null;
	private ImageView mBackView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
	}

	@Override
	protected void initView() {
		mRelativeExit = (RelativeLayout) findViewById(R.id.exit_login);
		mAccountSecurity = (RelativeLayout) findViewById(R.id.account_save);
		mPrivacy = (RelativeLayout) findViewById(R.id.privacy);
		mFeedBack = (RelativeLayout) findViewById(R.id.help_feedback);
		mBackView = (ImageView) findViewById(R.id.left_res_title);
		mCustomCenter = (RelativeLayout) findViewById(R.id.custom_center);
		mCustomCenter.setOnClickListener(this);
		
		RelativeLayout mc = (RelativeLayout) findViewById(R.id.member_center);
		mc.setOnClickListener(this);
		
		mRelativeExit.setOnClickListener(this);
		mAccountSecurity.setOnClickListener(this);
		mPrivacy.setOnClickListener(this);
		mFeedBack.setOnClickListener(this);
		mBackView.setOnClickListener(this);

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.exit_login) {
			submit();
			// Reads "uno" before clearing all preferences and writes it back afterwards, so that
			// entry is the only one left after the wipe.
			String userName = SharedPreferencesUtils.getSharedPreferences(
					this, "uno");
			SharedPreferencesUtils.deleteSharedPreferences(this);
			SharedPreferencesUtils.saveSharedPreferences(this, "uno",
					userName);
			jumpToPage(LoginActivity.class, null, true);
		} else if (v.getId() == R.id.account_save) {
			jumpToPage(AccountSecurity.class, null, false);
		} else if (v.getId() == R.id.privacy) {
			jumpToPage(PrivacyActivity.class, null, false);
		} else if (v.getId() == R.id.help_feedback) {
			jumpToPage(HelpFeedBack.class, null, false);
		} else if (v.getId() == R.id.left_res_title) {
			finish();
		} else if (v.getId() == R.id.custom_center) {
			// 拨打客服电话
			new AlertDialog.Builder(this).setTitle("提示").setMessage("确定拨打 400-000-0000 客服电话吗？")
				.setNeutralButton("取消", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				    })			
					.setPositiveButton("确定", 
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();     
					        intent.setAction("android.intent.action.DIAL");      
					        intent.setData(Uri.parse("tel:" + "400-000-0000"));     
					        startActivity(intent);
						}	
					}
			         ).show();
		} else if (v.getId() == R.id.member_center) {
			// 设置会员中心url地址
			Intent intent = new Intent(this, MyWebViewActivity.class);
			String url = "http://api.service.example//page/memberintro";
			intent.putExtra("url", url);
			intent.putExtra("title", "会员中心");
			startActivity(intent);
		}

	}

	/**
	 * Sends the logout call in the "User" module; the reply comes back to handlerMsg with arg1 97.
	 */
	private void submit() {
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		LogoutRequestBean bean = new LogoutRequestBean();
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this,
				"User", "logout", bean);
	
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 97);

	}
	
	/**
	 * Asks ConnectServer to log out; its result arrives on logoutHandler, not on the activity's
	 * handler.
	 */
	private void logout() {
		ConnectServer.getInstance().logOut(logoutHandler);
	}
	
	/**
	 * Receives the ConnectServer logout result; on what 0 it stops MessageService and reads the
	 * body of the PomeloMessage without using it.
	 */
	Handler logoutHandler = new Handler() {
        /**
         * Subclasses must implement this to receive messages.
         */
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //收到消息 
                    Intent intent = new Intent();
					intent.setClass(SettingActivity.this, MessageService.class);
					stopService(intent);
                    PomeloMessage.Message pomeloMessage = (PomeloMessage.Message) msg.obj;
                    pomeloMessage.getBodyJson();
                    break;
                default:
                    break;
            }
        }
    };
	
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		switch (msg.what) {
		case 0:
			if (msg.arg1 == 97) {
				Intent intent = new Intent();
				intent.setClass(this, MessageService.class);
				// MessageService is stopped here and again in logoutHandler; calling stopService
				// on a service that is not running has no effect.
				stopService(intent);
				logout();
				Intent mIntent = new Intent();
				// Sends a broadcast with the "home_exit" action to any receiver registered for it.
				mIntent.setAction("home_exit");
				sendBroadcast(mIntent);
				jumpToPage(LoginActivity.class, null, true);
			}
			break;
		}
	}

}
