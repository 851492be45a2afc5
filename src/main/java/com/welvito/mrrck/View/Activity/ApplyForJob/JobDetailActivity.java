/*
 * Shows one job posting: the job id from the launching intent is sent as a viewjob request, and
 * the reply, routed back through handlerMsg by request code, fills the text views, the
 * application-status banner and the collect button. Once that reply arrives, the bean, jobId and
 * companyId fields hold the loaded job, and the share, send-resume, collect and company buttons
 * read them. Until then, share does nothing, send-resume and collect use the id from the intent,
 * and the company page gets id 0. Send-resume and collect each post their own request and report
 * the outcome with a toast or by swapping the collect icon and label.
 */
package com.welvito.mrrck.View.Activity.ApplyForJob;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvito.mrrck.Model.Bean.Request.JobDetailRequestBean;
import com.welvito.mrrck.Model.Bean.Response.CollectJobResponseBean;
import com.welvito.mrrck.Model.Bean.Response.JobDetailResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Dialog.ShareDialog;

import java.util.HashMap;

/**
 * The activity is the click listener for all of its own buttons; onClick tells them apart by view
 * id.
 */
public class JobDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "JobDetailActivity";

    private TextView      refreshDate;
    private TextView      jobName1;
    private TextView      jobName2;
    private TextView      jobCate;
    private TextView      jobType;
    private TextView      workCity;
    private TextView      salary;
    private TextView      houseSupport;
    private TextView      jobIntroduce;
    private TextView      gender;
    private TextView      age;
    private TextView      education;
    private TextView      jobAge;
    private TextView      knowledge;
    private TextView      skill;
    private TextView      goodat;
    private TextView      workAddress;
    private TextView      contactName;
    private TextView      contactPhone;
    private TextView      resumeEmail;
    private ImageView     back;
    private TextView      right_res_title;
    private TextView      center_txt_title;
    /**
     * Starts as the intent's jobId extra, which is 0 when absent because Bundle.getInt returns 0
     * for a missing key, and is then replaced by the loaded job's id.
     */
    private int           jobId;
    private Context       context;
    private Button        btn_checkContact;
    private ImageView     imageView_collect;  //收藏标志
    private TextView      textView_collect;   //收藏文字
    private TextView      textView_sendStatus;

    /**
     * Defaults to empty so the equalsIgnoreCase check in handlerMsg works when the intent carries
     * no fromActivity extra.
     */
    private String        fromActivity = "";

    private View          jobresultview;
    private LinearLayout  layout_contact;
    private RelativeLayout layout_share, layout_send, layout_collect;
    /**
     * Stays null until a detail reply parses to a non-null bean; the share button does nothing
     * while it is null.
     */
    private JobDetailResponseBean bean;
    private TextView jobZTtxt;

    /**
     * Stays 0 until the detail reply arrives, so the company button opens the company page with id
     * 0 before then.
     */
    private int companyId; // 公司id ,查看公司信息使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_jobdetail);
        context = this;
        // initView must run first, because bindListener dereferences the views it looks up and the
        // reply to initData's request writes into them.
        initView();
        initData();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_res:
            finish();
            break;
        case R.id.right_txt:
            Bundle bundle = new Bundle();
            // The company page reads its id from the companyId key of this bundle.
            bundle.putInt("companyId", companyId);
            jumpToPage(CompanyInformationActivity.class, bundle, false);
            break;
        case R.id.layout_share:
            if (bean != null) {
                ShareDialog dialog = new ShareDialog(this, R.style.Dialog_Fullscreen);

                String content;
                // Appending an empty string yields the text "null" when the getter returns null.
                String companyName = bean.getCompanName() + "";
                String workCityName = bean.getWorkCity();
                String salaryStr = bean.getSalary();
                String age = bean.getAge();

                String sexStr;
                // Any gender code other than 0 or 1 is shared as female-only here, whereas the
                // detail view below maps only 2 to female.
                if (bean.getGender() == 0) {
                    sexStr = "不限";
                } else if (bean.getGender() == 1) {
                    sexStr = "限男性";
                } else {
                    sexStr = "限女性";
                }

                // The share text has one line per field: company, city, gender rule, monthly
                // salary and job age, joined with newlines.
                content = "招聘企业：" + companyName + "\n" + "工作城市：" + workCityName + "\n" + "性别要求："
                        + sexStr + "\n" + "月薪：" + salaryStr + "\n" + "职龄：" + age;

                // Example: for job id 42 the ID placeholder is replaced, giving SHARE_URL followed
                // by /detail/job-42/.
                String url = RequestConsts.SHARE_URL + "/detail/job-ID/";
                url = url.replace("ID", bean.getId() + "");
                dialog.setShareJob(url, bean.getJobName(), content, bean.getId());
                dialog.show();
            }

            break;
        case R.id.layout_send:
            requestSendresume(jobId);
            break;
        case R.id.layout_collect:
            // The same collectjob request is sent whether or not the job is collected; the status
            // in the reply, handled under request code 22, tells which state resulted.
            requestCollectjob(jobId);
            break;
        default:
            break;
        }
    }

    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        // Only what 0 is handled: msg.obj holds the response text and msg.arg1 the request code
        // that was given to sendRequest (17, 21 or 22 here).
        switch (msg.what) {
        case 0:

            String result = msg.obj.toString();
            ResponseBean responseBean = Parser.parseResponse(result);
            // Result 1000 is treated as success; any other result shows the server's msg as a
            // toast and changes no view.
            if (responseBean.getResult().equalsIgnoreCase("1000")) {
                int requsetCode = msg.arg1;
                switch (requsetCode) {
                case 17: // 职位详情
                    // If parsing gives null, no field or view is updated and the id fields keep
                    // their earlier values.
                    bean = Parser.parseJobDetail(responseBean.getData(), JobDetailActivity.this);
                    if (bean != null) {
                    	
                    	// 获取公司id，及职位id
                    	companyId = bean.getCompanyId();
                    	// From here the id fields follow the loaded job, so later send, collect
                    	// and company actions refer to it.
                    	jobId = bean.getId();
                        // 从 ApplyForJobActivity 跳转而来时：
                        if (fromActivity.equalsIgnoreCase("ApplyForJobActivity")) {
                            jobZTtxt.setText("未投递该职位");
                        }
                        // Each getter below is appended to an empty string, so a null value is
                        // displayed as the text "null".
                        refreshDate.setText(Util.convertTimeToStringNew(bean.getRefreshDate())+"");
                        center_txt_title.setText(bean.getJobName() + "");
                        jobName2.setText(bean.getJobName()+"");
                        jobCate.setText(bean.getJobCate()+"");
                        String txt = "";
                        // The banner is chosen by precedence: a usable interview date (not null,
                        // not the text "null", not empty) wins over a send date; with neither, the
                        // banner view is hidden and its text set to empty.
                        if(bean.getinterviewDate()!=null && !bean.getinterviewDate().equals("null") && !bean.getinterviewDate().equals("")){
                        	// interviewResult "0" means an invitation, shown with the interview
                        	// date parsed as an int and formatted; "1" means hired, with the pass
                        	// notice; any other value means rejected, with the refusal reason.
                        	if(bean.getinterviewResult().equals("0")){
                        		txt = "已收到该职位面试邀请，时间" + Util.convertTimeToStringNew(Integer.parseInt(bean.getinterviewDate()));
                        	}else if(bean.getinterviewResult().equals("1")){  //通过
                        		txt = "已被该职位录用，" + bean.getpassNotice();
                        	}else{
                        		txt = "已被该职位弃用，" + bean.getrefuseReason();
                        	}
                        	
                        }else if(bean.getsendDate()!=null && !bean.getsendDate().equals("null") && !bean.getsendDate().equals("")){

                        	// sendResult "2" means the employer found the candidate unsuitable;
                        	// any other value shows a waiting message with the formatted send
                        	// date.
                        	if(bean.getsendResult().equals("2")){
                        		txt = "已投递该职位，但是用人单位觉得不合适，再试试其他职位吧";
                        	}else{
                        		txt = "已投递该职位，请等待公司反馈，" + Util.convertTimeToStringNew(Integer.parseInt(bean.getsendDate()));
                        	}
                        	
                        }else{
                        	jobresultview.setVisibility(View.GONE);
                        }
                        
                        jobZTtxt.setText(txt);
                        
                        // Job type 1 is full-time, 2 part-time and 3 internship; any other value
                        // leaves the layout's text unchanged.
                        if (bean.getJobType() == 1) { // 职位类型
                            jobType.setText("全职");
                        } else if (bean.getJobType() == 2) {
                            jobType.setText("兼职");
                        } else if (bean.getJobType() == 3) {
                            jobType.setText("实习");
                        }
                        workCity.setText(bean.getWorkCity()+"");
                        salary.setText(bean.getSalary()+"");
                        // House support 0 shows the "not" text and 1 the "provided" text; other
                        // values leave the view unchanged.
                        if (bean.getHouseSupport() == 0) {
                            houseSupport.setText("不");
                        } else if (bean.getHouseSupport() == 1) {
                            houseSupport.setText("提供");
                        }
                        jobIntroduce.setText(bean.getJobIntroduce()+"");
                        // Gender 0 means no limit, 1 male only and 2 female only; other values
                        // leave the view unchanged.
                        if (bean.getGender() == 0) {
                            gender.setText("不限");
                        } else if (bean.getGender() == 1) {
                            gender.setText("限男生");
                        } else if (bean.getGender() == 2) {
                            gender.setText("限女生");
                        }
                        age.setText(bean.getAge()+"");
                        education.setText(bean.getEducation()+"");
                        jobAge.setText(bean.getJobAge()+"");
                        knowledge.setText(bean.getKnowledge()+"");
                        skill.setText(bean.getSkill()+"");
                        goodat.setText(bean.getGoodat()+"");
                        workAddress.setText(bean.getWorkAddress()+"");
                        contactName.setText(bean.getContactName()+"");
                        contactPhone.setText(bean.getContactPhone()+"");
                        resumeEmail.setText(bean.getResumeEmail()+"");
                        // 收藏标志的设置
                        if (bean.getcollectStatus().equalsIgnoreCase("0")) {
                            imageView_collect.setImageResource(R.drawable.star);
                            textView_collect.setText("收藏");
                        } else if (bean.getcollectStatus().equalsIgnoreCase("1")) {
                            imageView_collect.setImageResource(R.drawable.yishouchang2);
                            textView_collect.setText("取消收藏");
                        }
                    }
                    break;
                case 21:// 投递简历
                    // Only success is toasted here; a failed send falls to the generic
                    // server-message toast below.
                    Toast.makeText(JobDetailActivity.this, "投递成功", Toast.LENGTH_SHORT).show();
                    break;
                case 22:// 收藏/取消收藏
                    CollectJobResponseBean collectJobBean = Parser.parseCollectJob(responseBean
                            .getData());
                    // Status 0 means the job is now uncollected and 1 collected; any other status
                    // changes nothing and shows no toast.
                    if (collectJobBean.getStatus() == 0) { // 取消收藏
                        imageView_collect.setImageResource(R.drawable.star);
                        textView_collect.setText("收藏");
                        Toast.makeText(JobDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                    } else if (collectJobBean.getStatus() == 1) {
                        imageView_collect.setImageResource(R.drawable.yishouchang2);
                        textView_collect.setText("取消收藏");
                        Toast.makeText(JobDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
                }
            } else {
                Toast.makeText(JobDetailActivity.this, responseBean.getMsg(), Toast.LENGTH_SHORT)
                        .show();
                
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void initView() {
        // In the title bar, left_res is the back button, center_txt holds the job name and
        // right_txt opens the company page.
        back = (ImageView) findViewById(R.id.left_res);
        center_txt_title = (TextView) findViewById(R.id.center_txt);
        right_res_title = (TextView) findViewById(R.id.right_txt);
        imageView_collect = (ImageView) findViewById(R.id.star); // 收藏标志
        textView_collect = (TextView) findViewById(R.id.textView_collect); // 收藏文字
        refreshDate = (TextView) findViewById(R.id.refreshDate);
        jobName2 = (TextView) findViewById(R.id.jobName2);
        jobCate = (TextView) findViewById(R.id.jobCate);
        jobType = (TextView) findViewById(R.id.jobType);
        workCity = (TextView) findViewById(R.id.workCity);
        salary = (TextView) findViewById(R.id.salary);
        houseSupport = (TextView) findViewById(R.id.houseSupport);
        jobIntroduce = (TextView) findViewById(R.id.jobIntroduce);
        gender = (TextView) findViewById(R.id.gender);
        age = (TextView) findViewById(R.id.age);
        education = (TextView) findViewById(R.id.education);
        jobAge = (TextView) findViewById(R.id.jobAge);
        knowledge = (TextView) findViewById(R.id.knowledge);
        skill = (TextView) findViewById(R.id.skill);
        goodat = (TextView) findViewById(R.id.goodat);
        workAddress = (TextView) findViewById(R.id.workAddress);
        contactName = (TextView) findViewById(R.id.contactName);
        contactPhone = (TextView) findViewById(R.id.contactPhone);
        resumeEmail = (TextView) findViewById(R.id.resumeEmail);
        jobZTtxt = (TextView)findViewById(R.id.jobzttxt);
        jobresultview = findViewById(R.id.jobresultview);
        // 底部栏
        layout_contact = (LinearLayout) findViewById(R.id.layout_contact);
        layout_share = (RelativeLayout) findViewById(R.id.layout_share);
        layout_send = (RelativeLayout) findViewById(R.id.layout_send);
        layout_collect = (RelativeLayout) findViewById(R.id.layout_collect);

    }

    @Override
    protected void initData() {
        // Without extras no request is sent, so bean stays null and the screen keeps its layout
        // defaults.
        if (getIntent() != null && getIntent().getExtras() != null) {
            jobId = getIntent().getExtras().getInt("jobId");
            if (getIntent().getExtras().getString("fromActivity") != null) {
                fromActivity = getIntent().getExtras().getString("fromActivity");
            }
            requestJobDetail(jobId);
        }
    }

    protected void bindListener() {
        // This activity is the listener for all five views; onClick tells them apart by view id.
        back.setOnClickListener(this);
        right_res_title.setOnClickListener(this);
        layout_share.setOnClickListener(this);
        layout_send.setOnClickListener(this);
        layout_collect.setOnClickListener(this);
    }

    /**
     * 职位详情
     * @param jobId
     */
    private void requestJobDetail(int jobId) {
        // Each request builds a header map and a body map that names module Member and an action,
        // then hands both to the shared Request instance with a code that handlerMsg switches on:
        // 17 here for viewjob.
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        JobDetailRequestBean requestBean = new JobDetailRequestBean(jobId);
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Member", "viewjob", requestBean);
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 17);
    }
    
    /**
     * 投递简历
     * @param jobId
     */
    private void requestSendresume(int jobId){
    	HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		JobDetailRequestBean requestBean = new JobDetailRequestBean(jobId);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Member", "sendresume",requestBean);
		// Code 21 makes handlerMsg show the sent toast when the reply succeeds.
		Request.getInstance().sendRequest(handler,titleMap,bodyMap,21);  
    }
    
    /**
     * 收藏/取消收藏职位
     * @param jobId
     */
    private void requestCollectjob(int jobId) {
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        JobDetailRequestBean requestBean = new JobDetailRequestBean(jobId);
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Member", "collectjob", requestBean);
        // Code 22 routes the reply to the collect icon and label update.
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 22);
    }

    private AdapterView.OnItemClickListener  onItemClickListener =  new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent,View view,int position,long id){
            int p = position - 1;
        }
    };

}
