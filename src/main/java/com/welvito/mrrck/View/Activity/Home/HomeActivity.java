/*
 * Runs the app's main screen: four bottom tabs whose content fragments are switched through
 * MainFragmentManager, plus startup work and live updates. On creation it shows tab 1, fetches
 * user info if the stored login has no group id, checks for an app update, and requests the
 * contact upload, friend list, company list and resume. Replies come back on the main thread,
 * either to this class's own handlers or through the inherited baseFragmentHandler into
 * handlerMsg, keyed by msg.arg1. A broadcast receiver handles exit, friend list refreshes, tab
 * switches and the unread badge. mCount and isShowMsgRedFlag hold the badge state, and the
 * "timestamp" preference is shared by every friend list request.
 */
package com.welvito.mrrck.View.Activity.Home;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvito.mrrck.Control.Logic.ContactLogic;
import com.welvito.mrrck.Control.Logic.IMLogic;
import com.welvito.mrrck.Control.Logic.LoginLogic;
import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Control.SqlManageImp.Manager.CompanyListManager;
import com.welvito.mrrck.Control.SqlManageImp.Manager.FriendListManager;
import com.welvito.mrrck.Model.Bean.Response.ContactCompanyListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ContactFriendListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Constants.StaticVariable;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Imp.SmartDownloadProgressListener;
import com.welvito.mrrck.Model.Imp.SmartFileDownloader;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.logic.ChatManager;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Fragment.BaseFragmentActivity;
import com.welvito.mrrck.View.Fragment.manager.MainFragmentManager;
import com.belrozo.pomelo.protocol.PomeloMessage;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the four bottom tab views, so every tab click arrives
 * in onClick.
 */
