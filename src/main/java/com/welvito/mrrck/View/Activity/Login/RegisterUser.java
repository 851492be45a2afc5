/*
 * Registers a new account by phone number, SMS code and password, with a 60-second countdown that
 * blocks repeated code requests. The code and register buttons each check the phone, then send a
 * request tagged 0x25 or 0x26, and handlerMsg tells the replies apart by arg1. A successful code
 * reply locks the phone field and starts timeHandler, which rewrites the button text each second
 * and unlocks both at zero. A successful register reply replaces the stored credentials and
 * session, then opens MyCard.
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
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Request.RegisterBean;
import com.welvito.mrrck.Model.Bean.Request.RegisterGetCodeBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Login.InitDatas.MyCard;
import com.welvito.mrrck.View.Activity.MyWebViewActivity;
import com.welvito.mrrck.View.CustomView.IphoneButton;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 注册
 * 
 * */
public class RegisterUser extends BaseActivity implements View.OnClickListener {

	/** 返回 */
	private ImageView backView;
	/** 验证码输入框 */
	private EditText editText_code;
	/** 手机号输入框 */
	private EditText editText_tel;
	/** 密码输入框 */
	private EditText editText_pwd;
	/** 注册按钮 */
	private Button button_register;
	/** 验证码倒计时 */
	private IphoneButton btn_yzm;
	/** 网络协议链接 */
	private TextView textView_link;
	/** 获取验证码计时 */
	int count;

