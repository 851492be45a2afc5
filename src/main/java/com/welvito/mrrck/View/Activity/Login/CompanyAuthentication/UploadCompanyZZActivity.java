/*
 * Lets a company pick, crop and upload a business license picture, and in status mode shows the
 * result of an earlier review. An int extra type of 1 switches on status mode. In that mode
 * onCreate requests the Company getauthresult data before building the views and hides the right
 * text button, and myhandler shows a dialog matching the returned status. The picture is chosen as
 * in the company info screen, through PicDialog, the gallery or the camera, then a crop whose
 * output becomes file. Submit sends that file under the field name license with a Company
 * doauthorize body, and msgHandler shows a success dialog when the parsed result code is 1000.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.sync.SyncLogic;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Dialog.DialogOnsh;
import com.welvito.mrrck.View.Dialog.DialogPass;
import com.welvito.mrrck.View.Dialog.DialogUploadS;
import com.welvito.mrrck.View.Dialog.PicDialog;
import com.youku.cropdemo.CropUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

public class UploadCompanyZZActivity extends BaseActivity implements PicDialog.OnPicDialogItemClickListener,View.OnClickListener{

	/** 	
	 * 上传营业执照
	 */
	private ImageView addpicImg;
	private  ImageView backImg;
	private   Button submit;
	private Context context;
	private  CropUtil cropUtil;
	/**
	 * The cropped license picture stays null until a crop result arrives, and submit will not send
	 * without it.
	 */
	private File  file;
	private  TextView righttxt;
	/**
	 * Holds the status dialog shown for review states 1 and 2.
	 */
	private  DialogOnsh dialog;
	/**
	 * Stays 0 unless the launching intent carries an int extra type; 1 selects status mode.
	 */
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login_uploadbusinesslicense);
		
	  // The extra is read only when present, leaving type at 0 otherwise, as when
	  // UploadCompanyInfo starts this screen.
	  if(getIntent()!=null)
	  {
		  if(getIntent().hasExtra("type"))
		  {
			  type=getIntent().getExtras().getInt("type");
		  }
		  
		     
	  }
	
		context=this;
		if(type==1)
		{
			// The request is sent before initView runs, but its reply is handled on the same
			// thread after onCreate returns, so the views exist by then.
			getDetail();
		}
		initView();
		initData();
	}


	/**
	 * Shows a progress dialog and sends the Company getauthresult request with an empty data
	 * argument; myhandler treats what 0 as the reply.
	 */
	private void getDetail() {
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		HashMap<String, String> TitileMap = RequestDataCreate.creataTitleMap(this);
		HashMap<String, String>  bodyMap = RequestDataCreate.creataBodyMap(this, "Company", "getauthresult", "") ;
		Request.getInstance().sendRequest(myhandler, TitileMap, bodyMap, 0);
	}

	Handler myhandler = new Handler() {
		public void handleMessage(Message msg) {
			// The progress dialog is closed for every message, before the what value is checked.
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("========公司认证信息返回值", msg.obj.toString()+"--");
				// parseCompanyDetail returns the status as an Integer in slot 0 and a text in slot
				// 1, and the status is stored as a string under CompanyAuth.
				Object[] objs = ParseManager.getInstance().parseCompanyDetail(msg.obj.toString(), context);
				int authPass=(Integer)objs[0];
				SharedPreferencesUtils.getSharedPreferences(context)
				.edit().putString("CompanyAuth", authPass+"").commit();
			 String result=(String)objs[1];
				
			   // Statuses 1 and 2 both use DialogOnsh, with setType 1 and 0; status 3 shows
			   // DialogPass with the returned text; any other status shows nothing.
			   if(authPass==1){
				    dialog=new DialogOnsh(context, R.style.Dialog_Fullscreen);
				    dialog.setType(1);
				    dialog.setactivity(1);
				    dialog.show();
				}
				//后台处理中
			    if(authPass==2){
					 dialog=new DialogOnsh(context, R.style.Dialog_Fullscreen);
					 dialog.setType(0);
					 dialog.setactivity(1);
					 dialog.show();
				}
				//不通过
			    if(authPass==3){
			      DialogPass dialogpass=new  DialogPass(context, R.style.Dialog_Fullscreen);
			      
			      dialogpass.setS(result);
			      dialogpass.setactivity(1);
			      dialogpass.show();
			    }
				
				break;
			// 600 and 601 show the network error toast.
			case 600:
			case 601:
				ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));
				break;
			default:
				break;
			}
		}
	};
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
        case R.id.submit:
        	// Submit needs a cropped file; the body is built with an empty data argument and the
        	// picture goes under the field name license.
        	if(file!=null)
			{
			        HashMap<String, String>  bodyMap = RequestDataCreate.creataBodyMap(this, "Company", "doauthorize", "") ;
					ProgressDialogUtil.getInstance().showProgressDialog(context, false);
					SyncLogic.getInstance().uploadAvatarTask(file.getPath(), msgHandler, context, bodyMap,"license");
			}
        	else
        	{
        		ToastUtil.showShortToast(context, getResources().getString(R.string.companyname_zz_none));
        		}
		    break;
        	//返回
		case R.id.left_res:
			finish();
			break;
		// The right text button also just closes the screen; it is hidden in status mode.
		case R.id.right_txt:
			finish();
			break;
        //选取营业执照
		case R.id.login_addcomimage:
			PicDialog dialog = new PicDialog(context);
			dialog.setListener(this);
			dialog.showDialog();
			break;	
		}
		
	}
	
	 /**
	  * A parsed code of 1000 on what 300 shows the success dialog; any other code only closes the
	  * progress dialog.
	  */
	 Handler msgHandler = new Handler() {
	public void handleMessage(android.os.Message msg) {
		
		    Log.e("msg.what", msg.what+"---");
		switch (msg.what) {
		case 300:
			
			// 关闭提示进度
			
			ProgressDialogUtil.getInstance().closeProgressDialog();
			
			
			if (ParseManager.getInstance().parseresultcode(msg.obj.toString(), context)==1000) {

		
				final DialogUploadS dialog = new DialogUploadS(context,
						R.style.Dialog_Fullscreen);
				dialog.show();

			}
			break;
		// 500 and 520 close the progress dialog silently, and what values without a case are
		// ignored.
		case 500:
		case 520:
			// 关闭提示进度
			ProgressDialogUtil.getInstance().closeProgressDialog();
			break;

		// 4004 closes the dialog and shows an upload-failed toast.
		case 4004:
			ProgressDialogUtil.getInstance().closeProgressDialog();
			ToastUtil.showShortToast(context, "上传失败");
			break;
		
		}
	};
};
	@Override
	protected void initView() {
		cropUtil = new CropUtil(UploadCompanyZZActivity.this);
		addpicImg=(ImageView)findViewById(R.id.login_addcomimage);
		backImg=(ImageView)findViewById(R.id.left_res);
		submit=(Button)findViewById(R.id.submit);
		righttxt=(TextView)findViewById(R.id.right_txt);
		// In status mode the right text button is hidden.
		if(type==1){
			righttxt.setVisibility(View.GONE);
		}
		submit.setOnClickListener(this);
		addpicImg.setOnClickListener(this);
		backImg.setOnClickListener(this);
		righttxt.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 // Only RESULT_OK results are handled, so a cancelled pick or crop leaves file and the preview as
 // they were.
 if (resultCode == Activity.RESULT_OK) {
			
			// 相册
			if (requestCode == 202) {
				
				// Request 202 is the gallery pick from onPicLocal.
				cropUtil.readLocalImage(data);
			}
			// 拍照
			if (requestCode == 2) {
				// Request 2 reads back the temp.jpg that onPicCamera told the camera to write.
				File temp = new File(CropUtil.tempDir.getPath() + "/"
						+ "temp.jpg");
				Uri uri = Uri.fromFile(temp);
				
				cropUtil.readLocalImage(uri);
			}
			// 裁剪
			else if (requestCode == 102) {
				// Request 102 is handled as the crop result.
				resultCrop(data);
			}
		}
		
	}
	/**
	 * As in the info screen, file points at cut_temp.png before decoding, so it is set even if no
	 * bitmap results.
	 */
	private void resultCrop(Intent data) {
		cropUtil.readCropImage(data);
		file = new File(CropUtil.save_path + "/" + "cut_temp.png");
		Bitmap bitmap =BitmapFactory.decodeFile(file.getPath());
		if (null != bitmap) {
			addpicImg.setImageBitmap(bitmap);
		}
		
		
	}


	@Override
	public void onPicLocal() {
		
	
		cropUtil.getLocalImage(202);
	}


	@Override
	public void onPicCamera() {

		Intent cameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// tempDir/temp.jpg must match the path that onActivityResult reads for request 2.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				CropUtil.tempDir, "temp.jpg")));
		startActivityForResult(cameraIntent, 2);
		
	}
	 /**
	  * Reads the whole file in 1000-byte chunks, so a 2500-byte file takes reads of 1000, 1000 and
	  * 500 before read returns -1. Returns null for a null file or on an IOException.
	  */
	 private byte[] getBytesFromFile(File f) {  
		    if (f == null) {  
		        return null;  
		    }  
		    try {  
		        FileInputStream stream = new FileInputStream(f);  
		        ByteArrayOutputStream out = new ByteArrayOutputStream(1000);   
		        byte[] b = new byte[1000];  
		        int n;  
		        while ((n = stream.read(b)) != -1)  
		            out.write(b, 0, n);  
		           stream.close();  
		           out.close();  
		           return out.toByteArray();  
		    } catch (IOException e) {  
		    }  
		    return null;  
		} 
}
