/*
 * Runs the screen where a user composes and posts a same-city event: title, body with emoji and
 * @mentions, optional link, city, start, end and registration-deadline times, address, and up to
 * nine pictures. Pictures come from the camera or a gallery picker through onActivityResult. They
 * are compressed on a worker thread that edits a copy of the images list and hands it back through
 * handler message 1, which handlerMsg swaps in and shows. submit checks the fields and turns the
 * three displayed times into timestamps before sending the request. A reply with message 300 and
 * result 1000 hands the chosen city back to the caller and closes the screen.
 */
package com.welvito.mrrck.View.Activity.SameCity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welvito.mrrck.Control.Logic.TalenLogic;
import com.welvito.mrrck.Model.Bean.CityBean;
import com.welvito.mrrck.Model.Bean.ClientImage;
import com.welvito.mrrck.Model.Bean.Request.ActionCreateRequestBean;
import com.welvito.mrrck.Model.Constants.Constant;
import com.welvito.mrrck.Model.Constants.StaticVariable;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.BitmapTool;
import com.welvito.mrrck.Model.Utils.DateUtil;
import com.welvito.mrrck.Model.Utils.FileUtil;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.AddFActivity;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Login.Choose;
import com.welvito.mrrck.View.Activity.TalentShow.ImgFileListActivity;
import com.welvito.mrrck.View.Adapter.SameCity.AddActionPicAdapter;
import com.welvito.mrrck.View.Dialog.PicDialog;
import com.welvito.mrrck.View.myview.MyGridView;
import com.belrozo.emoji.model.Emojicon;
import com.belrozo.emoji.view.EmojiconChooseView;
import com.belrozo.emoji.view.EmojiconEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 发表同城活动
 */
public class PostActivity extends BaseActivity implements View.OnClickListener,EmojiconChooseView.OnEmojiconClickedListener,PicDialog.OnPicDialogItemClickListener {

	private ImageView mBack = null;
	private TextView mSubmit = null;

	private EditText mActionTitle = null;
	private ImageView mClearTitle = null;

	private EmojiconEditText mActionContent = null;
	private MyGridView mGridView = null;
	private ImageView mFace = null;
	private ImageView mAt = null;
	private TextView mShowContentNum = null;

	private EditText mLinkContent = null;
	private ImageView mClearLink = null;

	private RelativeLayout mSelectCity = null;
	private TextView mShowCity = null;

	private RelativeLayout mSelectBeginDate = null;
	private TextView mShowBeginDate = null;

	private RelativeLayout mSelectEndDate = null;
	private TextView mShowEndDate = null;

	private RelativeLayout mSelectApplyEndDate = null;
	private TextView mShowApplyEndDate = null;

	private EditText mInputAddress = null;
	private ImageView mClearAddress = null;

	private Dialog mDialog = null;
	private EmojiconChooseView emojiView;

