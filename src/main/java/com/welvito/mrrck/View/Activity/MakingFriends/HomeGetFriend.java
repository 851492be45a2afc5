/*
 * Opens a screen that, once created, asks the server for the Group "lists" data with an empty body
 * and only writes the reply to the log. No views are bound; the request is tagged 43, and
 * handlerMsg picks out that tag when the base handler delivers what 0.
 */
package com.welvito.mrrck.View.Activity.MakingFriends;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;

import java.util.HashMap;

/**
 * 主页
 * */
public class HomeGetFriend extends BaseActivity{

	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homegetfriends);
		
		context = this;
		initView();
		initData();
		
	}

	@Override
	protected void initView() {

		
		
	}

	@Override
	protected void initData() {
		
		
		HashMap<String, String> hashMap0 = RequestDataCreate
				.creataTitleMap(this);

		
		HashMap<String, String> hashMap1 = RequestDataCreate.creataBodyMap(this,
				"Group", "lists", "");

		Request.getInstance().sendRequest(handler, hashMap0, hashMap1, 43);
		
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		
		switch (msg.what) {
		case 0:
			
			switch (msg.arg1) {
			case 43:
				// Only the raw reply text is logged; nothing is shown on screen.
				Log.i("====================库群列表", msg.obj.toString());
				break;
			}
			break;

		
		}
		
	}
	
}