	// 标题
	private TextView tv_title;
	private Context context;
	private String pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registeruser);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Drops pending countdown ticks so that timeHandler does not touch the views after the
		// activity is gone.
		timeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void initView() {
		tv_title = (TextView)findViewById(R.id.center_txt);
		context = this;
		backView = (ImageView) findViewById(R.id.left_res);
		editText_code = (EditText) findViewById(R.id.editText_code);
		editText_tel = (EditText) findViewById(R.id.editText_tel);
		editText_pwd = (EditText) findViewById(R.id.editText_pwd);
		button_register = (Button) findViewById(R.id.button_register);
		btn_yzm = (IphoneButton) findViewById(R.id.btn_yzm);
		textView_link = (TextView) findViewById(R.id.textView_link);
		textView_link.setOnClickListener(this);
		backView.setOnClickListener(this);
		button_register.setOnClickListener(this);
		btn_yzm.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		count = 60;
		// Requires the starting intent to carry extras, which LoginActivity's register button
		// supplies with the key "pwd".
		pwd = getIntent().getExtras().getString("pwd");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/* 返回 */
		case R.id.left_res:
			count = 60;
			RegisterUser.this.finish();
			break;
		/* 打开注册协议 */
		case R.id.textView_link:
			Intent intent = new Intent(RegisterUser.this,
					MyWebViewActivity.class);
			intent.putExtra("title", "注册条款");
			intent.putExtra("url", "http://api.app.example//page/regrule");
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		/* 注册 */
		case R.id.button_register:
			// Only the phone and password are checked locally. The SMS code goes to the server as
			// typed, and the server's result decides.
			if (isRightForTel()) {
				ToastUtil.showShortToast(context, "您输入的手机号码有误");
				break;
			}
			if (!Util.isPwdRight(editText_pwd.getText().toString())) {
				ToastUtil.showShortToast(context, "密码应由数字，字母，下划线做成");
				break;
			}
			// 生成请求头部
			HashMap<String, String> titleMap = RequestDataCreate
					.creataTitleMap(this);

			// Constructor order is phone, password, code. These values are sent untrimmed, while
			// the success path saves trimmed copies.
			RegisterBean registerBean = new RegisterBean(editText_tel.getText().toString(), editText_pwd.getText().toString(), editText_code.getText().toString());

			HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "user", "register", registerBean);

			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 0x26);
			break;
		/* 获取验证码 */
		case R.id.btn_yzm:
			// The code request uses type "reg" and is refused locally while the phone is invalid.
			// After a success the button stays disabled until the countdown ends, so it cannot be
			// resent early.
			if (isRightForTel()) {
				ToastUtil.showShortToast(context, "您输入的手机号码有误");
				break;
			}
			// 生成请求头部
			HashMap<String, String> codeTitleMap = RequestDataCreate.creataTitleMap(this);

			// 生成提交POST数据
			RegisterGetCodeBean registerGetCodeBean = new RegisterGetCodeBean("reg", editText_tel.getText().toString());
			HashMap<String, String> codeBodyMap = RequestDataCreate.creataBodyMap(this, "user", "getvalidmsg", registerGetCodeBean);

			/*** 提交网络请求 */
			Request.getInstance().sendRequest(handler, codeTitleMap, codeBodyMap, 0x25);
			break;

		default:
			break;
		}
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		switch (msg.what) {

		case 0:
			switch (msg.arg1) {

			/* 获取验证码 */
			case 0x25:
				// An empty reply is only logged, and neither the toast nor the timer runs.
				if (!Util.strIsEmp(msg.obj.toString())) {
					JSONObject jObject;
					try {
						jObject = new JSONObject(msg.obj.toString());
						// 验证结果 1000 为正确
						if (!jObject.getString("result").equals("1000")) {
							if (jObject.has("msg")) {

								ToastUtil.showShortToast(context, jObject
										.getString("msg").toString());

								count = 1;
							}
						} else {
							// The phone field stays locked until the countdown ends, so the number
							// the code was sent to cannot change.
							btn_yzm.setBackgroundDrawable(context
									.getResources().getDrawable(
											R.drawable.bg_gray));
							btn_yzm.setEnabled(false);
							editText_tel.setEnabled(false);
							// data must be a JSON object string. If parsing fails, the
							// JSONException skips starting the countdown.
							String data = jObject.getString("data");
							new JSONObject(data);

							// The first tick is queued immediately. The check after this switch
							// resets count to 60 before that tick is handled, so the button first
							// reads 59.
							timeHandler.sendEmptyMessage(0);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Log.i("==============获取验证码", msg.obj.toString());
				break;
			/* 注册 */
			case 0x26:
				Log.i("==============注册返回信息", msg.obj.toString());
				if (!Util.strIsEmp(msg.obj.toString())) {
					JSONObject jObject;
					try {
						jObject = new JSONObject(msg.obj.toString());
						// 验证结果 1000 为正确
						if (!jObject.getString("result").equals("1000")) {
							if (jObject.has("msg")) {

								ToastUtil.showShortToast(context, jObject
										.getString("msg").toString());

							}
						} else {
							// Success replaces all stored preferences with the new phone and
							// password, then saves a response bean that holds only the session and
							// phone.
							ToastUtil.showShortToast(context, jObject
									.getString("msg").toString());
							SharedPreferencesUtils.deleteSharedPreferences(RegisterUser.this);
							SharedPreferencesUtils.saveSharedPreferences(RegisterUser.this, "uno", editText_tel.getText().toString().trim());
							SharedPreferencesUtils.saveSharedPreferences(RegisterUser.this, "pswd", editText_pwd.getText().toString().trim());
							
							LoginResponseBean loginResponseBean = new LoginResponseBean();
							loginResponseBean.setSession(jObject.getString("session"));
							loginResponseBean.setPhone(editText_tel.getText().toString());
							SharedPreferencesUtils.saveObjectToSp(context, loginResponseBean);
							
							// MyCard is opened without finishing this screen, so Back returns
							// here.
							Intent intent = new Intent(context, MyCard.class);
							startActivity(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				break;

			default:
				break;
			}
			// Every reply except registration resets count to 60, ready for a new countdown.
			if (msg.arg1 != 0x26) {
				count = 60;
			}
			break;

		default:
			break;
		}
	}

	/*** 验证是否为正常的手机号码，号码有误时返回true */
	private Boolean isRightForTel() {
		Boolean isnull = false;

		if (editText_tel == null
				|| Util.strIsEmp(editText_tel.getText().toString())
				|| !Util.isMobileNum(editText_tel.getText().toString())) {
			isnull = true;
		}
		return isnull;
	}

	/*** 倒计时Handler */
	Handler timeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// count is decremented before the test. Starting at 60, ticks show 59 down to 1 one
			// second apart, and the 60th tick, about 59 seconds after the first, re-enables the
			// button and the phone field.
			count--;
			if (count > 0) {
				btn_yzm.setText(count + "秒后重新发送");
				// 再次发送信息实现倒计时
				sendEmptyMessageDelayed(0, 1000);

			} else {
				// 倒计时结束开启按钮
				btn_yzm.setEnabled(true);
				editText_tel.setEnabled(true);
				btn_yzm.setBackgroundResource(R.drawable.home_bg_orange);
				btn_yzm.setText("重新获取验证码");
				btn_yzm.initMyButton();

			}

		}
	};
}
