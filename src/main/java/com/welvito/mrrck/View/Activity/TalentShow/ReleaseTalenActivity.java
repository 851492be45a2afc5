/*
 * Runs a screen for composing and publishing a post made of a title, up to 240 characters of
 * content, a link, a location from the Baidu location SDK and up to nine pictures. The "type"
 * intent extra chooses one of five release methods. Each builds its own request bean, picks a
 * "Posts" API method name and hands the request to TalenLogic.sendReleaseTalenTask. Text watchers
 * copy the title, content and link into string fields that the release methods read when the user
 * taps publish. The handlerImage handler handles server replies, location fixes and
 * picture-compression results on the main thread. Worker threads only edit copies of the images
 * list and post the copy back through that handler, which swaps it in.
 */
package com.welvito.mrrck.View.Activity.TalentShow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welvito.mrrck.Control.Logic.TalenLogic;
import com.welvito.mrrck.Model.Bean.BarGroudBean;
import com.welvito.mrrck.Model.Bean.ClientImage;
import com.welvito.mrrck.Model.Bean.MkBarPublishBean;
import com.welvito.mrrck.Model.Bean.Request.ReleaseFriendCircleRequestBean;
import com.welvito.mrrck.Model.Bean.Request.ReleaseTalenRequestBean;
import com.welvito.mrrck.Model.Bean.TalenSubjectBean;
import com.welvito.mrrck.Model.Constants.Constant;
import com.welvito.mrrck.Model.Constants.StaticVariable;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.BitmapTool;
import com.welvito.mrrck.Model.Utils.FileUtil;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.AddFActivity;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Login.Choose;
import com.welvito.mrrck.View.Adapter.AddTalenPicAdapter;
import com.welvito.mrrck.View.CustomView.UIButton;
import com.welvito.mrrck.View.Dialog.PicDialog;
import com.belrozo.emoji.model.Emojicon;
import com.belrozo.emoji.view.EmojiconChooseView;
import com.belrozo.emoji.view.EmojiconEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Besides its own clicks, the activity handles emoji picks from the emoji keyboard and the camera
 * or album choice from the picture dialog that the grid adapter opens.
 */
