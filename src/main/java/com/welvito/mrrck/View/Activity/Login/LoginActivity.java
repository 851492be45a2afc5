/*
 * Handles phone and password sign-in and chains three steps: an HTTP login request, a socket login
 * through LoginManager that returns the chat server address, and a chat-server login through
 * ConnectServer. login() validates input, stores the credentials in shared preferences and sends
 * the request. handlerMsg parses the reply, keeps its session and starts the socket login with
 * server_handler as callback. server_handler records host and port and logs in to the chat server
 * with that session and loginPwd, using login_handler, which starts MessageService and sets the
 * push alias. initData reads the saved phone and password back into the fields on a later launch.
 */
package com.welvito.mrrck.View.Activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.welvito.mrrck.Control.Logic.LoginLogic;
import com.welvito.mrrck.Model.Bean.Request.LoginRequestBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Connect.ConnectServer;
import com.welvito.mrrck.Model.Constants.Constant;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SocketManage.LoginManager;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.Regex;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.info.ChatServerInfo;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Activity.Login.InitDatas.MyCard;
import com.welvito.mrrck.View.Service.MessageService;
import com.belrozo.pomelo.protocol.PomeloMessage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 登录
 * 
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = LoginActivity.class.getSimpleName();
	private EditText userName;
	private EditText passWrod;
	private Button btnLogin;
	private Button btnRegister;
	private Button btnForget;
	private Context context;
	private String loginNum;
	private String loginPwd;
	private String session;
	private String codeIMSI;
	ChatServerInfo chatInfo;
	// 标题
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login_activity);
		codeIMSI = Constant.getImsiCode(this);
		initView();
		initData();
		bindListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/* 登录 */
		case R.id.bt_login:
			login();
			break;
		/* 注册 */
		case R.id.bt_register:
			// The trimmed password travels under "pwd". RegisterUser.initData reads
			// getIntent().getExtras() directly, so this screen always starts it with a bundle.
			Bundle bundle = new Bundle();
			bundle.putString("pwd", passWrod.getText().toString().trim());
			jumpToPage(RegisterUser.class, bundle, false);
			break;
		/* 找回密码 */
		case R.id.bt_forget:
			jumpToPage(GetPwd.class, null, false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置别名
	 * @param name
	 */
	public static void setAlias(String name){
		// A null alias only shows a toast, and JPush is called only with a non-null name.
		if (name == null) {
			ToastUtil.showShortToast(MrrckApplication.getInstance(), "别名返回错误");
		}else{
			JPushInterface.setAlias(MrrckApplication.getInstance(), name, null);
		}
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// The progress dialog opened by login() is closed for every message before the code is
		// inspected, so it also closes on error replies.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what) {
		/* 登录返回 */
		case 0:
			String result = msg.obj.toString();

			ResponseBean responseBean = Parser.parseResponse(result);
			Log.i(TAG, "handlerMsg -> ResponseBean -> " + responseBean.toString());
			// Result "1000" is the success code. Any other result shows the server's msg and the
			// user stays on this screen.
			if (responseBean.getResult().equalsIgnoreCase("1000")) {
				session = responseBean.getSession();
				// 登录socket
				LoginManager.getInstance().login(LoginActivity.this,
						server_handler);
				// login() sends its request with code 0x01. Only a reply whose arg1 is 1 saves
				// user info and navigates; other successful replies stop after starting the socket
				// login.
				if (msg.arg1 == 1) {
					LoginLogic.getInstance().saveUserInfo(LoginActivity.this,
							responseBean);
					// initFlag stays -1 when data is missing or is not valid JSON, and -1 leads to
					// HomeActivity. Only an explicit 0 opens MyCard.
					int initFlag = -1;
					String data;
					JSONObject object = null;
					try {
						data = responseBean.getData();
						object = new JSONObject(data);
						initFlag = object.getJSONObject("userInfo").getInt(
								"initFlag");
						Log.d("tag", object.toString());
						Log.d("tag", initFlag + "");
					} catch (Exception e) {
						e.printStackTrace();
						
					}
					
				
					if (initFlag == 0) {
						jumpToPage(MyCard.class);
						finish();
					} else {
						Bundle bundle = new Bundle();
						try {
							// If object is null or lacks userInfo.type, the exception is caught
							// and HomeActivity starts with an empty bundle.
							bundle.putInt("type",object.getJSONObject("userInfo").getInt("type"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						jumpToPage(HomeActivity.class, bundle, true);
					}

				}
			} else {
				Toast.makeText(LoginActivity.this, responseBean.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		// Code 600 carries a plain text message in obj, which is shown as is.
		case 600:

			String message = msg.obj.toString();
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

			break;
		default:
			break;
		}
	}

	Handler server_handler = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case 0: {
				PomeloMessage.Message message = (PomeloMessage.Message) msg.obj;
				JSONObject bodyJson = message.getBodyJson();
				Log.i("============socket", bodyJson.toString());

				// The address is written both into this new chatInfo, which is passed to the chat
				// login below, and into the shared ChatServerInfo.getInstance() object.
				chatInfo = new ChatServerInfo();
				try {
					// Host and port arrive as strings. A non-numeric port throws
					// NumberFormatException, which the generic catch absorbs, so no chat login is
					// attempted.
					chatInfo.socketIP = bodyJson.getString("host");
					// 聊天服的端口
					chatInfo.socketPort = Integer.valueOf(bodyJson
							.getString("port"));

					// 如果有上一次的 建立的连接 就先关闭
					ConnectServer.getInstance().closeServiceClient();

					ChatServerInfo.getInstance().socketIP = bodyJson
							.getString("host");
					ChatServerInfo.getInstance().socketPort = Integer
							.valueOf(bodyJson.getString("port"));

					Log.i("==============", ChatServerInfo.getInstance().socketIP
							+ ChatServerInfo.getInstance().socketPort + "");
					// 有session时登录聊天服
					if (session != null && !session.equals("")) {
						// session and loginPwd were captured earlier in the same sign-in, by
						// handlerMsg and login() respectively.
						ConnectServer.getInstance().login(chatInfo, session,
								loginPwd, login_handler, MrrckApplication
										.getInstance().loginBean.getId());
					} else {
						ToastUtil.showShortToast(context,
								"session 为 null");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			}
			// Codes 500 and 520 only dismiss the pd dialog, and only when it is showing.
			case 500:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				break;
			case 520:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				break;
			default:
				break;
			}
		};
	};
	Handler login_handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			int what = msg.what;

			switch (what) {
			case 0: {
				// MessageService is started as soon as this reply arrives, before the body is
				// read.
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, MessageService.class);
				startService(intent);
				PomeloMessage.Message message = (PomeloMessage.Message) msg.obj;
				JSONObject bodyJson = message.getBodyJson();
				try {
					// The chat server's own session is kept on ConnectServer, apart from the HTTP
					// session field. If either key is missing, the JSONException also skips
					// setting the alias.
					ConnectServer.session = bodyJson.getString("session");
					// 获取别名并设置JPush
					Log.i("JPush", bodyJson.getString("alias"));
					setAlias(bodyJson.getString("alias"));

				} catch (JSONException e) {
					e.printStackTrace();
				}

				Log.i("======", bodyJson.toString());

				break;
			}

			default:
				break;
			}
		};
	};
	Handler logout_handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			int what = msg.what;
			switch (what) {
			case 0: {
				PomeloMessage.Message message = (PomeloMessage.Message) msg.obj;
				JSONObject bodyJson = message.getBodyJson();
				Log.i("登出", bodyJson.toString());
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * 描述：手机号码正则表达式、密码正则表达式验证
	 */
	public boolean Regex() {
		// The phone is checked first, and the password only if the phone passes, so at most one
		// toast appears. The method returns true only when both pass.
		boolean numisTrue = true;
		boolean pwdisTrue = true;
		/* 号码非空验证、正则表达验证 */
		if (Regex.isMobile(userName.getText().toString().trim())) {
			/* 密码非空验证、正则表达验证 */
			if (!Regex.isRightPassword(passWrod.getText().toString().trim())) {
				pwdisTrue = false;
				ToastUtil.showLongToast(context, "密码格式不正确");
			}
		} else {
			numisTrue = false;
			ToastUtil.showLongToast(context, "请输入正确的手机号码");
		}
		if (numisTrue && pwdisTrue) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 登录验证情况
	 */
	private void login() {
		/* 获取用户名密码 */
		loginNum = userName.getText().toString().trim();
		loginPwd = passWrod.getText().toString().trim();

		/* 验证每一项是否有为空的输入框 */
		if (TextUtils.isEmpty(loginNum)) {
			// Blank fields are reported before any format check, so an empty entry gets its hint
			// text rather than a format error.
			Toast.makeText(this,
					getResources().getString(R.string.login_username_hint),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (TextUtils.isEmpty(loginPwd)) {
			Toast.makeText(this,
					getResources().getString(R.string.login_password_hint),
					Toast.LENGTH_SHORT).show();
			return;
		}
		/* 判断正则表达式验证输入框是否正确 */
		else if (Regex()) {

			/* 保存用户名密码到本地，换了用户则先清空 */
			if (!loginNum.equals(SharedPreferencesUtils
					.getSharedPreferences(this, "uno"))) {
				// This also runs on a first login: with no "uno" stored, equals against null is
				// false, so preferences are cleared before anything is saved.
				SharedPreferencesUtils.deleteSharedPreferences(this);
			}
			SharedPreferencesUtils.saveSharedPreferences(this, "uno", userName
					.getText().toString().trim());
			SharedPreferencesUtils.saveSharedPreferences(this, "pswd",
					passWrod.getText().toString().trim());

			/* 生成请求头部 */
			HashMap<String, String> titleMap = RequestDataCreate
					.creataTitleMap(this);

			/* 生成提交POST数据 */
			LoginRequestBean bean = new LoginRequestBean();
			bean.setPhone(loginNum);
			bean.setPassword(loginPwd);
			Log.i(TAG, "login -> bean -> " + bean.toString());
			// The body targets module "User" with action "login". The 0x01 tag matches the arg1
			// value that handlerMsg requires before saving user info.
			HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
					this, "User", "login", bean);

			/* 提交网络请求 */
			Request.getInstance()
					.sendRequest(handler, titleMap, bodyMap, 0x01);

			/* 加载等待状态框 */
			showNetRequestDialog(this);

		}
	}

	@Override
	protected void initView() {
		tv_title = (TextView)findViewById(R.id.center_txt);
		context = this;
		btnLogin = (Button) findViewById(R.id.bt_login);
		btnRegister = (Button) findViewById(R.id.bt_register);
		btnForget = (Button) findViewById(R.id.bt_forget);
		userName = (EditText) findViewById(R.id.et_username);
		passWrod = (EditText) findViewById(R.id.et_pwd);
	}

	/**
	 * Both keys must be present. A stored phone without a password leaves both fields empty.
	 */
	@Override
	protected void initData() {
		/* 获取本地存储的用户信息 */
		if (SharedPreferencesUtils.getSharedPreferences(this, "uno") != null
				&& SharedPreferencesUtils
						.getSharedPreferences(this, "pswd") != null) {
			userName.setText(SharedPreferencesUtils.getSharedPreferences(this,
					"uno"));
			passWrod.setText(SharedPreferencesUtils.getSharedPreferences(this,
					"pswd"));
		}
	}

	/**
	 * Called after initView, since the buttons are null until then.
	 */
	protected void bindListener() {
		btnLogin.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		btnForget.setOnClickListener(this);
	}
}
