/*
 * Builds the screen for creating a new bar or, when started with a "type" extra of 1, editing an
 * existing one from values passed in the intent extras. initView wires the widgets to onClick, and
 * initData fills the fields in edit mode. The picture dialog, the capacity chooser and the notice
 * editor report back through onActivityResult into the shared fields file, barnumbean and
 * detailStr. Pressing the right title text validates these fields and calls create or updata,
 * which build a request map and pass it with the icon path to SyncLogic.uploadAvatarTask. The
 * upload answers through msgHandler when creating or msssgHandler when editing, and a successful
 * answer finishes the activity with result 1004.
 */
package com.welvito.mrrck.View.Activity.MKBar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Control.Logic.sync.SyncLogic;
import com.welvito.mrrck.Model.Bean.BarBean;
import com.welvito.mrrck.Model.Bean.CreateBarBean;
import com.welvito.mrrck.Model.Bean.UpdataBean;
import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Login.Choose;
import com.welvito.mrrck.View.Activity.Resume.ResumeAddDescribeActivity;
import com.welvito.mrrck.View.Dialog.PicDialog;
import com.youku.cropdemo.CropUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 创建/修改吧界面
 * 
 */
public class CreateBarActivity extends BaseActivity implements View.OnClickListener,
		PicDialog.OnPicDialogItemClickListener {

	private Context context;
	private ImageView backImg, delImg, barIcon;
	private TextView createTxt, titleTxt, barggTxt, barnumTxt;
	private EditText barnameEdit;
	private View barysView, barnumView, barggView;

	/**
	 * Request codes for the capacity chooser, the notice editor and the privacy chooser;
	 * onActivityResult also compares the result code against forbarnum.
	 */
	private static final int forbarnum = 1000;
	private static final int forbargg = 1001;
	private static final int forbarys = 1002;

	private CropUtil cropUtil;
	/**
	 * Cropped icon file, set by resultCrop; creating requires it, while updating sends an empty
	 * path when it is still null.
	 */
	private File file;
	private ZmrrckDBbean barysbean, barnumbean;
	/**
	 * Bar notice text; it feeds the length label, the notice editor and the request body, and must
	 * be non-empty before submitting.
	 */
	private String detailStr = null;
	/**
	 * Privacy switch state, 0 or 1, sent as the string isPrivate in both requests.
	 */
	private int privacyBarFlag = 0;

	// 修改的时候是1
	private int type;

	/**
	 * Id of the bar being edited, read together with type; only updata sends it.
	 */
	private String barId;

	private ImageView img1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_createbar);

		context = this;

		initView();

		initData();
	}

	@Override
	protected void initView() {

		cropUtil = new CropUtil(this);

		backImg = (ImageView) findViewById(R.id.left_res);
		createTxt = (TextView) findViewById(R.id.right_txt);
		barIcon = (ImageView) findViewById(R.id.baricon);
		barnameEdit = (EditText) findViewById(R.id.barnameEdit);
		titleTxt = (TextView) findViewById(R.id.center_txt);
		// Shows the clear button only when the trimmed name is non-empty, so a name of only spaces
		// hides it.
		barnameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (barnameEdit.getText().toString().trim().equals("")) {
					delImg.setVisibility(View.INVISIBLE);
				} else {
					delImg.setVisibility(View.VISIBLE);
				}

			}
		});
		// The watcher reads delImg only when the text changes, and initData sets the name only
		// after initView has assigned it here.
		delImg = (ImageView) findViewById(R.id.delimg);
		barnumView = findViewById(R.id.barnumview);
		barggView = findViewById(R.id.barggview);
		barysView = findViewById(R.id.barysview);
		barggTxt = (TextView) findViewById(R.id.barggtxt);
		barnumTxt = (TextView) findViewById(R.id.barnumtxt);
		img1 = (ImageView) findViewById(R.id.img_private);

		backImg.setOnClickListener(this);
		createTxt.setOnClickListener(this);
		delImg.setOnClickListener(this);
		barnumView.setOnClickListener(this);
		barggView.setOnClickListener(this);
		barysView.setOnClickListener(this);
		barIcon.setOnClickListener(this);
		img1.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Without a "type" extra, type stays 0 and the screen works in create mode.
		if (getIntent() != null && getIntent().hasExtra("type")) {
			type = getIntent().getExtras().getInt("type");
			barId = getIntent().getExtras().getString("id");
		}

		if (type == 1) {
			titleTxt.setText("吧信息修改");

			String avatarUrl = getIntent().getExtras().getString("avatar");
			// Loads the current icon only when the URL is non-empty and differs from
			// FusionCode.IAMGE_URL.
			if (avatarUrl != null && !avatarUrl.equals("") && !avatarUrl.equals(FusionCode.IAMGE_URL)) {
				// 加载网络图片
				BitmapUtil.getInstance().loadImg(avatarUrl, barIcon, context, 2);
			}
			String name = getIntent().getExtras().getString("name");
			barnameEdit.setText(name);
			String notice = getIntent().getExtras().getString("notice");
			detailStr = notice;
			// The "#" in the template is replaced by the notice length, so a 12-character notice
			// puts 12 in its place.
			String detailtxt = getResources().getString(R.string.recruitment_job_edit_length);
			detailtxt = detailtxt.replace("#", detailStr.length() + "");
			barggTxt.setText(detailtxt);
			String aPrivate = getIntent().getExtras().getString("isPrivate");
			// Only the exact string "1" turns privacy on; any other value turns it off.
			if (aPrivate.equals("1")) {
				img1.setBackgroundResource(R.drawable.slip_open);
				privacyBarFlag = 1;
			} else {
				img1.setBackgroundResource(R.drawable.slip_close);
				privacyBarFlag = 0;
			}

			String size = getIntent().getExtras().getString("size");
			// Rebuilds the capacity bean from the size id, looking up its display name in the
			// "bar_size" table, so validation passes without choosing the capacity again.
			barnumbean = new ZmrrckDBbean();
			barnumbean.setId(size);
			barnumbean.setValue(Logic.getInstance(context).getName(size, "bar_size"));
			barnumTxt.setText(barnumbean.getValue());

		}
		// Draws the switch from the flag, so create mode starts with the closed image.
		if (privacyBarFlag == 1) {
			img1.setBackgroundResource(R.drawable.slip_open);
		} else {
			img1.setBackgroundResource(R.drawable.slip_close);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.right_txt:
			String name = barnameEdit.getText().toString().trim();

			// Checks run in order and the first failure shows a toast and stops; an icon is
			// required only when creating, because an edit may keep the existing one.
			if (type != 1 && file == null) {
				ToastUtil.showShortToast(context, "请选择吧的图标");
			} else if (TextUtils.isEmpty(name)) {
				ToastUtil.showShortToast(context, "请输入吧的名称");
			} else if (barnumbean == null) {
				ToastUtil.showShortToast(context, "请选择吧的容量");
			} else if (TextUtils.isEmpty(detailStr)) {
				ToastUtil.showShortToast(context, "请输入吧的公告");
			} else if (privacyBarFlag < 0 || privacyBarFlag > 1) {
				ToastUtil.showShortToast(context, "请选择吧是否隐私");
			} else {
				if (type == 1) {
					updata(name);
				} else {
					create(name);
				}
			}
			break;
		case R.id.baricon:
			PicDialog dialog = new PicDialog(context);
			dialog.setListener(this);
			dialog.showDialog();
			break;
		case R.id.delimg:
			barnameEdit.setText("");
			break;
		case R.id.barnumview:
			// onActivityResult reads the chosen capacity from the "zmrrck" extra when the result
			// code is 5000 and the request code is forbarnum.
			Intent intentnum = new Intent(context, Choose.class);
			intentnum.putExtra("type", 5);
			intentnum.putExtra("title", "吧容量");
			intentnum.putExtra("tablename", "bar_size");
			startActivityForResult(intentnum, forbarnum);
			break;
		case R.id.barggview:
			// Opens the editor with the current notice so it can be changed rather than retyped.
			Intent intent = new Intent(context, ResumeAddDescribeActivity.class);
			intent.putExtra("experience", 3);
			intent.putExtra("expContent", detailStr);
			startActivityForResult(intent, forbargg);
			break;
		case R.id.img_private:

			// Flips between 0 and 1 and swaps the image to match; any other value is left
			// unchanged.
			switch (privacyBarFlag) {

			case 0: // 关闭---开启
				img1.setBackgroundResource(R.drawable.slip_open);
				privacyBarFlag = 1;
				break;
			case 1: // 开启--- 关闭
				privacyBarFlag = 0;
				img1.setBackgroundResource(R.drawable.slip_close);
				break;
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onPicLocal() {
		// Request code 202 matches the gallery branch in onActivityResult.
		cropUtil.getLocalImage(202);
	}

	@Override
	public void onPicCamera() {
		// 利用系统自带的相机应用:拍照
		Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to temp.jpg in CropUtil.tempDir, and request code 2
		// later reads that same path.
		takePictureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(CropUtil.tempDir, "temp.jpg")));
		startActivityForResult(takePictureIntent, 2);
	}

	/**
	 * 新建吧
	 * 
	 * @param name
	 */
	private void create(String name) {
		CreateBarBean bean = new CreateBarBean();
		bean.name = name;
		bean.size = barnumbean.getId();
		bean.notice = detailStr;
		bean.isPrivate = String.valueOf(privacyBarFlag);
		// Builds the body for action "create" on "Bar"; file is non-null here because onClick
		// refused to create without an icon.
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Bar", "create", bean);
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		SyncLogic.getInstance().uploadAvatarTask(file.getPath(), msgHandler, context, bodyMap, "avatar");
	}

	/**
	 * 修改吧
	 * 
	 * @param name
	 */
	private void updata(String name) {
		UpdataBean bean = new UpdataBean();
		bean.name = name;
		bean.size = barnumbean.getId();
		bean.notice = detailStr;
		bean.isPrivate = String.valueOf(privacyBarFlag);
		bean.barId = barId;
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Bar", "update", bean);
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		// An edit without a new icon passes an empty path, so only the text fields are sent.
		if (file == null)
			SyncLogic.getInstance().uploadAvatarTask("", msssgHandler, context, bodyMap, "avatar");
		else
			SyncLogic.getInstance().uploadAvatarTask(file.getPath(), msssgHandler, context, bodyMap, "avatar");
	}

	/**
	 * On what 300 it parses the reply into a BarBean; when creating it returns that bean under
	 * "bean" with result 1004, while an edit finishes without data. If parsing gives null, the
	 * dialog closes but the screen stays open.
	 */
	Handler msgHandler = new Handler() {
		public void handleMessage(Message msg) {
			Log.e("msg.what", msg.what + "---");
			switch (msg.what) {
			case 300:
				ProgressDialogUtil.getInstance().closeProgressDialog();
				BarBean fabuBarBean = ParseManager.getInstance().parseCreateBar(msg.obj.toString(), context);
				if (fabuBarBean != null) {
					ToastUtil.showShortToast(context, getResources().getString(R.string.http_succ_upload));
					if (type == 1) {
						setResult(1004);
						finish();
						return;
					}
					Intent intent = new Intent();
					intent.putExtra("bean", fabuBarBean);
					setResult(1004, intent);
					finish();
				}
				break;

			case 500:
				ProgressDialogUtil.getInstance().closeProgressDialog();
				break;

			case 520:
				ProgressDialogUtil.getInstance().closeProgressDialog();
				break;

			case 4004:
				ProgressDialogUtil.getInstance().closeProgressDialog();
				ToastUtil.showShortToast(context, "创建失败");
				break;
			}
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code first and on the request code inside it; under RESULT_OK,
		// gallery (202) and camera (2) images both go to readLocalImage, and the crop reply (102)
		// goes to resultCrop.
		switch (resultCode) {
		case RESULT_OK: // 相片
			if (requestCode == 202) {// 相册
				cropUtil.readLocalImage(data);
			}
			if (requestCode == 2) {

				File temp = new File(CropUtil.tempDir.getPath() + "/" + "temp.jpg");
				Uri uri = Uri.fromFile(temp);
				cropUtil.readLocalImage(uri);// 读取拍摄的照片
			}
			if (requestCode == 102) {// 裁剪相片
				resultCrop(data);
			}
			break;

		// A result code equal to forbarnum (1000) is taken as notice text in the "result" extra,
		// replacing detailStr and refreshing the length label.
		case forbarnum:
			String numberResult = data.getExtras().getString("result");
			detailStr = numberResult;
			String detailtxt = getResources().getString(R.string.recruitment_job_edit_length);
			detailtxt = detailtxt.replace("#", detailStr.length() + "");
			barggTxt.setText(detailtxt);
			break;
		// Result code 5000 carries a chosen bean, read as capacity or privacy depending on the
		// request code.
		case 5000:
			switch (requestCode) {
			case forbarnum:
				barnumbean = (ZmrrckDBbean) data.getExtras().get("zmrrck");
				barnumTxt.setText(barnumbean.getValue());
				break;
			case forbarys:
				barysbean = (ZmrrckDBbean) data.getExtras().get("ys");
				break;
			default:
				break;
			}

			break;

		}
	}

	/**
	 * file is pointed at cut_temp.png under CropUtil.save_path even when decoding fails, so the
	 * create check then passes; the preview changes only when a bitmap decodes.
	 */
	private void resultCrop(Intent data) {// 返回裁剪相片
		cropUtil.readCropImage(data);
		file = new File(CropUtil.save_path + "/" + "cut_temp.png");
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null) {
			barIcon.setImageBitmap(bitmap);
		}
	}

	/**
	 * Edit replies count as success only when parseresultcode returns 1000, which finishes with
	 * result 1004 and no data; other codes only close the dialog, and 4004 also shows a toast.
	 */
	Handler msssgHandler = new Handler() {
		public void handleMessage(Message msg) {
			Log.e("msg.what", msg.what + "---");
			switch (msg.what) {
			case 300:
				ProgressDialogUtil.getInstance().closeProgressDialog();
				int code1 = ParseManager.getInstance().parseresultcode(msg.obj.toString(), context);
				if (code1 == 1000) {
					setResult(1004);
					finish();
					return;
				}

				break;

			case 500:
				ProgressDialogUtil.getInstance().closeProgressDialog();
				break;

			case 520:
				ProgressDialogUtil.getInstance().closeProgressDialog();
				break;

			case 4004:
				ProgressDialogUtil.getInstance().closeProgressDialog();
				ToastUtil.showShortToast(context, "创建失败");
				break;
			}
		}

	};

}