public class ReleaseTalenActivity extends BaseActivity implements
		View.OnClickListener, EmojiconChooseView.OnEmojiconClickedListener,
		PicDialog.OnPicDialogItemClickListener {

	private final static String TAG = ReleaseTalenActivity.class
			.getSimpleName();

	private Context context;

	// /////////////////////////////////////////////////////
	// 标题栏
	private TextView tv_title;
	private ImageView leftImageView;
	private TextView rightImageView;

	// 主题栏
	private TextView sub;
	private ImageButton selectSubject;
	private LinearLayout linear_title_subject = null;

	// 标题
	private EditText title;
	private ImageButton clearTitle;

	// 内容
	private EmojiconEditText chat_edit;
	/**
	 * The content limit is shown in the word counter as "n/240" and enforced by the content text
	 * watcher.
	 */
	private final static int MAX_CONTENT_COUNT = 240;
	/**
	 * Kept in step with the title field by its afterTextChanged, so it holds at most 32
	 * characters.
	 */
	private String titleText;
	/**
	 * Holds the last content text of at most 240 characters. It is published as-is and used to
	 * restore the field when a single change pushes it past the limit.
	 */
	private String contentText;
	private String linkTitle;
	/**
	 * City name from the last accepted location fix. Only the work-group release uses it, to look
	 * up a city id.
	 */
	private String cityName = "";

	// 表情
	private EmojiconChooseView emojiView;
	private UIButton smileFace;
	private TextView tv_wordCount;
	/**
	 * Counter shown as "n/240". Every release method resets it to zero.
	 */
	private int contentCount;
	private TextView it;

	// 网址
	private EditText web;
	private ImageButton clearWeb;
	/**
	 * Kept in step with the web field on every edit.
	 */
	private String link;

	// 相机
	private GridView gridview;
	private AddTalenPicAdapter addPicAdapter;
	/**
	 * List behind the picture grid. Real pictures have id 0 and an sd path. While the grid has
	 * room, a trailing entry with id -1 is kept at the end. Results from worker threads replace
	 * this list as a whole instead of editing it in place.
	 */
	private List<ClientImage> images;

	// 定位
	private TextView location;
	private ImageButton clearLocation;
	private LocationClient mLocationClient;

	/**
	 * City plus district from the location listener. The release methods send it as the post's
	 * location.
	 */
	private String locationText;
	/**
	 * Message "what" value that handlerImage treats as a finished location fix.
	 */
	private final static int SUCCESS_LOCATION = 2;
	private MyLocationListener locationListener;

	/**
	 * FORM_MKBAR, Bar_Group and FORM_CYBar share their values with the "type" field. handlerImage
	 * matches on them, along with Friend_Circle and 0, after a successful post.
	 */
	public static final int FORM_MKBAR = 1;
	public static final int Bar_Group = 3;
	public static final int FORM_CYBar = 4;
	private View ll_release_subject_view;
	private String barID;// 头脑风暴和工作组发布帖子时候用到的字段
	private ImageView locationImg;

	/**
	 * Read from the intent once in onCreate. It decides which header rows initView hides, which
	 * release method onClick calls and which result code is set on success.
	 */
	private int type = 0; // 发帖类型：
							// 0代表默认 则为 公开帖子
							// 1代表 头脑风暴,
							// 2代表朋友圈,
							// 3 代表 工作组, 4 第五形态
	private final int Friend_Circle = 2;
	/**
	 * Subject category id, set when the subject chooser returns result code 4000 with a "sub"
	 * bean.
	 */
	private String cateId;

	/**
	 * The type must be read before initView, because initView hides the subject and title rows
	 * based on it. initData then starts locating and seeds the picture list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_release_talen);
		context = this;
		// 默认0为公开帖子
		if (getIntent() != null && getIntent().hasExtra("type")) {
			type = getIntent().getExtras().getInt("type");
		}
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Stops location updates so the listener cannot post to the handler after the screen is
		// gone.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * Sizes the grid to three 90dp columns, with one, two or three 90dp rows depending on the
	 * entry count, including the id -1 entry. For example, five entries fall in the 4 to 6 range,
	 * so the grid becomes 270dp by 180dp, converted to pixels.
	 */
	protected void changeGridView() {
		int allwidth = Util.Dp_To_XP(this, 90) * 3;
		int allheight ;
		if(images.size() > 3&& images.size() <= 6){
			allheight = Util.Dp_To_XP(this, 90) * 2;
		}else if(images.size() > 6){
			allheight = Util.Dp_To_XP(this, 90) * 3;
		}else
			allheight = Util.Dp_To_XP(this, 90) * 1;
		Log.d(TAG, "changeGridView -> " + allheight + " * " + allwidth);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(allwidth,
				allheight);
		gridview.setLayoutParams(ll);
		gridview.setNumColumns(3); // 设置显示的列数
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.left_res:// 返回
			finish();
			break;
		case R.id.right_txt:// 发布
			// Disabling the button blocks repeat taps while a request is built. handlerImage
			// re-enables it on every message it receives, and the release methods re-enable it
			// when validation fails.
			rightImageView.setEnabled(false); // 按钮 不能 多次点击
			emojiView.setVisibility(View.GONE);
			if(!Util.strIsEmp(String.valueOf(cateId))){
				// Each type value calls its own release method. An unknown type sends nothing.
				switch (type) {
				case 0:
					releaseTalen();
					break;
				case 1:
					releaseTalenMKbar();
					break;
				case 2: // 朋友圈
					releaseFriendCircle();
					break;
				case 3: // 工作组
					releaseTalenBarGroup();
					break;
				case 4:
					releaseTalenCYBar();
					break;
				}
			}else{
				ToastUtil.showLongToast(this,this.getString(R.string.hint_select_subject_type));
				
			}
			break;
		case R.id.location:// 定位
			Log.d(TAG, "定位");
			emojiView.setVisibility(View.GONE);
			getLocation();
			break;
		// Both the subject text and its spinner button open the same chooser. Its reply is
		// recognised in onActivityResult by result code 4000, not by request code.
		case R.id.release_subject:// 选择主题
			Intent subjectIntent = new Intent(this,Choose.class);
			subjectIntent.putExtra("type", 4);
			startActivityForResult(subjectIntent, 4000);
			emojiView.setVisibility(View.GONE);
			break;
		case R.id.select_sub_spinner:// 选择主题
			Intent spinnerIntent = new Intent(this,Choose.class);
			spinnerIntent.putExtra("type", 4);
			startActivityForResult(spinnerIntent, 4000);
			emojiView.setVisibility(View.GONE);
			break;
		case R.id.clear_title:// 清除标题
			emojiView.setVisibility(View.GONE);
			title.setText("");
			clearTitle.setVisibility(View.GONE);
			break;
		case R.id.image_smile: // 点击笑脸图标弹出表情键盘
			Log.d(TAG, "image_smile -> click");
			emojiView.requestFocus();
			emojiView.setVisibility(View.VISIBLE);
			// The 50 ms delay lets the emoji view become visible before mhandler scrolls the page
			// down to show it.
			mhandler.sendEmptyMessageDelayed(0, 50);
			break;
		case R.id.it: // 添加@朋友
			emojiView.setVisibility(View.GONE);
			Intent i = new Intent(ReleaseTalenActivity.this, AddFActivity.class);
			i.putExtra("type", 1);
			// The friend picker answers with result code 2000 and a comma-separated "friend"
			// string, which onActivityResult appends to the content as "@name " mentions.
			startActivityForResult(i, SELECT_FRIEND);

			break;
		case R.id.clear_web:// 清除网址
			emojiView.setVisibility(View.GONE);
			web.setText("");
			clearWeb.setVisibility(View.GONE);
			break;
		// Only the shown text and the icon are reset here. The locationText field keeps its value.
		case R.id.clear_location:// 清除地址
			emojiView.setVisibility(View.GONE);
			location.setText("");
			clearLocation.setVisibility(View.GONE);
			locationImg.setImageResource(R.drawable.location_n);
			break;
		}
	}

	/* 获取地址 */
	private void getLocation() {
		try {
			if (mLocationClient != null) {
				mLocationClient.stop();
			}
			locationListener = new MyLocationListener();
			mLocationClient = new LocationClient(getApplicationContext());
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true); // 是否打开GPS
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			option.setCoorType("bd09ll"); // 设置返回值的坐标类型。
			option.setIsNeedAddress(true); // 设置是否需要地址信息，默认不需要
			option.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向
			mLocationClient.setLocOption(option);
			mLocationClient.registerLocationListener(locationListener);
			mLocationClient.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/* 发布帖子 */
	private void releaseTalen() {
		contentCount = 0;
		RequestDataCreate.creataTitleMap(this);
		// 是否可以上传
		Boolean isupload = false;
		// 组织数据
		ReleaseTalenRequestBean bean = new ReleaseTalenRequestBean();
		// 主题分类ID
		if (sub.getText().toString().length()>0) {
			bean.setCateId(cateId);
		} else {
			ToastUtil.showShortToast(context, "请选取择主题");
			rightImageView.setEnabled(true);
			return;
		}
		// 帖子标题
		if (Util.strIsEmp(titleText)) {
			bean.setTitle("");
		} else {
			bean.setTitle(titleText);
		}
		// 内容
		if (Util.strIsEmp(contentText)) {
			bean.setContent("");
		} else {
			isupload = true;
			bean.setContent(contentText);
		}
		// 链接
		if (Util.strIsEmp(link)) {
			bean.setLink("");
		} else {
			isupload = true;
			bean.setLink(link);
		}
		// 链接标题
		if (Util.strIsEmp(linkTitle)) {
			bean.setLinkTitle("");
		} else {
			bean.setLinkTitle(linkTitle);
		}
		// 发帖地址
		if (Util.strIsEmp(locationText)) {
			bean.setLocation("");
		} else {
			bean.setLocation(locationText);
		}
		// at好友
		TextUtils.isEmpty(it.getText().toString());
		// 添加图片
		if (images != null && images.size() > 0 && images.get(0).getId() != -1) {
			isupload = true;
		}
		if (isupload) {
			ProgressDialogUtil.getInstance().showProgressDialog(this, false);
			Log.d(TAG,
					"releaseTalen -> ReleaseTalenRequestBean -> "
							+ bean.toString());
			HashMap<String, String> bodyMap = RequestDataCreate
					.creataBodyMap(this,
							"Posts",
							"createshowposts", bean);
			// The picture files sent come from TalenLogic.getPicFiles, not from the images list.
			TalenLogic.getInstance(this).sendReleaseTalenTask(handlerImage,
					bodyMap, TalenLogic.getInstance(this).getPicFiles());
		} else {
			ToastUtil.showShortToast(this, "请输入至少一个内容要素");
			rightImageView.setEnabled(true);
		}
	}

	/* CYBar 的发帖 */
	private void releaseTalenCYBar() {
		contentCount = 0;
		// 是否可以上传
		Boolean isupload = false;
		// 组织数据
		BarGroudBean bean = new BarGroudBean();
		// 帖子标题
		if (Util.strIsEmp(titleText)) {
			bean.setTitle("");
		} else {
			isupload = true;
			bean.setTitle(titleText);
		}
		// 内容
		if (Util.strIsEmp(contentText)) {
			bean.setContent("");
		} else {
			isupload = true;
			bean.setContent(contentText);
		}
		// 链接
		if (Util.strIsEmp(link)) {
			bean.setLink("");
		} else {
			isupload = true;
			bean.setLink(link);
		}
		// 链接标题
		if (Util.strIsEmp(linkTitle)) {
			bean.setLinkTitle("");
		} else {
			bean.setLinkTitle(linkTitle);
		}
		// 发帖地址
		if (Util.strIsEmp(locationText)) {
			bean.setLocation("");
		} else {
			bean.setLocation(locationText);
		}

		// 添加图片
		if (images != null && images.size() > 0 && images.get(0).getId() != -1) {
			isupload = true;
		}
		if (isupload) {

			Log.d(TAG,
					"releaseTalen -> ReleaseTalenRequestBean -> "
							+ bean.toString());
			HashMap<String, String> bodyMap = RequestDataCreate
					.creataBodyMap(this,
							"Posts",
							"createstartupposts", bean);
			TalenLogic.getInstance(this).sendReleaseTalenTask(handlerImage,
					bodyMap, TalenLogic.getInstance(this).getPicFiles());
			ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		} else {
			ToastUtil.showShortToast(this, "请输入至少一个内容要素");
			rightImageView.setEnabled(true);
		}
	}

	// 工作组里发帖
	private void releaseTalenBarGroup() {
		contentCount = 0;
		// 是否可以上传
		Boolean isupload = false;
		// getExtras is expected to be non-null here, since this type itself arrived as an intent
		// extra.
		barID = getIntent().getExtras().getString("barId");
		// 组织数据
		BarGroudBean bean = new BarGroudBean();
		bean.setgroupId(barID);
		// 帖子标题
		if (Util.strIsEmp(titleText)) {
			bean.setTitle("");
		} else {
			isupload = true;
			bean.setTitle(titleText);
		}
		// 内容
		if (Util.strIsEmp(contentText)) {
			bean.setContent("");
		} else {
			isupload = true;
			bean.setContent(contentText);
		}
		// 链接
		if (Util.strIsEmp(link)) {
			bean.setLink("");
		} else {
			isupload = true;
			bean.setLink(link);
		}
		// 链接标题
		if (Util.strIsEmp(linkTitle)) {
			bean.setLinkTitle("");
		} else {
			bean.setLinkTitle(linkTitle);
		}
		// 发帖地址
		if (Util.strIsEmp(locationText)) {
			bean.setLocation("");
		} else {
			bean.setLocation(locationText);
			// A city id is added only when a location text exists, looked up through the local
			// Logic store by the city name from the same fix.
			bean.setLocationCity(Logic.getInstance(context).getCityId(cityName));
		}

		// 添加图片
		if (images != null && images.size() > 0 && images.get(0).getId() != -1) {
			isupload = true;
		}
		if (isupload) {

			Log.d(TAG,
					"releaseTalen -> ReleaseTalenRequestBean -> "
							+ bean.toString());
			HashMap<String, String> bodyMap = RequestDataCreate
					.creataBodyMap(this,
							"Posts",
							"creategroupposts", bean);
			TalenLogic.getInstance(this).sendReleaseTalenTask(handlerImage,
					bodyMap, TalenLogic.getInstance(this).getPicFiles());
			ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		} else {
			ToastUtil.showShortToast(this, "请输入至少一个内容要素");
			rightImageView.setEnabled(true);
		}
	}

	// 头脑风暴 发帖
	private void releaseTalenMKbar() {
		contentCount = 0;
		RequestDataCreate.creataTitleMap(this);
		// 是否可以上传
		Boolean isupload = false;
		barID = getIntent().getExtras().getString("barId");
		// 组织数据
		MkBarPublishBean bean = new MkBarPublishBean();
		bean.setbarId(barID);
		// 标题
		if (Util.strIsEmp(titleText)) {
			bean.setTitle("");
		} else {
			isupload = true;
			bean.setTitle(titleText);
		}
		// 内容
		if (Util.strIsEmp(contentText)) {
			bean.setContent("");
		} else {
			isupload = true;
			bean.setContent(contentText);
		}
		// 链接
		if (Util.strIsEmp(link)) {
			bean.setLink("");
		} else {
			isupload = true;
			bean.setLink(link);
		}
		// 链接标题
		if (Util.strIsEmp(linkTitle)) {
			bean.setLinkTitle("");
		} else {
			bean.setLinkTitle(linkTitle);
		}
		// 发帖地址
		if (Util.strIsEmp(locationText)) {
			bean.setLocation("");
		} else {
			bean.setLocation(locationText);
		}
		if (images != null && images.size() > 0 && images.get(0).getId() != -1) {
			isupload = true;
		}
		if (isupload) {
			Log.d(TAG,
					"releaseTalen -> ReleaseTalenRequestBean -> "
							+ bean.toString());
			HashMap<String, String> bodyMap = RequestDataCreate
					.creataBodyMap(this,
							"Posts",
							"createbarposts", bean);
			TalenLogic.getInstance(this).sendReleaseTalenTask(handlerImage,
					bodyMap, TalenLogic.getInstance(this).getPicFiles());
			showNetRequestDialog(this);// 请求网络数据进度条
		} else {
			ToastUtil.showShortToast(this, "请输入至少一个内容要素");
			rightImageView.setEnabled(true);
		}
	}

	// 发社区
	private void releaseFriendCircle() {
		contentCount = 0;
		RequestDataCreate.creataTitleMap(this);
		ReleaseFriendCircleRequestBean bean = new ReleaseFriendCircleRequestBean();
		// 内容
		if (Util.strIsEmp(contentText)) {
			bean.setContent("");
		} else {
			bean.setContent(contentText);
		}
		if (Util.strIsEmp(link)) {
			bean.setLink("");
		} else {
			bean.setLink(link);
		}
		// 链接标题
		if (Util.strIsEmp(linkTitle)) {
			bean.setLinkTitle("");
		} else {
			bean.setLinkTitle(linkTitle);
		}
		// 发帖地址
		if (Util.strIsEmp(locationText)) {
			bean.setLocation("");
		} else {
			bean.setLocation(locationText);
		}

		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				this, "Posts",
				"createcircleposts", bean);
		TalenLogic.getInstance(this).sendReleaseTalenTask(handlerImage, bodyMap,
				TalenLogic.getInstance(this).getPicFiles());
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
	}

	/**
	 * Single main-thread handler for server replies (300 on response, then 4004, 500 and 520 as
	 * failures), location fixes (2), compressed picture lists (1), and worker requests to show (3)
	 * or close (0) the progress dialog.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerImage = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Runs before the switch, so any reply, including a location or picture message, makes
			// the publish button tappable again.
			rightImageView.setEnabled(true);
			switch (msg.what) {
			case 300: // 发帖
				ProgressDialogUtil.getInstance().closeProgressDialog();
				int result = ParseManager.getInstance().parseresultcode(
						msg.obj.toString(), ReleaseTalenActivity.this);
				Log.d(TAG, "handleMessage -> result -> " + result);
				String message = ParseManager.getInstance().parseresultMsg(
						msg.obj.toString(), ReleaseTalenActivity.this);
				// Result code 1000 counts as success. The temporary image folder is cleared and
				// the screen closes with result 1002, or 1003 for a circle post. The server
				// message is shown as a toast whether or not the post succeeded.
				if (result == 1000) {
					switch (type) {
					case FORM_MKBAR: // 头脑风暴发帖
						deleteTmpDir();
						setResult(1002);
						finish();
						break;
					case Bar_Group: // 工作组
						deleteTmpDir();
						setResult(1002);
						finish();
						break;
					case Friend_Circle: // 发社区帖子
						deleteTmpDir();
						setResult(1003);
						finish();
						break;
					case FORM_CYBar: // 第五形态
						deleteTmpDir();
						setResult(1002);
						finish();
						break;
					case 0: // 发公开帖子
						// The public-post branch deletes a fixed folder path, unlike the other
						// branches, which delete StaticVariable.TEMP_IMAGES_PATH.
						FileUtil.getInstance().deleteFolder(
								"/storage/sdcard0/mrrck/images/");
						setResult(1002);
						finish();
						break;
					}
				}
				ToastUtil.showShortToast(context, message);
				break;
			case 4004: // 发帖
				ProgressDialogUtil.getInstance().closeProgressDialog();
				ToastUtil.showShortToast(context, "发布失败");

				break;
			// The first accepted fix fills the location row and stops the client, so later fixes
			// do not overwrite it.
			case 2:
				location.setText(Util.strIsEmp(locationText) ? ""
						: locationText);
				locationImg.setImageResource(R.drawable.location_on);
				clearLocation.setVisibility(View.VISIBLE);
				mLocationClient.stop();
				break;
			// The worker thread's new list replaces images, then the grid is resized and the
			// adapter refreshed. The instanceof guard keeps the old list if obj is something else.
			case 1:// 压缩完成
				ProgressDialogUtil.getInstance().closeProgressDialog();
				if (msg.obj instanceof List) {
					images = (List<ClientImage>) msg.obj;
				}
				if (images.size() > 0) {
					changeGridView();
					addPicAdapter.setData(images);
					addPicAdapter.notifyDataSetChanged();
				}
				break;
			case 500:
			case 520:
				ProgressDialogUtil.getInstance().closeProgressDialog();
				ToastUtil.showShortToast(context, "网络链接错误");
				break;
			// Sent by workers when compression fails or no files came back. It only closes the
			// dialog and leaves the images unchanged.
			case 0:
				ProgressDialogUtil.getInstance().closeProgressDialog();
				break;
			// Lets worker threads open the progress dialog, since the dialog has to be shown from
			// the main thread.
			case 3:
				ProgressDialogUtil.getInstance().showProgressDialog(context,
						false);
				break;
			}
		}
	};

	/**
	 * Request code for the friend picker. It shares the value 1000 with the server success code,
	 * but the two are never compared.
	 */
	private final static int SELECT_FRIEND = 1000;

	/**
	 * Finds and wires the views. Rows are hidden based on type, which onCreate has already read.
	 */
	@Override
	protected void initView() {
		// 标题
		tv_title = (TextView) findViewById(R.id.center_txt);
		tv_title.setText(getString(R.string.release_talen));
		tv_title.setTextColor(Color.WHITE);
		// 返回
		leftImageView = (ImageView) findViewById(R.id.left_res);
		leftImageView.setOnClickListener(this);
		// 发布
		rightImageView = (TextView) findViewById(R.id.right_txt);
		rightImageView.setOnClickListener(this);
		// 选择主题
		sub = (TextView) findViewById(R.id.release_subject);
		sub.setOnClickListener(this);
		selectSubject = (ImageButton) findViewById(R.id.select_sub_spinner);
		selectSubject.setOnClickListener(this);
		// 标题
		title = (EditText) findViewById(R.id.release_title);
		ll_release_subject_view = findViewById(R.id.ll_release_subject);
		locationImg = (ImageView) findViewById(R.id.image_location);
		// Brainstorm, work-group and type-4 posts carry no subject, so the subject row is hidden.
		// Circle posts hide the whole title and subject block.
		if (type == 1 || type == 3||type ==4) {
			ll_release_subject_view.setVisibility(View.GONE);
		}
		linear_title_subject = (LinearLayout) findViewById(R.id.linear_subject);
		if (type == 2) {
			linear_title_subject.setVisibility(View.GONE);
		}
		title.addTextChangedListener(new TextWatcher() {
			private int editEnd;
			private int editStart;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					clearTitle.setVisibility(View.VISIBLE);
				} else {
					clearTitle.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Past 32 characters, the character before the cursor, plus any selection, is
				// removed. For example, typing a 33rd character at the end deletes the range 32 to
				// 33 and leaves 32. Because the edit changes s, the watcher fires again, so a
				// longer paste is trimmed one character per pass until 32 remain.
				if (s.length() > 32) {
					editStart = title.getSelectionStart();
					editEnd = title.getSelectionEnd();
					ToastUtil.showShortToast(ReleaseTalenActivity.this,
							"标题输入的字符不能超过32位");
					s.delete(editStart - 1, editEnd);
					title.setSelection(s.length());
				}
				titleText = s.toString();
			}
		});
		clearTitle = (ImageButton) findViewById(R.id.clear_title);
		clearTitle.setOnClickListener(this);
		
		
		// 内容
		chat_edit = (EmojiconEditText) findViewById(R.id.content);
		
		chat_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A single insertion longer than 240 characters, such as a large paste, is undone
				// by restoring the text saved in beforeTextChanged.
				if (count > MAX_CONTENT_COUNT) {
					ToastUtil.showLongToast(ReleaseTalenActivity.this,
							ReleaseTalenActivity.this.getResources().getString(
									R.string.hint_input_limit_exceeded));

					chat_edit.setText(contentText);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Saves a snapshot only while the text is under the limit, so contentText always
				// holds text that fits.
				if (s.length() < MAX_CONTENT_COUNT) {
					contentText = s.toString();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Over the limit, only a toast is shown and contentText keeps its last value. For
				// example, if typing makes 241 characters, the 240-character text from the
				// previous edit is what gets published.
				if (s.length() > MAX_CONTENT_COUNT) {
					ToastUtil.showLongToast(ReleaseTalenActivity.this,
							ReleaseTalenActivity.this.getResources().getString(
									R.string.hint_input_limit_exceeded));
				} else {
					contentText = chat_edit.getText().toString();
					contentCount = s.length();
					tv_wordCount
							.setText(contentCount + "/" + MAX_CONTENT_COUNT);
				}

			}
		});
		// Tapping into the content field closes the emoji keyboard so it does not sit on top of
		// the soft keyboard.
		chat_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					emojiView.setVisibility(View.GONE);// 获取焦点后隐藏 表情
				}
			}
		});// 内容 焦点 控制 表情键盘 显示
		smileFace = (UIButton) findViewById(R.id.image_smile);
		smileFace.setOnClickListener(this);
		it = (TextView) findViewById(R.id.it);
		it.setOnClickListener(this);
		tv_wordCount = (TextView) findViewById(R.id.word_count);
		tv_wordCount
				.setText(contentCount + "/" + MAX_CONTENT_COUNT);
		// 网址
		web = (EditText) findViewById(R.id.web);
		web.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					clearWeb.setVisibility(View.VISIBLE);
				} else {
					clearWeb.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				link = web.getText().toString();
			}
		});
		clearWeb = (ImageButton) findViewById(R.id.clear_web);
		clearWeb.setOnClickListener(this);
		location = (TextView) findViewById(R.id.location);
		location.setOnClickListener(this);
		clearLocation = (ImageButton) findViewById(R.id.clear_location);
		clearLocation.setOnClickListener(this);
		gridview = (GridView) findViewById(R.id.gridview);
		// A transparent selector removes the default highlight on grid items.
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		emojiView = (EmojiconChooseView) findViewById(R.id.emojiView);
		emojiView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				Log.i(TAG, "initView -> emojiView -> arg1 -> " + hasFocus);
				if (hasFocus)
					emojiView.setVisibility(View.GONE);
				}
		});
		emojiView.setEmojiClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.sv_content);
	}

	/**
	 * Starts locating right away and seeds images with the single id -1 entry that the adapter
	 * shows. The adapter is bound only once. Deleting and then recreating the temp folder clears
	 * pictures left from an earlier visit.
	 */
	@Override
	protected void initData() {
		getLocation();
		images = new ArrayList<ClientImage>();
		if (images.size() < 9) {
			ClientImage ci = new ClientImage();
			ci.setId(-1);
			images.add(ci);
		}
		if (addPicAdapter == null) {
			addPicAdapter = new AddTalenPicAdapter(images, this);
			gridview.setAdapter(addPicAdapter);
			addPicAdapter
					.setOnPicDialogItemClickListener(ReleaseTalenActivity.this);
		}
		deleteTmpDir();
		createTmpDir();
	}

	private void createTmpDir() {
		FileUtil.getInstance().createFolder(StaticVariable.TEMP_IMAGES_PATH);
	}

	private void deleteTmpDir() {
		Log.d(TAG,"deleteTmpDir -> " + StaticVariable.TEMP_IMAGES_PATH);
		FileUtil.getInstance().deleteFolder(StaticVariable.TEMP_IMAGES_PATH);
	}

	// 拍照
	public void paizhao() {
		emojiView.setVisibility(View.GONE);
		Constant.isNeedQuit = false;
		// 调用系统拍照
		TalenLogic.getInstance(this).builderImagePath();
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				TalenLogic.getInstance(this).getImagePath())));
		it.putExtra("orientation", 0);
		startActivityForResult(it, CAMERA_PICTURE);
	}

	// 选择手机内图片
	public void chosepic() {
		emojiView.setVisibility(View.GONE);
		Constant.isNeedQuit = false;
		TalenLogic.getInstance(this).builderImagePath();
		Intent it = new Intent(this, ImgFileListActivity.class);
		// The list size includes the id -1 entry, so the number allowed is 9 minus the real
		// pictures. For example, three pictures plus the entry give 9 - (4 - 1) = 6.
		it.putExtra("count", 9 - (images.size() - 1));
		startActivityForResult(it, CHOSE_PIC);

	}

	// 拍照
	private final static int CAMERA_PICTURE = 0;
	// 选择手机内图片
	private final static int CHOSE_PIC = 1;
	/**
	 * Its result removes the picture at the "current" index returned in the intent.
	 */
	private final static int CHANGE_PIC = 2;

	private ScrollView scrollView;
	
	/**
	 * Handles the friend picker, the subject chooser (matched by result code 4000 alone), the
	 * camera, the album picker and picture removal, in that order of checks.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SELECT_FRIEND && resultCode == 2000) { // 好友@
			if (!TextUtils.isEmpty(data.getStringExtra("friend"))) {
				Log.d(TAG, "onActivityResult -> friend -> " + data.getStringExtra("friend"));
				// Each comma-separated name is appended to the content as "@name " at the end, not
				// at the cursor.
				String[] fs = data.getStringExtra("friend").split(",");
				if (fs.length > 0) {
					for (int i = 0; i < fs.length; i++) {
						chat_edit.append("@" + fs[i] + " "); // 控件显示
					}
				}
			}
		}
		if (resultCode == 4000) {
			TalenSubjectBean bean = new TalenSubjectBean();
			bean = data.getParcelableExtra("sub");
			Log.d(TAG,"onActivityResult -> bean -> " + bean);
			if(bean!=null){
				cateId = bean.getId();
				sub.setText(bean.getValue());
			}
		}
		// Before any work starts, the photo is decoded once to confirm the camera wrote a readable
		// file.
		if (requestCode == CAMERA_PICTURE && resultCode == RESULT_OK) {// 拍照
			final String imagepath = TalenLogic.getInstance(this).getImagePath();
			Bitmap map = BitmapTool.showBitmapSdPath(imagepath);
			if (map == null) {
				ToastUtil.showShortToast(this, "图片获取失败");
			} else {
				
				ProgressDialogUtil.getInstance().showProgressDialog(context, false);
				// The worker edits a copy, and images is replaced only when handlerImage receives
				// message 1, so the list is changed on the main thread only.
				final List<ClientImage> newImages = new ArrayList<ClientImage>(images);
				new Thread() {
					@Override
					public void run() {
						Bitmap smallmap = BitmapTool.compressImageMK(imagepath);
						if (smallmap == null) {
							handlerImage.sendMessage(handlerImage.obtainMessage(0));
							return;
						}
						// The compressed bitmap is turned 90 degrees and then saved over the
						// original path after the full-size file is deleted.
						smallmap = BitmapTool.rotaingImageView(90, smallmap);
						// 删除原图
						File f = new File(imagepath);
						if (f.exists()) {
							f.delete();
						}
						// 保存压缩图片
						BitmapTool.saveBitmap(smallmap, imagepath);
						// 释放内存
						smallmap.recycle();
						System.gc();
						ClientImage ci = new ClientImage();
						ci.setId(0);
						ci.setSd_path(imagepath);
						// The trailing id -1 entry is swapped for the new picture, and a new one
						// is added only while the list has at most 8 entries. For example, 8
						// pictures plus the entry give 9; after the swap there are 9 real pictures
						// and no entry, so the grid is full.
						newImages.remove(newImages.size() - 1);
						newImages.add(ci);
						if(newImages.size()<=8){
							if(newImages.get(newImages.size() -1).getId() !=-1){
								ClientImage cic = new ClientImage();
								cic.setId(-1);
								newImages.add(cic);
							}
						}
						handlerImage.sendMessage(handlerImage
								.obtainMessage(1, newImages));
					}
				}.start();
				// Set back right after the worker starts, not when compression finishes.
				Constant.isNeedQuit = true;
				
				
				
			}
		} else if (requestCode == CHOSE_PIC && resultCode == RESULT_OK
				&& data != null) {
			//启动进度条
			ProgressDialogUtil.getInstance().showProgressDialog(context, false);
			// Works on a copy as the camera branch does. Message 3 opens the dialog from the
			// worker, and message 1 or 0 ends the work.
			final List<ClientImage> newImages = new ArrayList<ClientImage>(images);
			new Thread() {
				@Override
				public void run() {
					ArrayList<String> filelist = data
							.getStringArrayListExtra("files");
					handlerImage.sendMessage(handlerImage.obtainMessage(3));
					if (filelist.size() > 0) {
						// The trailing id -1 entry comes off before the picked files are appended.
						if(newImages.size()>=1)
							newImages.remove(newImages.size()-1);
						for (int i = 0; i < filelist.size(); i++) {
							// Each picked file is compressed into a new path from getImagePathNew,
							// so the user's original files are left untouched. Missing or empty
							// files are skipped.
							String pa = TalenLogic.getInstance(
									ReleaseTalenActivity.this)
									.getImagePathNew();
							Log.d(TAG,
									"onActivityResult -> CHOSE_PIC -> pa -> "
											+ pa);
							Log.d(TAG,
									"onActivityResult -> CHOSE_PIC -> filelist -> "
											+ filelist.get(i));
							File file = new File(filelist.get(i));
							if (file.exists() && file.length() > 0) {
								Bitmap smallmap = BitmapTool
								.compressImageMK(filelist
										.get(i));
								// 压缩
								if (smallmap != null) {
									Log.d(TAG,"onActivityResult -> Bitmap -> " + smallmap.getDensity());
									BitmapTool.saveBitmap(smallmap, pa);
									// 释放内存
									smallmap.recycle();
									System.gc();
									ClientImage ci = new ClientImage();
									ci.setId(0);
									ci.setSd_path(pa);
									newImages.add(ci);
								}
							}else{
								ToastUtil.showShortToast(context, "获取文件失败");
							}

						}
						// The id -1 entry comes back while there is room. For example, 2 pictures
						// plus 3 picked give 5, so it is added for 6 entries. The isEmpty check
						// covers the case where every file failed and the list is empty.
						if(newImages.size()<=8){
							if(newImages.isEmpty() || newImages.get(newImages.size() -1).getId() !=-1){
								ClientImage cic = new ClientImage();
								cic.setId(-1);
								newImages.add(cic);
							}
						}
						handlerImage
								.sendMessage(handlerImage.obtainMessage(1, newImages));
					}else{
						handlerImage
						.sendMessage(handlerImage.obtainMessage(0));
					}
				}
			}.start();
			Constant.isNeedQuit = true;

		} else if (requestCode == CHANGE_PIC && resultCode == RESULT_OK
				&& data != null) {
			// Deletes the removed picture's compressed file from storage before dropping it from
			// the list.
			int current = data.getIntExtra("current", -1);
			if(current!=-1){
				String sd_path = images.get(current).getSd_path();
				if(!Util.strIsEmp(sd_path)){
					File f = new File(sd_path);
					if(f.exists())
						f.delete();
				}
				images.remove(current);
			}
			// Removing a picture from a full grid of 9 leaves 8 real pictures with no trailing
			// entry, so the id -1 entry is added back to reopen the add slot.
			if(images.size() <= 8){
				if(images.get(images.size() -1).getId() != -1){
					ClientImage cic = new ClientImage();
					cic.setId(-1);
					images.add(cic);
				}
				
			}
			
			changeGridView();
			addPicAdapter.setData(images);
			addPicAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The emoji built from code point 128320 acts as a backspace and sends a DEL key-down to the
	 * field. Any other emoji replaces the current selection, with min and max covering a backwards
	 * selection, or is appended when there is no cursor.
	 */
	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		Emojicon e = Emojicon.fromCodePoint(128320);
		if (emojicon.getEmoji().equals(e.getEmoji())) {
			chat_edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_DEL));
		} else {
			int start = chat_edit.getSelectionStart();
			int end = chat_edit.getSelectionEnd();
			if (start < 0) {
				chat_edit.append(emojicon.getEmoji());
			} else {
				chat_edit.getText().replace(Math.min(start, end),
						Math.max(start, end), emojicon.getEmoji(), 0,
						emojicon.getEmoji().length());
			}
		}
	}

	// 弹出表情键盘后滚动内容
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			scrollView.scrollTo(0, Util.Dp_To_XP(context, 400));
		}
	};

	/**
	 * Album choice from the picture dialog. Like chosepic, it asks for at most the remaining
	 * slots.
	 */
	@Override
	public void onPicLocal() {
		// 调用系统相册
		emojiView.setVisibility(View.GONE);
		Constant.isNeedQuit = false;
		TalenLogic.getInstance(this).builderImagePath();
		Intent it = new Intent(this, ImgFileListActivity.class);
		it.putExtra("count", 9 - (images.size() - 1));
		startActivityForResult(it, CHOSE_PIC);

	}

	/**
	 * Camera choice from the picture dialog, matching paizhao.
	 */
	@Override
	public void onPicCamera() {
		emojiView.setVisibility(View.GONE);
		Constant.isNeedQuit = false;
		// 调用系统拍照
		TalenLogic.getInstance(this).builderImagePath();
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				TalenLogic.getInstance(this).getImagePath())));
		it.putExtra("orientation", 0);
		startActivityForResult(it, CAMERA_PICTURE);
	}

	/**
	 * Accepts only network-based fixes. Other result types are ignored, so the client keeps
	 * running until a network fix arrives. A fix is stored in the activity's fields and then
	 * reported to handlerImage as SUCCESS_LOCATION.
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null && location.getLocType() == BDLocation.TypeNetWorkLocation) {
				// The shown location is the city name joined directly to the district name, with
				// no separator.
				locationText = location.getCity() + location.getDistrict();
				cityName = location.getCity();
				handlerImage.sendMessage(handlerImage
						.obtainMessage(SUCCESS_LOCATION));
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	/**
	 * Lets outside callers close the emoji keyboard.
	 */
	public void hideEmoji() {
		emojiView.setVisibility(View.GONE);
	}
}