	/**
	 * Set only by a city result (request 2000); submit rejects the form while it is empty, and a
	 * successful post returns it together with cityName.
	 */
	private String mCityId;
	private String cityName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_action);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		mBack = (ImageView) findViewById(R.id.left_res_title);
		mBack.setOnClickListener(this);
		mSubmit = (TextView) findViewById(R.id.right_txt_title);
		mSubmit.setOnClickListener(this);

		mActionTitle = (EditText) findViewById(R.id.editText_title);
		mActionTitle.addTextChangedListener(titleWatcher);
		mClearTitle = (ImageView) findViewById(R.id.title_clear);
		mClearTitle.setOnClickListener(this);

		mActionContent = (EmojiconEditText) findViewById(R.id.editText_content);
		mActionContent.addTextChangedListener(watcher);
		mFace = (ImageView) findViewById(R.id.face);
		mFace.setOnClickListener(this);
		mAt = (ImageView) findViewById(R.id.at);
		mAt.setOnClickListener(this);
		mShowContentNum = (TextView) findViewById(R.id.content_num);

		mLinkContent = (EditText) findViewById(R.id.link_content);
		// This watcher reads mClearLink, which is assigned a few lines below; that works because
		// the callback fires only on later text changes.
		mLinkContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon shows while the field holds text.
				if (s.length() > 0) {
					mClearLink.setVisibility(View.VISIBLE);
				} else {
					mClearLink.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		mClearLink = (ImageView) findViewById(R.id.clear_link);
		mClearLink.setOnClickListener(this);

		mSelectCity = (RelativeLayout) findViewById(R.id.action_select_city);
		mSelectCity.setOnClickListener(this);
		mShowCity = (TextView) findViewById(R.id.city_txt);

		mSelectBeginDate = (RelativeLayout) findViewById(R.id.action_begin_date);
		mSelectBeginDate.setOnClickListener(this);
		mShowBeginDate = (TextView) findViewById(R.id.begin_date_txt);

		mSelectEndDate = (RelativeLayout) findViewById(R.id.action_end_date);
		mSelectEndDate.setOnClickListener(this);
		mShowEndDate = (TextView) findViewById(R.id.end_date_txt);

		mSelectApplyEndDate = (RelativeLayout) findViewById(R.id.action_closing_date);
		mSelectApplyEndDate.setOnClickListener(this);
		mShowApplyEndDate = (TextView) findViewById(R.id.closing_date_txt);
		mInputAddress = (EditText) findViewById(R.id.input_address);
		mInputAddress.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Same rule as the link field.
				if (s.length() > 0) {
					mClearAddress.setVisibility(View.VISIBLE);
				} else {
					mClearAddress.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		mClearAddress = (ImageView) findViewById(R.id.clear_address);
		mClearAddress.setOnClickListener(this);

		mGridView = (MyGridView) findViewById(R.id.action_post_grid);
		// A colour of 0 is fully transparent, so tapped grid cells show no selection highlight.
		mGridView.setSelector(new ColorDrawable(0));
	}

	/**
	 * Caps the title at 32 characters and shows the clear icon only while the title holds text.
	 */
	private TextWatcher titleWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;

		public void afterTextChanged(Editable s) {
			// With a collapsed caret, delete(start - 1, end) drops the character just before it.
			// Example: typing a 33rd character at the end puts the caret at 33, and delete(32, 33)
			// trims the text back to 32.
			if(s.length() > 32) {
				editStart = mActionTitle.getSelectionStart();
				editEnd = mActionTitle.getSelectionEnd();
				ToastUtil.showShortToast(PostActivity.this, "标题输入的字符不能超过32位");
				s.delete(editStart - 1, editEnd);
				mActionTitle.setSelection(s.length());
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.length() > 0) {
				mClearTitle.setVisibility(View.VISIBLE);
			} else {
				mClearTitle.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Caps the body at 240 characters and keeps the "n/240" counter in step.
	 */
	private TextWatcher watcher = new TextWatcher() {
		private int editStart;
		private int editEnd;

		public void afterTextChanged(Editable s) {
			// Deleting inside afterTextChanged runs this watcher again on the shorter text.
			// Example: 241 characters become 240, and the second pass falls into the else branch
			// and shows "240/240".
			if(s.length() > 240) {
				editStart = mActionContent.getSelectionStart();
				editEnd = mActionContent.getSelectionEnd();

				ToastUtil.showShortToast(PostActivity.this,"正文输入的字符不能超过240位");
				s.delete(editStart - 1, editEnd);
				mActionContent.setSelection(s.length());
			} else {
				mShowContentNum.setText(String.valueOf(s.length()) + "/240");
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		public void onTextChanged(CharSequence s, int start, int before, int count) {}
	};

	/**
	 * Backs the picture grid. While it holds fewer than nine pictures, its last element is a
	 * ClientImage with id -1 that serves as the add-picture cell. handlerMsg replaces the whole
	 * list, and the delete result edits it in place.
	 */
	private List<ClientImage> images;
	@Override
	protected void initData() {
		// 图片列表末尾放一个id为-1的添加图片项
		images = new ArrayList<ClientImage>();
		if (images.size() < 9) {
			ClientImage ci = new ClientImage();
			ci.setId(-1);
			images.add(ci);
		}
		// The adapter is created and wired only once, even if initData runs again.
		if (addPicAdapter == null) {
			addPicAdapter = new AddActionPicAdapter(images, this);
			mGridView.setAdapter(addPicAdapter);
			addPicAdapter.setOnPicDialogItemClickListener(this);
		}
		// The temp image folder is deleted first and then created, so it exists afterwards.
		deleteTmpDir();
		createTmpDir();
	}

	/**
	 * Stops at the first failing check with a toast. The link is the only field left unchecked, so
	 * it may be empty.
	 */
	private void submit() {
		//校验
		if (Util.strIsEmp(mActionTitle.getText().toString())) {
			ToastUtil.showShortToast(PostActivity.this, "请填写标题后再提交");
			return;
		}
		if (Util.strIsEmp(mActionContent.getText().toString())) {
			ToastUtil.showShortToast(PostActivity.this, "请填写内容后再提交");
			return;
		}
		if (Util.strIsEmp(mCityId)) {
			ToastUtil.showShortToast(PostActivity.this, "请输入城市后再提交");
			return;
		}
		if (Util.strIsEmp(mShowBeginDate.getText().toString())) {
			ToastUtil.showShortToast(PostActivity.this, "请设置开始时间后再提交");
			return;
		}
		if (Util.strIsEmp(mShowEndDate.getText().toString())) {
			ToastUtil.showShortToast(PostActivity.this, "请设置结束时间后再提交");
			return;
		}
		if (Util.strIsEmp(mInputAddress.getText().toString())) {
			ToastUtil.showShortToast(PostActivity.this, "请输入地址后再提交");
			return;
		}
		if (Util.strIsEmp(mShowApplyEndDate.getText().toString())) {
			ToastUtil.showShortToast(PostActivity.this, "请设置报名截至时间后后再提交");
			return;
		}
		// DateUtil turns the "yyyy-MM-dd  H:m" text written by setDateTime into a timestamp
		// string, and parseInt turns that into an int.
		int beginDate = Integer.parseInt(DateUtil.convertTimeToTimeStamp(mShowBeginDate.getText().toString()));
		int endDate = Integer.parseInt(DateUtil.convertTimeToTimeStamp(mShowEndDate.getText().toString()));
		int applyDate = Integer.parseInt(DateUtil.convertTimeToTimeStamp(mShowApplyEndDate.getText().toString()));
		// Equal times pass both checks. So start equal to end, and a deadline equal to the start,
		// are both accepted; only strictly later values are rejected.
		if (beginDate > endDate) {
			ToastUtil.showShortToast(PostActivity.this, "开始时间不能晚于结束时间");
			return;
		}
		if (applyDate > beginDate) {
			ToastUtil.showShortToast(PostActivity.this, "报名截止时间不能晚于开始时间");
			return;
		}
		ActionCreateRequestBean bean = new ActionCreateRequestBean(mActionTitle.getText().toString(), mActionContent.getText().toString(), mCityId, 
				beginDate, endDate, applyDate, mInputAddress.getText().toString(), mLinkContent.getText().toString(), null);
		// The bean is wrapped into a body map under the names "Activity" and "create".
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this,"Activity", "create", bean);
		// The pictures sent are whatever TalenLogic.getPicFiles returns. handlerMsg reacts to
		// codes 300, 4004 and 520.
		TalenLogic.getInstance(PostActivity.this).sendReleaseTalenTask(handler, bodyMap, TalenLogic.getInstance(PostActivity.this).getPicFiles());
		// Shown after dispatch. handlerMsg closes it on 0, 1, 4004 and 300.
		ProgressDialogUtil.getInstance().showProgressDialog(PostActivity.this,false);
	}
	
	/**
	 * 装图片的gridview
	 */
	private AddActionPicAdapter addPicAdapter;
	
	/**
	 * 改变gridview的宽高
	 */
	protected void changeGridView() {
		// The row count is ceil(size / 3), capped at 3, and the placeholder counts as an item.
		// Example: two pictures plus the add cell gives size 3, so one row 90dp high; four
		// pictures plus the add cell gives size 5, so two rows and 180dp.
		int allwidth = Util.Dp_To_XP(this, 90) * 3;// 根据列数和每个item的宽度计算总宽度
		int allheight = 0;
		if (images.size() <= 3) {
			allheight = Util.Dp_To_XP(this, 90);// 一行的高度
		} else if (images.size() > 3 && images.size() <= 6) {
			allheight = Util.Dp_To_XP(this, 90) * 2;// 两行的高度
		} else if (images.size() > 6) {
			allheight = Util.Dp_To_XP(this, 90) * 3;// 三行的高度
		}
		// 根据总宽度和总高度设置GridView的layoutparams
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(allwidth, allheight);
		mGridView.setLayoutParams(ll);
		mGridView.setNumColumns(3);
	}

	/**
	 * 创建临时图片文件夹
	 */
	private void createTmpDir() {
		FileUtil.getInstance().createFolder(StaticVariable.TEMP_IMAGES_PATH);
	}

	/**
	 * 删除临时图片文件夹
	 */
	private void deleteTmpDir() {
		FileUtil.getInstance().deleteFolder(StaticVariable.TEMP_IMAGES_PATH);
	}

	/**
	 * 拍照选图片，第一步
	 */
	public void paizhao() {
		// Cleared before leaving for another activity; the camera and gallery result branches set
		// it back to true.
		Constant.isNeedQuit = false;
		// builderImagePath must run before getImagePath, so the camera writes to the path that the
		// request-0 result later reads back.
		TalenLogic.getInstance(PostActivity.this).builderImagePath();
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(TalenLogic.getInstance(PostActivity.this).getImagePath())));
		it.putExtra("orientation", 0);
		startActivityForResult(it, 0);
	}

	/**
	 * 进入图库选图片，第一步
	 */
	public void chosepic() {
		// Does the same as onPicLocal.
		Constant.isNeedQuit = false;
		TalenLogic.getInstance(PostActivity.this).builderImagePath();
		Intent it = new Intent(this, ImgFileListActivity.class);
		// Subtracts one for the trailing add cell. Example: three pictures plus the add cell gives
		// size 4, so the picker may return up to 6 more.
		it.putExtra("count", 9 - (images.size() - 1));// 已经有的
		startActivityForResult(it, 1);
	};

	/**
	 * Request codes used by these screens: 1000 for picking friends, 2000 for the city, 0 for the
	 * camera, 1 for the gallery. The result handler also treats code 2 as a delete.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_clear: 
			mActionTitle.setText("");
			break;
		case R.id.face:	
			// Each tap builds a new dialog and replaces both mDialog and emojiView.
			mDialog = createDialog();
			mDialog.show();
			break;
		case R.id.at:	
			Intent intent = new Intent(this,AddFActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 1000);
			break;
		case R.id.clear_link: 
			mLinkContent.setText("");
			break;
		case R.id.action_select_city:	
			Intent intent1 = new Intent(this, Choose.class);
			intent1.putExtra("type", 1);
			startActivityForResult(intent1, 2000);
			break;
		case R.id.action_begin_date: 
			setDateTime(R.id.action_begin_date);
			break;
		case R.id.action_end_date:
			setDateTime(R.id.action_end_date);
			break;
		case R.id.clear_address: 
			mInputAddress.setText("");
			break;
		case R.id.action_closing_date:
			setDateTime(R.id.action_closing_date);
			break;
		case R.id.left_res_title:
			finish();
			break;
		case R.id.right_txt_title:
			submit();
			break;
		default:
			break;
		}
	}

	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The city screen answers with result code 2000. The label joins the province and city
		// names with no separator, and String.valueOf prints a null province as "null".
		if (requestCode == 2000 && resultCode == 2000) {
			CityBean bean = (CityBean) data.getParcelableExtra("city");
			if(bean != null) {
				mCityId = bean.cityId;
				cityName = bean.cityname;
				String location = new StringBuilder(String.valueOf(bean.provincename)).append(bean.cityname).toString();
				mShowCity.setText(location);
			}
		}
		if (requestCode == 1000 && resultCode == 2000) {
			if (!TextUtils.isEmpty(data.getStringExtra("friend"))) {
				// The names come comma-separated and are each added as "@name " at the end of the
				// body, so "a,b" appends "@a @b ". The 240-character watcher applies to them too.
				String[] fs = data.getStringExtra("friend").split(",");
				if (fs.length > 0) {
					for (int i = 0; i < fs.length; i++) {
						mActionContent.append("@" + fs[i] + " ");
					}
				}
			}
		}
		// A result code of -1 is Activity.RESULT_OK.
		if (requestCode == 0 && resultCode == -1) {
			final String imagepath = TalenLogic.getInstance(PostActivity.this).getImagePath();
			Bitmap map = BitmapTool.showBitmapSdPath(imagepath);
			// 判断拍摄的照片是否能解析成bitmap
			if (map == null) {
				ToastUtil.showShortToast(this, "图片获取失败");
			} else {
				ProgressDialogUtil.getInstance().showProgressDialog(PostActivity.this,false);
				// The worker thread edits a copy, and images changes only when handler message 1
				// reaches the UI thread.
				final List<ClientImage> newImages = new ArrayList<ClientImage>(images);
				new Thread() {
					public void run() {
						// 将图片压缩一下保存
						Bitmap smallmap = BitmapTool.compressImageMK(imagepath);
						if (smallmap == null) {
							handler.sendMessage(handler.obtainMessage(0));
							return;
						}
						// 旋转90度
						smallmap = BitmapTool.rotaingImageView(90, smallmap);
						// The original capture is removed, and the compressed, rotated bitmap is
						// written to the same path.
						File f = new File(imagepath);
						if(f.exists()) {
							f.delete();
						}
						BitmapTool.saveBitmap(smallmap, imagepath);
						smallmap.recycle();
						System.gc();
						ClientImage ci = new ClientImage();
						ci.setId(0);
						ci.setSd_path(imagepath);
						// Drops the trailing add cell, appends the new picture, then adds the cell
						// back while size is 8 or less. Example: eight pictures plus the cell
						// (size 9) becomes nine pictures and no cell.
						newImages.remove(newImages.size() - 1);
						newImages.add(ci);
						if (newImages.size() <= 8) {
							// 不足9张时在末尾补上id为-1的添加项
							if (newImages.get(newImages.size() - 1).getId() != -1) {
								ClientImage cic = new ClientImage();
								cic.setId(-1);
								newImages.add(cic);
							}
						}
						handler.sendMessage(handler.obtainMessage(1, newImages));
					}
				}.start();
				// This runs right after the thread starts, not when it finishes.
				Constant.isNeedQuit = true;
			}
		} else if (requestCode == 1 && resultCode == -1 && data != null) {
			ProgressDialogUtil.getInstance().showProgressDialog(PostActivity.this,false);
			// Each chosen file is compressed and saved under a new path from getImagePathNew.
			// Files that are missing or empty are skipped with a toast.
			final List<ClientImage> newImages = new ArrayList<ClientImage>(images);
			new Thread() {
				public void run() {
					// 获取图片列表
					ArrayList<String> filelist = data.getStringArrayListExtra("files");
					if (filelist.size() > 0) {
						newImages.remove(newImages.size() - 1);
						for (int i = 0; i < filelist.size(); i++) {
							String pa = TalenLogic.getInstance(PostActivity.this).getImagePathNew();
							Log.d("tag", "onActivityResult -> CHOSE_PIC -> pa -> " + pa);
							Log.d("tag", "onActivityResult -> CHOSE_PIC -> filelist -> " + filelist.get(i));
							File file = new File(filelist.get(i));
							if(file.exists() && file.length() > 0) {
								Bitmap smallmap = BitmapTool.compressImageMK(filelist.get(i));// 列表中传来的图片路径
								if (smallmap != null) {
									Log.d("tag", "onActivityResult -> Bitmap -> " + smallmap.getDensity());
									BitmapTool.saveBitmap(smallmap, pa);
									smallmap.recycle();
									System.gc();
									ClientImage ci = new ClientImage();
									ci.setId(0);
									ci.setSd_path(pa);
									newImages.add(ci);
								}
							} else {
								ProgressDialogUtil.getInstance().showProgressDialog(PostActivity.this,false);
								ToastUtil.showShortToast(PostActivity.this, "获取文件失败");
							}
						}
						if (newImages.size() <= 8) {
							// 不足9张时在末尾补上id为-1的添加项
							if (newImages.isEmpty() || newImages.get(newImages.size() - 1).getId() != -1) {
								ClientImage cic = new ClientImage();
								cic.setId(-1);
								newImages.add(cic);
							}
						}
						handler.sendMessage(handler.obtainMessage(1, newImages));
					} else {
						// An empty selection only closes the progress dialog and leaves the list
						// as it was.
						handler.sendMessage(handler.obtainMessage(0));
					}
				}
			}.start();
			Constant.isNeedQuit = true;
		} else if (requestCode == 2 && resultCode == -1 && data != null) {
			// 删除选中的图片
			int current = data.getIntExtra("current", -1);
			if (current != -1) {
				String sd_path = images.get(current).getSd_path();
				if(!Util.strIsEmp(sd_path)) {
					File f = new File(sd_path);
					if(f.exists()) {
						f.delete();
					}
				}
				images.remove(current);
			}
			// Adds the cell back when a full grid drops below nine. Example: nine pictures, one
			// deleted, leaves eight pictures, and the cell is appended to make size 9.
			if (images.size() <= 8) {
				// 不足9张时在末尾补上id为-1的添加项
				if (images.get(images.size() - 1).getId() != -1) {
					ClientImage cic = new ClientImage();
					cic.setId(-1);
					images.add(cic);
				}
			}
			// 重置gridview
			changeGridView();
			// 加载数据，刷新界面
			addPicAdapter.setData(images);
			addPicAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// 0 and 1 come from the picture threads; 300, 4004 and 520 are network outcomes.
		switch (msg.what) {
		case 0:
			ProgressDialogUtil.getInstance().closeProgressDialog();
			break;
		case 1:
			ProgressDialogUtil.getInstance().closeProgressDialog();
			if (msg.obj instanceof List) {
				images = (List<ClientImage>) msg.obj;
			}
			// An empty list leaves the grid and adapter as they were.
			if (images.size() > 0) {
				changeGridView();
				// 添加adapter的数据
				addPicAdapter.setData(images);
				addPicAdapter.notifyDataSetChanged();
			}
			break;
		case 520:
			// This case shows only a toast and does not close the progress dialog.
			ToastUtil.showShortToast(PostActivity.this, "网络链接错误");
			break;
		case 4004:
			ProgressDialogUtil.getInstance().closeProgressDialog();
			ToastUtil.showShortToast(PostActivity.this, "发布失败");
			break;
		case 300:
			ProgressDialogUtil.getInstance().closeProgressDialog();
			// Both the code and the message are parsed from msg.obj's text. The message is always
			// toasted, but only result 1000 counts as success; any other code keeps the form open
			// for another try.
			int result = ParseManager.getInstance().parseresultcode(msg.obj.toString(), PostActivity.this);
			String backMsg = ParseManager.getInstance().parseresultMsg(msg.obj.toString(), PostActivity.this);
			ToastUtil.showLongToast(this, String.valueOf(backMsg));
			if (result == 1000) {
				deleteTmpDir();
				Intent intent = new Intent();
				intent.putExtra("cityId", mCityId);
				intent.putExtra("cityName", cityName);
				// Hands the chosen city back to the caller with result code 2000.
				setResult(2000, intent);
				finish();
			}
			break;
		}
	}

	//选择表情
	private Dialog createDialog() {
		// Builds a bottom sheet as wide as the screen that closes on an outside touch; its clicks
		// go to onEmojiconClicked.
		View view = LayoutInflater.from(this).inflate(R.layout.layout_emojicon, null);
		emojiView = (EmojiconChooseView) view.findViewById(R.id.action_post_emoji);
		emojiView.setEmojiClickListener(this);
		Dialog dialog = new Dialog(this, R.style.custom_dialog);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		// The emoji built from code point 0x1F540 acts as a backspace: it sends a DEL key press to
		// the body instead of inserting text.
		Emojicon e = Emojicon.fromCodePoint(0x1F540);
		if (emojicon.getEmoji().equals(e.getEmoji())) {
			mActionContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			return;
		}
		int start = mActionContent.getSelectionStart();
		int end = mActionContent.getSelectionEnd();
		// A negative selection start means the field has no cursor, so the emoji is appended at
		// the end.
		if (start < 0) {
			mActionContent.append(emojicon.getEmoji());
		} else {
			// min and max handle a reversed selection. Example: a selection from 5 back to 2 is
			// replaced over 2..5.
			mActionContent.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
		}
	}
	
	@Override
	public void onPicLocal() {
		Constant.isNeedQuit = false;
		TalenLogic.getInstance(PostActivity.this).builderImagePath();
		Intent it = new Intent(this, ImgFileListActivity.class);
		it.putExtra("count", 9 - (images.size() - 1));// 已经有的
		startActivityForResult(it, 1);
	}

	@Override
	public void onPicCamera() {
		Constant.isNeedQuit = false;
		TalenLogic.getInstance(PostActivity.this).builderImagePath();
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(TalenLogic.getInstance(PostActivity.this).getImagePath())));
		it.putExtra("orientation", 0);
		startActivityForResult(it, 0);
	}

	/**
	 * The picker opens on today's date and the current hour, with the minute preset to 12. The
	 * three branches differ only in title and target label.
	 */
	private void setDateTime(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = View.inflate(this,R.layout.layout_date_time_dialog, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
		builder.setView(view);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(12);
		if (id == R.id.action_begin_date) {
			builder.setTitle("选取起始时间");
			builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					StringBuffer sb = new StringBuffer();
					// DatePicker months are 0-based, hence the +1. The hour and minute are not
					// zero-padded, so month index 2 at 9:05 gives "-03-" and "9:5". submit parses
					// this exact format back through DateUtil.
					sb.append(String.format("%d-%02d-%02d", 
							datePicker.getYear(), 
							datePicker.getMonth() +1,
							datePicker.getDayOfMonth()));
					sb.append("  ");
					sb.append(timePicker.getCurrentHour())
					.append(":")
					.append(timePicker.getCurrentMinute());
					mShowBeginDate.setText(sb.toString());
					dialog.cancel();
				}
			});
		} else if (id == R.id.action_end_date) {
			builder.setTitle("选取结束时间");
			builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					StringBuffer sb = new StringBuffer();
					sb.append(String.format("%d-%02d-%02d", 
							datePicker.getYear(), 
							datePicker.getMonth() +1,
							datePicker.getDayOfMonth()));
					sb.append("  ");
					sb.append(timePicker.getCurrentHour())
					.append(":")
					.append(timePicker.getCurrentMinute());
					mShowEndDate.setText(sb.toString());
					dialog.cancel();
				}
			});
		} else if (id == R.id.action_closing_date) {
			builder.setTitle("选取报名截止时间");
			builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					StringBuffer sb = new StringBuffer();
					sb.append(String.format("%d-%02d-%02d", 
							datePicker.getYear(), 
							datePicker.getMonth() + 1,
							datePicker.getDayOfMonth()));
					sb.append("  ");
					sb.append(timePicker.getCurrentHour())
					.append(":")
					.append(timePicker.getCurrentMinute());
					mShowApplyEndDate.setText(sb.toString());
					dialog.cancel();
				}
			});
		}
		Dialog dialog = builder.create();
		dialog.show();
	}
}
