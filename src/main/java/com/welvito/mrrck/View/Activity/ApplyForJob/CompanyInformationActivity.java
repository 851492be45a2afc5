/*
 * Shows one company's details, fetched by id with a Company/detail request, and links to that
 * company's job list, comments and certification screens. initData reads the id from the launching
 * intent, and onResume requests the details again each time the screen comes to the front.
 * handlerMsg stores the parsed reply in bean and companyname and fills the views; onClick later
 * passes these values to the screens it opens. bean stays null until the first successful reply
 * arrives.
 */
package com.welvito.mrrck.View.Activity.ApplyForJob;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvito.mrrck.Model.Bean.Request.CompanyInfoRequestBean;
import com.welvito.mrrck.Model.Bean.Response.CompanyInfoResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Resume.AuthenticateActivity;

import java.util.HashMap;

public class CompanyInformationActivity extends BaseActivity implements OnClickListener {
    private static final String TAG = "CompanyInformationActivity";
    private ImageView back;
    private ImageView avatar;
    private ImageView imageView_zuobiao;
    private TextView companyName;
    private TextView companyType;
    private TextView commentNum;
    private TextView titleTxt;
    private TextView city;
    private TextView jobNum;
    private RelativeLayout layout_jobNum;
    private LinearLayout layout_pinglun;  //企业评论
    private TextView companyScale;
    private TextView address;
    private TextView brands;
    private TextView bossType;
    private TextView introduce;  //企业简介
    private TextView check;  //查看
    private TextView douhao;  //逗号

    /**
     * Read from the intent extras; 0 when none were given.
     */
    private int companyId;
    /**
     * Parsed company detail; null until the first successful detail reply, and replaced by each
     * later one.
     */
    private CompanyInfoResponseBean bean=null;
    private LinearLayout identification;  //认证信息
    private TextView textView_identification;  //公司认证字段
    /**
     * Name kept from the latest reply so that the job-list and comment screens receive it; null
     * before the first reply.
     */
    private String companyname;   //公司名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_companydetail);
        initView();
        initData();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the server again on every return to this screen, so values changed in screens
        // opened from here are picked up.
        requestCompanyInfo(companyId);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 监听器
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;

            case R.id.textView_check:
                bundle = new Bundle();
                // bean is passed as it is, so before the first reply arrives the certification
                // screen receives null.
                bundle.putSerializable("CompanyInfoResponseBean", bean);
                jumpToPage(AuthenticateActivity.class, bundle, false);
                break;

            case R.id.layout_jobNum:
                bundle = new Bundle();
                // The job-list and comment screens both read companyId and companyName from these
                // extras.
                bundle.putInt("companyId", companyId);
                bundle.putString("companyName",companyname);
                jumpToPage(JoblistActivity.class, bundle, false);
                break;