public class HomeActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private static final String TAG = HomeActivity.class.getSimpleName();

	private Context context;
	private FragmentManager fragmentManager;

	// 底部导航的图片
	private ImageView imgTabHome;
	private ImageView imgTabMessage;
	private ImageView imgTabCantacts;
	private ImageView imgTabMy;
	// 底部导航的布局对象
	private View viewTabHoem;
	private View viewTabMessage;
	private View viewTabCantacts;
	private View viewTabMy;
	// 底部导航的文字
	private TextView txtTabHome;
	private TextView txtTabMessage;
	private TextView txtTabCantacts;
	private TextView txtTabMy;

	private TextView msgCount;

	private int type;

	/**
	 * Set to the "count" extra by an onNotify broadcast and lowered by updateCount broadcasts, so
	 * it can drop to zero or below; showMsgCount hides the badge in that case.
	 */
	public int mCount; // 未读消息数

	/**
	 * Only an onNotify broadcast with a count of one or more sets this to true, and no shown code
	 * sets it back to false.
	 */
	private boolean isShowMsgRedFlag = false; // 是否显示消息数量

	/**
	 * Expects msg.obj to be a PomeloMessage.Message; any other object fails the cast. Each message
	 * is logged and toasted (body, then route) before it is dispatched.
	 */
	public Handler live = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PomeloMessage.Message live_msg = (PomeloMessage.Message) msg.obj;
			String route_type = live_msg.getRoute();
			JSONObject bodyJson = live_msg.getBodyJson();
			Log.e("route_type========>", route_type);
			Log.e("bodyJson========>", bodyJson.toString());
			Toast.makeText(HomeActivity.this, bodyJson.toString(),
					Toast.LENGTH_SHORT).show();
			Toast.makeText(HomeActivity.this, route_type,
					Toast.LENGTH_SHORT).show();
			System.out.println(route_type + "#######" + bodyJson);
			// Only the routes "onMessage" and "onGroupChat" reach ChatManager, with the boolean
			// telling private chat (true) from group chat (false); any other route is only logged
			// and toasted.
			if (route_type.equals("onMessage")) { // 点对点聊天
				ChatManager.getInstance().doChat(bodyJson, true); // 接受消息
			} else if (route_type.equals("onGroupChat")) { // 群聊
				ChatManager.getInstance().doChat(bodyJson, false); // 接受消息
			}
		}
	};
	/**
	 * 接受用户信息返回值
	 */
	Handler userinfohandler = new Handler() {
		// The progress dialog is closed before the switch, so it closes on success and on error
		// codes alike.
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();

			switch (msg.what) {
				case 0:
					Log.e("========用户信息返回值", msg.obj.toString() + "--");
					ResponseBean responseBean = Parser
							.parseResponse(msg.obj.toString());
					// A result code of "1000" is the only one that stores the user info; any other
					// code is dropped silently.
					if (responseBean.getResult().equalsIgnoreCase("1000")) {
						// 个人信息
						LoginLogic.getInstance().saveUserInfo(context, responseBean);
					}
					break;
				case 600:
					ToastUtil.showShortToast(context,
							getResources().getString(R.string.txt_http_error));
					break;
				case 601:
					ToastUtil.showShortToast(context,
							getResources().getString(R.string.txt_http_error));
					break;
			}
		};
	};

	/**
	 * 接受检查更新返回值
	 */
	Handler verhandler = new Handler() {
		// Receives the reply to the update check started by getVersion; what 0 carries the
		// response text, and 600 and 601 both show the same network error toast.
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();

			switch (msg.what) {
				case 0:
					Log.e("=======检查更新返回值", msg.obj.toString() + "--");
					String result = msg.obj.toString();
					if (msg.what == 0) {
						ResponseBean responseBean = Parser.parseResponse(result);
						if (responseBean.getResult().equalsIgnoreCase("1000")) {
							// 查询是否有新版本
							String datas = responseBean.getData();
							JSONObject js;
							try {
								js = new JSONObject(datas);
								// The update flag picks the dialog: 1 is an optional update and 2
								// is a forced one. Any other value, or a missing or null url,
								// shows nothing. For example, data {"update":1} with no url gives
								// no dialog.
								if (js.has("update") && !js.isNull("update")) {
									int updateFlag = js.getInt("update");
									if (updateFlag == 1) { // 有更新不强制更新
										if (js.has("url") && !js.isNull("url")) {
											final String url = js.getString("url");
											// 提示更新
											showDownloadDialog(false, url);
										}
									} else if (updateFlag == 2) { // 有更新但是强制更新
										if (js.has("url") && !js.isNull("url")) {
											final String url = js.getString("url");
											// 强制更新
											showDownloadDialog(true, url);
										}
									}
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
					}
					break;
				case 600:
					ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));
					break;
				case 601:
					ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));
					break;

			}
		};
	};

	Handler myhHandler = new Handler() {
		public void handleMessage(PomeloMessage.Message msg) {

			// Builds a view intent for the file mrrck.apk under SAVE_APK_PATH with the package
			// archive MIME type. The path is plain string concatenation, so SAVE_APK_PATH has to
			// end with a separator.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(StaticVariable.SAVE_APK_PATH + "mrrck.apk")),
					"application/vnd.android.package-archive");
			startActivity(intent);

		};
	};

	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		this.context = this;
		// The fragment manager has to be stored before MainFragmentManager.getInstance is first
		// called, because every later lookup passes this field.
		this.fragmentManager = getSupportFragmentManager();

		// 开始默认显示1界面
		MainFragmentManager.getInstance(fragmentManager).show(1);

		// The login bean is read back from shared preferences. A group id counts as missing when
		// it is null, empty or the literal text "null", and only then is the user info requested
		// again.
		LoginResponseBean loginbean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(HomeActivity.this, "loginbean");
		// 个人信息
		if (loginbean.getGroupId() == null || loginbean.getGroupId().equals("") || loginbean.getGroupId().equals("null")) {
			getUserInfo();
		}

		// initView must run before initData: initData registers the receiver, whose badge branch
		// writes to msgCount, and that view is bound only in initView.
		initView();
		initData();
	}

	/**
	 * Builds the header map and a "User"/"info" body map, then sends them with userinfohandler as
	 * the target, so the reply is handled there and not in handlerMsg.
	 */
	private void getUserInfo() {
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(context);
		HashMap<String, String> bodyMap = RequestDataCreate
				.creataBodyMap(context, "User", "info", "");
		Request.getInstance().sendRequest(userinfohandler, titleMap, bodyMap, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the badge after returning to the screen: once a notification has raised the
		// flag, the last mCount is shown again; before that the badge is hidden.
		if (isShowMsgRedFlag) {
			showMsgCount(isShowMsgRedFlag, mCount);
		} else {
			showMsgCount(isShowMsgRedFlag, 0);
		}
	}

	private void initData() {

		// The address book is uploaded only when ContactLogic says so; the reply arrives in
		// handlerMsg with arg1 60, where it is only logged.
		if (ContactLogic.getInstance(this).isUploadContact())
			ContactLogic.getInstance(this).requestAddressBook(baseFragmentHandler); // 上传通讯录
		else
			Log.d("tag", "不上传");
		// 好友列表
		String timestamp = SharedPreferencesUtils.getSharedPreferences(this,
				"timestamp");
		// A stored "0" sends 0. Any other value goes through Integer.parseInt, so the preference
		// must hold a decimal integer; handlerMsg writes it from the friend list reply.
		if (timestamp.equals("0")) {
			ContactLogic.getInstance(this).requestFriendList(baseFragmentHandler, 0);
		} else {
			ContactLogic.getInstance(this).requestFriendList(baseFragmentHandler,
					Integer.parseInt(timestamp));
		}
		// 企业列表
		ContactLogic.getInstance(this).requestCompanyList(baseFragmentHandler);
		// 获取简历详情
		ResumeLogic.getInstance(this).getMyResumeDetails(baseFragmentHandler);

		// One receiver is registered once per action string. A single unregisterReceiver call in
		// onDestroy removes all seven registrations together.
		registerReceiver(receiver, new IntentFilter("home_exit"));
		registerReceiver(receiver, new IntentFilter(
				"request_friend"));
		registerReceiver(receiver, new IntentFilter("start"));
		registerReceiver(receiver, new IntentFilter(
				"com.redcod.mrrck.onNotify"));
		registerReceiver(receiver, new IntentFilter(
				"com.redcod.mrrck.updateCount"));
		registerReceiver(receiver, new IntentFilter(
				"com.redcod.mrrck.FriendAgree"));

		registerReceiver(receiver, new IntentFilter("com.redcod.mrrck.DelFriend"));

	}

	/**
	 * Binds the tab images, containers, labels and the badge view, then marks tab 1 as selected to
	 * match the show(1) call in onCreate.
	 */
	private void initView() {
		imgTabHome = (ImageView) findViewById(R.id.id_img_tab_home);
		imgTabMessage = (ImageView) findViewById(R.id.id_img_tab_message);
		imgTabCantacts = (ImageView) findViewById(R.id.id_img_tab_cantacts);
		imgTabMy = (ImageView) findViewById(R.id.id_img_tab_my);

		viewTabHoem = findViewById(R.id.id_tab_home);
		viewTabMessage = findViewById(R.id.id_tab_message);
		viewTabCantacts = findViewById(R.id.id_tab_cantacts);
		viewTabMy = findViewById(R.id.id_tab_my);

		txtTabHome = (TextView) findViewById(R.id.txt_main_bottom_home);
		txtTabMessage = (TextView) findViewById(R.id.txt_main_bottom_message);
		txtTabCantacts = (TextView) findViewById(R.id.txt_main_bottom_cantacts);
		txtTabMy = (TextView) findViewById(R.id.txt_main_bottom_my);

		msgCount = (TextView) findViewById(R.id.message_dian);

		setBottomItemSelect(1);

		viewTabHoem.setOnClickListener(this);
		viewTabMessage.setOnClickListener(this);
		viewTabCantacts.setOnClickListener(this);
		viewTabMy.setOnClickListener(this);

		// The update check starts only after the views are bound, since its reply may open a
		// dialog on this activity.
		getVersion();

	}

	/**
	 * 检查版本
	 */
	private void getVersion() {
		// checkupdate is given verhandler, so its reply is parsed there and may open
		// showDownloadDialog.
		IMLogic.getInstance(context).checkupdate(verhandler);

	}

	/**
	 * 开启下载APK
	 * 
	 * @param path
	 * @param dir
	 * @param filename
	 */
	private void download(final String path, final File dir,
			final String filename) {
		Log.i("HelpFeedBack", "download -> path -> " + path);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					SmartFileDownloader loader = new SmartFileDownloader(
							context, path, dir, 1, filename);
					loader.download(new SmartDownloadProgressListener() {

						@Override
						public void onDownloadSize(int size) {
							Log.e("size  xiazai_apk", size
									+ "----------------------------");
						}

						@Override
						public void onDownloadCompleted(boolean success) {
							if (success) {
								myhHandler.sendEmptyMessage(0);
							}
						}
					});
				} catch (Exception e) {
				}
			}
		}).start();
	}

	/**
	 * 是否强制更新
	 * 
	 */
	private void showDownloadDialog(boolean isForce, final String url) {
		// Forced update: the dialog cannot be cancelled and has only the update button, so the
		// user cannot leave it by tapping outside, pressing back or choosing cancel.
		if (isForce) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("下载提示")
					.setMessage("有新版本是否更新").setPositiveButton("更新", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// Reflection reaches the mShowing field declared in the dialog's
								// superclass. With that field false, the dismiss that normally
								// follows a button click finds the dialog not showing and leaves
								// it on screen, so the forced prompt stays up after the browser
								// opens. If the field is not found, the exception is only printed.
								Field field = dialog.getClass().getSuperclass()
										.getDeclaredField("mShowing");
								field.setAccessible(true);
								// 将mShowing变量设为false，表示对话框已关闭
								field.set(dialog, false);
							} catch (Exception e) {
								e.printStackTrace();

							}
							// The update link opens in a browser; the activity itself downloads
							// nothing on this path.
							Util.startBrowser(context, url);
							return;
						}
					}).create();

			alertDialog.setCancelable(false);
			alertDialog.show();

		} else {
			// Optional update: the dialog can be cancelled, and both buttons dismiss it, the
			// update button after opening the url.
			AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("下载提示")
					.setMessage("有新版本是否更新").setPositiveButton("更新", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Util.startBrowser(context, url);
							dialog.dismiss();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			alertDialog.show();

		}
	}

	@Override
	protected void onDestroy() {
		// Tears down in this order: clear the fragment manager, remove every receiver registration
		// from initData, then reset the completion flag.
		super.onDestroy();

		MainFragmentManager.getInstance(fragmentManager).clear();
		unregisterReceiver(receiver);
		// Resets hasCompleteRecord in the "MRRCKCompleteRecord" preference file to false each time
		// this screen is destroyed; commit writes it synchronously.
		SharedPreferences sPreferences = context.getSharedPreferences("MRRCKCompleteRecord", Context.MODE_PRIVATE);
		sPreferences.edit().putBoolean("hasCompleteRecord", false).commit();
	}

	/**
	 * Index 1 to 4 means home, message, contacts, my, the same numbering passed to
	 * MainFragmentManager.show. The chosen tab gets its pressed icon and red label and the other
	 * three go back to normal and gray; for example, 3 highlights only contacts. Any other index
	 * changes nothing.
	 */
	private void setBottomItemSelect(int index) {
		switch (index) {
			case 1:
				imgTabHome.setImageResource(R.drawable.icon_main_bottom_home_pressed);
				imgTabMessage.setImageResource(R.drawable.icon_main_bottom_message_normal);
				imgTabCantacts.setImageResource(R.drawable.icon_main_bottom_contacts_normal);
				imgTabMy.setImageResource(R.drawable.icon_main_bottom_my_normal);

				txtTabHome.setTextColor(getResources().getColor(R.color.home_buttom_txt_red));
				txtTabMessage.setTextColor(getResources().getColor(R.color.home_buttom_txt_gray));
				txtTabCantacts.setTextColor(getResources().getColor(R.color.home_buttom_txt_gray));
				txtTabMy.setTextColor(getResources().getColor(R.color.home_buttom_txt_gray));
				break;
			case 2:
				imgTabHome.setImageResource(R.drawable.icon_main_bottom_home_normal);
				imgTabMessage.setImageResource(R.drawable.icon_main_bottom_message_pressed);
				imgTabCantacts.setImageResource(R.drawable.icon_main_bottom_contacts_normal);
				imgTabMy.setImageResource(R.drawable.icon_main_bottom_my_normal);

				txtTabHome.setTextColor(getResources().getColor(R.color.home_buttom_txt_gray));
				txtTabMessage.setTextColor(getResources().getColor(R.color.home_buttom_txt_red));
				txtTabCantacts.setTextColor(getResources().getColor(R.color.home_buttom_txt_gray));
				txtTabMy.setTextColor(getResources().getColor(R.color.home_buttom_txt_gray));
				break;
			case 3:
				imgTabHome.setImageResource(R.drawable.icon_main_bottom_home_normal);
				imgTabMessage.setImageResource(R.drawable.icon_main_bottom_message_normal);
				imgTabCantacts.setImageResource(R.drawable.icon_main_bottom_contacts_pressed);
				imgTabMy.setImageResource(R.drawable.icon_main_bottom_my_normal);

				txtTabHome.setTextColor(getResources().getColor(R.color.home_buttom_txt_gray));
				txtTabMessage.setTextColor(getResources().getColor(R.color.home_buttom_txt_gray));
				txtTabCantacts.setTextColor(getResources().getColor(R.color.home_buttom_txt_red));
				txtTabMy.setTextColor(getResources().getColor(R.color.home_buttom_txt_gray));
				break;
			case 4:
				imgTabHome.setImageResource(R.drawable.icon_main_bottom_home_normal);
				imgTabMessage.setImageResource(R.drawable.icon_main_bottom_message_normal);
				imgTabCantacts.setImageResource(R.drawable.icon_main_bottom_contacts_normal);
				imgTabMy.setImageResource(R.drawable.icon_main_bottom_my_pressed);

				txtTabHome.setTextColor(getResources().getColor(R.color.home_buttom_txt_gray));
				txtTabMessage.setTextColor(getResources().getColor(R.color.home_buttom_txt_gray));
				txtTabCantacts.setTextColor(getResources().getColor(R.color.home_buttom_txt_gray));
				txtTabMy.setTextColor(getResources().getColor(R.color.home_buttom_txt_red));
				break;
		}
	}

	/**
	 * 广播更新好友列表
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("home_exit".equals(intent.getAction())) {
				finish();
			} else if ("request_friend".equals(intent.getAction())) {
				// The request_friend, FriendAgree and DelFriend branches each repeat the friend
				// list request from initData with the same "timestamp" rule, and the reply again
				// reaches handlerMsg.
				String timestamp = SharedPreferencesUtils.getSharedPreferences(
						context, "timestamp");
				if (timestamp.equals("0")) {
					ContactLogic.getInstance(context).requestFriendList(
							baseFragmentHandler, 0);
				} else {
					ContactLogic.getInstance(context).requestFriendList(
							baseFragmentHandler, Integer.parseInt(timestamp));
				}
			} else if ("com.redcod.mrrck.onNotify".equals(intent.getAction())) { // 消息更新MainBottomPage
				// 监听添加
				mCount = intent.getIntExtra("count", 0);
				Log.d(TAG, "BroadcastReceiver -> " + mCount);
				// A count below one still overwrites mCount but leaves the badge and the message
				// fragment's red dot as they were. For example, a count of 3 shows "3", sets the
				// flag and lights the dot if that fragment exists.
				if (mCount >= 1) {
					msgCount.setVisibility(View.VISIBLE);
					msgCount.setText(String.valueOf(mCount));
					isShowMsgRedFlag = true;
					if (MainFragmentManager.getInstance(fragmentManager).fragmentMessage != null)
						MainFragmentManager.getInstance(fragmentManager).fragmentMessage.showRedDot(true);
				}

			} else if ("com.redcod.mrrck.updateCount".equals(intent.getAction())) { // 消息
				// 监听减法
				int count = intent.getIntExtra("updateCount", 0);
				// Subtracts the read count and redraws the badge. For example, 5 minus 2 shows 3,
				// while 5 minus 5 gives 0 and hides it; mCount is not clamped, so it can go
				// negative.
				mCount = mCount - count;
				Log.d(TAG, "UPDATE_NOTIFY_COUNT_ACTION -> " + mCount);
				showMsgCount(true, mCount);
			} else if ("com.redcod.mrrck.FriendAgree".equals(intent.getAction())) {
				String timestamp = SharedPreferencesUtils.getSharedPreferences(
						context, "timestamp");
				if (timestamp.equals("0")) {
					ContactLogic.getInstance(context).requestFriendList(
							baseFragmentHandler, 0);
				} else {
					ContactLogic.getInstance(context).requestFriendList(
							baseFragmentHandler, Integer.parseInt(timestamp));
				}
			} else if ("start".equals(intent.getAction())) {
				// The "start" action jumps to tab 4 and updates the bottom bar to match, the same
				// as tapping that tab.
				MainFragmentManager.getInstance(fragmentManager).show(4);
				setBottomItemSelect(4);
			} else if ("com.redcod.mrrck.DelFriend".equals(intent.getAction())) {
				String timestamp = SharedPreferencesUtils.getSharedPreferences(
						context, "timestamp");
				if (timestamp.equals("0")) {
					ContactLogic.getInstance(context).requestFriendList(
							baseFragmentHandler, 0);
				} else {
					ContactLogic.getInstance(context).requestFriendList(
							baseFragmentHandler, Integer.parseInt(timestamp));
				}
			}
		}
	};

	@Override
	protected void handlerMsg(Message msg) {
		// Runs for replies sent to baseFragmentHandler. After closing the progress dialog, only
		// what 0 with result "1000" does any work; 600 and 601 are ignored here.
		super.handlerMsg(msg);
		ProgressDialogUtil.getInstance().closeProgressDialog();

		switch (msg.what) {
			case 0:
				String result = msg.obj.toString();
				ResponseBean responseBean = Parser.parseResponse(result);
				Log.i(TAG, "handlerMsg -> ResponseBean -> "
						+ responseBean.toString());
				if (responseBean.getResult().equalsIgnoreCase("1000")) {
					// arg1 tells the requests apart: 60 is the contact upload (only logged), 51
					// the resume details, 55 the friend list and 91 the followed company list.
					if (msg.arg1 == 60) { // 上传通讯录
						Log.d("tag", "上传通讯录" + result);
					} else if (msg.arg1 == 51) { // 获取自己简历详情
						ResumeLogic.getInstance(this).saveResumeDetailsInfo(responseBean);
					} else if (msg.arg1 == 55) { // 获取朋友列表
						Log.d("tag", "朋友列表" + result);
						LoginResponseBean loginBean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(this, "loginbean");
						// A friend list reply is skipped when the stored login id is empty.
						// Otherwise Integer.valueOf needs the id to be numeric, and that id is
						// passed to the parser.
						if (!TextUtils.isEmpty(loginBean.getId())) {
							int userID = Integer.valueOf(loginBean.getId());
							ContactFriendListResponseBean bean = Parser.parseContactFriendList(responseBean.getData(), userID);
							if (bean != null) {
								// The reply's timestamp is stored even when the list is null;
								// every later friend list request reads this value.
								SharedPreferencesUtils.saveSharedPreferences(HomeActivity.this, "timestamp", bean.getTimestamp() + "");
								if (bean.getListData() != null) {
									FriendListManager.getInstance(this).saveFriendList(bean.getListData());
								}
							}
						}
					} else if (msg.arg1 == 91) { // 获取已关注公司列表
						Log.d("tag", "企业列表" + result);
						LoginResponseBean loginBean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(this, "loginbean");
						int userId = Integer.valueOf(loginBean.getId());
						ContactCompanyListResponseBean bean = Parser.
								parseFocusCompany(responseBean.getData(), userId, this);
						// Companies are saved only when both the parsed bean and its list are
						// non-null.
						if (bean != null && bean.getList() != null) {
							CompanyListManager.getInstance(this).saveCompanyList(bean.getList());
						}
					}
				}
				break;
			case 600:

				break;
			case 601:

				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled only on the key down event. Instead of finishing, it resolves the
		// current home screen activity and starts it, which sends the app to the background while
		// this activity stays alive. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			PackageManager pm = getPackageManager();
			ResolveInfo homeInfo = pm.resolveActivity(
					new Intent(Intent.ACTION_MAIN)
							.addCategory(Intent.CATEGORY_HOME), 0);
			ActivityInfo ai = homeInfo.activityInfo;
			Intent startIntent = new Intent(Intent.ACTION_MAIN);
			startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			startIntent.setComponent(new ComponentName(ai.packageName,
					ai.name));
			startActivitySafely(startIntent);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK and the zoom transition. If the target cannot be found or
	 * started, it shows a "null" toast instead of crashing.
	 */
	private void startActivitySafely(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_enter,
					R.anim.zoom_exit);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab container maps to its fragment index (home 1, message 2, contacts 3, my 4). The
		// fragment and the bottom bar are updated together so they stay in step.
		switch (v.getId()) {
			case R.id.id_tab_home:
				// The switch happens only when Util.fastclick() returns true; otherwise the click
				// is ignored.
				if (Util.fastclick()) {
					MainFragmentManager.getInstance(fragmentManager).show(1);
					setBottomItemSelect(1);
				}
				break;

			case R.id.id_tab_message:
				if (Util.fastclick()) {
					MainFragmentManager.getInstance(fragmentManager).show(2);
					setBottomItemSelect(2);
				}
				break;

			case R.id.id_tab_cantacts:
				if (Util.fastclick()) {
					MainFragmentManager.getInstance(fragmentManager).show(3);
					setBottomItemSelect(3);
				}
				break;

			case R.id.id_tab_my:
				if (Util.fastclick()) {
					MainFragmentManager.getInstance(fragmentManager).show(4);
					setBottomItemSelect(4);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 底部消息小圆圈提示数目
	 * 
	 * @param flag
	 * @param count
	 */
	public void showMsgCount(boolean flag, int count) {
		// Both conditions are needed to show the badge. For example, (true, 4) shows "4", while
		// (true, 0), (true, -1) or (false, 7) hide it.
		if (flag && count > 0) {
			msgCount.setVisibility(View.VISIBLE);
			msgCount.setText(String.valueOf(count));
		} else {
			msgCount.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed to the "my" fragment's doPicture with the original codes
		// and data. When that fragment or its manager is missing, an image failure toast is shown
		// instead.
		if (MainFragmentManager.getInstance(fragmentManager) == null) {
			ToastUtil.showShortToast(context, "图片获取失败");
		} else {
			if (MainFragmentManager.getInstance(fragmentManager).fragmentMy == null) {
				ToastUtil.showShortToast(context, "图片获取失败");
			} else {
				MainFragmentManager.getInstance(fragmentManager).fragmentMy.doPicture(
						requestCode, resultCode, data);
			}
		}
	}

}
