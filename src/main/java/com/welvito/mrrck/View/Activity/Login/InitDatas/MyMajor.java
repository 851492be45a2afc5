/*
 * Second step of initial setup: the user picks a major (identity 1) or a job (identity 2) from a
 * hierarchical list, submits it, and then chooses between going to the home page and filling in a
 * resume. The usertype from the incoming intent sets the title texts and decides which list to
 * load and which response field to save. onCommit stores the chosen id in position, the submit
 * button sends it as User/setuserposition, and a success reply saves it under "Position" and shows
 * comDialog. comDialog is given comHandler, which either opens HomeActivity or fetches resume
 * details; that reply returns to handlerMsg and opens ResumeInfoActivity.
 */
package com.welvito.mrrck.View.Activity.Login.InitDatas;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Model.Bean.LevelBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResumeDetailsResponseBean;
import com.welvito.mrrck.Model.Bean.SetUserPositionBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Activity.Resume.ResumeInfoActivity;
import com.welvito.mrrck.View.CustomView.CommonTitle;
import com.welvito.mrrck.View.Dialog.CompleteInitDialog;
import com.welvito.mrrck.View.Dialog.ExpandableListDialog;
import com.welvito.mrrck.View.Dialog.ProgressDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
* @ClassName: MyMajor 
* @Description: (我的专业界面；初始数据开始顺序执行步骤 2 ） 
*
 */
@SuppressLint("HandlerLeak")
public class MyMajor extends BaseActivity implements View.OnClickListener , ExpandableListDialog.OnCommitListener{
	
	private CommonTitle commonTitle;//公共标题栏
	private TextView tvType;//标题栏提示类型	
	private TextView tv_major;//选择的 专业|岗位
	private RelativeLayout majorjobSelect;//专业岗位选择
	private Button btnSubmit;//提交按钮

	/**
	 * Read from the "usertype" extra; it stays 0 when the intent has no extras, and then neither
	 * title branch runs.
	 */
	private int userType;//用户提交的身份
	
	private ExpandableListDialog dialog;//层级列表弹窗
	private ImageView backView;//返回视图
	private List<LevelBean> levelBeans;//层级管理bean
	private CompleteInitDialog comDialog;//完成弹窗
	
	/**
	 * Id of the last item chosen in the list dialog; it holds 0 until onCommit sets it, and submit
	 * sends whatever it holds.
	 */
	private int position;//专业Id
	/**
	 * 本次登录章节结束，弹出完成对话框，用户点击确定后，跳转到工作台界面；
	 */
	
	private Handler comHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			// 10000 dismisses the completion dialog and opens HomeActivity with the identity under
			// "type".
			case 10000:
				if (comDialog!=null&&comDialog.isShowing()) {
					comDialog.dismiss();
				}
			
				Bundle bundle = new Bundle();
				bundle.putInt("type", userType);	
				jumpToPage(HomeActivity.class, bundle, true);
				break;
				
			case 20000:
				if (comDialog!=null&&comDialog.isShowing()) {
					comDialog.dismiss();
				}
				
				// The progress dialog is created once and reused, and it is made non-cancelable so
				// the user waits for the resume details reply; handlerMsg dismisses it when that
				// reply arrives.
				if(pd == null){
					pd = new ProgressDialog(MyMajor.this); 
				}
				pd.setMessage("数据处理中...");
				pd.setCancelable(false);
				pd.show();
				ResumeLogic.getInstance(MyMajor.this).getMyResumeDetails(handler);
				
				break;
			}
			
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mymajor);
		initView();
		initData();
		bindListener();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (comDialog!=null&&comDialog.isShowing()) {
			comDialog.dismiss();
		}
	}
	
	@Override
	protected void initView() {
		backView  = (ImageView) findViewById(R.id.left_res);
		majorjobSelect = (RelativeLayout) findViewById(R.id.major_job_select);		
		btnSubmit = (Button) findViewById(R.id.btn_submit);	
		tvType = (TextView) findViewById(R.id.tv_type);		
		tv_major = (TextView) findViewById(R.id.tv_major);
		commonTitle = (CommonTitle) findViewById(R.id.commonTitle);
		// comDialog is built here so onDestroy can dismiss it; showCompleteResume replaces it with
		// a fresh instance before showing it.
		comDialog = new CompleteInitDialog(this, R.style.Dialog_Fullscreen, comHandler);
	}
	@Override
	protected void initData() {

		if(getIntent()!=null&&getIntent().getExtras()!=null){
			userType = getIntent().getExtras().getInt("usertype");
			
			if(userType==1){//同过判断身份码，设置要显示的标题
				commonTitle.setTitle(getResources().getString(R.string.major_title));
				tvType.setText(R.string.major);
			}else if(userType==2){
				commonTitle.setTitle(getResources().getString(R.string.job_title));
				tvType.setText(R.string.job);
			}
		}
	}
	
	protected void bindListener() {
	
		backView.setOnClickListener(this);//返回
		btnSubmit.setOnClickListener(this);//确定
		majorjobSelect.setOnClickListener(this);//选择专业岗位
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_res:
				finish();
			break;
			
		case R.id.major_job_select://选择专业|岗位
			// Identity 1 loads "major_type" levels and identity 2 loads "job_type" levels; the
			// dialog reports the pick back through onCommit.
			if(userType==1){
				levelBeans = Logic.getInstance(MyMajor.this).getLevel("major_type");
				dialog = new ExpandableListDialog(this, R.style.Dialog_Fullscreen, levelBeans,"选择专业");
				
			}else if(userType==2){
				levelBeans = Logic.getInstance(MyMajor.this).getLevels("job_type");
				dialog = new ExpandableListDialog(this, R.style.Dialog_Fullscreen, levelBeans,"选择岗位");
			}
			dialog.show();
			dialog.setListener(this);//设置监听
			break;		
		case R.id.btn_submit://提交
			setUserPositionRequest(position);
			break;
		}
		
	}
	
	//设置专业|岗位提交
	private void setUserPositionRequest(int position){
		HashMap<String, String> titleMap =RequestDataCreate.creataTitleMap(this);
		SetUserPositionBean setUserPositionBean = new SetUserPositionBean(position);		
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "User", "setuserposition", setUserPositionBean);	
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 3);		
	}
	
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			// arg1 51 marks the resume details reply; every other arg1 is handled as the reply to
			// the setuserposition submission.
			if(msg.arg1 == 51)
			{
				ResumeDetailsResponseBean bean = ResumeLogic.getInstance(this).saveResumeDetailsInfo(responseBean);
				// Only a non-null saved bean dismisses the progress dialog and opens
				// ResumeInfoActivity with fromActivityFlag 1 and the identity; otherwise nothing
				// further happens here.
				if(bean!=null)
				{
					if(pd!=null&&pd.isShowing())
					{
						pd.dismiss();
					}
					
					Bundle b = new Bundle();
					
					b.putInt("fromActivityFlag",1);
					b.putInt("type", userType);
					
					jumpToPage(ResumeInfoActivity.class, b, true);
				}
				
			}
			else
			{
				if (responseBean.getResult().equalsIgnoreCase("1000")) {// 提交成功后处理
					Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
					
					Log.d(MyMajor.class.getSimpleName(), "handlerMsg -> userType -> " + userType);
					
					SharedPreferences.Editor editor = SharedPreferencesUtils.getSharedPreferences(this).edit();
					
					try {
						JSONObject object = new JSONObject(responseBean.getData());
						
						Log.d(MyMajor.class.getSimpleName(), "handlerMsg -> object -> " + object.toString());
						
						// Example: a job user (2) gets the reply's "position" saved under
						// "Position", while any other identity saves the reply's "major" under the
						// same key; a missing or null field saves nothing.
						if (userType == 2) {
							
							if (object != null && object.has("position")) {
								if (!object.isNull("position")) {
									editor.putString("Position", object.getString("position")); 
									
								}
								
							}
							
						} else {
							if (object != null && object.has("major")) {
								if (!object.isNull("major")) {
									editor.putString("Position", object.getString("major"));
									
								}
								
							}
							
							
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					editor.commit();
					
					showCompleteResume(userType);
					
				}else {
					Toast.makeText(this, responseBean.getMsg(), Toast.LENGTH_SHORT).show();
					
				}
				
			}
			break;
		}
	}
	
	
	/**
	 * A new dialog wired to comHandler is created on each call and replaces the one kept in
	 * comDialog.
	 */
	private void showCompleteResume(int userType){
		comDialog = new CompleteInitDialog(this, R.style.Dialog_Fullscreen, comHandler);
		comDialog.show();
	}
	
	@Override
	public void onCommit(LevelBean bean) {
		dialog.dismiss();
		// The record's id is what gets submitted, while its value is only shown as text.
		position = bean.getId();//设置返回的记录

		tv_major.setText(String.valueOf(bean.getValue()));//设置名字显示
	}

	
	
			
}
