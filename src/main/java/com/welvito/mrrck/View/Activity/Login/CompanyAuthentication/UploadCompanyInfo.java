/*
 * Collects a company's name, city, type, phone and a cropped picture, checks them, and uploads
 * them as one request. The picture comes through PicDialog from the gallery or the camera, then
 * goes through a crop step whose output file feeds both the preview and the upload. City and type
 * come back from the Choose screen through onActivityResult. The next button checks the fields in
 * a fixed order, builds a CompanyBean body and hands the picture path to SyncLogic, whose reply
 * arrives in msgHandler. On a nonzero company id the id is saved to shared preferences and the
 * flow moves on to the license upload screen.
 */
package com.welvito.mrrck.View.Activity.Login.CompanyAuthentication;

import android.app.Activity;
import android.content.Context;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.sync.SyncLogic;
import com.welvito.mrrck.Model.Bean.CityBean;
import com.welvito.mrrck.Model.Bean.CompanyBean;
import com.welvito.mrrck.Model.Bean.Company_typeBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Login.Choose;
import com.welvito.mrrck.View.Dialog.PicDialog;
import com.youku.cropdemo.CropUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 上传企业信息
 */

public class UploadCompanyInfo extends BaseActivity implements
		PicDialog.OnPicDialogItemClickListener, View.OnClickListener {
	
	/**
	 * Tapping it opens the picture source dialog, and after a crop it shows the cropped image.
	 */
	private ImageView addpicImg;
	private ImageView backImg;
	private EditText nameEdit;
	/**
	 * These are filled from the Choose screen results rather than typed in.
	 */
	private TextView addressEdit, typeEdit;
	private EditText phoneEdit;
	private Button nextBtn;
	private ImageButton nameImgBtn;
	/**
	 * addressImgBtn and typeImgBtn are held as plain Views because only their click listeners are
	 * used.
	 */
	private View addressImgBtn;
	private View typeImgBtn;
	private ImageButton delPhone;
	/**
	 * Set from the city picker result; submit needs it with a non-null cityId.
	 */
	private CityBean cityBean;
	/**
	 * Set from the company type picker result; submit needs it with a non-null id.
	 */
	private Company_typeBean comBean;
	private Context context;
	/**
	 * The cropped picture file stays null until a crop result arrives, and submit will not proceed
	 * while it is null.
	 */
	private File file;
	/**
	 * Helper that starts the gallery and crop steps and reads their results; it is created in
	 * initView, so it is null before that runs.
	 */
	private CropUtil cropUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login_addcominfo);
		context = this;
		
		// initView must run before any click or result reaches the handlers, because they use the
		// views and cropUtil it sets up.
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		cropUtil = new CropUtil(UploadCompanyInfo.this);
		addpicImg = (ImageView) findViewById(R.id.login_addcomimage);
		backImg = (ImageView) findViewById(R.id.left_res);
		nameEdit = (EditText) findViewById(R.id.add_com_name);
		addressEdit = (TextView) findViewById(R.id.add_com_location);
		typeEdit = (TextView) findViewById(R.id.add_com_typename);
		//电话框名称
		phoneEdit = (EditText) findViewById(R.id.add_com_phone);
		nextBtn = (Button) findViewById(R.id.login_addcomnext);
		nameImgBtn = (ImageButton) findViewById(R.id.clear_com_name);
		addressImgBtn = findViewById(R.id.select_com_name);
		typeImgBtn = findViewById(R.id.clear_com_type);
		delPhone = (ImageButton) findViewById(R.id.clear_phone_name);
		
		nameEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			// Shows the clear button only while the name is non-empty; INVISIBLE keeps its layout
			// space, so the row does not shift.
			@Override
			public void afterTextChanged(Editable arg0) {
				if(arg0.toString().length()>0){
					nameImgBtn.setVisibility(View.VISIBLE);
				}else{
					nameImgBtn.setVisibility(View.INVISIBLE);
				}
			}
		});
		phoneEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			// The phone clear button follows the same rule.
			@Override
			public void afterTextChanged(Editable arg0) {
			    if(arg0.toString().length() > 0){
			    	delPhone.setVisibility(View.VISIBLE);
			    }else{
			    	delPhone.setVisibility(View.INVISIBLE);
			    }
			}
		});
		
		// Every click goes to onClick, which tells the views apart by id.
		addpicImg.setOnClickListener(this);
		backImg.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		nameImgBtn.setOnClickListener(this);
		addressImgBtn.setOnClickListener(this);
		typeImgBtn.setOnClickListener(this);
		delPhone.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
	}
	
	
	/**
	 * The outer switch is on resultCode. Image steps return RESULT_OK and are told apart by
	 * requestCode, while the city and type pickers are recognised by result codes 2000 and 3000.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
		case Activity.RESULT_OK:
			// 相册
			if (requestCode == 202) {
				// Request 202 is the gallery pick started by onPicLocal, and the chosen image is
				// passed to cropUtil.
				cropUtil.readLocalImage(data);
			}
			// 拍照
			if (requestCode == 2) {
				// Request 2 is the camera shot from onPicCamera, read back from the same temp.jpg
				// path the camera was told to write; the break skips the crop check below.
				File temp = new File(CropUtil.tempDir.getPath() + "/"
						+ "temp.jpg");
				Uri uri = Uri.fromFile(temp);
				cropUtil.readLocalImage(uri);
				break;
			}
			// 裁剪
			if (requestCode == 102) {
				// Request 102 is handled as the crop result.
				resultCrop(data);
			}

			break;
		case 2000:
			// The city picker returns a Parcelable under the key city; the label joins the
			// province and city names, so provincename A and cityname B show as AB.
			cityBean = data.getParcelableExtra("city");
			if(cityBean != null){
				addressEdit.setText(cityBean.provincename+cityBean.cityname);
			}
			break;
		case 3000:
			comBean = new Company_typeBean();
			// The type picker returns its choice as a Parcelable under company_type, and that
			// choice's value is shown.
			comBean = data.getParcelableExtra("company_type");
			if(comBean != null){
				typeEdit.setText(comBean.value);
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * Lets cropUtil read the crop result, then loads the fixed output file cut_temp.png under
	 * CropUtil.save_path. file is set before decoding, so it is non-null even when decoding yields
	 * no bitmap and the preview stays unchanged.
	 */
	private void resultCrop(Intent data) {
		cropUtil.readCropImage(data);
		file = new File(CropUtil.save_path + "/" + "cut_temp.png");
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (null != bitmap) {
			addpicImg.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * 从本地相册获取照片
	 */
	@Override
	public void onPicLocal() {
		
		 // 202 is the request code that onActivityResult treats as a gallery result.
		 cropUtil.getLocalImage(202);
		
	}
	
	/**
	 * 从照相机获取照片
	 */
	@Override
	public void onPicCamera() {
		Intent cameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full picture to tempDir/temp.jpg, and onActivityResult reads the
		// same path for request 2, so both names must change together.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				CropUtil.tempDir, "temp.jpg")));
		startActivityForResult(cameraIntent, 2);

	}
	
	
	/**
	 * Each id maps to one action, and unknown ids do nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle;
		switch(v.getId()){
		//返回
		case R.id.left_res:
			finish();
			break;
		case R.id.login_addcomnext:
			String comname = nameEdit.getText().toString().trim();
			String comphone = phoneEdit.getText().toString().trim();

			// The checks run in order, and the first failure shows its toast and leaves the
			// switch, so at most one message appears per tap.
			if(file == null){
				ToastUtil.showShortToast(context, getResources().getString(R.string.companyname_avatar_none));
				break;
			}
			
			// The name must be 1 to 50 characters after trimming, so a 51-character name is
			// rejected.
			if(comname.equals("") || comname.length() > 50){
				ToastUtil.showShortToast(context, getResources().getString(R.string.companyname_error));
				break;
			}
			
			if(cityBean == null || cityBean.cityId == null){
				ToastUtil.showShortToast(context, getResources().getString(R.string.companyname_city_none));
				break;
			}
			
			if(comBean == null || comBean.id == null){
				ToastUtil.showShortToast(context, getResources().getString(R.string.companyname_type_none));
				break;
			}
			
			// The phone needs at least 6 characters after trimming, so 12345 is rejected and
			// 123456 passes; there is no upper limit or digit check.
			if(comphone.equals("") || comphone.length() < 6){
				ToastUtil.showShortToast(context, getResources().getString(R.string.companyname_phone_error));
				break;
			}
			
			CompanyBean companyBean = new CompanyBean();
			companyBean.city = cityBean.cityId;
			companyBean.type = comBean.id;
			companyBean.phone = comphone;
			companyBean.name = comname;
			// Builds the body for the Company setinfo call from the bean; the picture is sent
			// separately as a file under the field name avatar.
			HashMap<String,String> bodyMap = RequestDataCreate.creataBodyMap(UploadCompanyInfo.this, "Company", "setinfo", companyBean);
			ProgressDialogUtil.getInstance().showProgressDialog(context, false);
			// The reply arrives later in msgHandler, which closes the progress dialog shown just
			// above.
			SyncLogic.getInstance().uploadAvatarTask(file.getPath(), msgHandler, context, bodyMap,"avatar");
			
			break;
		//添加头像
		case R.id.login_addcomimage:
			PicDialog dialog = new PicDialog(context);
			dialog.setListener(this);
			dialog.showDialog();
			break;
		case R.id.clear_com_name:
			nameEdit.setText("");
			break;
		//城市
		case R.id.select_com_name:
			intent = new Intent(context, Choose.class);
			// Extra type 1 asks Choose for a city; onActivityResult picks up the answer by result
			// code 2000.
			intent.putExtra("type", 1);
			startActivityForResult(intent, 2000);
			break;
		//公司类型
		case R.id.clear_com_type:
			// Opens the same Choose screen with type 3 for company types, passed through a Bundle;
			// the answer is picked up by result code 3000.
			intent = new Intent(context, Choose.class);
			bundle = new Bundle();
			bundle.putInt("type", 3);
			intent.putExtras(bundle);
			startActivityForResult(intent, 3000);
			break;
		//清空电话框
		case R.id.clear_phone_name:
			phoneEdit.setText("");
			break;
		default:
			break;
		}
	}
	/**
	 * The Handler is built with no Looper argument, so it runs on the thread that creates the
	 * activity; SyncLogic reports the upload outcome through msg.what.
	 */
	Handler msgHandler = new Handler() {
		public void handleMessage(Message msg) {
			Log.e("msg.what", msg.what+"---");
			switch (msg.what) {
			case 300:
				// 关闭提示进度
				ProgressDialogUtil.getInstance().closeProgressDialog();
				
				// Only a nonzero company id counts as success; with 0 the dialog is closed but the
				// screen stays as it is.
				int companyId = ParseManager.getInstance().parseresultUploadC(msg.obj.toString(), context);
				
				if(companyId!=0){
					// The id is stored under CompanyId with commit, which writes synchronously
					// before the next screen starts.
					SharedPreferencesUtils.getSharedPreferences(context)
					.edit().putInt("CompanyId",companyId ).commit();
					
		
				ToastUtil.showShortToast(context, getResources().getString(R.string.http_succ_upload));
				// Moves on to the license upload screen without a type extra, so that screen opens
				// in its default mode, then this screen closes so back does not return here.
				Intent intent =new Intent(context,UploadCompanyZZActivity.class);
				startActivity(intent);
				
				UploadCompanyInfo.this.finish();}
				break;
			// 500 and 520 only close the progress dialog, with no message.
			case 500:
			case 520:
				// 关闭提示进度
				ProgressDialogUtil.getInstance().closeProgressDialog();
				break;
			// 4004 closes the dialog and shows a submit-failed toast.
			case 4004:
				ProgressDialogUtil.getInstance().closeProgressDialog();
				ToastUtil.showShortToast(context, "提交失败");
				break;
			default:
				break;
			}
		}
	};
}
