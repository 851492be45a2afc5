/*
 * Lets the user edit the basic part of a resume (name, phone, email, QQ, gender, birth date,
 * position, home city, education, work years, marital status) and submit it. initData fills the
 * form from the logged-in user and the locally stored resume, and seeds the selection beans with
 * the stored ids. Picker screens return through onActivityResult, which replaces those beans and
 * labels. On submit, onClick validates the form, builds a SetBaseInfoBean and compares it with the
 * stored resume. It then either sends the bean through ResumeLogic with this activity's handler,
 * whose reply arrives in handlerMsg, or goes straight to the job intention page.
 */
package com.welvito.mrrck.View.Activity.Resume;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Model.Bean.CityBean;
import com.welvito.mrrck.Model.Bean.Request.SetBaseInfoBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResumeDetailsResponseBean;
import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Login.Choose;
import com.welvito.mrrck.View.Activity.Login.ChooseSexActivity;

import java.util.Calendar;

public class ResumeBaseInfoActivity extends BaseActivity implements View.OnClickListener{


	private static final String TAG = ResumeBaseInfoActivity.class.getSimpleName();
	/**
	 * Request codes for the picker screens. FLAG_EDUCATION and FLAG_JOB_AGE are also matched as
	 * result codes in onActivityResult, and 4000 is used literally for the gender picker.
	 */
	private static final int FLAG_EDUCATION = 2000;//学历
	private static final int FLAG_INTENSION_CITY = 3000;//意向城市
	private static final int FLAG_JOB_AGE = 5000;//美业年龄
	private static final int FLAG_IS_MARRY = 6000;//婚姻
	private static final int FLAG_JOB_BIG = 7000;//职位
	
	private TextView title;
	private Button resume_submit;

	private TextView tv_gender;//性别
	private TextView tv_birthday;//出生日期
	private TextView tv_post;//职位
	private TextView tv_abode;//居住地
	private TextView tv_education;//学历
	private TextView tv_jobAge;//美业年龄
	private TextView tv_marry;//婚姻
	
	private ImageView back;
	private ImageView real_name_clear_button;
	private ImageView telephone_clear_button;
	private ImageView mail_clear_button;
	private ImageView qq_clear_button;
	
	private EditText et_real_name;
	private EditText et_telephone_number;
	private EditText et_mail;
	private EditText et_qq;
	private Context context;
	/**
	 * Home city selection; only cityId is read on submit. A picker can set it to null, and submit
	 * then refuses to continue.
	 */
	private CityBean cityBean;
	/**
	 * The chosen position is held in a CityBean, with its id in cityId and its display name in
	 * cityname.
	 */
	private CityBean positionBean;
	private Intent intent;
	/**
	 * The selected gender id, "1" or "2", is set from the stored resume or from the gender picker.
	 */
	private ZmrrckDBbean genderBean;
	private LoginResponseBean loginBean;
	
