/*
 * Drives a form for adding or editing one resume experience entry, which is either a work entry
 * (expFlag 0) or a training entry (expFlag 1). initView binds the views and text watchers, and
 * initData reads the logged-in user id and the intent extras, prefills every field when editing
 * and hides the rows the chosen type does not use. Field values are kept in instance fields by the
 * watchers, the month picker dialogs and onActivityResult, which receives the results of the
 * Choose and ResumeAddDescribeActivity screens. Submitting validates the input, builds a request
 * bean and passes it with the handler to ResumeLogic. handlerMsg then saves a local copy of the
 * entry and finishes the screen.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Model.Bean.CityBean;
import com.welvito.mrrck.Model.Bean.Request.AddOrUpdateTrainExpBean;
import com.welvito.mrrck.Model.Bean.Request.AddOrUpdateWorkExpBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.TrainExperienceBean;
import com.welvito.mrrck.Model.Bean.WorkExperience;
import com.welvito.mrrck.Model.Bean.WorkExperienceBean;
import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.DateUtil;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Login.Choose;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：工作经历
 *
 */
public class ResumeAddExperoenceActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = ResumeAddExperoenceActivity.class
			.getSimpleName();
	/**
	 * 0:工作经历，1：培训经历
	 */
	private static final int REQUEST_WORK_EXP = 0;
	/**
	 * These two values serve both as the experience type read from the "experience" extra and as
	 * the request code for the description screen, which is started with expFlag itself, so cases
	 * 0 and 1 in onActivityResult receive its result.
	 */
	private static final int REQUEST_TRAIN_EXP = 1;
	/**
	 * 100:获取公司类型请求；101：获取岗位请求
	 */
	private static final int FLAG_COMPANY_TYPE = 100;
	/**
	 * These request codes for the Choose screen differ from 0 and 1, so onActivityResult can tell
	 * a picked option apart from a returned description.
	 */
	private static final int FLAG_JOB_TYPE = 101;

	/**
	 * Set to this in initData and used for every toast, dialog, intent and singleton lookup.
	 */
	private Context context;
	/**
	 * Shared intent. The Choose clicks replace it, and the description click reuses whatever
	 * instance it currently holds, changing only its class and two extras.
	 */
	private Intent intent;
	private Bundle bundle;
	
	/**
	 * Holds the last submitted request. handlerMsg copies its dates and names into the local
	 * record, so it must be assigned before addOrUpdateExp is called, as onClick does.
	 */
	private AddOrUpdateWorkExpBean wBean;
	private AddOrUpdateTrainExpBean tBean;
	
	/**
	 * 1:培训经历
	 */
	private int expFlag;
	/**
	 * Parsed from the id of the stored login bean and attached only to the local copy saved after
	 * success.
	 */
	private int userID;
	/**
	 * Recomputed on every submit: 0 for a new entry, otherwise the id of the entry being edited.
	 */
	private int expId;
	/**
	 * Read from the "addexperoence" extra. When it is false, work must be present because onClick
	 * and initData dereference it.
	 */
	private boolean isNew;

	/**
	 * 编辑时传入的工作经历或培训经历
	 */
	private WorkExperience work;
	/**
	 * 简历其他内容描述
	 */
	private String workExpString;
	/**
	 * Null until a description is loaded from the edited entry or returned by the description
	 * screen. A null value is sent as is, because the description is never validated.
	 */
	private String trainExpString;
	/**
	 * 公司名称
	 */
	private String comName;
	/**
	 * 班级名或学校名
	 */
	private String className;
	/**
	 * In training mode this is filled from the company-name field by its watcher, since that field
	 * is relabelled as the school name.
	 */
	private String schoolName;
	/**
	 * 公司类型
	 */
	private ZmrrckDBbean comType;
	/**
	 * 工作岗位
	 */
	private CityBean jobBean;

	/**
	 * All views are bound in initView, which runs before initData so that the prefill can write
	 * into them.
	 */
	private ImageView back;
	private ImageView iv_clear_company_name;
	private ImageView iv_clear_class_name;
	private Button bt_previous;
	private TextView text_company_name;
	private TextView tv_work_start_time;
	private TextView tv_work_end_time;
	private EditText ed_company_name;
	private EditText ed_class_name;
	private TextView text_work_describe;
	private TextView tv_com_type;
	private TextView tv_work_post;
	private TextView tv_work_describe;
	private TextView title;
	private RelativeLayout rl_com_type;
	private RelativeLayout rl_class_name;
	private RelativeLayout rl_work_post;
	private RelativeLayout rl_work_describe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_add_work_experoence);
		// initView must come first. The setText calls in initData fire the watchers registered
		// here, and those watchers fill comName, schoolName and className for an edited entry.
		initView();
		initData();
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// msg.obj is dereferenced before the switch, so every message reaching this handler must
		// carry a non-null obj.
		Log.d(TAG, "handlerMsg -> msg -> "+ msg.obj.toString());
		// arg1 identifies the finished request: 66 for work and 65 for training. Within each case,
		// what == 0 leads to parsing the reply, and any other value shows a fixed error toast.
		switch (msg.arg1) {
		case 66: // 添加或更新工作经历
			String workResult = msg.obj.toString();
			if (msg.what == 0) {
				ResponseBean responseBean = Parser.parseResponse(workResult);
				// Only the result code 1000 counts as success, compared case-insensitively. Any
				// other code is shown to the user together with the server message.
				if (responseBean.getResult().equalsIgnoreCase("1000")) {
					WorkExperienceBean work = new WorkExperienceBean();
					try {
						// The new id is read from the data JSON. If expId is missing or null the
						// id is left unset, and a JSONException is only logged, so the local
						// record is still saved.
						JSONObject js = new JSONObject(responseBean.getData());
						if (js.has("expId") && !js.isNull("expId")) {
							work.setExperienceid(Integer.valueOf(js.getString("expId")));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The local record is rebuilt from the values that were sent, not from the
					// reply. The int job position is stored as a String.
					work.setUserID(userID);
					work.setBeginDate(wBean.getBeginDate());
					work.setEndDate(wBean.getEndDate());
					work.setCompanyName(wBean.getCompanyName());
					work.setCompanyType(wBean.getCompanyType());
					work.setJobPosition(String.valueOf(wBean.getJobPosition()));
					work.setJobIntroduce(workExpString);
					Log.d(TAG, "handlerMsg -> WorkExperienceBean -> " + work.toString());
					ResumeLogic.getInstance(context).updateExp(work, expFlag);
					// Raises the static work-update flag on MrrckApplication before the screen
					// closes.
					MrrckApplication.isUpdateWorkExp = true;
					ToastUtil.showShortToast(context, "提交成功");
					finish();
				} else {
					ToastUtil.showLongToast(context, responseBean.getResult()+ ":" + responseBean.getMsg());
				}
			} else {
				ToastUtil.showLongToast(context, "REQUEST_CODE.ADD_OR_UPDATE_WORK_EXP600");
			}
			break;
		// The training counterpart of case 66. Unlike the work branch, success closes the screen
		// without a toast.
		case 65: // 添加或更新培训经历
			String trainResult = msg.obj.toString();
			if (msg.what == 0) {
				ResponseBean responseBean = Parser.parseResponse(trainResult);
				if (responseBean.getResult().equalsIgnoreCase("1000")) {
					TrainExperienceBean train = new TrainExperienceBean();
					try {
						JSONObject js = new JSONObject(responseBean.getData());
						if (js.has("expId") && !js.isNull("expId")) {
							train.setTrainID(Integer.valueOf(js.getString("expId")));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Dates and names come from tBean, and the description comes from
					// trainExpString as it was when submitted.
					train.setBeginDate(tBean.getBeginDate());
					train.setEndDate(tBean.getEndDate());
					train.setClassIntroduce(trainExpString);
					train.setClassName(tBean.getClassName());
					train.setSchoolName(tBean.getSchoolName());
					train.setUserID(userID);
					Log.d(TAG, "handlerMsg -> TrainExperienceBean -> " + train.toString());
					ResumeLogic.getInstance(context).updateExp(train, expFlag);
					MrrckApplication.isUpdateTrainExp = true;
					finish();
				} else {
					ToastUtil.showLongToast(context, responseBean.getResult()+ ":" + responseBean.getMsg());
				}
			} else {
				ToastUtil.showLongToast(context, "REQUEST_CODE.ADD_OR_UPDATE_TRAIN_EXP600");
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.bt_previous:
			// Both cases of expId are taken before validation, so an edit with invalid input still
			// refreshes expId.
			if (isNew) {
				expId = 0;
			} else {
				expId = work.getId();
			}
			// The checks run in a fixed order, and only the first failing check is reported: start
			// time, end time, date order, then the type-specific fields.
			if (Util.strIsEmp(tv_work_start_time.getText().toString())) {
				ToastUtil.showLongToast(context, "请输入开始时间后再提交!");
			} else if (Util.strIsEmp(tv_work_end_time.getText().toString())) {
				ToastUtil.showLongToast(context, "请输入结束时间后再提交!");
			} else {
				/**
				 * 验证start与end时间先后顺序
				 */
				long startTime = Long.parseLong(DateUtil.convertYearMonthToStamp(tv_work_start_time.getText().toString()));
				// Both "yyyy-MM" texts are converted to numeric stamps. Picking the same month for
				// both gives equal stamps, so the >= test rejects it along with a reversed range.
				long endTime = Long.parseLong(DateUtil.convertYearMonthToStamp(tv_work_end_time.getText().toString()));
				if (startTime >= endTime) {
					ToastUtil.showLongToast(context, "开始时间晚于结束时间，请重新选择!");
					// This break leaves the whole switch, skipping the field checks and the
					// request.
					break;
				}
				if (expFlag == REQUEST_TRAIN_EXP) {
					// Training needs a school name and then a class name. The description is
					// optional.
					if (Util.strIsEmp(schoolName)) {
						ToastUtil.showLongToast(context, "请输入机构名称后再提交!");
					} else if (Util.strIsEmp(className)) {
						ToastUtil.showLongToast(context, "请输入课程名称后再提交!");
					} else {
						tBean = new AddOrUpdateTrainExpBean();
						tBean.setExpId(expId);
						tBean.setBeginDate(tv_work_start_time.getText().toString());
						tBean.setEndDate(tv_work_end_time.getText().toString());
						tBean.setSchoolName(schoolName);
						tBean.setClassName(className);
						tBean.setClassIntroduce(trainExpString);
						ResumeLogic.getInstance(context).addOrUpdateExp(expFlag, tBean, handler);
					}
				} else {
					if (Util.strIsEmp(comName)) {
						ToastUtil.showLongToast(context, "请输入公司名称后再提交!");
					} else if (comType.getId() == null) {
						ToastUtil.showLongToast(context, "请输入公司类型后再提交!");
					} else if (jobBean.cityId == null) {
						ToastUtil.showLongToast(context, "请输入工作岗位后再提交!");
					} else {
						wBean = new AddOrUpdateWorkExpBean();
						wBean.setExpId(expId);
						wBean.setBeginDate(tv_work_start_time.getText()
								.toString());
						wBean.setEndDate(tv_work_end_time.getText().toString());
						wBean.setJobIntroduce(workExpString);
						if (comType.getId() != null) {
							wBean.setCompanyType(Integer.valueOf(comType
									.getId()));
						}
						wBean.setCompanyName(comName);
						if (jobBean.cityId != null) {
							// The picked job id is a String, converted here to the int the request
							// expects.
							wBean.setJobPosition(Integer.valueOf(jobBean.cityId));
						}
						Log.d(TAG, "onClick -> wBean ->" + wBean.toString());
						// The reply reaches handlerMsg through the handler passed here, and wBean
						// must stay unchanged until then.
						ResumeLogic.getInstance(context).addOrUpdateExp(expFlag, wBean, handler);
					}
				}
			}
			break;
		case R.id.tv_work_start_time:
			// A fresh buffer and dialog are built on each tap, so earlier picks do not accumulate
			// in sb.
			final StringBuffer sb = new StringBuffer();
			final AlertDialog.Builder builder = new AlertDialog.Builder(context);
			View dialogView = View.inflate(context, R.layout.date_time_dialog,null);
			final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
			if (datePicker != null) {
				// 隐藏“日”选择框，只保留年月
				((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2)
						.setVisibility(View.GONE);
			}  
			builder.setView(dialogView);
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			// The picker opens at today's date with no change listener, and the value is read only
			// when the positive button is pressed.
			datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);               
			builder.setTitle("选取日期");
			builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// getMonth is zero-based, so month index 4 becomes "05". The string is built
					// as year-month-day and then split on "-" to keep only year and month. If the
					// split does not give three parts, the text is set to an empty string.
					sb.append(String.format("%d-%02d-%02d",
							datePicker.getYear(), datePicker.getMonth() + 1,
							datePicker.getDayOfMonth()));
					StringBuffer tempBuffer = new StringBuffer();
					if (sb.toString() != null) {
						String[] temp = sb.toString().split("-");
						if (temp != null && temp.length == 3) {
							tempBuffer.append(temp[0]).append("-").append(temp[1]);
						}
					}
					tv_work_start_time.setText(tempBuffer.toString());
					dialog.cancel();
				}
			});	
			builder.create().show();
			break;
		// Works the same way as the start-time picker but writes into tv_work_end_time.
		case R.id.tv_work_end_time:
			final StringBuffer sb1 = new StringBuffer();
			final AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
			View dialogView1 = View.inflate(context, R.layout.date_time_dialog,null);
			final DatePicker datePicker1 = (DatePicker) dialogView1.findViewById(R.id.date_picker);
			if (datePicker1 != null) {
				// 隐藏“日”选择框，只保留年月
				((ViewGroup) ((ViewGroup) datePicker1.getChildAt(0)).getChildAt(0)).getChildAt(2)
						.setVisibility(View.GONE);
			}           
			builder1.setView(dialogView1);
			Calendar cal1 = Calendar.getInstance();
			cal1.setTimeInMillis(System.currentTimeMillis());
			datePicker1.init(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH), null);               
			builder1.setTitle("选取日期");
			builder1.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					sb1.append(String.format("%d-%02d-%02d",
							datePicker1.getYear(), datePicker1.getMonth() + 1,
							datePicker1.getDayOfMonth()));
					StringBuffer tempBuffer = new StringBuffer();
					if (sb1.toString() != null) {
						String[] temp = sb1.toString().split("-");
						if (temp != null && temp.length == 3) {
							tempBuffer.append(temp[0]).append("-").append(temp[1]);
						}
					}
					tv_work_end_time.setText(tempBuffer.toString());
					dialog.cancel();
				}
			});	
			builder1.create().show();
			break;
		case R.id.iv_clear_company_name:
			// Setting empty text fires the watcher, which stores the empty string in comName (and
			// in schoolName in training mode).
			ed_company_name.setText("");
			break;
		case R.id.tv_com_type:
			intent = new Intent(context, Choose.class);
			// The Choose screen is asked for type 5 from the company_type table, and its result
			// returns under FLAG_COMPANY_TYPE.
			intent.putExtra("type", 5);
			intent.putExtra("tablename", "company_type");
			intent.putExtra("title", getString(R.string.rd_com_type));
			startActivityForResult(intent, FLAG_COMPANY_TYPE);
			break;
		case R.id.iv_clear_class_name:
			ed_class_name.setText("");
			break;
		case R.id.tv_work_post:
			intent = new Intent(context, Choose.class);
			// Type 9 from the job_type table is requested without a title extra, and the result
			// returns under FLAG_JOB_TYPE.
			intent.putExtra("type", 9);
			intent.putExtra("tablename", "job_type");
			startActivityForResult(intent, FLAG_JOB_TYPE);
			break;
		case R.id.tv_work_describe:
			intent.putExtra("experience", expFlag);
			String oldDes;
			// Both branches choose the description of the current type, which may be null, and
			// pass it for further editing.
			if (!isNew) {
				oldDes = expFlag == REQUEST_TRAIN_EXP ? trainExpString : workExpString;
			} else {
				if (expFlag == REQUEST_TRAIN_EXP) {
					oldDes = trainExpString;
				} else {
					oldDes = workExpString;
				}
			}
			intent.putExtra("expContent", oldDes);
			intent.setClass(context, ResumeAddDescribeActivity.class);
			// The request code is expFlag, so the returned text lands in the matching case of
			// onActivityResult.
			startActivityForResult(intent, expFlag);
			break;
		}
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.center_txt);
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		bt_previous = (Button) findViewById(R.id.bt_previous);
		bt_previous.setOnClickListener(this);
		tv_work_start_time = (TextView) findViewById(R.id.tv_work_start_time);
		tv_work_start_time.setOnClickListener(this);
		tv_work_end_time = (TextView) findViewById(R.id.tv_work_end_time);
		tv_work_end_time.setOnClickListener(this);
		text_company_name = (TextView) findViewById(R.id.text_company_name);
		ed_company_name = (EditText) findViewById(R.id.ed_company_name);
		// onTextChanged shows or hides the clear icon. That icon field is assigned just below and
		// is only read once the user or initData changes the text.
		ed_company_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (TextUtils.isEmpty(ed_company_name.getText())) {
					iv_clear_company_name.setVisibility(View.INVISIBLE);
				} else {
					iv_clear_company_name.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				/**
				 * 获取学校名称
				 */
				if (expFlag == REQUEST_TRAIN_EXP) {
					schoolName = s.toString();
				}
				// Only text up to 50 characters is stored in comName. Typing a 51st character
				// shows a toast and leaves comName holding the previous value, while schoolName
				// has no length limit.
				if (s.length() <= 50) {
					comName = s.toString();
				} else {
					ToastUtil.showLongToast(context,"公司名称长度超出50个字符，请重新输入！");
				}
			}
		});
		iv_clear_company_name = (ImageView) findViewById(R.id.iv_clear_company_name);
		iv_clear_company_name.setOnClickListener(this);

		ed_class_name = (EditText) findViewById(R.id.ed_class_name);
		// The class name has no length limit, and every change, including clearing, is copied to
		// className.
		ed_class_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (TextUtils.isEmpty(ed_class_name.getText())) {
					iv_clear_class_name.setVisibility(View.INVISIBLE);
				} else {
					iv_clear_class_name.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				className = s.toString();
			}
		});
		iv_clear_class_name = (ImageView) findViewById(R.id.iv_clear_class_name);
		iv_clear_class_name.setOnClickListener(this);

		// These rows are hidden per type at the end of initData.
		rl_com_type = (RelativeLayout) findViewById(R.id.rl_com_type);
		rl_class_name = (RelativeLayout) findViewById(R.id.rl_class_name);
		rl_work_post = (RelativeLayout) findViewById(R.id.rl_work_post);
		text_work_describe = (TextView) findViewById(R.id.text_work_describe);
		tv_com_type = (TextView) findViewById(R.id.tv_com_type);
		tv_com_type.setOnClickListener(this);
		tv_work_post = (TextView) findViewById(R.id.tv_work_post);
		tv_work_post.setOnClickListener(this);
		tv_work_describe = (TextView) findViewById(R.id.tv_work_describe);
		tv_work_describe.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		context = this;
		bundle = new Bundle();
		intent = new Intent();
		comType = new ZmrrckDBbean();
		jobBean = new CityBean();
		// The login bean is read from shared preferences under "loginbean", and its id is parsed
		// to an int.
		userID = Integer.valueOf((
				(LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(context, "loginbean")).getId());

		// getExtras must be non-null. A missing "experience" extra reads as 0, which means a work
		// entry, and a missing "addexperoence" extra reads as false, which means edit mode.
		expFlag = getIntent().getExtras().getInt("experience"); // 获取经历类型
		isNew = getIntent().getExtras().getBoolean("addexperoence");
		if (!isNew) {
			// A single WorkExperience carries both kinds of entry. In training mode, companyName
			// holds the school name and jobPosition holds the class name.
			work = getIntent().getExtras().getParcelable("experienceItem");
			Log.i(TAG, "initData -> WorkExperience -> " + work.toString());

			tv_work_start_time.setText(work.getBeginDate());
			tv_work_end_time.setText(work.getEndDate());
			ed_company_name.setText(work.getCompanyName());
			//根据id查name
			tv_com_type.setText(Logic.getInstance(context).getName(String.valueOf(work.getCompanyType()), "company_type"));
			if (expFlag == REQUEST_TRAIN_EXP) {
				ed_class_name.setText(work.getJobPosition());
			} else {
				tv_work_post.setText(Logic.getInstance(context).getName(work.getJobPosition(), "job_type"));
			}
			if (work.getJobIntroduce() != null) {
				// Only the character count of an existing description is shown, and the text
				// itself is kept for the description screen.
				tv_work_describe.setText("已输入" + work.getJobIntroduce().length() + "个字");
				if (expFlag == REQUEST_TRAIN_EXP) {
					trainExpString = work.getJobIntroduce();
				} else {
					workExpString = work.getJobIntroduce();	
				}
			}
			
			// Seeding the ids lets an unchanged edit pass the null-id checks in onClick.
			comType.setId(work.getCompanyType());
			jobBean.cityId = work.getJobPosition();
			
		}
		// Training mode relabels the name row as a school name and the description row as a class
		// description, and hides the company type and post rows. Work mode hides the class row.
		if (expFlag == REQUEST_TRAIN_EXP) {
			title.setText(getString(R.string.resume_add_train_experoence));
			text_company_name.setText(getString(R.string.rd_school_name));
			text_work_describe.setText(getString(R.string.rd_class_describe));
			rl_com_type.setVisibility(View.GONE);
			rl_work_post.setVisibility(View.GONE);
		} else {
			title.setText(getString(R.string.resume_add_work_experoence));
			rl_class_name.setVisibility(View.GONE);	
		}
	}

	/**
	 * Start Activity 后，返回本Activity则执行onActivityResult回调函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_WORK_EXP:
			// The description screen signals a save with result code 1000 and returns the text as
			// "result". Its length is shown in place of the text.
			if (resultCode == 1000 && data != null) {
				workExpString = data.getStringExtra("result");
				int wLength = workExpString.length();
				tv_work_describe.setText("已输入" + wLength + "个字");
				
			}
			break;
		case REQUEST_TRAIN_EXP:
			if (resultCode == 1000 && data != null) {
				trainExpString = data.getStringExtra("result");
				int tLength = trainExpString.length();
				tv_work_describe.setText("已输入" + tLength + "个字");
			}
			break;
		case FLAG_COMPANY_TYPE:
			if (data != null) {
				//来自choose界面，封装所有id和name
				comType = data.getParcelableExtra("zmrrck");
				tv_com_type.setText(comType.getValue());
			}
			break;
		case FLAG_JOB_TYPE:
			if (data != null) {
				// The chosen job comes back as a CityBean under "jobtype". Its cityname is
				// displayed, and its cityId is what onClick sends.
				jobBean = (CityBean) data.getExtras().get("jobtype");
				tv_work_post.setText(jobBean.cityname);
			}
			break;
		}
	}
}
