/*
 * Screen for editing the job-intention part of a resume: preferred positions and cities, arrival
 * time, job nature, expected salary, lodging and employer type. initData reads the saved login and
 * any locally stored resume, then fills the labels and the holder fields from them. Tapping a row
 * opens either the Choose activity or a position dialog, and onActivityResult or onCommit stores
 * the picked bean and refreshes that label. The Next button builds a SetExpectInfoBean from the
 * holders and sends it through ResumeLogic with this activity's handler. handlerMsg receives the
 * reply, and on success it updates the cached resume and moves on to the skills step.
 */
package com.welvito.mrrck.View.Activity.Resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Model.Bean.CityBean;
import com.welvito.mrrck.Model.Bean.LevelBean;
import com.welvito.mrrck.Model.Bean.Request.SetExpectInfoBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResumeDetailsResponseBean;
import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Login.Choose;
import com.welvito.mrrck.View.Dialog.ExpandableListAllDialog;

import java.util.ArrayList;
import java.util.List;

public class ResumeJobIntensionActivity extends BaseActivity implements View.OnClickListener,ExpandableListAllDialog.OnCommitListener{
	
	private static final String TAG = ResumeJobIntensionActivity.class.getSimpleName();
	private static final int FLAG_IINTENSION_INTEGRITY = 1000;
	/**
	 * Request codes for the Choose activity. onActivityResult matches on them and then checks the
	 * returned result code, which must be 2000 for the city pick and 5000 for every other pick.
	 */
	private static final int FLAG_INTENSION_CITY = 2000;
	private static final int FLAG_JOINED_DATE = 3000;
	private static final int FLAG_JOB_TYPE = 4000;
	private static final int FLAG_EXPECT_SALARY = 5000;
	private static final int FLAG_LODGING = 6000;
	private static final int FLAG_BOSS_TYPE = 7000;
	
	private Context context;
	private LoginResponseBean loginBean;
	private ResumeDetailsResponseBean resumeBean;
	
	private ImageView back;
	private TextView title;
	private Button bt_previous, bt_next;
	
	private TextView tv_intension_integrity;//求职意向
	private TextView tv_intension_city;//期望城市
	private TextView tv_joined_date;//到岗时间
	private TextView tv_job_type;//工作性质
	private TextView tv_expect_salary;//期望薪资
	private TextView tv_lodging;//是否提供住宿
	private TextView tv_boss_type;//雇主类型
	
