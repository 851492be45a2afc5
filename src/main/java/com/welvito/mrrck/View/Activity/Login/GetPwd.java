/*
 * Runs a password-recovery screen: the user asks for an SMS code for a phone number, then submits
 * the number, a new password and the code. A code request locks the phone field and starts a
 * 60-second countdown on the code button, driven by timeHandler re-posting itself every second
 * through the shared count field. Replies come back in handlerMsg keyed by request codes 39 (code)
 * and 40 (reset); a failure reply with a message ends the countdown at once, and a successful
 * reset opens the login screen.
 */
package com.welvito.mrrck.View.Activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.welvito.mrrck.Model.Bean.Request.RegisterBean;
import com.welvito.mrrck.Model.Bean.Request.RegisterGetCodeBean;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.CustomView.IphoneButton;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: GetPwd
 * @Description:找回密码
 */
public class GetPwd extends BaseActivity implements View.OnClickListener {
	private EditText editText_code, editText_tel, editText_pwd;
	private Button button_submit;
	private IphoneButton btn_yzm;
	private ImageView backView;
	private Context context;
	/**
	 * Seconds left on the countdown; timeHandler decrements it before each check, and handlerMsg
	 * sets it to 1 so the next tick ends the countdown.
	 */
	int count;

	Handler timeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Starting from 60, the ticks show 59 down to 1, then the 60th tick reaches 0 and
			// re-enables the button and the phone field.
			count--;
			if (count > 0) {
				btn_yzm.setText(count + "秒后重新发送");
				timeHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				btn_yzm.setEnabled(true);
				editText_tel.setEnabled(true);
				btn_yzm.setText("重新获取验证码");
				btn_yzm.setBackgroundResource(R.drawable.home_bg_orange);
				btn_yzm.initMyButton();

			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getpwd);
		context = this;
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Drops pending ticks so the countdown does not touch views after the activity is gone.
		timeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void initView() {
		editText_code = (EditText) findViewById(R.id.editText_code);
		editText_tel = (EditText) findViewById(R.id.editText_tel);
		editText_pwd = (EditText) findViewById(R.id.editText_pwd);
		button_submit = (Button) findViewById(R.id.button_submit);
		btn_yzm = (IphoneButton) findViewById(R.id.btn_yzm);
		backView = (ImageView) findViewById(R.id.left_res);

		backView.setOnClickListener(this);
		btn_yzm.setOnClickListener(this);
		button_submit.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yzm:
			// 获取验证码
			if (isRightForTel()) {
				// Reached when isRightForTel returns true, meaning the number is missing or
				// invalid.
				ToastUtil.showShortToast(context, "您输入的手机号码有误");
			} else {
				count = 60;
				btn_yzm.setEnabled(false);
				// Keeps the number fixed until the countdown ends or a failure reply resets it.
				editText_tel.setEnabled(false);
				timeHandler.sendEmptyMessage(0);

				HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
				RegisterGetCodeBean registerGetCodeBean = new RegisterGetCodeBean(
						"findpwd", editText_tel.getText().toString());
				HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
						this, "user", "getvalidmsg", registerGetCodeBean);
				// Code 39 marks this reply in handlerMsg; the string findpwd is passed into
				// RegisterGetCodeBean along with the number.
				Request.getInstance().sendRequest(handler, titleMap, bodyMap, 39);
			}

			break;
		case R.id.button_submit:
			// 提交
			if (isRightForTel()) {
				ToastUtil.showShortToast(context, "您输入的手机号码有误");
			} else if (!Util.isPwdRight(editText_pwd.getText().toString())) {
				// Util.isPwdRight decides validity; the toast describes the rule as digits,
				// letters and underscores.
				ToastUtil.showShortToast(context, "密码应由数字，字母，下划线做成");
			} else {

				HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);

				RegisterBean registerBean = new RegisterBean(editText_tel
						.getText().toString(), editText_pwd.getText().toString(),
						editText_code.getText().toString());

				HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
						this, "user", "findpwd", registerBean);
				// Code 40 marks the reset reply in handlerMsg.
				Request.getInstance().sendRequest(handler, titleMap, bodyMap, 40);

			}
			break;
		case R.id.left_res:
			finish();
			break;
		}
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		switch (msg.what) {
		case 0:
			if (msg.arg1 == 39) {
				if (!Util.strIsEmp(msg.obj.toString())) {
					try {
						JSONObject jObject = new JSONObject(msg.obj.toString());
						// A failure without msg shows nothing and lets the countdown run on.
						if (!jObject.getString("result").equals("1000")) {
							if (jObject.has("msg")) {
								ToastUtil.showShortToast(context,
										jObject.getString("msg"));
								// With count at 1, the next tick decrements it to 0 and re-enables
								// the button at once.
								count = 1;
								timeHandler.sendEmptyMessage(0);
							}
						} else {
							// On success the button is grayed while the countdown continues.
							btn_yzm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_gray));
							String data = jObject.getString("data");
							JSONObject jsonObject = new JSONObject(data);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Log.i("==============获取验证码--", msg.obj.toString());

			}

			if (msg.arg1 == 40) {
				if (!Util.strIsEmp(msg.obj.toString())) {
					try {
						JSONObject jObject = new JSONObject(msg.obj.toString());
						if (!jObject.getString("result").equals("1000")) {
							if (jObject.has("msg")) {
								ToastUtil.showShortToast(context,
										jObject.getString("msg"));
								count = 1;
								// A failed reset also re-enables the code button, so the user can
								// ask for a new code.
								timeHandler.sendEmptyMessage(0);
							}
						} else {
							ToastUtil.showShortToast(context, "找回密码成功！");
							Intent intent = new Intent(context, LoginActivity.class);
							// LoginActivity is started without finishing this screen, so back
							// returns here.
							startActivity(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Log.i("==========注册返回值--", msg.obj.toString());
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Returns true when the phone field is absent, empty or rejected by Util.isMobileNum; callers
	 * treat true as an invalid number.
	 */
	private Boolean isRightForTel() {
		Boolean isnull = false;
		if (editText_tel == null || Util.strIsEmp(editText_tel.getText().toString()) || !Util.isMobileNum(editText_tel.getText().toString())) {
			isnull = true;
		}
		return isnull;
	}
}
