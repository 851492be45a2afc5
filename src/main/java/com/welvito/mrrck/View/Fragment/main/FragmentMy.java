/*
 * Shows the signed-in user's profile page. It reads a login object saved in shared preferences to
 * fill the name, avatar, theme image and a one-line summary, and opens other activities when rows
 * are tapped. Tapping the avatar or the theme sets type to 1 or 2 and opens a picture dialog. The
 * gallery or camera result must be forwarded by the activity into doPicture, which leads to
 * cropping, then to requestUpload, and finally to the Handler reply that stores the new path and
 * reloads the image. The type and file fields carry state between these steps.
 */
package com.welvito.mrrck.View.Fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Control.Logic.LoginLogic;
import com.welvito.mrrck.Control.Logic.sync.SyncLogic;
import com.welvito.mrrck.Model.Bean.Request.UploadRequestBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.DES;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.IM.EditInfoActivity;
import com.welvito.mrrck.View.Activity.IM.FriendCircleActivity;
import com.welvito.mrrck.View.Activity.IM.MyAttendAction;
import com.welvito.mrrck.View.Activity.IM.MyCollectNote;
import com.welvito.mrrck.View.Activity.IM.MyCompany;
import com.welvito.mrrck.View.Activity.IM.MyCreateAction;
import com.welvito.mrrck.View.Activity.IM.MyFriendCircleActivity;
import com.welvito.mrrck.View.Activity.IM.MyPostNoteActivity;
import com.welvito.mrrck.View.Activity.IM.SettingActivity;
import com.welvito.mrrck.View.CustomView.RoundImageView;
import com.welvito.mrrck.View.Dialog.PicDialog;
import com.welvito.mrrck.View.Fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;
import com.youku.cropdemo.CropUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 个人中心界面
 */
public class FragmentMy extends BaseFragment implements View.OnClickListener , PicDialog.OnPicDialogItemClickListener{

	private ImageView mTheme = null;                                 //个人主题
	private String background = null;                                //主题资源地址
	
	private RoundImageView mAvatar = null;                           //个人头像
	private String avatar = null;                                    //个人头像地址
	
	private TextView mName = null;                                   //个人昵称
	private String name = null;                                      //个人昵称字串
	private String introduce = null;                                 //自我介绍
	private String info = null;                                      //个人简介
	private TextView mInfo = null;                                   //个人信息
	private TextView mIntroduce = null;                              //个人介绍
	private LinearLayout mEditInfo = null;                           //编辑资料
	private RelativeLayout mSetting = null;                          //系统设置
	private RelativeLayout mFriendCircle = null;                     //朋友圈
	private RelativeLayout myCompany = null;                         //我的公司
	private RelativeLayout mMyFriendStatus = null;                   //我的朋友圈
	private RelativeLayout mMyPostNote = null;                       //我发布的笔记
	private RelativeLayout mMyCollectNote = null;                    //我收藏的笔记
	private RelativeLayout mMyCreateAction = null;                   //我发起的活动
	private RelativeLayout mMyAttendAction = null;                   //我参加的活动
	
