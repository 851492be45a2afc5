/*
 * Loads the user's company profile from the server, shows it in editable fields and pickers, and
 * sends edits back along with an optional new avatar image. onCreate binds the views, then
 * initData sends a "Company"/"info" request whose reply reaches MyHandler tagged 117 and fills the
 * form. Tapping a picker row opens an ExpandableListDialog and records in ChooseType which picker
 * is open, so onCommit knows which field and id the chosen LevelBean fills. Submit checks name,
 * city and phone, builds a "setinfo" body and passes it with the cropped image path to SyncLogic
 * using the inherited handler. handlerMsg then refreshes progress, avatar and status when a
 * message with what 300 arrives.
 */
package com.welvito.mrrck.View.Activity.IM;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Control.Logic.sync.SyncLogic;
import com.welvito.mrrck.Model.Bean.LevelBean;
import com.welvito.mrrck.Model.Bean.Request.IgnoreFriendList;
import com.welvito.mrrck.Model.Bean.Request.SetCompanyRequestBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.SetCompanyResponseBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.DES;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Login.CompanyAuthentication.UploadCompanyZZActivity;
import com.welvito.mrrck.View.Dialog.ExpandableListDialog;
import com.welvito.mrrck.View.Dialog.PicDialog;
import com.youku.cropdemo.CropUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 公司类
 */
