/*
 * Edits the signed-in user's profile. initData fills the fields from the application's login bean.
 * The introduction, sex and city come back from child activities through onActivityResult. Birth
 * date comes from a DatePicker dialog, and identity, major and job come from an
 * ExpandableListDialog, with CHOOSE_TYPE telling onCommit which field the pick belongs to.
 * setUserInfo packs the current values into a request that is sent through SyncLogic. handlerMsg,
 * on a 1000 result code, decrypts and saves the returned user info, then either finishes or opens
 * the company upload screen.
 */
package com.welvito.mrrck.View.Activity.IM;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.LoginLogic;
import com.welvito.mrrck.Control.Logic.sync.SyncLogic;
import com.welvito.mrrck.Model.Bean.CityBean;
import com.welvito.mrrck.Model.Bean.LevelBean;
import com.welvito.mrrck.Model.Bean.Request.SetUserInfoRequestBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.DES;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Login.Choose;
import com.welvito.mrrck.View.Activity.Login.ChooseSexActivity;
import com.welvito.mrrck.View.Activity.Login.CompanyAuthentication.UploadCompanyInfo;
import com.welvito.mrrck.View.Dialog.ExpandableListDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

//我的---编辑个人信息
public class EditInfoActivity extends BaseActivity implements View.OnClickListener,ExpandableListDialog.OnCommitListener {
	private ImageView mBack = null;
	private TextView submit;
	private EditText name;  //昵称
	private ImageView del;  //清除昵称
	private TextView introduce_txt;  //介绍
	private TextView sex_txt;   //性别
	private TextView birth_txt; //生日
	private TextView place_txt; //所在地
	private TextView identity_txt; //身份
	private TextView major_txt;    //专业
	private TextView job_txt;      //岗位
	private RelativeLayout introduce;   //介绍
	private RelativeLayout sex;                //性别
	private RelativeLayout birth;              //生日
	private RelativeLayout place;              //所在地
	private RelativeLayout identity;           //身份
	private RelativeLayout major;              //专业
	private RelativeLayout job;                //岗位
	/**
	 * This stays null until IntroduceActivity returns a value; initData shows the bean's
	 * introduction without copying it here.
	 */
	private String introduce_value;            //介绍
	private String valueSex;                   //性别(文字)
	/**
	 * Holds "1" for 男 and "2" for 女; this is the value sent as gender.
	 */
	private String sexID;                      //性别(编号)
	private String location;
	private String cityID;
	private CityBean cityBean;
	private LoginResponseBean bean;
	private int typeId;
	/**
	 * Written by both the identity pick and the job pick, so the later commit decides the position
	 * that is sent.
	 */
	private int jobId;
	/**
	 * Stays 0 unless a major is committed in onCommit.
	 */
	private int maiorId;
	private ExpandableListDialog mCityDialog = null;
	private List<LevelBean> mList = null;
	/**
	 * The picker code: 1000 is identity, 1001 is major and 1002 is job. onCommit reads it to route
	 * the chosen LevelBean.
	 */
	private int CHOOSE_TYPE;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_info);
		initView();// 初始化控件
		initData();// 初始化数据
	}
	
	@Override
	protected void initView() {
		mBack = (ImageView) findViewById(R.id.left_res_title);
		mBack.setOnClickListener(this);
		submit = (TextView) findViewById(R.id.right_txt_title);
		submit.setOnClickListener(this);
		introduce_txt = (TextView)findViewById(R.id.introduce_txt);
		name = (EditText)findViewById(R.id.name_edit);
		name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// del is looked up just after this listener is registered. The first text change
				// comes from initData's setText, which runs after initView returns, so del is set
				// by then.
				if (s.length() > 0) {
					del.setVisibility(View.VISIBLE);
				} else {
					del.setVisibility(View.INVISIBLE);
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
		del = (ImageView)findViewById(R.id.nick_name_del);
		del.setOnClickListener(this);
		sex_txt = (TextView)findViewById(R.id.sex_txt);
		birth_txt = (TextView)findViewById(R.id.birth_txt);
		place_txt = (TextView)findViewById(R.id.place_txt);
		identity_txt = (TextView)findViewById(R.id.identity_txt);
		major_txt = (TextView)findViewById(R.id.major_txt);
		job_txt = (TextView)findViewById(R.id.job_txt);
		introduce = (RelativeLayout)findViewById(R.id.relative_introduce);
		introduce.setOnClickListener(this);
		sex = (RelativeLayout)findViewById(R.id.relative_sex);
		sex.setOnClickListener(this);
		birth = (RelativeLayout)findViewById(R.id.relative_birth);
		birth.setOnClickListener(this);
		place = (RelativeLayout)findViewById(R.id.relative_place);
		place.setOnClickListener(this);
		identity = (RelativeLayout)findViewById(R.id.relative_identity);
		identity.setOnClickListener(this);
		major = (RelativeLayout)findViewById(R.id.relative_major);
		major.setOnClickListener(this);
		job = (RelativeLayout)findViewById(R.id.relative_job);
		job.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		bean = MrrckApplication.getInstance().loginBean;
		introduce_txt.setText(bean.getIntroduce());
		name.setText(bean.getNickname());
		// Any gender other than "1", including an empty or unexpected value, is shown as 女 with
		// sexID "2".
		if (bean.getGender().equals("1")) {
			sex_txt.setText("男");
			sexID="1";
		}else{
			sex_txt.setText("女");
			sexID="2";
		}
		birth_txt.setText(bean.getBirthDate());
		// The city and position ids are turned into display names through the local
		// "province_city" and "job_type" tables.
		place_txt.setText(Logic.getInstance(this).getName(bean.getLiveCity(), "province_city"));
		cityID = bean.getLiveCity();
		identity_txt.setText(Logic.getInstance(this).getName(bean.getPosition(), "job_type"));
		// A position that is not a decimal integer makes parseInt throw NumberFormatException
		// here.
		jobId=Integer.parseInt(bean.getPosition());
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.relative_introduce:  //身份简介
			Intent intent0 = new Intent(this, IntroduceActivity.class);
			intent0.putExtra("introduce", introduce_txt.getText().toString());
			startActivityForResult(intent0, 10000);
			break;
		case R.id.nick_name_del:   //昵称
			name.setText("");
			break;
		case R.id.relative_sex:  //性别
			Intent intent = new Intent(this, ChooseSexActivity.class);
			startActivityForResult(intent, 4000);
			break;
		case R.id.relative_birth:  //出生日期
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			View view=View.inflate(this, R.layout.date_time_dialog, null);
            final DatePicker  datePicker=(DatePicker) view.findViewById(R.id.date_picker);
            builder.setView(view);
            Calendar cal=Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // The picker opens on today's date. There is no listener; the value is read only when
            // the positive button is pressed.
            datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),null);
            builder.setTitle("选取日期");
            builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					StringBuffer sb = new StringBuffer();
			        // DatePicker months are zero-based, hence the +1. For example, year 1990,
			        // month index 4 and day 7 format as "1990-05-07", which is the string
			        // setUserInfo sends as the birth date.
			        sb.append(String.format("%d-%02d-%02d",    
			        datePicker.getYear(),    
			        datePicker.getMonth() + 1,    
			        datePicker.getDayOfMonth()));    
			       birth_txt.setText(sb);    
			       birth_txt.requestFocus();    
			        dialog.cancel();
				}
			});
			Dialog dialog=builder.create();
            dialog.show();
			break;
		case R.id.relative_place:  //所在地
			// Request code 2000 is passed, but onActivityResult routes on resultCode, so Choose
			// must return result code 2000 for the city to be applied.
			Intent intent1 = new Intent(
					this, Choose.class);
			intent1.putExtra("type", 1);
			startActivityForResult(intent1, 2000);
			break;
		case R.id.relative_identity:  //身份
			CHOOSE_TYPE=1000;
			// Identity and job both load "job_type" levels and both write jobId in onCommit; only
			// the text view they update differs.
			mList = Logic.getInstance(this).getLevels(
					"job_type");
			mCityDialog = new ExpandableListDialog(EditInfoActivity.this,
					R.style.Dialog_Fullscreen, mList, "选择身份");
			mCityDialog.show();
			// The listener is set after show(), so onCommit is reached only through this dialog
			// instance, which is kept in mCityDialog for dismissal.
			mCityDialog.setListener(this);
			break;
		case R.id.relative_major:  //专业
			CHOOSE_TYPE=1001;
			mList = Logic.getInstance(this).getLevel(
					"major_type");
			mCityDialog = new ExpandableListDialog(EditInfoActivity.this,
					R.style.Dialog_Fullscreen, mList, "选择专业");
			mCityDialog.show();
			mCityDialog.setListener(this);
			break;
		case R.id.relative_job:  //岗位
			CHOOSE_TYPE=1002;
			mList = Logic.getInstance(this).getLevels(
					"job_type");
			mCityDialog = new ExpandableListDialog(EditInfoActivity.this,
					R.style.Dialog_Fullscreen, mList, "选择岗位");
			mCityDialog.show();
			mCityDialog.setListener(this);
			break;
		case R.id.left_res_title:   //返回
			finish();
			break;
		case R.id.right_txt_title: //完成
			setUserInfo();   //发送请求
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Routing is by resultCode, not requestCode: -2 is introduction, 2000 is city and 4000 is
		// sex. A cancelled child returns 0, falls to default and changes nothing.
		switch (resultCode) {
		case -2: // 介绍
			introduce_value = data.getStringExtra("introduce");
			introduce_txt.setText(introduce_value);
			break;
		case 2000:  //地区
			cityBean = (CityBean) data.getParcelableExtra("city");
			if (cityBean != null) {
				cityID = cityBean.cityId;
				// The province and city names are joined with no separator, so province "X" and
				// city "Y" display as "XY".
				location = cityBean.provincename + cityBean.cityname;
				place_txt.setText(location);
			}
			break;
		case 4000: // 性别
			valueSex = data.getStringExtra("sex");
			// Only the exact string "女" maps to "2"; any other returned value, including null,
			// becomes "1".
			if ("女".equals(valueSex)) {
				sexID = "2";
			} else {
				sexID = "1";
			}
			sex_txt.setText(valueSex);
			break;
			
		default:
			break;
		}	

	}
	
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		switch (msg.what) {
		case 300:// 设置用户信息
			// The result code is checked on the raw message before decryption. Any code other than
			// 1000 does nothing here and leaves the screen open.
			if(ParseManager.getInstance().parseresultcode(msg.obj.toString(),this)==1000){
				try {
					String str = DES.decryptDES(msg.obj.toString());
					ResponseBean responseBean = Parser.parseResponse(str);
					// The decrypted response is saved as the user's info before any navigation, so
					// later screens read the updated profile.
					LoginLogic.getInstance().saveUserInfo(this, responseBean);	
					ToastUtil.showShortToast(this, responseBean.getMsg());
					if(typeId==3){ //跳转上传企业信息
						// When typeId is 3, the user type is stored as "3" and company
						// authorisation as "0", and the company upload screen opens with usertype
						// 3.
						Bundle b = new Bundle();
						b.putInt("usertype", 3);
						SharedPreferences.Editor editor = SharedPreferencesUtils.getSharedPreferences(this).edit();
						editor.putString("Type", "3")
				        .commit();
						editor.putString("CompanyAuth", "0")
				        .commit();
						jumpToPage(UploadCompanyInfo.class, b,true);
					}else{
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		
			break;
		default:
			break;	
		}
	}
	//发送请求
	private void setUserInfo() {
		// The header map returned here is not kept; only bodyMap is passed on below.
		RequestDataCreate.creataTitleMap(this);
		SetUserInfoRequestBean userBean = new SetUserInfoRequestBean();
		userBean.setBirthDate(birth_txt.getText().toString());
		userBean.setGender(sexID);
		userBean.setIntroduce(introduce_value);
		userBean.setLiveCity(cityID);
		userBean.setMajor(maiorId);
		userBean.setPosition(jobId);
		// The real name is copied unchanged from the login bean because this screen offers no
		// field to edit it.
		userBean.setRealname(bean.getRealname());
		userBean.setNickname(name.getText().toString());
		// Type is always sent as 0 from this screen.
		userBean.setType(0);
		HashMap<String, String> bodyMap = RequestDataCreate
				.creataBodyMap(this, "User", "setinfo", userBean);
		
		// The profile is sent through the avatar upload task with an empty path, so only bodyMap
		// carries data. The reply is handled in handlerMsg, which acts only on what 300.
		SyncLogic.getInstance().uploadAvatarTask("", handler, this, bodyMap, null);
	}
	
	@Override
	public void onCommit(LevelBean bean) {
		// The dialog is dismissed before the pick is applied. An unknown CHOOSE_TYPE only closes
		// it.
		mCityDialog.dismiss();
		String value=bean.getValue();
		if(CHOOSE_TYPE==1000){
			identity_txt.setText(value);
			jobId=bean.getId();
		}else if(CHOOSE_TYPE==1001){
			major_txt.setText(value);
			maiorId=bean.getId();
		}else if(CHOOSE_TYPE==1002){
			job_txt.setText(value);
			jobId=bean.getId();
		}
	}
}
