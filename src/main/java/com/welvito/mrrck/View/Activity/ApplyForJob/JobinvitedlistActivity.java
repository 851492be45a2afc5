/*
 * Shows the member's job invitations in a pull-to-refresh list, fetched ten per page from the
 * Member/jobinvitedlist endpoint. initData creates the backing list and adapter, hooks the refresh
 * and load-more gestures and sends the first request. Each gesture sets page and action before
 * calling requestJobinvitedlist. The reply comes back through handlerMsg, which reads action to
 * decide whether the returned page replaces the list or is appended, and then closes the matching
 * indicator. page, action and jobinvitedBans are the state shared between the gesture callbacks
 * and the reply handler.
 */
package com.welvito.mrrck.View.Activity.ApplyForJob;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvito.mrrck.Model.Bean.JobinvitedBan;
import com.welvito.mrrck.Model.Bean.Request.ResumesendlistRequestBean;
import com.welvito.mrrck.Model.Bean.Response.JobinvitedlistResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.ApplyForJob.JobinvitedlistAdapter;
import com.welvito.mrrck.View.myview.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JobinvitedlistActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "JobinvitedlistActivity";

    private ImageView back;
    private DragListView listView;
    private JobinvitedlistAdapter adapter;
    private List<JobinvitedBan> jobinvitedBans;

    /**
     * Values for action, naming which gesture the request in flight came from, so handlerMsg can
     * treat the reply to match it.
     */
    public final static int REFRESH = 100;
    public final static int LOAD_MORE = 101;
    public final static int FIRST = 102;
    /**
     * Static, so it is one value held by the class rather than by each screen; it starts as FIRST.
     */
    public static int action = FIRST;
    /**
     * 1-based number of the page last asked for; perpage fixes the page size at 10 items.
     */
    private int page = 1;
    private int perpage = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_jobinvitedlist);
        // initView must run first: initData uses listView and bindListener uses back, and both are
        // looked up there.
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
            // The back image in the title bar closes the screen; other views fall through
            // unhandled.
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
                // Only what 0 is handled here; the raw reply text in msg.obj goes through the
                // shared parser first.
                String jsonString = msg.obj.toString();
                ResponseBean responseBean = Parser.parseResponse(jsonString);
                // Only result "1000" counts as success; any other result shows the server message,
                // leaves the list untouched and closes both pull indicators.
                if (responseBean.getResult().equalsIgnoreCase("1000")) {
                    switch (msg.arg1) {
                        // 14 is the tag requestJobinvitedlist sends with, so this case is the
                        // invitation-list reply.
                        case 14:
                            JobinvitedlistResponseBean jobinvitedlistResponseBean = Parser.parseJobinvitedlist(responseBean.getData());
                            List<JobinvitedBan> jobinvitedBans2 = jobinvitedlistResponseBean.getList();
                            if(jobinvitedBans2 != null){

                                // FIRST and REFRESH both replace the whole list with the page
                                // returned; only REFRESH has an indicator to close.
                                if(action == FIRST){
                                    jobinvitedBans.clear();
                                    jobinvitedBans.addAll(jobinvitedBans2);
                                    adapter.notifyDataSetChanged();
                                }else if(action == REFRESH){
                                    jobinvitedBans.clear();
                                    jobinvitedBans.addAll(jobinvitedBans2);
                                    adapter.notifyDataSetChanged();
                                    listView.invalidate();
                                    listView.onRefreshComplete();
                                }else if(action == LOAD_MORE){
                                    // Load-more appends, so after pages 1 and 2 of ten items each
                                    // the adapter shows 20 rows.
                                    jobinvitedBans.addAll(jobinvitedBans2);
                                    adapter.notifyDataSetChanged();
                                    listView.invalidate();
                                    listView.onLoadMoreComplete(false);
                                }
                            }else{
                                // With no list in the data, both indicators are closed and the
                                // rows on screen stay as they are.
                                listView.onLoadMoreComplete(false);
                                listView.onRefreshComplete();
                            }
                            break;
                    }

                } else {
                    Toast.makeText(JobinvitedlistActivity.this, responseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    if(action == LOAD_MORE){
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
    }

    @Override
    protected void initData() {
        jobinvitedBans = new ArrayList<>();
        // The adapter holds this same list object, so the later clear and addAll calls plus
        // notifyDataSetChanged are what update the rows.
        adapter = new JobinvitedlistAdapter(JobinvitedlistActivity.this, jobinvitedBans);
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
                requestJobinvitedlist(page,perpage);
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request and goes back one if the server rejects it;
                // after two load-mores the next request asks for page 4.
                page++;
                action = LOAD_MORE;
                requestJobinvitedlist(page,perpage);
            }
        });

        // Initial load of page 1; action is not changed here, so the reply is handled under its
        // current value.
        requestJobinvitedlist(page,perpage);
    }

    protected void bindListener() {
        back.setOnClickListener(this);
    }




    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int index = position -1;

        }
    };

    //职位邀请列表
    private void requestJobinvitedlist(int page,int perpage){
        // Headers and body come from the shared RequestDataCreate helpers; the body is built with
        // the strings Member and jobinvitedlist.
        HashMap<String,String> title = RequestDataCreate.creataTitleMap(JobinvitedlistActivity.this);//添加请求头
        //请求数据
        ResumesendlistRequestBean jobinvitedlistRequestBean = new ResumesendlistRequestBean(perpage,page);
        //将请求的数据转化为json字符串
        HashMap<String,String> body = RequestDataCreate.creataBodyMap(JobinvitedlistActivity.this,"Member","jobinvitedlist",jobinvitedlistRequestBean);
        // The reply arrives later through handler into handlerMsg, carrying tag 14.
        Request.getInstance().sendRequest(handler,title,body,14);//发出请求
    }


}