            case R.id.layout_pinglun:
                bundle = new Bundle();
                bundle.putInt("companyId", companyId);
                bundle.putString("companyName",companyname);
                // 企业信息尚未加载时评论数记为0
                bundle.putInt("commentNum", bean != null ? bean.getCommentNum() : 0);
                jumpToPage(CompanyCommentActivity.class, bundle, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        switch (msg.what) {
            case 0:// 获取 数据
                String result = msg.obj.toString();
                ResponseBean responseBean = Parser.parseResponse(result);
                // Only result code 1000 counts as success; any other code shows the server message
                // and leaves the views unchanged.
                if (responseBean.getResult().equalsIgnoreCase("1000")) {

                    // 18 is the tag that requestCompanyInfo passes, so this branch handles only
                    // the company detail reply.
                    if (msg.arg1 == 18) {
                        Log.i("tag", result);
                        bean = Parser.parseCompanyInfo(responseBean.getData(), this);

                        // The load-failure and loading images are set on the shared loader before
                        // display, so they apply to this avatar; the URL is the image base
                        // followed by the avatar path.
                        MrrckApplication.finalBitmap.configLoadfailImage(R.drawable.company_avatar);
                        MrrckApplication.finalBitmap.configLoadingImage(R.drawable.default_small);
                        MrrckApplication.finalBitmap.display(avatar, RequestConsts.IMAGE_URL + bean.getAvatar());

                         // Concatenating with "" turns a null name into the text "null"; the same
                         // holds for the other fields set this way below.
                         companyname=bean.getName()+"";
                        // An empty certification list hides the certification block and sets the
                        // not-certified text.
                        if (bean.getList().size()==0){
                            identification.setVisibility(View.GONE);
                            textView_identification.setText("未获得美库鉴定");
                        }

                        companyName.setText(bean.getName() + "");
                        companyType.setText(bean.getType()+"");  //标签内容
                        city.setText(bean.getCity()+""); //城市
                        // Without a scale, the comma separator view is hidden as well, and the
                        // scale text is cleared.
                        if (bean.getScale()!=null){
                            companyScale.setText(bean.getScale()+"");
                        }else {
                            companyScale.setText("");
                            douhao.setVisibility(View.INVISIBLE);
                        }

                        // The location icon is hidden only for an empty address; the text is set
                        // in both branches. A null address takes the first branch, because
                        // "".equalsIgnoreCase(null) is false, so it shows as "null".
                        if (!"".equalsIgnoreCase(bean.getAddress())){
                            address.setText(bean.getAddress() + "");
                        }else {
                            imageView_zuobiao.setVisibility(View.INVISIBLE);
                            address.setText(bean.getAddress() + "");
                        }

                        // Example: a jobNum of 5 shows as 共5个.
                        jobNum.setText("共" + bean.getJobNum() + "个");
                        brands.setText(bean.getBrands() + "");
                        bossType.setText(bean.getBossType() + "");
                        introduce.setText(bean.getIntroduce() + "");
                        commentNum.setText("评论(" + bean.getCommentNum() + ")");
                        titleTxt.setText(bean.getName() + "");
                    }
                } else {
                    Toast.makeText(this, responseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res);
        textView_identification = (TextView) findViewById(R.id.textView_identification);
        identification = (LinearLayout) findViewById(R.id.identification);
        avatar = (ImageView) findViewById(R.id.avatar);
        imageView_zuobiao = (ImageView) findViewById(R.id.imageView_zuobiao);
        companyName = (TextView) findViewById(R.id.companyName);
        companyType = (TextView) findViewById(R.id.companyType);
        city = (TextView) findViewById(R.id.city);
        douhao = (TextView) findViewById(R.id.douhao);
        companyScale = (TextView) findViewById(R.id.companyScale);
        address = (TextView) findViewById(R.id.address);
        jobNum = (TextView) findViewById(R.id.jobNum);
        brands = (TextView) findViewById(R.id.brands);
        bossType = (TextView) findViewById(R.id.bossType);
        introduce = (TextView) findViewById(R.id.introduce);
        commentNum = (TextView) findViewById(R.id.commentNum);
        layout_jobNum = (RelativeLayout) findViewById(R.id.layout_jobNum);
        layout_pinglun = (LinearLayout) findViewById(R.id.layout_pinglun);
        titleTxt = (TextView) findViewById(R.id.center_txt);
        check = (TextView) findViewById(R.id.textView_check);
    }

    @Override
    protected void initData() {
        // Without extras, companyId stays 0 and no request is sent here, but onResume still
        // requests company 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            companyId = getIntent().getExtras().getInt("companyId");
            requestCompanyInfo(companyId);
        }

    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int pos = position - 1;
        }
    };

    /**
     * Connects the four clickable views to onClick; it must run after initView has found them.
     */
    protected void bindListener() {
        back.setOnClickListener(this);
        layout_jobNum.setOnClickListener(this);
        layout_pinglun.setOnClickListener(this);
        check.setOnClickListener(this);
    }

    /**************************** 与服务器交互 start *************************************/
    /**
     * 企业信息
     */
    private void requestCompanyInfo(int companyId) {
        // Builds the Company/detail call for one id; handlerMsg handles the reply under tag 18.
        HashMap<String, String> headMap = RequestDataCreate.creataTitleMap(this);
        CompanyInfoRequestBean model = new CompanyInfoRequestBean(companyId);
        HashMap<String, String> requestMap = RequestDataCreate.creataBodyMap(this,
                "Company",
                "detail",
                model);
        Request.getInstance().sendRequest(handler, headMap, requestMap, 18);
    }
    /*************************************** 与服务器交互 end ***********************************************/

}
