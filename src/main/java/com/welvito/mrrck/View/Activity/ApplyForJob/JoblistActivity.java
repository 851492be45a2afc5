/*
 * Lists the jobs of one company, named by the companyId and companyName extras, in a
 * pull-to-refresh list that fetches ten jobs per page from the Company/joblist endpoint with
 * status 1. The refresh and load-more callbacks set page and action and then call requestJobList.
 * handlerMsg parses the reply, replaces or extends jobs according to action, updates the job count
 * text and closes the indicator. Tapping a row opens JobDetailActivity for that job.
 */
package com.welvito.mrrck.View.Activity.ApplyForJob;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvito.mrrck.Model.Bean.Job;
import com.welvito.mrrck.Model.Bean.Request.JoblistRequestBean;
import com.welvito.mrrck.Model.Bean.Response.JoblistResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.ApplyForJob.JoblistAdapter;
import com.welvito.mrrck.View.myview.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JoblistActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "JoblistActivity";

    private ImageView back;
    private TextView commentNum;
    private DragListView listView;
    private JoblistAdapter adapter;
    private List<Job> jobs;

    public final static int REFRESH = 100;
    public final static int LOAD_MORE = 101;
    public final static int FIRST = 102;
    /**
     * Read by handlerMsg to choose between replacing and appending and to pick the indicator to
     * close; static, so it is held by the class rather than by each screen.
     */
    public static int action = FIRST;
    private int page = 1;
    private int perpage = 10;

    /**
     * Sent as the status argument of every joblist request; nothing in this class changes it.
     */
    private int status = 1 ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_joblist);
        initView();
        // initView runs first because initData uses listView and commentNum, and bindListener uses
        // back.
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
            case R.id.left_res_title:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        switch (msg.what) {
            case 0:
                String jsonString = msg.obj.toString();
                ResponseBean responseBean = Parser.parseResponse(jsonString);
                if (responseBean.getResult().equalsIgnoreCase("1000")) {
                    switch (msg.arg1) {
                        // 19 is the tag requestJobList sends with, so this case is the job-list
                        // reply.
                        case 19:
                            // The job parser is given the activity as well as the data string.
                            JoblistResponseBean joblistResponseBean = Parser.parseJobList(responseBean.getData(),JoblistActivity.this);
                            List<Job>jobs2 = joblistResponseBean.getList();
                            // A missing or empty page closes both indicators and leaves early; on
                            // load-more the count text and the list keep their previous contents.
                            if(jobs2 == null || jobs2.size() <= 0){
                                if(action != LOAD_MORE){
                                    // On first load or refresh, an empty page empties the list and
                                    // sets the count text to zero.
                                    jobs.clear();
                                    adapter.notifyDataSetChanged();
                                    commentNum.setText("共0个");
                                }
                                listView.onLoadMoreComplete(false);
                                listView.onRefreshComplete();
                                break;
                            }
                            // Counts every job listed, including earlier pages on load-more.
                            commentNum.setText("共"+(action == LOAD_MORE ? jobs.size() + jobs2.size() : jobs2.size())+"个");
                            // The count was computed before the append: with 10 jobs shown and 4
                            // more returned on load-more it reads 14, while a refresh returning 10
                            // reads 10.
                            if(action == FIRST){
                                jobs.clear();
                                jobs.addAll(jobs2);
                                adapter.notifyDataSetChanged();
                            }else if(action == REFRESH){
                                jobs.clear();
                                jobs.addAll(jobs2);
                                adapter.notifyDataSetChanged();
                                listView.invalidate();
                                listView.onRefreshComplete();
                            }else if(action == LOAD_MORE){
                                jobs.addAll(jobs2);
                                adapter.notifyDataSetChanged();
                                listView.invalidate();
                                listView.onLoadMoreComplete(false);
                            }
                            break;
                    }

                } else {
                    Toast.makeText(JoblistActivity.this, responseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    if(action == LOAD_MORE){
                        // Undoes the page++ from onLoadMore: after page 2 loaded, a failed try at
                        // page 3 leaves page at 2, so the next load-more asks for page 3 again.
                        page--;
                    }
                    listView.onLoadMoreComplete(false);
                    listView.onRefreshComplete();
                }
                break;
        }
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res_title);
        listView = (DragListView) findViewById(R.id.listview);
        commentNum = (TextView)findViewById(R.id.commentNum);
    }


    private int companyId;
    private String companyName;
    @Override
    protected void initData() {
        // Without extras companyId stays 0 and companyName stays null; with extras but a missing
        // key, Bundle.getInt gives 0.
        if(getIntent() != null && getIntent().getExtras() != null){
            companyId = getIntent().getExtras().getInt("companyId");
            companyName = getIntent().getExtras().getString("companyName");
        }

        jobs = new ArrayList<>();
        // The adapter also receives companyName and shares the jobs list, so edits to jobs plus
        // notifyDataSetChanged update the rows.
        adapter = new JoblistAdapter(JoblistActivity.this, jobs,companyName);
        listView.setAdapter(adapter);
        listView.setFocusable(true);

        listView.setOnItemClickListener(onItemClickListener);
        //设置刷新监听
        listView.setOnRefreshListener(new DragListView.OnRefreshLoadingMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging at page 1 so that its reply replaces the list.
                page = 1;
                action = REFRESH;
                requestJobList(companyId,status,page,perpage);
            }

            @Override
            public void onLoadMore() {
                // The page moves forward before sending, and handlerMsg steps it back if the
                // server rejects the request.
                page++;
                action = LOAD_MORE;
                requestJobList(companyId,status,page,perpage);
            }
        });

        // Initial load of page 1 for the company read from the extras.
        requestJobList(companyId,status,page,perpage);
    }

    protected void bindListener() {
        back.setOnClickListener(this);
    }


    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row positions are one ahead of jobs indexes: position 1 maps to jobs.get(0).
            int index = position -1;
            Bundle bundle = new Bundle();
            // The job id is stored under the key jobId in the bundle passed to JobDetailActivity.
            bundle.putSerializable("jobId",jobs.get(index).getId());
            jumpToPage(JobDetailActivity.class,bundle,false);
        }
    };


    //职位列表
    private void requestJobList(int companyId,int status,int page,int perpage) {
        HashMap<String, String> title = RequestDataCreate.creataTitleMap(JoblistActivity.this);//添加请求头
        //请求数据
        JoblistRequestBean joblistRequestBean = new JoblistRequestBean(companyId,status,perpage,page);
        //将请求的数据转化为json字符串
        HashMap<String, String> body = RequestDataCreate.creataBodyMap(JoblistActivity.this, "Company", "joblist", joblistRequestBean);
        // Tag 19 ties the reply to the case that handlerMsg handles.
        Request.getInstance().sendRequest(handler, title, body, 19);//发出请求
    }


}