	/**
	 * The resume loaded from the local database for the logged-in user. It may be null when no
	 * base info has been saved yet.
	 */
	private ResumeDetailsResponseBean resumeBean;
	private ZmrrckDBbean educationBean;
	private ZmrrckDBbean jobAgeBean;
	private ZmrrckDBbean isMarryBean;
	private String post;
	/**
	 * Set by submit when any field differs from the stored resume. It is only ever set to true
	 * here, so after one detected change, later submits in this activity also send a request.
	 */
	private boolean isChangeFlag=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_resume_base_info);
		initView();
		initData();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Only messages with arg1 74 are handled; they are treated as the reply to the base-info
		// submit.
		switch (msg.arg1) {
		case 74:
			String result =msg.obj.toString();
			// When what is 0, obj holds the server response text to parse. Any other value means
			// obj's text is shown to the user as an error toast.
			if(msg.what==0){
				Log.i(TAG, "handlerMsg -> result -> "+result);
				ResponseBean responseBean = Parser.parseResponse(result);
				// Result "1000" counts as success. The local resume copy is updated with the
				// response, then the flow moves on to the job intention page and this screen
				// closes.
				if(responseBean.getResult().equalsIgnoreCase("1000")){
					if(resumeBean!=null){
						ResumeLogic.getInstance(this).updateRDInfo(loginBean.getId(), resumeBean.getResumeid(),responseBean);
					}
					jumpToPage(ResumeJobIntensionActivity.class);
					finish();
				}
			}else{
				ToastUtil.showLongToast(context, result);
			}
			// Re-enables the submit button on every reply, success or failure, to undo the
			// disabling done when the request was sent.
			resume_submit.setEnabled(true);
			break;

		default:
			break;
		}
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.mail_clear_button:
			et_mail.setText("");
			break;
		case R.id.left_res:
			jumpToPage(ResumeInfoActivity.class);
			finish();
			break;
		case R.id.real_name_clear_button:
			et_real_name.setText("");
			break;
		case R.id.tv_gender:
			intent = new Intent(this, ChooseSexActivity.class);
			// Request code 4000 comes back as the result code that onActivityResult checks for
			// gender.
			startActivityForResult(intent, 4000);
			break;
		case R.id.tv_birthday:
			// A new buffer is made each time the dialog opens, so confirming once yields exactly
			// one date string.
			final StringBuffer sb =new StringBuffer();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);	
			View view1 = View.inflate(context,R.layout.date_time_dialog, null);  
		    final DatePicker  datePicker  = (DatePicker) view1.findViewById(R.id.date_picker);
			builder.setView(view1);  
			Calendar cal=Calendar.getInstance();    
			cal.setTimeInMillis(System.currentTimeMillis());
			// The picker opens on today's date, not on the birth date already shown.
			datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),null);    
			builder.setTitle("选取日期");  
			builder.setPositiveButton("确  定",  new DialogInterface.OnClickListener() {               
				public void onClick(DialogInterface dialog, int which) { 
					// DatePicker months are zero-based, so 1 is added. For example, year 1990,
					// month index 4 and day 7 become "1990-05-07".
					sb.append(String.format("%d-%02d-%02d",  
							datePicker.getYear(),   
							datePicker.getMonth()+1  
							,datePicker.getDayOfMonth()));
					tv_birthday.setText(sb.toString());
					dialog.cancel();  
				}
			});  
			builder.create().show();
			break;
		case R.id.tv_post:
			//职位
			intent = new Intent(context, Choose.class);
			// The type extra tells Choose which list to show. The request code ties the returned
			// choice to the field being edited.
			intent.putExtra("type", 9);
			startActivityForResult(intent, FLAG_JOB_BIG);
			break;
		case R.id.tv_abode:
			//居住地
			intent = new Intent(context, Choose.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, FLAG_INTENSION_CITY);
			break;
		case R.id.tv_education:
			//学历
			intent = new Intent(context, Choose.class);
			intent.putExtra("type", 5);
			intent.putExtra("tablename", "education");
			intent.putExtra("title", "最高学历");
			startActivityForResult(intent, FLAG_EDUCATION);
			break;
		case R.id.tv_jobAge:
			//工作年限
			intent = new Intent(context, Choose.class);
			intent.putExtra("type", 5);
			intent.putExtra("tablename", "job_age");
			intent.putExtra("title", "美业职龄");
			startActivityForResult(intent, FLAG_JOB_AGE);
			break;
		case R.id.tv_marry:
			//婚姻状况
			intent = new Intent(context, Choose.class);
			intent.putExtra("type", 12);
			startActivityForResult(intent, FLAG_IS_MARRY);
			break;
		case R.id.telephone_clear_button:
			et_telephone_number.setText("");
			break;
		case R.id.qq_clear_button:
			et_qq.setText("");
			break;
		case R.id.resume_submit:
			// Checks run in a fixed order, and the first failure shows a toast and breaks out, so
			// nothing is sent. Name and a valid mobile number come first, then gender, birth date,
			// position and home city.
			SetBaseInfoBean bean = new SetBaseInfoBean();
			//姓名不能为空
			if(TextUtils.isEmpty(et_real_name.getText().toString())){
				ToastUtil.showLongToast(context, R.string.hint_must_input_real_name);
				break;
			}
			bean.setName(et_real_name.getText().toString());
			//手机号码不能为空
			if(TextUtils.isEmpty(et_telephone_number.getText().toString())||!Util.isMobileNum(et_telephone_number.getText().toString())){
				ToastUtil.showLongToast(context, R.string.hint_must_input_telphone);
				break;
			}
			bean.setPhone(et_telephone_number.getText().toString());
			//邮箱格式不正确时仅提示
			if(!TextUtils.isEmpty(et_mail.getText().toString())&&!Util.isEmail(et_mail.getText().toString())){
				ToastUtil.showLongToast(context, R.string.hint_must_input_email);
			}
			bean.setEmail(et_mail.getText().toString());
			bean.setQq(et_qq.getText().toString());
			// genderCode stays -1 unless it is taken from genderBean, and the change check below
			// compares it with the stored gender.
			int genderCode=-1;//判断性别是否修改过
			//性别不能为空
			if(genderBean!=null){
				if(TextUtils.isEmpty(genderBean.getId())){
					ToastUtil.showLongToast(context, R.string.hint_must_input_gender);
					break;	
				}else{
					genderCode=Integer.valueOf(genderBean.getId());
					bean.setGender(genderCode);
				}
			}else{
				if(TextUtils.isEmpty(resumeBean.getGender())){
					ToastUtil.showLongToast(context, R.string.hint_must_input_gender);
					break;	
				}else{
					bean.setGender(Integer.valueOf(resumeBean.getGender()));
				}	
			}
			//出生日期不能为空
			String birthDay = tv_birthday.getText().toString();
			if(TextUtils.isEmpty(birthDay)){
				ToastUtil.showLongToast(context, R.string.hint_must_input_birthday);
				break;
			}
			bean.setBirthDate(birthDay);
			
			//职位不能为空
			int postId=-1;//判断职位是否被修改过
			// Same pattern as gender. A position from positionBean gives postId, and the stored
			// position is the fallback when the bean is null.
			if(positionBean!=null){
				if(TextUtils.isEmpty(positionBean.cityId)){
					ToastUtil.showLongToast(context, R.string.hint_must_input_position);
					break;	
				}else{
					postId = Integer.valueOf(positionBean.cityId);
					bean.setPosition(postId);
				}
			}else{
				if(TextUtils.isEmpty(resumeBean.getPosition())){
					ToastUtil.showLongToast(context, R.string.hint_must_input_position);
					break;	
				}else{
					bean.setPosition(Integer.valueOf(resumeBean.getPosition()));
				}
			}
			//现居住地
			if(cityBean!=null){
				if(TextUtils.isEmpty(cityBean.cityId)){
					ToastUtil.showLongToast(context, R.string.hint_must_input_livecity);
					break;	
				}
				bean.setLiveCity(Integer.valueOf(cityBean.cityId));
			}else{
				ToastUtil.showLongToast(context, R.string.hint_must_input_livecity);
				break;
			}
			//学历
			int edID=-1;//判断学历是否被修改过
			// Education is optional. It is set from the picked or seeded id, else from the stored
			// resume, and left unset if neither has a value.
			if(educationBean!=null&&!TextUtils.isEmpty(educationBean.getId())){
				edID = Integer.valueOf(educationBean.getId());
				bean.setEducation(edID);
			}else if(resumeBean!=null&&!TextUtils.isEmpty(resumeBean.getEducation())){
				bean.setEducation(Integer.valueOf(resumeBean.getEducation()));
			}
			//工作年限
			int jobage=-1;//判断工作年限是否被修改过
			// Work years and marital status are always sent. They default to -1 when neither a
			// pick nor a stored value exists.
			if(jobAgeBean!=null&&!TextUtils.isEmpty(jobAgeBean.getId())){
				jobage = Integer.valueOf(jobAgeBean.getId());
			}else if(resumeBean!=null&&!TextUtils.isEmpty(resumeBean.getJobAge())){
				jobage =Integer.valueOf(resumeBean.getJobAge());
			}
			bean.setJobAge(jobage);
			
			//婚姻状况
			int marryID=-1;//判断婚姻状况是否被修改过
			if(isMarryBean!=null&&!TextUtils.isEmpty(isMarryBean.getId())){
				marryID = Integer.valueOf(isMarryBean.getId());
			}else if(resumeBean!=null&&!TextUtils.isEmpty(resumeBean.getIsMarray())){
				marryID =Integer.valueOf(resumeBean.getIsMarray());
			}
			bean.setIsMarry(marryID);
			// Each stored value is compared with the id chosen above. For example, a stored gender
			// of "1" and a genderBean id of "1" give no change. A stored education of "3" with an
			// empty educationBean id leaves edID at -1, which counts as a change.
			if(resumeBean!=null){
				if(!TextUtils.isEmpty(resumeBean.getGender())&&Integer.valueOf(resumeBean.getGender())!=genderCode){
					isChangeFlag = true;
				}
				if(TextUtils.isEmpty(resumeBean.getBirthDate())){
					isChangeFlag = true;
				}else{
					if(!resumeBean.getBirthDate().equals(birthDay)){
						isChangeFlag = true;
					}
				}
				if(!TextUtils.isEmpty(resumeBean.getPosition())&&Integer.valueOf(resumeBean.getPosition())!=postId){
					isChangeFlag = true;
				}
				// TextUtils.equals handles nulls. cityBean cannot be null here because the home
				// city check above already broke out in that case.
				if(!TextUtils.equals(resumeBean.getLiveCity(), cityBean.cityId)){
					isChangeFlag = true;
				}
				if(!TextUtils.isEmpty(resumeBean.getEducation())&&Integer.valueOf(resumeBean.getEducation())!=edID){
					isChangeFlag = true;
				}
				if(!TextUtils.isEmpty(resumeBean.getJobAge())&&Integer.valueOf(resumeBean.getJobAge())!=jobage){
					isChangeFlag = true;
				}
				if(!TextUtils.isEmpty(resumeBean.getIsMarray())&&Integer.valueOf(resumeBean.getIsMarray())!=marryID){
					isChangeFlag = true;
				}
			}else{
				//当未设置基本资料的时候，保存的时候为true
				isChangeFlag=true;
			}
		
			// A second check on the visible labels. It catches cases where the ids are present but
			// a label such as gender, position or home city is still blank.
			if(TextUtils.isEmpty(et_real_name.getText().toString())
					||TextUtils.isEmpty(tv_abode.getText().toString())
					||TextUtils.isEmpty(tv_birthday.getText().toString())
					||TextUtils.isEmpty(tv_gender.getText().toString())
					||TextUtils.isEmpty(tv_post.getText().toString())
					||TextUtils.isEmpty(et_telephone_number.getText().toString())){
				ToastUtil.showLongToast(context,R.string.hint_name_birthday_livecity_empty);
				break;
			}
			//如果没有更改过直接进入下一页
			if(isChangeFlag){
				Log.i(TAG, "onClick -> submit -> bean -> "+ bean.toString());
				showNetRequestDialog(context);
				ResumeLogic.getInstance(context).setResumeBaseInfo(handler,bean);
				// The button is disabled until handlerMsg receives the reply, which blocks
				// duplicate submits.
				resume_submit.setEnabled(false);
			}else{
				jumpToPage(ResumeJobIntensionActivity.class);
			}
			break;

		}
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.center_txt);
		title.setText(getString(R.string.text_base_info));
		resume_submit = (Button) findViewById(R.id.resume_submit);
		resume_submit.setOnClickListener(this);
		
		tv_gender = (TextView) findViewById(R.id.tv_gender);
		tv_gender.setOnClickListener(this);
		
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		tv_birthday.setOnClickListener(this);
		
		tv_post = (TextView) findViewById(R.id.tv_post);
		tv_post.setOnClickListener(this);
		
		tv_abode = (TextView) findViewById(R.id.tv_abode);
		tv_abode.setOnClickListener(this);
		
		tv_education = (TextView) findViewById(R.id.tv_education);
		tv_education.setOnClickListener(this);
		
		tv_jobAge = (TextView) findViewById(R.id.tv_jobAge);
		tv_jobAge.setOnClickListener(this);
		
		tv_marry = (TextView) findViewById(R.id.tv_marry);
		tv_marry.setOnClickListener(this);
		
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		real_name_clear_button = (ImageView) findViewById(R.id.real_name_clear_button);
		real_name_clear_button.setOnClickListener(this);
		telephone_clear_button = (ImageView) findViewById(R.id.telephone_clear_button);
		telephone_clear_button.setOnClickListener(this);
		mail_clear_button = (ImageView) findViewById(R.id.mail_clear_button);
		mail_clear_button.setOnClickListener(this);
		qq_clear_button = (ImageView) findViewById(R.id.qq_clear_button);
		qq_clear_button.setOnClickListener(this);
		et_real_name = (EditText) findViewById(R.id.et_real_name);
		// Each text field shows its clear button only while it holds text; clearing the text hides
		// the button again.
		et_real_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Focus is pulled back to the name field on every edit of it.
				et_real_name.requestFocus();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s.toString())){
					real_name_clear_button.setVisibility(View.INVISIBLE);
				}else{
					real_name_clear_button.setVisibility(View.VISIBLE);
				}
			}
		});
		et_telephone_number = (EditText) findViewById(R.id.et_telephone_number);
		et_telephone_number.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s.toString())){
					telephone_clear_button.setVisibility(View.INVISIBLE);
				}else{
					telephone_clear_button.setVisibility(View.VISIBLE);
				}
			}
		});
		et_mail = (EditText) findViewById(R.id.et_mail);
		et_mail.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s.toString())){
					mail_clear_button.setVisibility(View.INVISIBLE);
				}else{
					mail_clear_button.setVisibility(View.VISIBLE);
				}
			}
		});
		et_qq = (EditText) findViewById(R.id.et_qq);
		et_qq.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s.toString())){
					qq_clear_button.setVisibility(View.INVISIBLE);
				}else{
					qq_clear_button.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	@Override
	protected void initData() {
		// Must run after initView, because it writes into the views found there. context must be
		// set before any click handler uses it.
		context = this;
		intent = new Intent();
		cityBean  = new CityBean();
		positionBean = new CityBean();
		genderBean = new ZmrrckDBbean();
		educationBean = new ZmrrckDBbean();
		jobAgeBean = new ZmrrckDBbean();
		isMarryBean = new ZmrrckDBbean();
		// The logged-in user is read from shared preferences; its id is the key for the stored
		// resume.
		loginBean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(context, "loginbean");
		resumeBean = ResumeLogic.getInstance(context).getResumeDetailsFromDB(loginBean.getId());
		if(resumeBean!=null){
			if(TextUtils.isEmpty(resumeBean.getName())){
				et_real_name.setText("");
			}else{
				et_real_name.setText(resumeBean.getName());
			}
			// The phone number always comes from the login record, not from the resume.
			et_telephone_number.setText(loginBean.getPhone());
			et_mail.setText(resumeBean.getEmail());
			et_qq.setText(resumeBean.getQq());
			// Gender "1" shows the man label. Any other value, including empty, shows the woman
			// label.
			if(!TextUtils.isEmpty(resumeBean.getGender())&&Integer.valueOf(resumeBean.getGender())==1){
				tv_gender.setText(getString(R.string.man));
			}else{
				tv_gender.setText(getString(R.string.woman));
			}
			// Seeding the selection beans with the stored ids makes an untouched form compare
			// equal to the resume on submit.
			genderBean.setId(resumeBean.getGender());
			tv_birthday.setText(resumeBean.getBirthDate());
			positionBean.cityId = resumeBean.getPosition();
			// Position and home city names are looked up by id in the "job_type" and
			// "province_city" tables. Education and work years use "education" and "job_age".
			post = Logic.getInstance(context).getCityName(resumeBean.getPosition(), "job_type");
			Log.i(TAG, "initData -> post -> "+ post);
			tv_post.setText(post);
			cityBean.cityId = resumeBean.getLiveCity();
			tv_abode.setText(Logic.getInstance(context).getCityName(resumeBean.getLiveCity(), "province_city"));
			educationBean.setId(resumeBean.getEducation());
			tv_education.setText(Logic.getInstance(context).getName(resumeBean.getEducation(), "education"));
			jobAgeBean.setId(resumeBean.getJobAge());
			tv_jobAge.setText(Logic.getInstance(context).getName(resumeBean.getJobAge(), "job_age"));
			// 1 shows unmarried, 2 shows married, and any other number shows the third option. A
			// null value leaves the label as laid out.
			if(resumeBean.getIsMarray()!=null){
				if(Integer.valueOf(resumeBean.getIsMarray())==1){
					tv_marry.setText(getString(R.string.no_marry));
				}else if(Integer.valueOf(resumeBean.getIsMarray())==2){
					tv_marry.setText(getString(R.string.has_marry));
				}else{
					tv_marry.setText(getString(R.string.guess_marry));
				}
				
			}
		}else{
			ToastUtil.showLongToast(context, R.string.hint_complete_resume);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatch is on the result code the picker returned. A result not listed here, such as a
		// cancel, changes nothing.
		switch (resultCode) {
		// The gender picker returns the chosen text under "sex". "女" maps to id "2", anything else
		// to "1", and the text itself becomes the label.
		case 4000:
			genderBean  = new ZmrrckDBbean();
			String sex = data.getStringExtra("sex");
			if("女".equals(sex)){
				genderBean.setId("2");
			}else{
				genderBean.setId("1");
			}
			tv_gender.setText(sex);
			break;
		// A result code of FLAG_EDUCATION is read as a city choice, the "city" parcelable. The
		// label joins the province and city names, for example province "A" plus city "B" gives
		// "AB".
		case FLAG_EDUCATION:
			cityBean  = (CityBean) data.getParcelableExtra("city");
			if(cityBean!=null){
				tv_abode.setText(new StringBuilder().append(cityBean.provincename).append(cityBean.cityname).toString());
			}			
			break;
		// A result code of FLAG_JOB_AGE carries a list choice, and the request code decides which
		// field it fills. Education and work years read "zmrrck", marital status reads
		// "marrystatus", and position reads "jobtype".
		case FLAG_JOB_AGE:
			switch(requestCode){
			case FLAG_EDUCATION:
				educationBean = (ZmrrckDBbean) data.getExtras().get("zmrrck");
				tv_education.setText(educationBean.getValue());
				break;
			case FLAG_JOB_AGE:
				jobAgeBean = (ZmrrckDBbean) data.getExtras().get("zmrrck");
				tv_jobAge.setText(jobAgeBean.getValue());
				break;
			case FLAG_IS_MARRY:
				isMarryBean = (ZmrrckDBbean) data.getExtras().get("marrystatus");
				Log.i(TAG, "onActivityResult -> isMarryBean"+ isMarryBean.toString());
				tv_marry.setText(isMarryBean.getValue());
				break;
			case FLAG_JOB_BIG:
				positionBean = (CityBean) data.getExtras().get("jobtype");
				Log.i(TAG, "onActivityResult -> FLAG_JOB_BIG -> "+ positionBean.toString());
				tv_post.setText(positionBean.cityname);
				break;
			}
			break;
		}
	}
	
}