	private CropUtil cropUtil = null;        //图片裁剪工具
	/**
	 * Set by resultCrop to the fixed cropped-image path and read by requestUpload; while still
	 * null, the upload is sent with an empty path.
	 */
	private File file = null;                //照片文件
	private Context context = null;
	private int type ;                       //1->个人头像 2->个人主题
	/**
	 * Reloaded from preferences on every getUserInfoFromSetting call, so it reflects the latest
	 * saved login data.
	 */
	private LoginResponseBean loginBean;     //登录返回的个人信息
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		context = getActivity(); 
		// layout_view is inherited from the base fragment. Inflating with a null parent means the
		// root's layout params are not resolved against the container.
		layout_view = inflater.inflate(R.layout.fragment_my, null);
		initView();
		// Runs again in onResume, so the first display loads the data twice. Reloading on resume
		// makes edits saved elsewhere, such as in EditInfoActivity, appear on return.
		getUserInfoFromSetting();
		return layout_view;
	}

	@Override
	public void onResume() {
		super.onResume();
		getUserInfoFromSetting();
		// This page name must match the onPageEnd call in onPause so the analytics page span is
		// closed.
		MobclickAgent.onPageStart("我");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我");
	}
	
	private void initView() {

		// Created before any click can reach onPicLocal or doPicture, both of which use it.
		cropUtil = new CropUtil(getActivity());
		
		mTheme = (ImageView) layout_view.findViewById(R.id.personal_theme);
		mTheme.setOnClickListener(this);
		
		mAvatar = (RoundImageView) layout_view.findViewById(R.id.personal_avatar);
		mAvatar.setOnClickListener(this);
		
		mName = (TextView) layout_view.findViewById(R.id.personal_name);
		mInfo = (TextView) layout_view.findViewById(R.id.personal_info);
		mIntroduce = (TextView) layout_view.findViewById(R.id.personal_introduce);
		
		mEditInfo = (LinearLayout) layout_view.findViewById(R.id.edit_info);
		mEditInfo.setOnClickListener(this);
		
		mFriendCircle = (RelativeLayout) layout_view.findViewById(R.id.friend_circle);
		mFriendCircle.setOnClickListener(this);
		
		// No click listener is attached here; getUserInfoFromSetting attaches one only when the
		// user has a company.
		myCompany = (RelativeLayout) layout_view.findViewById(R.id.my_company);
		
		mMyFriendStatus = (RelativeLayout) layout_view.findViewById(R.id.myfriend_status);
		mMyFriendStatus.setOnClickListener(this);
		
		mMyPostNote = (RelativeLayout) layout_view.findViewById(R.id.my_post_note);
		mMyPostNote.setOnClickListener(this);
		
		mMyCollectNote = (RelativeLayout) layout_view.findViewById(R.id.my_collect_note);
		mMyCollectNote.setOnClickListener(this);
		
		mMyAttendAction = (RelativeLayout) layout_view.findViewById(R.id.my_attend_action);
		mMyAttendAction.setOnClickListener(this);
		
		mMyCreateAction = (RelativeLayout) layout_view.findViewById(R.id.my_create_action);
		mMyCreateAction.setOnClickListener(this);
		
		mSetting = (RelativeLayout) layout_view.findViewById(R.id.setting);
		mSetting.setOnClickListener(this);
	}
	//从配置中获取用户信息
	private void getUserInfoFromSetting(){
		// Returns null when no login is stored. In that case nothing is updated and the views keep
		// their layout defaults.
		loginBean = (LoginResponseBean)SharedPreferencesUtils.getObjectFromSP(getActivity(), "loginbean");
		if(loginBean != null){
		   background = loginBean.getBackground();
		   avatar = loginBean.getAvatar();
		   name = loginBean.getNickname();
		   introduce = loginBean.getIntroduce();
		   String sex = "";
		   // Any gender other than "1" or "2" leaves sex empty, so the summary then starts with "
		   // , ".
		   if(loginBean.getGender().equals("1"))
			   sex = "男";
		   else if(loginBean.getGender().equals("2"))
			   sex = "女";
		   int age = Util.getAgeByBirthday(loginBean.getBirthDate());
		   // Converts the stored city code to a display name using the "province_city" table.
		   String address = Logic.getInstance(getActivity()).getName(loginBean.getLiveCity(), "province_city");
		   String job = "";
		   // A company id of 0 means no company, so the row is hidden; otherwise it is shown and
		   // made clickable.
		   if(loginBean.getCompanyId() == 0)
			   myCompany.setVisibility(View.GONE);
		   else{
			   myCompany.setVisibility(View.VISIBLE);
			   myCompany.setOnClickListener(this);
		   }
		   // An empty position leaves job empty and shows a toast on every load, including each
		   // resume.
		   if(!Util.strIsEmp(loginBean.getPosition()))
			   job = Logic.getInstance(getActivity()).getName(loginBean.getPosition(), "job_type");
		   else ToastUtil.showShortToast(getActivity(), "岗位信息为空");
		   // For example, gender "2", age 30, address A and job B give "女 ,  30岁 ,  A , B".
		   info = sex+" , " + " "+age+"岁 ,  " + address + " , " + job;
		   String mTheme_url = FusionCode.IAMGE_URL+background;
		   // When the path is empty, the load is skipped and the view keeps its current image.
		   if(!Util.strIsEmp(background))
		       BitmapUtil.getInstance().loadImg(mTheme_url, mTheme,getActivity(),2);
		   String avatar_url = FusionCode.IAMGE_URL+avatar;
		   if(!Util.strIsEmp(avatar))
			   BitmapUtil.getInstance().loadImg(avatar_url, mAvatar,getActivity(),2);
		   mName.setText(name);
		   mIntroduce.setText(introduce);
		   mInfo.setText(info);
			
		}
	}
	/**
	 * Reads the crop result, then decodes the fixed file cut_temp.png under the crop save path. A
	 * null intent only shows a toast, and a failed decode skips both display and upload. The type
	 * field picks the target view and is passed on unchanged to requestUpload.
	 */
	private void resultCrop(Intent data) {		
		if (data == null) {
			ToastUtil.showShortToast(getActivity(), "图片获取失败");
		} else {
			cropUtil.readCropImage(data);
			file = new File(CropUtil.save_path + "/" + "cut_temp.png");
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				if(type == 1)
				    mAvatar.setImageBitmap(bitmap);
				else if(type == 2)
					mTheme.setImageBitmap(bitmap);
				requestUpload(type);
			}
		}
	}
	public void doPicture(int request, int result, Intent data) {
		// -1 is Activity.RESULT_OK, so a cancelled pick, capture or crop is ignored. Request
		// codes: 202 comes from onPicLocal, 2 from onPicCamera, and 102 is handled as the crop
		// result.
		switch (result) {
		case -1:
			if (request == 202) {
				cropUtil.readLocalImage(data);
			}
			if (request == 2) {
				// 拍照返回的是null,需要另外传一个uri
				File temp = new File(CropUtil.tempDir.getPath() + "/"
						+ "temp.jpg");
				Uri mImageCaptureUri = Uri.fromFile(temp);
				cropUtil.readLocalImage(mImageCaptureUri);
			}
			if (request == 102) {
				resultCrop(data);
			}
			break;
		}
	}
	
	public void doCamera(int request, int result, Intent data) {
		
	}
	
	/**
	 * Builds the header map first, then a body map for module "User", action "uploadavatar",
	 * carrying the type. It then starts the upload task, whose reply comes to handler as a
	 * message. The progress dialog opened here is closed by that handler.
	 */
	private void requestUpload(int type) {
			//创建请求包头
			RequestDataCreate.creataTitleMap(context);
			UploadRequestBean bean = new UploadRequestBean(type);
			HashMap<String, String> map = RequestDataCreate.creataBodyMap(
				context, "User", "uploadavatar", bean);
			if (file == null) {
				SyncLogic.getInstance().uploadAvatarTask("", handler, context, map, "image");
			} else {
				SyncLogic.getInstance().uploadAvatarTask(file.getPath(), handler, context, map, "image");
			}
            ProgressDialogUtil.getInstance().showProgressDialog(context, false);
	}

	//上传头像的回调
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Closes the dialog for every message, although only what 300 is processed further.
			ProgressDialogUtil.getInstance().closeProgressDialog();
			super.handleMessage(msg);
			switch (msg.what) {
			case 300:
				// A parsed result code of 1000 counts as success. The raw reply is then
				// DES-decrypted, parsed, and passed to saveAvatar, which is followed by a reread
				// of the "Avatar" or "Background" preference key.
				if (ParseManager.getInstance().parseresultcode( msg.obj.toString(), context) == 1000) {
					 // getResources throws when the fragment is not attached, so the success toast
					 // is shown only while added.
					 if(isAdded())
	    	            ToastUtil.showShortToast(context, getResources().getString(R.string.http_succ_upload));
					try {
						String response = msg.obj.toString();
						String decryptResult = DES.decryptDES(response);
						 ResponseBean bean = Parser.parseResponse(decryptResult);
						 LoginLogic.getInstance().saveAvatar( context, bean, type);
						 // Uses the type field as it is at reply time, so the reload targets
						 // whichever image was last tapped.
						 if(type == 1){
						 avatar = SharedPreferencesUtils.getSharedPreferences(getActivity(), "Avatar");
						 if(!Util.strIsEmp(avatar))
						    BitmapUtil.getInstance().loadImg(FusionCode.IAMGE_URL+avatar, mAvatar,getActivity(),2);
						 }else if(type == 2){
							 background = SharedPreferencesUtils.getSharedPreferences(getActivity(), "Background");
							if(!Util.strIsEmp(background))  
							  BitmapUtil.getInstance().loadImg(FusionCode.IAMGE_URL+background, mTheme,getActivity(),2);
						 }
					}catch(Exception e){
						e.printStackTrace();
					}
				}else{
					// On a failed upload, the cropped bitmap set in resultCrop also stays
					// displayed.
					Log.d("tag", "上传失败");
				}
				break;
			}}};
	
	@Override
	public void onClick(View v) {
		// Matches on view id. Every branch except the theme and avatar ones only starts an
		// activity.
		if(v.getId() == R.id.setting){//设置
			Intent i = new Intent();
			i.setClass(getActivity(), SettingActivity.class);
			startActivity(i);
		}else if(v.getId() == R.id.friend_circle){
			Intent i = new Intent();
			i.setClass(getActivity(), FriendCircleActivity.class);
			startActivity(i);
		}else if(v.getId() == R.id.my_company){
			Intent i = new Intent();
			i.setClass(getActivity(), MyCompany.class);
			startActivity(i);
		}
		else if(v.getId() == R.id.myfriend_status){
			Intent i = new Intent();
			i.setClass(getActivity(), MyFriendCircleActivity.class);
			startActivity(i);
		}
		else if(v.getId() == R.id.my_post_note){
			Intent i = new Intent();
			i.setClass(getActivity(), MyPostNoteActivity.class);
			startActivity(i);
		}
		else if(v.getId() == R.id.my_collect_note){
			Intent i = new Intent();
			i.setClass(getActivity(), MyCollectNote.class);
			startActivity(i);
		}
		else if(v.getId() == R.id.my_create_action){
			Intent i = new Intent();
			i.setClass(getActivity(), MyCreateAction.class);
			startActivity(i);
		}
		else if(v.getId() == R.id.my_attend_action){
			Intent i = new Intent();
			i.setClass(getActivity(), MyAttendAction.class);
			startActivity(i);
		}
		else if(v.getId() == R.id.personal_theme){  
			// The value set here is read later by resultCrop and by the upload reply handler.
			type = 2;
			 PicDialog picDialog = new PicDialog(context);
			 picDialog.setListener(this);
			 picDialog.showDialog();
		}else if(v.getId() == R.id.personal_avatar){
			type = 1 ;
			 PicDialog picDialog = new PicDialog(context);
			 picDialog.setListener(this);
			 picDialog.showDialog();
		}else if(v.getId() == R.id.edit_info){
			Intent i = new Intent();
		    i.setClass(getActivity(), EditInfoActivity.class);
		    startActivity(i);
		}
		
	}
	@Override
	public void onPicLocal() {
		// Request code 202 is the one doPicture treats as a gallery pick.
		cropUtil.getLocalImage(202);
	}
	@Override
	public void onPicCamera() {
		// "output" is the media-store extra for the capture destination. The intent is started
		// from the activity, so its result with code 2 arrives in the activity, not in this
		// fragment.
		Intent intent = new Intent(
				"android.media.action.IMAGE_CAPTURE");
		intent.putExtra("output",
				Uri.fromFile(new File(CropUtil.tempDir,
						"temp.jpg")));
		getActivity().startActivityForResult(intent, 2);
	}


}
