/*
 * Sends a friend request for the contact whose id comes from the launching intent. Two image
 * toggles hold 0/1 flags and an edit box holds a note. Tapping the title-bar text passes the id,
 * the note and both flags to submit, which sends the request under tag 58. handlerMsg closes the
 * progress dialog, shows the server message as a toast and finishes the screen.
 */
package com.welvito.mrrck.View.Activity.Contact;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Request.VertifyFriendRequestBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;

import java.util.HashMap;

/**
 * 朋友验证界面
 * @Package com.welvito.mrrck.View.Activity.Contact
 *
 */
public class VertifyFriendActivity extends BaseActivity implements
		View.OnClickListener {
	
	private int id;//好友ID
	private int circleShield = 0;//是否屏蔽该圈子
	private int circleIgnore = 0;//是否拒绝好友
	private ImageView mLeftBack = null;//返回
	private ImageView mCircleShield = null;//开关是否接受信息
	private ImageView mCircleIgnore = null;//开关是否屏蔽该好友
	private EditText mEditText = null;//编辑文本框
	private ImageView mInfoClose = null;//清空信息
	private TextView mRightTxt = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vertical_friend);
		// When the intent has no "id" extra this stays -1, and submit sends -1 unchanged.
		id = getIntent().getIntExtra("id", -1);
		initView();// 初始化控件
	}

	@Override
	protected void initView() {
		mLeftBack = (ImageView) findViewById(R.id.left_res_title);
		mLeftBack.setOnClickListener(this);
		mCircleShield = (ImageView) findViewById(R.id.circleShield);
		mCircleShield.setOnClickListener(this);
		mCircleIgnore = (ImageView) findViewById(R.id.circleIgnore);
		mCircleIgnore.setOnClickListener(this);
		mEditText = (EditText) findViewById(R.id.vertical_info_txt);
		mInfoClose = (ImageView) findViewById(R.id.verticalinfo_close);
		mInfoClose.setOnClickListener(this);
		mRightTxt = (TextView) findViewById(R.id.right_txt_title);
		mRightTxt.setOnClickListener(this);
		
		// Both flags start at 0, so on creation each toggle gets slip_close; the checks keep each
		// drawable in step with its flag.
		if (circleShield == 1) {
			mCircleShield.setBackgroundResource(R.drawable.slip_open);
		} else {
			mCircleShield.setBackgroundResource(R.drawable.slip_close);
		}
		if (circleIgnore == 1) {
			mCircleIgnore.setBackgroundResource(R.drawable.slip_open);
		} else {
			mCircleIgnore.setBackgroundResource(R.drawable.slip_close);
		}
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_res_title) {
			finish();
		} else if (v.getId() == R.id.circleShield) {
			// A tap flips the flag 0 to 1 or 1 to 0 and swaps the drawable to match. The default
			// branch is never reached, because only these two methods assign the flags and they
			// only write 0 or 1.
			switch (circleShield) {
			case 0:
				mCircleShield.setBackgroundResource(R.drawable.slip_open);
				circleShield = 1;
				break;
			case 1:
				circleShield = 0;
				mCircleShield.setBackgroundResource(R.drawable.slip_close);
				break;

			default:
				break;
			}
		} else if (v.getId() == R.id.circleIgnore) {
			switch (circleIgnore) {
			case 0:
				mCircleIgnore.setBackgroundResource(R.drawable.slip_open);
				circleIgnore = 1;
				break;
			case 1:
				mCircleIgnore.setBackgroundResource(R.drawable.slip_close);
				circleIgnore = 0;
				break;

			default:
				break;
			}
		} else if (v.getId() == R.id.verticalinfo_close) {
			mEditText.setText("");
		} else if (v.getId() == R.id.right_txt_title) {
			submit();
		}
	}

	private void submit() {
		// The dialog shown here is closed at the top of handlerMsg, whichever message arrives.
		ProgressDialogUtil.getInstance().showProgressDialog(VertifyFriendActivity.this, true);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		VertifyFriendRequestBean bean = new VertifyFriendRequestBean(id,mEditText.getText().toString(),circleShield,circleIgnore);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Member","addfriend",bean);
		// The tag 58 matters because handlerMsg compares msg.arg1 with 58 before it shows a
		// success toast.
		Request.getInstance().sendRequest(this.handler, titleMap, bodyMap, 58);
	}
	
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// The dialog is closed before the switch, so it also goes away for what values the switch
		// ignores.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what) {
		case 0:// 请求成功后
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			// On result "1000" a toast appears only for tag 58 with a non-empty message. Any other
			// result always shows its message. Both branches then finish the screen, while other
			// what values leave it open.
			if (responseBean.getResult().equalsIgnoreCase("1000")) {
				if(msg.arg1==58 && !Util.strIsEmp(responseBean.getMsg())){
					ToastUtil.showShortToast(this, responseBean.getMsg());
				}
			} else {
				ToastUtil.showShortToast(this, responseBean.getMsg());
			}
			finish();
			break;
		}
	}
}