	/**
	 * The position list reuses CityBean for job items, so both lists carry their ids in cityId and
	 * display names in cityname.
	 */
	private List<CityBean> cityBean;//期望城市
	private List<CityBean> positionBean;//岗位意向
	/**
	 * initData creates empty holders, so the submit code only has to test each holder's id for
	 * emptiness.
	 */
	private ZmrrckDBbean dateBean;//到岗时间
	private ZmrrckDBbean salaryBean;//期望薪资
	private ZmrrckDBbean bossTypeBean;//雇主类型
	private ZmrrckDBbean resultJobType;//工作性质
	private ZmrrckDBbean resultLodgingBean;//是否提供住宿
	private List<ZmrrckDBbean> integrityBean;//求职意向
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_job_intension);
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * arg1 59 identifies the set-expect-info reply. A what of 0 means obj holds a body to parse,
	 * and any other what shows a fixed toast instead.
	 */
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		switch (msg.arg1) {
		case 59:
			String result = msg.obj.toString();
			if (msg.what == 0) {
				ResponseBean responseBean = Parser.parseResponse(result);
				// Result "1000" counts as success. The cached resume is updated only if initData
				// found one, then the skills step opens and this screen finishes.
				if (responseBean.getResult().equalsIgnoreCase("1000")) {
					// 更新简历职业意向
					if (resumeBean != null) {
						ResumeLogic.getInstance(context).updateRDInfo(loginBean.getId(), resumeBean.getResumeid(), responseBean);
					}
					// 跳转页面
					jumpToPage(ResumeSkillsActivity.class);
					finish();
				} else {
					//错误信息
					ToastUtil.showLongToast(context, responseBean.getResult().toString() + ":" + responseBean.getMsg());
				}
				
			} else {
				ToastUtil.showLongToast(context, "REQUEST_CODE.REFRESH_RESUME600");
			}
			break;

		default:
			break;
		}
	}
	
	public void onClick(View v) {
		List<LevelBean> levelBeans = null;
		ExpandableListAllDialog dialog = null;
		Intent intent = null;
		switch (v.getId()) {
		// The back arrow and the previous button each start a specific resume step and finish this
		// one, instead of popping the back stack.
		case R.id.left_res:
			jumpToPage(ResumeInfoActivity.class);
			finish();
			break;
		case R.id.bt_previous:
			jumpToPage(ResumeBaseInfoActivity.class);
			finish();
			break;
		case R.id.tv_intension_integrity:
			// Positions come from the local "job_type" level table. The choice returns through
			// onCommit because this activity registers itself as the dialog's listener.
			levelBeans = Logic.getInstance(this).getLevels("job_type");
			dialog = new ExpandableListAllDialog(this,R.style.Dialog_Fullscreen,levelBeans,"选择岗位");
			dialog.setListener(this);
			dialog.show();
			break;
		case R.id.tv_intension_city:
			// The Choose "type" extra selects which list it shows. Type 5 also needs "tablename"
			// to pick the table, and "title" sets its heading.
			intent = new Intent(context, Choose.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, FLAG_INTENSION_CITY);
			break;
		case R.id.tv_joined_date:
			intent = new Intent(context, Choose.class);
			intent.putExtra("title", getString(R.string.rd_joined_date));
			intent.putExtra("type", 5);
			intent.putExtra("tablename", "arrive_time");
			startActivityForResult(intent, FLAG_JOINED_DATE);
			break;
		case R.id.tv_job_type:
			intent = new Intent(context, Choose.class);
			intent.putExtra("type", 6);
			startActivityForResult(intent, FLAG_JOB_TYPE);
			break;
		case R.id.tv_expect_salary:
			intent = new Intent(context, Choose.class);
			intent.putExtra("type", 5);
			intent.putExtra("tablename", "expect_salary");
			startActivityForResult(intent, FLAG_EXPECT_SALARY);
			break;
		case R.id.tv_lodging:
			intent = new Intent(context, Choose.class);
			intent.putExtra("type", 7);
			startActivityForResult(intent, FLAG_LODGING);
			break;
		case R.id.tv_boss_type:
			intent = new Intent(context, Choose.class);
			intent.putExtra("title", getString(R.string.rd_boss_type));
			intent.putExtra("type", 5);
			intent.putExtra("tablename", "boss_type");
			startActivityForResult(intent, FLAG_BOSS_TYPE);
			break;
		case R.id.bt_next:
			// Only fields that have a selection are set on the request. For example, city ids "12"
			// and "34" produce likeCitys [12, 34]. An empty list still sends an empty array, and a
			// non-numeric id makes Integer.valueOf throw NumberFormatException.
			SetExpectInfoBean bean = new SetExpectInfoBean();
			boolean isHasEmpty = false;
			ArrayList<Integer> list = null;
			if (positionBean != null) {
				int size = positionBean.size();
				list = new ArrayList<Integer>();
				if (size > 0) {
					for (int i=0; i<size; i++) {
						list.add(Integer.valueOf(positionBean.get(i).cityId));
					}
				}
				bean.setLikeJobs(list);
			}
			
			if (cityBean != null) {
				int size = cityBean.size();
				// A new ArrayList is created for cities so they do not share the list already
				// handed to setLikeJobs.
				list = new ArrayList<Integer>();
				if (size > 0) {
					for (int i=0; i<size; i++) {
						list.add(Integer.valueOf(cityBean.get(i).cityId));
					}
				}
				bean.setLikeCitys(list);
			}
			
			// Each single-choice field is sent only when its holder carries a non-empty id, so
			// untouched empty holders are left out of the request.
			if (dateBean != null && !TextUtils.isEmpty(dateBean.getId())) {
				bean.setArriveDate(Integer.valueOf(dateBean.getId()));
			}
			
			if (resultJobType != null && !TextUtils.isEmpty(resultJobType.getId())) {
				bean.setJobType(Integer.valueOf(resultJobType.getId()));
			}
			
			if (salaryBean != null && !TextUtils.isEmpty(salaryBean.getId())) {
				bean.setExpectSalary(Integer.valueOf(salaryBean.getId()));
			}
			
			if (resultLodgingBean != null && !TextUtils.isEmpty(resultLodgingBean.getId())) {
				bean.setHouseSupport(Integer.valueOf(resultLodgingBean.getId()));
			}
			
			if (bossTypeBean != null && !TextUtils.isEmpty(bossTypeBean.getId())) {
				bean.setBossType(Integer.valueOf(bossTypeBean.getId()));
			}
			
			if (isHasEmpty) {
				ToastUtil.showLongToast(context, R.string.hint_intention_key_empty);
			} else {
				Log.i(TAG, "onClick -> bt_next -> bean -> " + bean.toString());
				// The reply comes back asynchronously to handlerMsg through the handler.
				ResumeLogic.getInstance(context).setExpectInfo(handler, bean);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.center_txt);
		title.setText(getString(R.string.text_job_intension));
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		tv_intension_integrity = (TextView)findViewById(R.id.tv_intension_integrity);
		tv_intension_integrity.setOnClickListener(this);
		tv_intension_city = (TextView)findViewById(R.id.tv_intension_city);
		tv_intension_city.setOnClickListener(this);
		tv_joined_date = (TextView)findViewById(R.id.tv_joined_date);
		tv_joined_date.setOnClickListener(this);
		tv_job_type = (TextView)findViewById(R.id.tv_job_type);
		tv_job_type.setOnClickListener(this);
		tv_expect_salary = (TextView)findViewById(R.id.tv_expect_salary);
		tv_expect_salary.setOnClickListener(this);
		tv_lodging = (TextView)findViewById(R.id.tv_lodging);
		tv_lodging.setOnClickListener(this);
		tv_boss_type = (TextView) findViewById(R.id.tv_boss_type);
		tv_boss_type.setOnClickListener(this);
		
		bt_previous = (Button) findViewById(R.id.bt_previous);
		bt_previous.setOnClickListener(this);
		bt_next = (Button) findViewById(R.id.bt_next);
		bt_next.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		// Lists and holders are created before the resume lookup, so when no resume is stored they
		// stay empty rather than null for submission and onActivityResult.
		context = ResumeJobIntensionActivity.this;
		cityBean = new ArrayList<CityBean>();
		positionBean = new ArrayList<CityBean>();
		dateBean = new ZmrrckDBbean();
		salaryBean = new ZmrrckDBbean();
		bossTypeBean = new ZmrrckDBbean();
		resultJobType = new ZmrrckDBbean();
		resultLodgingBean = new ZmrrckDBbean();
		// A login object saved under "loginbean" is required, because its id keys the local resume
		// lookup and is also used again after a successful submit.
		loginBean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(context, "loginbean");
		resumeBean = ResumeLogic.getInstance(context).getResumeDetailsFromDB(loginBean.getId());
		if (resumeBean != null) {
			// 假如简历已录完，进入显示
			positionBean = ResumeLogic.getInstance(context).getRequestJobsResult(resumeBean, 0);
			tv_intension_integrity.setText(ResumeLogic.getInstance(context).getIntensionStr(positionBean));
			
			cityBean = ResumeLogic.getInstance(context).getRequestJobsResult(resumeBean, 1);
			tv_intension_city.setText(ResumeLogic.getInstance(context).getIntensionStr(cityBean));
			
			// Stored ids are copied into the holders so unchanged fields are resubmitted with
			// their saved values. Table-backed labels are looked up by id and table name.
			bossTypeBean.setId(resumeBean.getBossType());
			tv_boss_type.setText(Logic.getInstance(context).getName(resumeBean.getBossType(),"boss_type"));
			
			salaryBean.setId(resumeBean.getExpectSalary());
			tv_expect_salary.setText(Logic.getInstance(context).getName(resumeBean.getExpectSalary(),"expect_salary"));
			
			resultJobType.setId(resumeBean.getJobType());
			// Job type 1 is full-time, 2 is part-time and any other number is internship. A null
			// id leaves the label blank.
			if (resumeBean.getJobType() != null) {
				if (Integer.valueOf(resumeBean.getJobType()) == 1) {
					tv_job_type.setText("全职");
				} else if (Integer.valueOf(resumeBean.getJobType()) == 2) {
					tv_job_type.setText("兼职");
				} else {
					tv_job_type.setText("实习");
				}
			}
			
			dateBean.setId(resumeBean.getArriveDate());
			tv_joined_date.setText(Logic.getInstance(context).getName(resumeBean.getArriveDate(),"arrive_time"));
			
			resultLodgingBean.setId(resumeBean.getHouseSupport());
			// House support 1 means lodging is needed and any other number means it is not. A null
			// id leaves the label blank.
			if (resumeBean.getHouseSupport() != null) {
				if (Integer.valueOf(resumeBean.getHouseSupport()) == 1) {
					tv_lodging.setText("需要");
				} else {
					tv_lodging.setText("不需要");
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case FLAG_INTENSION_CITY:
			if (resultCode == FLAG_INTENSION_CITY) {
				// Cities accumulate: each pick is appended to cityBean and to the comma-separated
				// label as province plus city name. Nothing checks for duplicates, so picking one
				// city twice lists it twice.
				CityBean citybean = data.getExtras().getParcelable("city");
				Log.i(TAG, "FLAG_INTENSION_CITY -> "+citybean.cityname);
				if (TextUtils.isEmpty(tv_intension_city.getText().toString())) {
					tv_intension_city.setText(citybean.provincename + citybean.cityname);
				} else {
					tv_intension_city.setText(tv_intension_city.getText().toString() + "," + citybean.provincename+citybean.cityname);
				}
				cityBean.add(citybean);
			}
			break;
			
		case FLAG_JOINED_DATE:
			if (resultCode == 5000) {
				dateBean = data.getExtras().getParcelable("zmrrck");
				tv_joined_date.setText(dateBean.getValue());
			}
			break;
			
		case FLAG_EXPECT_SALARY:
			if (resultCode == 5000) {
				salaryBean = data.getExtras().getParcelable("zmrrck");
				tv_expect_salary.setText(salaryBean.getValue());
			}
			break;
			
		case FLAG_JOB_TYPE:
			if (resultCode == 5000) {
				// Job type and lodging picks use their own extra keys, "jobtype" and
				// "housesupport", while the table-backed picks all use "zmrrck".
				resultJobType = data.getExtras().getParcelable("jobtype");
				tv_job_type.setText(resultJobType.getValue());
			}
			break;
			
		case FLAG_LODGING:
			if (resultCode == 5000) {
				resultLodgingBean = data.getExtras().getParcelable("housesupport");
				tv_lodging.setText(resultLodgingBean.getValue());
			}
			break;
			
		case FLAG_BOSS_TYPE:
			if (resultCode == 5000) {
				bossTypeBean = data.getExtras().getParcelable("zmrrck");
				tv_boss_type.setText(bossTypeBean.getValue());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCommit(List<CityBean> list) {
		// The whole position selection is replaced with a fresh list rather than appended, unlike
		// cities.
		positionBean = new ArrayList<CityBean>();
		positionBean.addAll(list);
		String name = "";
		// The label joins job names with commas, so "A", "B" and "C" become "A,B,C". An empty
		// selection clears the label.
		if (positionBean!= null && positionBean.size()>0) {
			for (int i = 0; i < positionBean.size(); i++) {
				String jobname = positionBean.get(i).cityname;
				if (i == 0) {
					name = jobname;
				} else{
					name =name + "," + jobname;
				}
			}
			tv_intension_integrity.setText(name);
		}else{
			tv_intension_integrity.setText("");
		}
	}
}
