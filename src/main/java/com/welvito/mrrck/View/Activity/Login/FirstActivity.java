/*
 * Runs the launch screen: two seconds after creation it reads a first-launch flag, asks the server
 * for init data, and routes the user from the answers. The init-data reply either starts a
 * download of config.db on a worker thread, whose completion copies the database and leads to the
 * guide or login screen, or, when no update is needed, sends first-time users to the guide, users
 * without stored credentials to login, and the rest into an automatic login. A successful login
 * chains three handlers: the HTTP reply starts a socket login, whose reply in server_handler gives
 * the chat host and port, and the chat login reply in login_handler starts the message service and
 * sets the push alias. isFirst, session, loginPwd and dbHash are fields written by one step and
 * read by a later one, so the steps must run in this order.
 */
package com.welvito.mrrck.View.Activity.Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.welvito.mrrck.Control.Logic.HelpLogic;
import com.welvito.mrrck.Control.Logic.LoginLogic;
import com.welvito.mrrck.Model.Bean.Request.InitDataRequestBean;
import com.welvito.mrrck.Model.Bean.Request.LoginRequestBean;
import com.welvito.mrrck.Model.Bean.Response.InitDataResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Connect.ConnectServer;
import com.welvito.mrrck.Model.Constants.Constants;
import com.welvito.mrrck.Model.Constants.StaticVariable;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Imp.SmartDownloadProgressListener;
import com.welvito.mrrck.Model.Imp.SmartFileDownloader;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SocketManage.LoginManager;
import com.welvito.mrrck.Model.Utils.FileUtils;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.db.DBImporter;
import com.welvito.mrrck.Model.info.ChatServerInfo;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Activity.Login.InitDatas.MyCard;
import com.welvito.mrrck.View.Service.MessageService;
import com.belrozo.pomelo.protocol.PomeloMessage;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstActivity extends BaseActivity {
	private static final String TAG = FirstActivity.class.getSimpleName();
	/**
	 * Set from the firstLogin preference by loginhandler before getSys runs, and picks the guide
	 * over the login screen on each exit path.
	 */
	private boolean isFirst = true;
	/**
	 * Worker that runs the config.db download; interrupted once the download completes and in
	 * onDestroy.
	 */
	private Thread thread;
	private Context context;
	private HelpLogic mHelpLogic;
	/**
	 * Hash from the init-data reply, stored under Constants.DBHASH only after the downloaded
	 * database is copied, and sent back by getSys on the next launch.
	 */
	private String dbHash;

	/**
	 * Receives HTTP replies; with what 0, arg1 is matched against the codes that getSys (2) and
	 * login (1) pass to sendRequest, while 600 and 601 leave this page for the guide or login
	 * screen.
	 */
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		String result = msg.obj.toString();
		switch (msg.what) {
		case 0:
			ResponseBean bean = Parser.parseResponse(result);
			// Any result other than 1000 goes to the else branch, which toasts the message and
			// leaves for the guide or login screen.
			if (bean.getResult().equalsIgnoreCase("1000")) {
				int requsetCode = msg.arg1;
				Log.d(TAG, "handlerMsg -> requsetCode -> " + requsetCode);
				if (requsetCode == 2) {
					InitDataResponseBean initDataResponseBean = Parser
							.parseInitData(bean.getData());
					Log.d(TAG, "handlerMsg -> InitDataResponseBean -> "
							+ initDataResponseBean.toString());
					// Updata 1 replaces the local database and 0 keeps it; any other value routes
					// nowhere but still stores the server info below.
					if (initDataResponseBean.getUpdata().equalsIgnoreCase("1")) {
						// The old file is removed first, so the existence check in myhandler
						// cannot pass on the old copy.
						FileUtils.deleteFile(new File(
								StaticVariable.DB_PATH + "config.db"));
						dbHash = initDataResponseBean.getHash();
						String path = initDataResponseBean.getUrl();
						File dir = FileUtils.getFile(StaticVariable.DB_PATH);
						Log.i("===========dir", dir.getPath());
						if (!path.startsWith("http://") && !path.startsWith("https://")) {
							path = "http://" + path;
						}
						Log.i("===========path", path);
						Log.i("===========StaticVariable.DB_NAME", "config.db");
						download(path, dir, "config.db");
					} else if (initDataResponseBean.getUpdata().equalsIgnoreCase(
							"0")) {
						if (isFirst) {
							Intent intent = new Intent(this,
									GuideActivity.class);
							startActivity(intent);
							finish();
						} else {
							// If either stored credential is empty, auto-login is impossible, so
							// the user goes to the login screen.
							if ("".equalsIgnoreCase(SharedPreferencesUtils
									.getSharedPreferences(FirstActivity.this,
											"uno"))
									|| "".equalsIgnoreCase(SharedPreferencesUtils
											.getSharedPreferences(
													FirstActivity.this, "pswd"))) {
								Intent intent = new Intent(this,
										LoginActivity.class);
								startActivity(intent);
								finish();
							} else {
								Log.e("uno",
										SharedPreferencesUtils
												.getSharedPreferences(
														FirstActivity.this,
														"uno"));
								// Both stored phone and password are present, so login() sends
								// them with request code 1.
								login();
							}
						}
					}
					// The chat server, resource and share addresses are saved whichever branch ran
					// above, even after finish() has been called.
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("POMELO_URL", initDataResponseBean.getChatServerHost());
					map.put("POMELO_PORT", initDataResponseBean.getChatServerPort());
					map.put("IMAGE_URL", initDataResponseBean.getResUrl());
					map.put("SHARE_URL", initDataResponseBean.getShareUrl());
					Log.d(TAG, "动态服务器信息 -> " + initDataResponseBean.toString());
					SharedPreferencesUtils.saveSP(context, map);
				} else if (msg.arg1 == 1) {
					// Kept for server_handler, which skips the chat login when it is null or
					// empty.
					session = bean.getSession();
					// Starts the socket login; its reply, carrying the chat host and port, arrives
					// in server_handler.
					LoginManager.getInstance()
							.login(FirstActivity.this, server_handler);
					LoginLogic.getInstance().saveUserInfo(FirstActivity.this,
							bean);
					// Stays -1 if data or userInfo cannot be parsed, which sends the user to
					// HomeActivity rather than MyCard.
					int Complete = -1;
					JSONObject jsonObject = null;
					try {
						String data = bean.getData();
						jsonObject = new JSONObject(data);
						Complete = jsonObject.getJSONObject("userInfo").getInt(
								"initFlag");
						Log.d("tag", jsonObject.toString());
						Log.d("tag", Complete + "");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 如果系统判断信息未完善initFlag = 0 进入个人中心完善信息(不会再进入home)
					if (Complete == 0) {
						jumpToPage(MyCard.class);
						finish();
					} else {
						// If userInfo.type is missing or jsonObject is null, the exception is
						// printed and the bundle goes out without type.
						Bundle b = new Bundle();
						try {
							b.putInt("type",jsonObject.getJSONObject("userInfo").getInt("type"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						jumpToPage(HomeActivity.class, b,true);
					}
				} else {
					// A 1000 result for any other request code only shows its message.
					Toast.makeText(FirstActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(FirstActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, isFirst ? GuideActivity.class : LoginActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		// 600 shows the result text as a toast before falling through to the 601 routing.
		case 600:
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
			// falls through to leave this page
		case 601:
			if (isFirst) {
				Intent intent = new Intent(this, GuideActivity.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	ChatServerInfo chatInfo;
	private String session;
	/**
	 * Password read from preferences in login() and reused for the chat-server login in
	 * server_handler.
	 */
	private String loginPwd;
	/**
	 * Handles replies from the LoginManager socket login: what 0 carries a PomeloMessage with the
	 * chat host and port, while 520 and 500 only dismiss pd if it is showing.
	 */
	Handler server_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case 0:
				PomeloMessage.Message message = (PomeloMessage.Message) msg.obj;
				JSONObject jsonObject = message.getBodyJson();
				Log.i("============socket", jsonObject.toString());
				chatInfo = new ChatServerInfo();
				try {
					ChatServerInfo.socketIP = jsonObject.getString("host");
					// The port arrives as a string; a non-numeric value throws
					// NumberFormatException, which is caught below, and the chat login is skipped.
					ChatServerInfo.socketPort = Integer.valueOf(jsonObject.getString("port"));
					// Any existing chat connection is closed before connecting with the new host
					// and port.
					ConnectServer.getInstance().closeServiceClient();

					ChatServerInfo.getInstance().socketIP = jsonObject.getString("host");
					ChatServerInfo.getInstance().socketPort = Integer.valueOf(jsonObject.getString("port"));

					Log.i("==============",ChatServerInfo.getInstance().socketIP+""+ChatServerInfo.getInstance().socketPort);

					// The break leaves the switch, so no chat login is attempted without the
					// session from the HTTP login.
					if(session==null||session.equals("")) {
						ToastUtil.showShortToast(context,"session 为 null");
						break;
					}

					ConnectServer.getInstance().login(chatInfo, session,
							loginPwd, login_handler, MrrckApplication.getInstance().loginBean.getId());

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e){
					e.printStackTrace();
				}
				break;
			case 520:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				break;
			case 500:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Handles the chat-server login reply: what 0 starts MessageService, stores the reply's
	 * session in ConnectServer.session and registers the alias with JPush; other codes are
	 * ignored.
	 */
	Handler login_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case 0:
				Intent i_service = new Intent();
				i_service.setClass(FirstActivity.this, MessageService.class);
				// The service starts before the body is parsed, so it runs even if session or
				// alias is missing.
				startService(i_service);

				PomeloMessage.Message message = (PomeloMessage.Message) msg.obj;
				JSONObject jsonObject = message.getBodyJson();
				try {
					ConnectServer.session = jsonObject.getString("session");

					Log.i("JPush",jsonObject.getString("alias"));
					setAlias(jsonObject.getString("alias"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("======", jsonObject.toString());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * jpush设置别名
	 * @param alias  别名
	 */
	public static void setAlias(String alias){
		// A null alias only shows an error toast; otherwise the alias is passed to JPush with no
		// callback.
		if(alias == null){
			ToastUtil.showShortToast(MrrckApplication.getInstance(), "别名返回错误");
		} else {
			JPushInterface.setAlias(MrrckApplication.getInstance(), alias, null);
		}
	}

	/**
	 * Runs SmartFileDownloader on a new thread; completion posts to myhandler, and an exception
	 * posts 601 to handler, which leaves for the guide or login screen. A download that reports
	 * completed as false posts nothing.
	 */
	private void download(final String path, final File dir,
			final String fileName) {
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SmartFileDownloader loader = new SmartFileDownloader(
							FirstActivity.this, path, dir, 1, fileName);
					loader.download(new SmartDownloadProgressListener() {
						@Override
						public void onDownloadSize(int size) {
							Log.e("size  xiazai_db", size
									+ "----------------------------");
						}

						@Override
						public void onDownloadCompleted(boolean completed) {
							if (completed) {
								// myhandler was created with the activity, so the copy and the
								// navigation run on its looper, not on the worker.
								myhandler.sendEmptyMessage(0);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(601, "").sendToTarget();
				}
			}
		});
		thread.start();
	}

	/**
	 * Runs after a completed download: it copies config.db through DBImporter, stores dbHash, then
	 * leaves for the guide or login screen; nothing happens if the file is missing.
	 */
	private Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message handlemsg) {
			DBImporter dbr = new DBImporter(context);
			File file = new File(StaticVariable.DB_PATH + "/" + "config.db");

			if (thread != null) {
				thread.interrupt();
			}
			if (file.exists()) {
				// The hash is kept only for a copied database, so a failed copy is downloaded again.
				if (dbr.copyDB(file))
					SharedPreferencesUtils.saveConfigDBSharedPreferences(context,
							Constants.DBHASH, dbHash);
				if (isFirst) {
					Intent intent = new Intent(FirstActivity.this,
							GuideActivity.class);
					startActivity(intent);
					FirstActivity.this.finish();
				} else {
					Intent intent = new Intent(FirstActivity.this,
							LoginActivity.class);
					startActivity(intent);
					FirstActivity.this.finish();
				}
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_first);
		context = this;
		mHelpLogic = HelpLogic.getInstance(context);
		// Delays the first-launch check and the init-data request by 2000 ms, while layout_first
		// stays on screen.
		loginhandler.sendMessageDelayed(new Message(), 2000);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (thread != null) {
			thread.interrupt();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initView() {
	}

	Handler loginhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// isFirst is read before the flag is written as false, so the first launch still sees
			// true and later launches read false.
			SharedPreferences sPreferences = getSharedPreferences("firstLogin",
					MODE_APPEND);
			isFirst = sPreferences.getBoolean("firstLogin", true);
			if (isFirst) {
				// commit() writes synchronously, so the flag is stored before the request goes
				// out.
				sPreferences.edit().putBoolean("firstLogin", false).commit();
				getSys();
			} else {
				getSys();
			}
		}
	};

	/**
	 * Sends system/initdata carrying the hash saved after the last database copy, under request
	 * code 2, which handlerMsg matches.
	 */
	private void getSys() {
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);

		String hash = SharedPreferencesUtils.getConfigDBSharedPreferences(this,
				Constants.DBHASH);
		Log.d(TAG, "getSys -> hash -> " + hash);
		InitDataRequestBean initDataBean = new InitDataRequestBean(hash);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				context, "system", "initdata",
				initDataBean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 2);
	}

	@Override
	protected void initData() {

	}

	/**
	 * Builds a User/login request from the stored uno and pswd, keeps the password in loginPwd for
	 * the later chat login, sends it with code 1 and shows the request dialog.
	 */
	private void login() {
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);
		LoginRequestBean bean = new LoginRequestBean();
		bean.setPhone(SharedPreferencesUtils.getSharedPreferences(this,
				"uno"));
		bean.setPassword(loginPwd = SharedPreferencesUtils.getSharedPreferences(this,
				"pswd"));
		Log.i(TAG, "login -> bean -> " + bean.toString());
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				this, "User", "login", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 1);
		showNetRequestDialog(this);
	}

}