public class MyCompany extends BaseActivity implements View.OnClickListener,
		PicDialog.OnPicDialogItemClickListener,
		ExpandableListDialog.OnCommitListener {

	private ImageView back;
	private TextView submit;
	/**
	 * Rows that open a picker dialog or the introduce editor when tapped.
	 */
	private RelativeLayout rl_type, rl_place, rl_introduce, rl_scale,
			rl_bosstype;
	private EditText ed_name, et_phone, et_mail, et_brand, et_company_place;
	/**
	 * Each clear button is visible only while its matching field holds text, and tapping it
	 * empties that field.
	 */
	private ImageView clear_name, clear_phone, clear_mail, clear_brand,
			clear_company_place;
	/**
	 * Created in initData and used for album picks, camera results and reading the crop result.
	 */
	private CropUtil cropUtil = null;

	/**
	 * percent shows the profile progress as "N%", notvertical shows the owner verification status,
	 * and vertical is the link that opens verification.
	 */
	private TextView percent, vertical, notvertical;
	private ImageView paizhao;

	private TextView txt_type, txt_place, txt_scale, txt_introduce,
			txt_bosstype;
	/**
	 * Ids of the chosen city, company type and scale. They stay 0 until the server reply or a
	 * picker sets them, and they are sent as-is on submit.
	 */
	private int type, city, scale;

	/**
	 * Cropped avatar file. It is set only by resultCrop, and while it is null the submit passes an
	 * empty path.
	 */
	private File file = null;

	/**
	 * One dialog field is shared by all four pickers, not only the city picker.
	 */
	private ExpandableListDialog mCityDialog = null;
	private List<LevelBean> mList = null;
	/**
	 * 1000 city, 1001 type, 1002 scale, 1003 boss type. It is set before each dialog is shown and
	 * read back in onCommit.
	 */
	private int ChooseType;
	/**
	 * Boss type ids sent as bossType. onCommit clears the list before adding, so it holds at most
	 * one id.
	 */
	private List<Integer> list;

	/**
	 * Receives the reply to requestCompany. The progress dialog is closed first, whatever the
	 * message.
	 */
	private Handler MyHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			// what 0 carries the raw response string in obj, and only a result of "1000" is acted
			// on.
			case 0:
				String str = msg.obj.toString();
				ResponseBean responseBean = Parser.parseResponse(str);

				if (responseBean.getResult().equalsIgnoreCase("1000")) {
					switch (msg.arg1) {
					// 117 is the tag passed to sendRequest in requestCompany.
					case 117:
						Log.d("tag", str);
						SetCompanyResponseBean setCompanyResponseBean = Parser
								.parseSetCompany(responseBean.getData(),
										MyCompany.this);

						// A reply that does not parse leaves the form untouched.
						if (setCompanyResponseBean == null) {
							break;
						}
							// The avatar value is a path appended to the image base URL.
							if (!Util.strIsEmp(setCompanyResponseBean.getAvatar())) {
								BitmapUtil.getInstance().loadImg(
										FusionCode.IAMGE_URL
												+ setCompanyResponseBean
														.getAvatar(), paizhao,
										MyCompany.this, 2);
							}

						percent.setText(setCompanyResponseBean.getProgress()
								+ "%");

						// authPass 1 hides the verify link. 0, 2 and 3 show it with the same label
						// but different status text, and any other value leaves both views as they
						// were.
						if (setCompanyResponseBean.getAuthPass() == 1) {
							notvertical.setText("已认证企业主身份");
							vertical.setVisibility(View.GONE);
						} else if (setCompanyResponseBean.getAuthPass() == 0) {
							notvertical.setText("企业主身份未认证");
							vertical.setVisibility(View.VISIBLE);
							vertical.setText("现在认证");
						} else if (setCompanyResponseBean.getAuthPass() == 2) {
							notvertical.setText("企业主身份审核中");
							vertical.setVisibility(View.VISIBLE);
							vertical.setText("现在认证");
						} else if (setCompanyResponseBean.getAuthPass() == 3) {
							notvertical.setText("认证企业主身份失败");
							vertical.setVisibility(View.VISIBLE);
							vertical.setText("现在认证");
						}

						ed_name.setText(setCompanyResponseBean.getName());
						// City text and id are taken without an empty check. Type and scale ids
						// are only updated when their display text is non-empty, so otherwise they
						// keep their earlier value.
						txt_place.setText(setCompanyResponseBean.getsCity());
						city = setCompanyResponseBean.getCity();

						if (!Util.strIsEmp(setCompanyResponseBean.getsType())) {
							txt_type.setText(setCompanyResponseBean.getsType());
							type = setCompanyResponseBean.getType();
						}

						et_phone.setText(setCompanyResponseBean.getPhone());

						if (!Util.strIsEmp(setCompanyResponseBean.getEmail())) {
							et_mail.setText(setCompanyResponseBean.getEmail());
						}

						if (!Util.strIsEmp(setCompanyResponseBean.getIntroduce())) {
							txt_introduce.setText(setCompanyResponseBean
									.getIntroduce());
						}

						if (!Util.strIsEmp(setCompanyResponseBean.getsScale())) {
							txt_scale.setText(setCompanyResponseBean.getsScale());
							scale = setCompanyResponseBean.getScale();
						}

						if (!Util.strIsEmp(setCompanyResponseBean.getBrands())) {
							et_brand.setText(setCompanyResponseBean.getBrands());
						}
						if (!Util.strIsEmp(setCompanyResponseBean.getAddress())) {
							et_company_place.setText(setCompanyResponseBean
									.getAddress());
						}
						// Only the boss type label is filled here; list stays empty until the boss
						// type picker is used, so a submit before that sends an empty bossType
						// list.
						if (!Util.strIsEmp(setCompanyResponseBean.getsBossType())) {
							txt_bosstype.setText(setCompanyResponseBean
									.getsBossType());
						}

						break;
					}
				}
			}
		};
	};

	/**
	 * setContentView must run before initView so findViewById finds the views, and initView before
	 * initData because the reply handler writes into those views.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_company);

		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res_title);
		back.setOnClickListener(this);

		submit = (TextView) findViewById(R.id.right_txt_title);
		submit.setOnClickListener(this);

		paizhao = (ImageView) findViewById(R.id.paizhao);
		paizhao.setOnClickListener(this);

		percent = (TextView) findViewById(R.id.percent);

		vertical = (TextView) findViewById(R.id.vertical);
		vertical.setOnClickListener(this);

		notvertical = (TextView) findViewById(R.id.not_vertical);

		ed_name = (EditText) findViewById(R.id.et_name);
		// clear_name is assigned a few lines below. This watcher only reads it when the text
		// changes, which happens after initView has returned.
		ed_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					clear_name.setVisibility(View.VISIBLE);
				} else {
					clear_name.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		clear_name = (ImageView) findViewById(R.id.clear_name);
		clear_name.setOnClickListener(this);

		rl_place = (RelativeLayout) findViewById(R.id.rl_place);
		rl_place.setOnClickListener(this);
		txt_place = (TextView) findViewById(R.id.place_txt);

		rl_type = (RelativeLayout) findViewById(R.id.rl_type);
		rl_type.setOnClickListener(this);
		txt_type = (TextView) findViewById(R.id.type_txt);

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					clear_phone.setVisibility(View.VISIBLE);
				} else {
					clear_phone.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		clear_phone = (ImageView) findViewById(R.id.phone_clear);
		clear_phone.setOnClickListener(this);

		et_mail = (EditText) findViewById(R.id.et_mail);
		et_mail.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					clear_mail.setVisibility(View.VISIBLE);
				} else {
					clear_mail.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		clear_mail = (ImageView) findViewById(R.id.mail_clear);
		clear_mail.setOnClickListener(this);

		rl_introduce = (RelativeLayout) findViewById(R.id.rl_introduce);
		rl_introduce.setOnClickListener(this);
		txt_introduce = (TextView) findViewById(R.id.introduce_txt);

		rl_scale = (RelativeLayout) findViewById(R.id.rl_scale);
		rl_scale.setOnClickListener(this);
		txt_scale = (TextView) findViewById(R.id.scale_txt);

		et_brand = (EditText) findViewById(R.id.et_brand);
		et_brand.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					clear_brand.setVisibility(View.VISIBLE);
				} else {
					clear_brand.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Repeats the same visibility check as onTextChanged for the brand field.
				if (s.toString().length() > 0) {
					clear_brand.setVisibility(View.VISIBLE);
				} else {
					clear_brand.setVisibility(View.INVISIBLE);
				}
			}
		});
		clear_brand = (ImageView) findViewById(R.id.clear_brand);
		clear_brand.setOnClickListener(this);

		et_company_place = (EditText) findViewById(R.id.et_company_place);
		et_company_place.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					clear_company_place.setVisibility(View.VISIBLE);
				} else {
					clear_company_place.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		clear_company_place = (ImageView) findViewById(R.id.clear_company_place);
		clear_company_place.setOnClickListener(this);

		rl_bosstype = (RelativeLayout) findViewById(R.id.rl_boss_type);
		rl_bosstype.setOnClickListener(this);
		txt_bosstype = (TextView) findViewById(R.id.boss_type);

	}

	@Override
	protected void initData() {
		// The crop helper and the boss type list are created before the request, since later
		// callbacks use both.
		cropUtil = new CropUtil(this);
		list = new ArrayList<Integer>();
		requestCompany();
	}

	/**
	 * Reads the crop result and then decodes the fixed file cut_temp.png under CropUtil.save_path.
	 * file stays set even if decoding fails, so the submit still uploads that path.
	 */
	private void resultCrop(Intent intent) {
		cropUtil.readCropImage(intent);
		file = new File(CropUtil.save_path + "/" + "cut_temp.png");
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null) {
			paizhao.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Avatar tap opens PicDialog, which calls back onPicLocal for the album or onPicCamera for
		// the camera.
		case R.id.paizhao:
			PicDialog picDialog = new PicDialog(this);
			picDialog.setListener(this);
			picDialog.showDialog();
			break;

		case R.id.vertical:
			// Opens the verification upload screen with extra "type" = 1.
			Intent intent0 = new Intent(this, UploadCompanyZZActivity.class);
			intent0.putExtra("type", 1);
			startActivity(intent0);
			break;

		case R.id.clear_name:
			ed_name.setText("");
			break;

		case R.id.rl_place:
			// ChooseType must be set before the dialog commits. The city list comes from
			// getLevels, while the other pickers use getLevel.
			ChooseType = 1000;
			mList = Logic.getInstance(this).getLevels("province_city");
			mCityDialog = new ExpandableListDialog(this,
					R.style.Dialog_Fullscreen, mList, "选择城市");
			mCityDialog.show();
			mCityDialog.setListener(this);
			break;

		case R.id.rl_type:
			ChooseType = 1001;
			mList = Logic.getInstance(this).getLevel("company_type");
			mCityDialog = new ExpandableListDialog(this,
					R.style.Dialog_Fullscreen, mList, "选择企业类型");
			mCityDialog.show();
			mCityDialog.setListener(this);
			break;

		case R.id.phone_clear:
			et_phone.setText("");
			break;

		case R.id.mail_clear:
			et_mail.setText("");
			break;

		case R.id.rl_introduce:
			// Starts the introduce editor with the current text and request code 10000. Its reply
			// is matched by result code -2 in onActivityResult, not by this request code.
			Intent intent2 = new Intent(this, IntroduceActivity.class);
			intent2.putExtra("type", "company");
			intent2.putExtra("introduce", txt_introduce.getText().toString());
			startActivityForResult(intent2, 10000);
			break;

		case R.id.rl_scale:
			ChooseType = 1002;
			mList = Logic.getInstance(this).getLevel("company_scale");
			mCityDialog = new ExpandableListDialog(this,
					R.style.Dialog_Fullscreen, mList, "选择企业规模");
			mCityDialog.show();
			mCityDialog.setListener(this);
			break;

		case R.id.clear_brand:
			et_brand.setText("");
			break;

		case R.id.clear_company_place:
			et_company_place.setText("");
			break;

		case R.id.rl_boss_type:
			ChooseType = 1003;
			mList = Logic.getInstance(this).getLevel("boss_type");
			mCityDialog = new ExpandableListDialog(this,
					R.style.Dialog_Fullscreen, mList, "选择老板类型");
			mCityDialog.show();
			mCityDialog.setListener(this);
			break;

		case R.id.left_res_title:
			this.finish();
			break;

		case R.id.right_txt_title:
			requestSetCompanyInfo();
			break;

		}
	}

	@Override
	public void onPicLocal() {
		// 相册
		cropUtil.getLocalImage(202);
	}

	@Override
	public void onPicCamera() {
		// 相机
		Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent2.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(CropUtil.tempDir, "temp.jpg")));
		startActivityForResult(intent2, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode first. Under RESULT_OK the requestCode picks the step: 202 album
		// and 2 camera go to readLocalImage, and 102 goes to resultCrop.
		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == 202) {
				cropUtil.readLocalImage(data);
			}
			if (requestCode == 2) {
				File temp = new File(CropUtil.tempDir.getPath() + "/"
						+ "temp.jpg");
				Uri uri = Uri.fromFile(temp);
				cropUtil.readLocalImage(uri);
			}
			if (requestCode == 102) {
				resultCrop(data);
			}
			break;
		// Any result code of -2 is taken as the introduce editor's reply, whatever the request
		// code, and its "introduce" extra replaces the shown text.
		case -2:
			// 公司介绍返回
			txt_introduce.setText(data.getStringExtra("introduce"));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCommit(LevelBean level) {
		mCityDialog.dismiss();
		if (ChooseType == 1000) {
			txt_place.setText(level.getValue());
			city = level.getId();
		} else if (ChooseType == 1001) {
			txt_type.setText(level.getValue());
			type = level.getId();
		} else if (ChooseType == 1002) {
			txt_scale.setText(level.getValue());
			scale = level.getId();
		} else if (ChooseType == 1003) {
			txt_bosstype.setText(level.getValue());
			// Clearing before adding keeps a single boss type id, replacing any earlier choice.
			list.clear();
			list.add(level.getId());
		}
	}

	@Override
	protected void handlerMsg(Message msg) {
		ProgressDialogUtil.getInstance().closeProgressDialog();
		super.handlerMsg(msg);
		switch (msg.what) {
		case 300:
			if (ParseManager.getInstance()
					.parseresultcode(msg.obj.toString(), MyCompany.this) == 1000) {
				try {
					String str = "";
					str = DES.decryptDES(msg.obj.toString());
					ResponseBean responseBean = Parser.parseResponse(str);
					SetCompanyResponseBean setCompanyResponseBean = Parser
							.parseSetCompany(responseBean.getData(),
									MyCompany.this);
					Log.d("tag", responseBean.getData());

					// The server message is always toasted; concatenating with "" turns a null
					// message into the text "null".
					ToastUtil.showShortToast(MyCompany.this,
							responseBean.getMsg() + "");

					// After a save only progress, avatar and verification status are refreshed,
					// and the text fields keep what the user typed.
					if (setCompanyResponseBean != null) {
						percent.setText(setCompanyResponseBean.getProgress()
								+ "%");

						if (!Util.strIsEmp(setCompanyResponseBean.getAvatar())) {
							BitmapUtil.getInstance().loadImg(
									FusionCode.IAMGE_URL
											+ setCompanyResponseBean
													.getAvatar(), paizhao,
									MyCompany.this, 2);
						}

							if (setCompanyResponseBean.getAuthPass() == 1) {
								notvertical.setText("已认证企业主身份");
								vertical.setVisibility(View.GONE);
							} else if (setCompanyResponseBean.getAuthPass() == 0) {
								notvertical.setText("企业主身份未认证");
								vertical.setVisibility(View.VISIBLE);
								vertical.setText("现在认证");
							} else if (setCompanyResponseBean.getAuthPass() == 2) {
								notvertical.setText("企业主身份审核中");
								vertical.setVisibility(View.VISIBLE);
								vertical.setText("现在认证");
							} else if (setCompanyResponseBean.getAuthPass() == 3) {
								notvertical.setText("认证企业主身份失败");
								vertical.setVisibility(View.VISIBLE);
								vertical.setText("现在认证");
							}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			break;
		}
	}

	// 请求
	private void requestCompany() {
		// The body carries an empty IgnoreFriendList bean, and tag 117 routes the reply to the 117
		// case in MyHandler.
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		IgnoreFriendList bean = new IgnoreFriendList();
		HashMap<String, String> bodyMap = RequestDataCreate
				.creataBodyMap(this, "Company", "info", bean);
		Request.getInstance().sendRequest(MyHandler, titleMap, bodyMap, 117);
	}

	// 修改公司信息
	private void requestSetCompanyInfo() {
		// The returned header map is not kept here.
		RequestDataCreate.creataTitleMap(MyCompany.this);
		SetCompanyRequestBean setCompanyRequestBean = new SetCompanyRequestBean();

		// Checks run in the order name, city text, phone. The first empty one shows a toast and
		// nothing is sent, while every other field may be empty.
		if (Util.strIsEmp(ed_name.getText().toString())) {
			ToastUtil.showShortToast(MyCompany.this, "公司选项不能为空");
		} else if (Util.strIsEmp(txt_place.getText().toString())) {
			ToastUtil.showShortToast(MyCompany.this, "公司所在地选项不能为空");
		} else if (Util.strIsEmp(et_phone.getText().toString())) {
			ToastUtil.showShortToast(MyCompany.this, "公司联系电话选项不能为空");
		} else {
			setCompanyRequestBean.setAddress(et_company_place.getText()
					.toString());
			// Ids not chosen in a picker or filled by the server reply are sent as 0, and list may
			// be empty.
			setCompanyRequestBean.setBossType(list);
			setCompanyRequestBean.setBrands(et_brand.getText().toString());
			setCompanyRequestBean.setCity(city);
			setCompanyRequestBean.setEmail(et_mail.getText().toString());
			setCompanyRequestBean.setIntroduce(txt_introduce.getText()
					.toString());
			setCompanyRequestBean.setName(ed_name.getText().toString());
			setCompanyRequestBean.setPhone(et_phone.getText().toString());
			setCompanyRequestBean.setScale(scale);
			setCompanyRequestBean.setType(type);

			HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
					MyCompany.this, "Company", "setinfo",
					setCompanyRequestBean);

			// Two dialogs are shown around the upload call. handlerMsg closes only the
			// ProgressDialogUtil one.
			showNetRequestDialog(this);

			// With no cropped image an empty path is passed under the same "avatar" field name.
			if (file == null) {
				SyncLogic.getInstance().uploadAvatarTask("", handler, this,
						bodyMap, "avatar");
			} else {
				SyncLogic.getInstance().uploadAvatarTask(file.getPath(),
						handler, this, bodyMap, "avatar");
			}

			ProgressDialogUtil.getInstance().showProgressDialog(this, true);

		}
	}

}
