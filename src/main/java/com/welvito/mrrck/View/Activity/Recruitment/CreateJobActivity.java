/*
 * Lets a recruiter fill in a job posting and submit it. When the activity is started with a job
 * id, it first loads that job from the server and pre-fills every field. Most fields are picked in
 * separate activities: onActivityResult stores each returned bean or list in a field and shows its
 * label, and the submit case in onClick checks those fields in a fixed order before building a
 * CreateNewJobBean. Replies arrive through two Handlers, one for the create request and one for
 * the detail load, and each closes the progress dialog first.
 */
package com.welvito.mrrck.View.Activity.Recruitment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.welvito.mrrck.Model.Bean.CityBean;
import com.welvito.mrrck.Model.Bean.CreateNewJobBean;
import com.welvito.mrrck.Model.Bean.JobDetailbean;
import com.welvito.mrrck.Model.Bean.Request.JobDetailRequestBean;
import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Login.Choose;
import com.welvito.mrrck.View.Activity.Resume.ResumeAddDescribeActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The activity is its own click listener, so every tappable row, clear icon and the submit button
 * is dispatched inside onClick by view id.
 */
public class CreateJobActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Set to this in onCreate and used wherever a Context is needed, including inside the Handlers
	 * and the dialog callback.
	 */
	private Context context;
	private ImageView backImg;
	private View jobTypeView,jobNatureView,jobCityView,jobSalaryView,jobisstayView,jobDetailView,sexView,ageView,educationView,
				  mageView,knowledgeView,skillView,goodatView,timeView;
	private TextView jobTypetxt,jobNaturetxt,jobCitytxt,jobSalarytxt,jobIsstaytxt,jobDetailtxt;
	private EditText jobNameedit;
	private TextView sextxt,agetxt,educationtxt,magetxt,knowledgetxt,skilltxt,goodattxt;
	private EditText addressEdit,peopleEdit,phoneEdit,emailEdit;
	private TextView timetxt,timertxt;
	private Button submitBtn;
	private ImageView jobnamedel,addressdel,peolpedel,phonedel,emaildel;
	private TextView centerTxt;
	
	/**
	 * citybean holds the chosen work city. jobBean reuses CityBean for the job category: cityId
	 * carries the category id and cityname its label. Both stay null until they are picked or
	 * loaded, and submit stops while either is null.
	 */
	private CityBean citybean,jobBean;
	/**
	 * Single-choice selections. Each is null until a picker returns or the detail load builds one,
	 * and submit sends only their getId() values.
	 */
	private ZmrrckDBbean jobnaturebaen,isstaybean,sexbean,agebean,educationbean,magebean;
	/**
	 * Multi-choice selections returned by ChooseAllActivity; submit requires each one to be
	 * non-null and non-empty.
	 */
	private ArrayList<ZmrrckDBbean> knowledgelist,skilllist,goodatlist;
	/**
	 * Salary bounds kept as strings: lastpay is the lower bound, sent as salaryFrom, and mostpay
	 * is the upper bound, sent as salaryTo. Submit treats either one still being null as "no
	 * salary chosen".
	 */
	private String mostpay = null,lastpay = null;
	/**
	 * Job description from the description editor or from the loaded job; null or empty blocks
	 * submit.
	 */
	private String detailStr = null;
	//============选择一些岗位美丽相关一些变量===================================
	private static final int fortype = 1000;//岗位类型
	private static final int fornature = 1001;//岗位性质
	private static final int forcity = 1002;//工作城市
	private static final int forsalary = 1003;//工资
	private static final int forisstay = 1004;//食宿
	private static final int fordetail = 1005;//职位详情
	private static final int forsex = 1006;//性别
	private static final int forage = 1007;//年龄
	private static final int foreducation = 1008;//教育背景
	private static final int formage = 1009;//美丽工龄
	private static final int forknowledge = 1010;//专业知识
	private static final int forskill = 1011;//专业技能
	private static final int forgoodat = 1012;//擅长项目
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before initView, which looks up every view by id. initData runs
		// after initView because it writes the title into centerTxt, and its reply fills those
		// views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_create_newjob);
		context = this;
		initView();
		initData();
	}
	
	/**
	 * Receives the reply to the create request. Because it is built with the no-argument Handler
	 * constructor, it is bound to the thread that creates the activity, so handleMessage runs
	 * there and can touch views directly.
	 */
	Handler myhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Closed before msg.what is inspected, so the dialog opened at submit goes away on
			// success, on HTTP error and on unknown codes alike.
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("=====创建职位返回值", msg.obj.toString()+"---");
				// Only a parsed result code of 1000 counts as success: it shows a toast and finish
				// closes the form. Any other code leaves the form open for another try.
				int type = ParseManager.getInstance().parseResultCode(msg.obj.toString(), context);
				if(type == 1000){
					ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_success));
					finish();
				}
				break;
			// Codes 600 and 601 both lead to the generic network error toast and leave the form
			// untouched, so the user can submit again.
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
		Intent intent;
		switch(v.getId()){
		case R.id.left_res:
			finish();
			break;
		case R.id.job_type_view://选择职位类型
			// Each picker row starts a chooser with its own request code. The "type", "tablename"
			// and "title" extras tell the chooser which list to offer, and onActivityResult stores
			// what comes back.
			intent = new Intent(context, Choose.class);
			intent.putExtra("type", 9);
			startActivityForResult(intent, fortype);
			break;
		case R.id.job_nature_view://职位性质
			intent = new Intent(context, Choose.class);
			intent.putExtra("type", 6);
			startActivityForResult(intent, fornature);
			break;
		case R.id.job_city_view:
			intent = new Intent(context, Choose.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, forcity);
			break;
		case R.id.job_salary_view:
			intent = new Intent(context,EditPayActivity.class);
			startActivityForResult(intent, forsalary);
			break;
		case R.id.job_isstay_view:
			intent = new Intent(context, Choose.class);
			intent.putExtra("type", 8);
			startActivityForResult(intent, forisstay);
			break;
		case R.id.job_detail_view:
			// The current description goes along as expContent, so the editor opens with the
			// existing text when a loaded job is being edited.
			intent = new Intent(context, ResumeAddDescribeActivity.class);
			intent.putExtra("experience", 2);
			intent.putExtra("expContent", detailStr);
			startActivityForResult(intent, fordetail);
			break;
		case R.id.job_sex_view:
			intent = new Intent(context, Choose.class);
			intent.putExtra("type", 11);
			startActivityForResult(intent, forsex);
			break;
		case R.id.job_age_view:
			intent = new Intent(context, Choose.class);
			intent.putExtra("tablename", "age_require");
			intent.putExtra("title", "年龄要求");
			intent.putExtra("type", 5);
			startActivityForResult(intent, forage);
			break;
		case R.id.job_education_view:
			intent = new Intent(context, Choose.class);
			intent.putExtra("tablename", "education_require");
			intent.putExtra("title", "学历要求");
			intent.putExtra("type", 5);
			startActivityForResult(intent, foreducation);
			break;
		case R.id.job_mage_view:
			intent = new Intent(context, Choose.class);
			intent.putExtra("title", "美龄要求");
			intent.putExtra("tablename", "job_age_require");
			intent.putExtra("type", 5);
			startActivityForResult(intent, formage);
			break;
		case R.id.job_knowledge_view:
			// The three multi-select rows use ChooseAllActivity, which returns a parcelable list
			// under the key "list".
			intent = new Intent(context, ChooseAllActivity.class);
			intent.putExtra("tablename", "profession_knowledge");
			intent.putExtra("title", getResources().getString(R.string.recruitment_job_profession_knowledge));
			intent.putExtra("isunlimited", true);
			startActivityForResult(intent, forknowledge);
			break;
		case R.id.job_skill_view:
			intent = new Intent(context, ChooseAllActivity.class);
			intent.putExtra("tablename", "profession_skill");
			intent.putExtra("title", getResources().getString(R.string.recruitment_job_profession_skill));
			intent.putExtra("isunlimited", true);
			startActivityForResult(intent, forskill);
			break;
		case R.id.job_goodat_view:
			intent = new Intent(context, ChooseAllActivity.class);
			intent.putExtra("tablename", "good_at");
			intent.putExtra("title", getResources().getString(R.string.recruitment_job_good_at));
			intent.putExtra("isunlimited", true);
			startActivityForResult(intent, forgoodat);
			break;
		case R.id.job_time_view:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View view = View.inflate(this, R.layout.date_time_dialog, null);
			final DatePicker datePicker = (DatePicker) view
					.findViewById(R.id.date_picker);
			// 显示时间选择对话框
			builder.setView(view);
			// The picker starts at today's date. No change listener is passed (null), so the date
			// is read only when the positive button is pressed.
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			datePicker.init(cal.get(Calendar.YEAR),
							cal.get(Calendar.MONTH),
							cal.get(Calendar.DAY_OF_MONTH), null);
			builder.setTitle("选取日期");
			builder.setPositiveButton("确  定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						StringBuffer sb = new StringBuffer();
						// DatePicker months are zero-based, hence the +1, and %02d pads month and
						// day: month index 2 and day 5 end in "-03-05". The result goes to
						// timeStr, which submit sends as endDate.
						sb.append(String
								.format("%d-%02d-%02d",
										datePicker.getYear(),
										datePicker.getMonth() + 1,
										datePicker.getDayOfMonth()));
						timeStr = sb.toString();
						timetxt.setText(timeStr);
						timetxt.requestFocus();
						dialog.cancel();
					}

				});
			builder.create().show();
			break;
		// The clear icons only empty their EditText. The field's TextWatcher then sees blank text
		// and hides the icon again.
		case R.id.peopledel:
			peopleEdit.setText("");
			break;
		case R.id.phonedel:
			phoneEdit.setText("");
			break;
		case R.id.job_submit:
			// Every typed value is trimmed, so input made only of spaces counts as empty in the
			// checks below.
			String jobname = jobNameedit.getText().toString().trim();
			String email = emailEdit.getText().toString().trim();
			String address = addressEdit.getText().toString().trim();
			String people = peopleEdit.getText().toString().trim();
			String tel = phoneEdit.getText().toString().trim();
			// The checks run in screen order. A failing check shows one toast and breaks out of
			// the switch, so only the first missing field is reported and no request is sent. The
			// end date is the one value not checked, so timeStr may still be null when it is sent.
			if(TextUtils.isEmpty(jobname)){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_please_edit_jobname));
				break;
			}
			if(jobBean == null){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_please_choose_jobtype));
				break;
			}
			
			if(jobnaturebaen == null){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_please_choose_jobnature));
				break;
			}
			if(citybean == null){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_please_choose_city));
				break;
			}
			if(mostpay == null || lastpay == null){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_please_pay));
				break;
			}
			if(isstaybean == null){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_please_isstay));
				break;
			}
			if(TextUtils.isEmpty(detailStr)){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_please_detail));
				break;
			}
			if(sexbean == null){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_please_sex));
				break;
			}
			if(agebean == null){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_please_age));
				break;
			}
			if(educationbean == null){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_please_edtion));
				break;
			}
			if(magebean == null){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_please_mage));
				break;
			}
			if(knowledgelist == null || knowledgelist.size() == 0){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_please_profession));
				break;
			}
			if(skilllist == null || skilllist.size() == 0){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_please_skill));
				break;
			}
			if(goodatlist == null || goodatlist.size() == 0){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_please_goodat));
				break;
			}
			if(TextUtils.isEmpty(address)){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_please_address));
				break;	
			}
			if(TextUtils.isEmpty(people)){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_please_people));
				break;	
			}
			// The phone number needs at least 6 characters after trimming: "12345" is rejected and
			// "123456" passes. No other format check is made.
			if(TextUtils.isEmpty(tel) || tel.length()< 6){
				ToastUtil.showShortToast(context, "输入的电话有误");
				break;	
			}
			if(TextUtils.isEmpty(email)){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_please_email));
				break;	
			}
			CreateNewJobBean bean = new CreateNewJobBean();
			// id is "0" for a new job and the loaded job's id after a detail load, so the same
			// create call carries the id of a job that is being edited.
			bean.id = id;
			bean.name = jobname;
			// jobBean.cityId holds the job category id, not a city.
			bean.cateId = jobBean.cityId;
			bean.jobType = jobnaturebaen.getId();
			bean.workCity = citybean.cityId;
			bean.salaryFrom = lastpay;
			bean.salaryTo = mostpay;
			bean.houseSupport = isstaybean.getId();
			bean.jobIntroduce = detailStr;
			bean.gender = sexbean.getId();
			bean.age = agebean.getId();
			bean.education = educationbean.getId();
			bean.jobAge = magebean.getId();
			bean.knowledge = Util.getArrayList(knowledgelist,1);
			bean.skill = Util.getArrayList(skilllist,1);
			bean.goodat = Util.getArrayList(goodatlist,1);
			bean.workAddress = address;
			bean.contactName = people;
			bean.contactPhone = tel;
			bean.resumeEmail = email;
			bean.endDate = timeStr;
			
			// The progress dialog opened here is closed by myhandler whenever any reply arrives.
			// The request body is built from bean under "Job" and "create".
			ProgressDialogUtil.getInstance().showProgressDialog(context, false);
			HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
			HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(context,"Job","create",bean);
			Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
			
			break;
		case R.id.jobnamedel:
			jobNameedit.setText("");
			break;
		case R.id.jobaddressdel:
			addressEdit.setText("");
			break;
		case R.id.emaildel:
			emailEdit.setText("");
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatch is on resultCode first. 5000 marks a chooser result and is then split by
		// requestCode. 1000 (description) and 2000 (city) are handled whatever the requestCode
		// was. Any other resultCode, including a cancelled picker's, leaves the state unchanged.
		switch(resultCode){
		case 5000:
		
			switch(requestCode){
			case fortype://岗位类型
				// data and its extras are read with no null checks, so a 5000 result must carry
				// the extra expected for its request code.
				jobBean = (CityBean) data.getExtras().get("jobtype");
				jobTypetxt.setText(jobBean.cityname);
				break;
			case fornature://岗位性质
				jobnaturebaen = (ZmrrckDBbean) data.getExtras().get("jobtype");
				jobNaturetxt.setText(jobnaturebaen.getValue());
				break;
			case forsalary://工资
				// Bundle.getInt returns 0 for a missing key, so an absent bound becomes "0".
				// Example: paymost 8000 and lastpay 5000 give mostpay "8000", lastpay "5000" and
				// the label "5000-8000".
				mostpay = data.getExtras().getInt("paymost") + "";
				lastpay = data.getExtras().getInt("lastpay") + "";
				jobSalarytxt.setText(lastpay+"-"+mostpay);
				break;
			case forisstay://是否食宿
				isstaybean = (ZmrrckDBbean) data.getExtras().get("isstay");
				jobIsstaytxt.setText(isstaybean.getValue());
				break;
			case forsex://性别
				sexbean = (ZmrrckDBbean) data.getExtras().get("sex");
				sextxt.setText(sexbean.getValue());
				break;
			case forage://年龄
				agebean = (ZmrrckDBbean) data.getExtras().get("zmrrck");
				agetxt.setText(agebean.getValue());
				break;
			case foreducation:
				educationbean = (ZmrrckDBbean) data.getExtras().get("zmrrck");
				educationtxt.setText(educationbean.getValue());
				break;
			case formage:
				magebean = (ZmrrckDBbean) data.getExtras().get("zmrrck");
				magetxt.setText(magebean.getValue());
				break;
			case forknowledge:
				knowledgelist = data.getExtras().getParcelableArrayList("list");
				knowledgetxt.setText(Util.getString(knowledgelist,2));
				break;
			case forskill:
				skilllist = data.getExtras().getParcelableArrayList("list");
				skilltxt.setText(Util.getString(skilllist,2));
				break;
			case forgoodat:
				goodatlist = data.getExtras().getParcelableArrayList("list");
				Log.e("========goodatlist==", goodatlist.size()+"==");
				goodattxt.setText(Util.getString(goodatlist,2));
				break;
			}
			break;
		case 1000:
			// The label is a resource template whose "#" is replaced by the description length, so
			// a 120-character text puts "120" where "#" was. This result must carry "result",
			// since detailStr.length() is called directly.
			detailStr = data.getExtras().getString("result");
			String detailtxt = getResources().getString(R.string.recruitment_job_edit_length);
			detailtxt = detailtxt.replace("#", detailStr.length()+"");
			jobDetailtxt.setText(detailtxt);
			break;
		case 2000://选择城市
			// The label joins the province and city names with no separator.
			citybean = (CityBean) data.getExtras().get("city");
			jobCitytxt.setText(citybean.provincename+citybean.cityname);
			break;
		}
	}

	@Override
	protected void initView() {
		backImg = (ImageView) findViewById(R.id.left_res);
		jobTypeView = findViewById(R.id.job_type_view);
		jobNatureView = findViewById(R.id.job_nature_view);
		jobCityView = findViewById(R.id.job_city_view);
		jobSalaryView = findViewById(R.id.job_salary_view);
		jobisstayView = findViewById(R.id.job_isstay_view);
		jobDetailView = findViewById(R.id.job_detail_view);
		jobTypetxt = (TextView) findViewById(R.id.job_type_txt);
		jobNaturetxt = (TextView) findViewById(R.id.job_nature_txt);
		jobCitytxt = (TextView) findViewById(R.id.job_city_txt);
		jobSalarytxt = (TextView) findViewById(R.id.job_salary_txt);
		jobIsstaytxt = (TextView) findViewById(R.id.job_is_stay_txt);
		jobDetailtxt = (TextView) findViewById(R.id.job_detail_txt);
		jobNameedit = (EditText) findViewById(R.id.job_name_edit);
		// Shows the clear icon only while the trimmed name is non-empty. The address, contact,
		// phone and email fields below repeat this pattern, each with its own icon.
		jobNameedit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(jobNameedit.getText().toString().trim().equals("")){
					jobnamedel.setVisibility(View.GONE);
				}else{
					jobnamedel.setVisibility(View.VISIBLE);
				}
			}
		});
		sexView = findViewById(R.id.job_sex_view);
		ageView = findViewById(R.id.job_age_view);
		educationView = findViewById(R.id.job_education_view);
		mageView = findViewById(R.id.job_mage_view);
		knowledgeView = findViewById(R.id.job_knowledge_view);
		skillView = findViewById(R.id.job_skill_view);
		goodatView = findViewById(R.id.job_goodat_view);
		sextxt = (TextView) findViewById(R.id.job_sex);
		agetxt = (TextView) findViewById(R.id.job_age);
		educationtxt = (TextView) findViewById(R.id.job_education);
		magetxt = (TextView) findViewById(R.id.job_m_age);
		knowledgetxt = (TextView) findViewById(R.id.job_profession_knowledge);
		skilltxt = (TextView) findViewById(R.id.job_profession_skill);
		goodattxt = (TextView) findViewById(R.id.job_good_at);
		addressEdit = (EditText) findViewById(R.id.job_address);
		addressEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(addressEdit.getText().toString().trim().equals("")){
					addressdel.setVisibility(View.GONE);
				}else{
					addressdel.setVisibility(View.VISIBLE);
				}
			}
		});
		peopleEdit = (EditText) findViewById(R.id.job_people);
		peopleEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(peopleEdit.getText().toString().trim().equals("")){
					peolpedel.setVisibility(View.GONE);
				}else{
					peolpedel.setVisibility(View.VISIBLE);
				}
			}
		});
		phoneEdit = (EditText) findViewById(R.id.job_phone);
		phoneEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(phoneEdit.getText().toString().trim().equals("")){
					phonedel.setVisibility(View.GONE);
				}else{
					phonedel.setVisibility(View.VISIBLE);
				}
			}
		});
		emailEdit = (EditText) findViewById(R.id.job_email);
		emailEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(emailEdit.getText().toString().trim().equals("")){
					emaildel.setVisibility(View.GONE);
				}else{
					emaildel.setVisibility(View.VISIBLE);
				}
			}
		});
		timeView = findViewById(R.id.job_time_view);
		timetxt = (TextView) findViewById(R.id.job_time);
		submitBtn = (Button) findViewById(R.id.job_submit);
		jobnamedel = (ImageView) findViewById(R.id.jobnamedel);
		addressdel = (ImageView) findViewById(R.id.jobaddressdel);
		peolpedel = (ImageView) findViewById(R.id.peopledel);
		phonedel = (ImageView) findViewById(R.id.phonedel);
		emaildel = (ImageView) findViewById(R.id.emaildel);
		centerTxt = (TextView) findViewById(R.id.center_txt);
		timertxt = (TextView) findViewById(R.id.timertxt);
		// Listeners go on every row, on the submit button and on all five clear icons; onClick
		// tells them apart by view id.
		backImg.setOnClickListener(this);
		jobTypeView.setOnClickListener(this);
		jobNatureView.setOnClickListener(this);
		jobCityView.setOnClickListener(this);
		jobSalaryView.setOnClickListener(this);
		jobisstayView.setOnClickListener(this);
		jobDetailView.setOnClickListener(this);
		sexView.setOnClickListener(this);
		ageView.setOnClickListener(this);
		educationView.setOnClickListener(this);
		mageView.setOnClickListener(this);
		knowledgeView.setOnClickListener(this);
		skillView.setOnClickListener(this);
		goodatView.setOnClickListener(this);
		timeView.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		jobnamedel.setOnClickListener(this);
		addressdel.setOnClickListener(this);
		peolpedel.setOnClickListener(this);
		emaildel.setOnClickListener(this);
		phonedel.setOnClickListener(this);
	}
	
	/**
	 * End date as "yyyy-MM-dd" from the date dialog, or the converted end date of a loaded job. It
	 * is null until one of them sets it.
	 */
	private String timeStr = null;
	
	/**
	 * Fills the form from a loaded job. Each selection is rebuilt as a bean with its id and a
	 * display label, so the submit checks pass without reopening the pickers and the same ids are
	 * sent back.
	 */
	Handler jobdetailhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("=====职位详情返回值", msg.obj.toString()+"---");
				JobDetailbean bean = ParseManager.getInstance().parseJobDetail(msg.obj.toString(), context);
				if(bean != null){
					// Storing the job's id makes the later submit carry it instead of "0".
					id = bean.id;
					jobNameedit.setText(bean.name);
					citybean = new CityBean();
					citybean.cityId = bean.workCity;
					// Only the city name is looked up here, so this label lacks the province part
					// that a fresh city pick shows.
					citybean.cityname = Logic.getInstance(context)
										.getCityName(bean.workCity,
													"province_city");
					jobCitytxt.setText(citybean.cityname);
					jobBean = new CityBean();
					jobBean.cityId = bean.cateId;
					jobBean.cityname = Logic.getInstance(context)
										.getName(bean.cateId, "job_type");
					jobTypetxt.setText(jobBean.cityname);
					timertxt.setText("最后更新时间："+Util.getTimeStr(bean.refreshDate));
					String payStr = bean.salary;
					// Salary arrives as one string and is split at its first "-": "3000-5000"
					// gives lastpay "3000" and mostpay "5000". Without a "-", both bounds keep
					// their earlier values (null on a first load), and submit asks for the salary
					// again.
					if(payStr.contains("-")){
						lastpay = payStr.substring(0,payStr.indexOf("-"));
						mostpay = payStr.substring(payStr.indexOf("-")+1,payStr.length());
						jobSalarytxt.setText(payStr);
					}
					jobnaturebaen = new ZmrrckDBbean();
					jobnaturebaen.setId(bean.jobType);
					String jobNatureStr = null;
					// These labels are fixed in code rather than looked up. "1" and "2" get their
					// own labels, and any other id falls to the third one.
					if(bean.jobType.equals("1")){
						jobNatureStr = "全职";
					}else if(bean.jobType.equals("2")){
						jobNatureStr = "兼职";
					}else{
						jobNatureStr = "实习";
					}
					jobnaturebaen.setValue(jobNatureStr);
					jobNaturetxt.setText(jobnaturebaen.getValue());
					isstaybean = new ZmrrckDBbean();
					isstaybean.setId(bean.houseSupport);
					String isstaystr = null;
					// "0" shows the "no" label; any other value shows "yes".
					if(bean.houseSupport.equals("0")){
						isstaystr = "否";
					}else{
						isstaystr = "是";
					}
					isstaybean.setValue(isstaystr);
					jobIsstaytxt.setText(isstaybean.getValue());
					detailStr = bean.jobIntroduce;
					String detailtxt = getResources().getString(R.string.recruitment_job_edit_length);
					detailtxt = detailtxt.replace("#", detailStr.length()+"");
					jobDetailtxt.setText(detailtxt);
					sexbean = new ZmrrckDBbean();
					sexbean.setId(bean.gender);
					String sexStr = null;
					// Gender uses the same fixed mapping: "0" is unrestricted, "1" is male, and
					// anything else is female.
					if(bean.gender.equals("0")){
						sexStr = "不限";
					}else if(bean.gender.equals("1")){
						sexStr = "男";
					}else{
						sexStr = "女";
					}
					sexbean.setValue(sexStr);
					sextxt.setText(sexbean.getValue());
					
					agebean = new ZmrrckDBbean();
					agebean.setId(bean.age);
					// The age, education and mage labels are looked up in the same local tables
					// that the corresponding pickers open through their "tablename" extra.
					agebean.setValue(Logic.getInstance(context)
							.getName(bean.age, "age_require"));
					agetxt.setText(agebean.getValue());
					
					educationbean = new ZmrrckDBbean();
					educationbean.setId(bean.education);
					educationbean.setValue(Logic.getInstance(context)
							.getName(bean.education, "education_require"));
					educationtxt.setText(educationbean.getValue());
					
					magebean = new ZmrrckDBbean();
					magebean.setId(bean.jobAge);
					magebean.setValue(Logic.getInstance(context)
							.getName(bean.jobAge, "job_age_require"));
					magetxt.setText(magebean.getValue());
					
					// The multi-select lists are rebuilt from the job's stored ids against the
					// same tables the ChooseAllActivity rows use, so submit sends them back
					// unchanged unless the user picks again.
					knowledgelist = (ArrayList<ZmrrckDBbean>) Logic
								.getInstance(context).getzmList(
										"profession_knowledge",
										bean.knowledge);
					knowledgetxt.setText(Util.getString(knowledgelist,2));
					
					skilllist = (ArrayList<ZmrrckDBbean>) Logic
								.getInstance(context).getzmList(
										"profession_skill",
										bean.skill);
					skilltxt.setText(Util.getString(skilllist,2));
					
					goodatlist = (ArrayList<ZmrrckDBbean>) Logic
								.getInstance(context).getzmList(
										"good_at",
										bean.goodat);
					goodattxt.setText(Util.getString(goodatlist,2));
					
					// setText on these fields fires their watchers, so the clear icons appear for
					// non-empty loaded values.
					addressEdit.setText(bean.workAddress);
					peopleEdit.setText(bean.contactName);
					phoneEdit.setText(bean.contactPhone);
					emailEdit.setText(bean.resumeEmail);
					// The end date is converted only when it is present, is not the text "null"
					// and is not empty. A converted result of "null" is then blanked, so the label
					// shows nothing instead of that word.
					if(bean.endDate != null && !bean.endDate.equals("null") && !bean.endDate.equals("")){
						timeStr = Util.getDateTimeStr(bean.endDate);
					}
					if(timeStr != null && timeStr.equals("null")){
						timeStr = "";
					}
					timetxt.setText(timeStr);
				}
				break;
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
	protected void initData() {
		if(getIntent() != null && getIntent().hasExtra("id")){
			String id = getIntent().getExtras().getString("id");
			HashMap<String, String> titleMap = RequestDataCreate
					.creataTitleMap(CreateJobActivity.this);
			JobDetailRequestBean bean = new JobDetailRequestBean(Integer.parseInt(id));
			HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
					this, "Job", "detail", bean);
			Request.getInstance().sendRequest(jobdetailhandler, titleMap,
					bodyMap, 17);
		}
		if(getIntent() != null && getIntent().hasExtra("title")){
			String title = getIntent().getExtras().getString("title");
			centerTxt.setText(title);
		}
	}

	/**
	 * Job id sent at submit; it stays "0" unless jobdetailhandler loads a job. The local variable
	 * id in initData is a separate value that shadows this field.
	 */
	private String id = "0";
}
