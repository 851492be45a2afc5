/*
 * Shows the member's resume-sending records in a pull-to-refresh list, fetched ten per page from
 * the Member/resumesendlist endpoint; initData also sets the screen title. Refresh and load-more
 * set page and action and then call requestResumeSendList. handlerMsg replaces or appends
 * resumeSendBeans according to action and closes the indicator for that gesture. The activity
 * itself handles item taps, and tapping a record opens JobDetailActivity for that record's job id.
 */
package com.welvito.mrrck.View.Activity.ApplyForJob;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvito.mrrck.Model.Bean.Request.ResumesendlistRequestBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResumesendlistResponseBean;
import com.welvito.mrrck.Model.Bean.ResumeSendBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.ApplyForJob.ResumesendlistAdapter;
import com.welvito.mrrck.View.myview.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResumesendlistActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private static final String TAG = "ResumesendlistActivity";

    private ImageView back;
    private TextView center_txt_title;
    private DragListView listView;
    private ResumesendlistAdapter adapter;
    private List<ResumeSendBean> resumeSendBeans;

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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_resumesendlist);
        // initView runs first because initData uses center_txt_title and listView, and
        // bindListener uses back and listView.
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
                // Only result "1000" counts as success; any other result shows the server message,
                // leaves the list untouched and closes the indicator of the pending gesture.
                if (responseBean.getResult().equalsIgnoreCase("1000")) {
                    switch (msg.arg1) {
                        // 11 is the tag requestResumeSendList sends with, so this case is the
                        // record-list reply.
                        case 11:
                            ResumesendlistResponseBean resumesendlistResponseBean = Parser.parseResumesendlist(responseBean.getData());
                            List<ResumeSendBean> resumeSendBeans2 = resumesendlistResponseBean.getList();
                            if(resumeSendBeans2 != null){

                                // First load and refresh both replace the list; only refresh
                                // closes its indicator.
                                if(action == FIRST){
                                    resumeSendBeans.clear();
                                    resumeSendBeans.addAll(resumeSendBeans2);
                                    adapter.notifyDataSetChanged();
                                }else if(action == REFRESH){
                                    resumeSendBeans.clear();
                                    resumeSendBeans.addAll(resumeSendBeans2);
                                    adapter.notifyDataSetChanged();
                                    listView.invalidate();
                                    listView.onRefreshComplete();
                                }else if(action == LOAD_MORE){
                                    // Load-more appends: two pages of ten records give twenty
                                    // rows.
                                    resumeSendBeans.addAll(resumeSendBeans2);
                                    adapter.notifyDataSetChanged();
                                    listView.invalidate();
                                    listView.onLoadMoreComplete(false);
                                }
                            }else{
                                // A reply without a list leaves the rows unchanged and closes both
                                // indicators.
                                listView.onLoadMoreComplete(false);
                                listView.onRefreshComplete();
                            }
                            break;
                    }

                } else {
                    Toast.makeText(ResumesendlistActivity.this, responseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    if(action == LOAD_MORE){
                        // Undoing the page++ from onLoadMore means a retry asks for the same page
                        // again.
                        page--;
                        listView.onLoadMoreComplete(false);
                    }else if(action == REFRESH){
                        listView.onRefreshComplete();
                    }
                }
                break;
        }
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res_title);
        center_txt_title = (TextView)findViewById(R.id.center_txt_title);
        listView = (DragListView) findViewById(R.id.listview);
    }



    @Override
    protected void initData() {
        // Sets the title bar text for this screen.
        center_txt_title.setText("我的投递记录");
        resumeSendBeans = new ArrayList<>();
        // The adapter shares the resumeSendBeans list and also receives this class's TAG string.
        adapter = new ResumesendlistAdapter(ResumesendlistActivity.this, resumeSendBeans,TAG);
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
                requestResumeSendList(page,perpage);
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request and goes back one if the server rejects it;
                // a refresh sets it back to 1.
                page++;
                action = LOAD_MORE;
                requestResumeSendList(page,perpage);
            }
        });

        // Initial load of page 1; action is not changed here, so the reply is handled under its
        // current value.
        requestResumeSendList(page,perpage);
    }

    protected void bindListener() {
        back.setOnClickListener(this);
        // Because bindListener runs after initData, this call replaces the listener set there, and
        // the activity's own onItemClick handles taps.
        listView.setOnItemClickListener(this);
    }




    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int index = position -1;

        }
    };

    //投递记录列表
    private void requestResumeSendList(int page,int perpage){
        HashMap<String,String> title = RequestDataCreate.creataTitleMap(ResumesendlistActivity.this);//添加请求头
        //请求数据
        ResumesendlistRequestBean resumesendlistRequestBean = new ResumesendlistRequestBean(perpage,page);
        //将请求的数据转化为json字符串
        HashMap<String,String> body = RequestDataCreate.creataBodyMap(ResumesendlistActivity.this,"Member","resumesendlist",resumesendlistRequestBean);
        // Tag 11 ties the reply to the case that handlerMsg handles.
        Request.getInstance().sendRequest(handler,title,body,11);//发出请求
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are one ahead of list indexes: a tap at position 3 reads
        // resumeSendBeans.get(2).
        int index = position -1;
        Bundle bundle = new Bundle();
        // The record's job id is put as an int under the key jobId in the bundle passed to
        // JobDetailActivity.
        bundle.putInt("jobId",resumeSendBeans.get(index).getJobId());
        jumpToPage(JobDetailActivity.class,bundle,false);

    }
}
