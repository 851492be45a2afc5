/*
 * Shows resume search results for the four criteria beans received from RecruitmentSearchActivity.
 * initView reads the beans, writes a summary of the criteria that are not "不限", and sets up a
 * pull-to-refresh, load-more list. getList sends a "Search"/"searchresume" request for the current
 * page of 20 rows, and myhandler parses the reply, appends the rows to list, and turns load-more
 * off once no more rows are expected. Refresh resets the page to 1 with an empty list, load-more
 * increments the page, and tapping a row opens that resume's details.
 */
package com.welvito.mrrck.View.Activity.Recruitment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.CityBean;
import com.welvito.mrrck.Model.Bean.RecommendmemberBean;
import com.welvito.mrrck.Model.Bean.RecruitSearchBean;
import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Resume.ResumeDetailsActivity;
import com.welvito.mrrck.View.Adapter.RecruitAdapter;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity - 招人搜索列表
 */
public class RecruitmentSearchListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private Context context;
    private TextView nulltxt;
    private XListView listView;
    private ImageView backImg;
    private CityBean zwbean;
    private CityBean citybean;
    private ZmrrckDBbean agebean;
    private ZmrrckDBbean sexbean;
    /**
     * Null until the first non-empty reply; it then collects every page loaded so far, and
     * onRefresh replaces it with a new empty list.
     */
    private List<RecommendmemberBean> list;
    private RecruitAdapter adapter;
    private TextView searchtxt;
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recruitsearchlist);
        context = RecruitmentSearchListActivity.this;
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            zwbean = getIntent().getExtras().getParcelable("zwbean");
            citybean = getIntent().getExtras().getParcelable("citybean");
            agebean = getIntent().getExtras().getParcelable("agebean");
            sexbean = getIntent().getExtras().getParcelable("sexbean");
        }

        backImg = (ImageView) findViewById(R.id.left_res);
        searchtxt = (TextView) findViewById(R.id.searchtxt);
        listView = (XListView) findViewById(R.id.listview);
        nulltxt = (TextView) findViewById(R.id.nulltxt);

        // Builds the criteria summary from the non-"不限" values joined by "+". For example, city
        // "不限", job "Java", gender "男", age "不限" gives "Java+男+", which is trimmed to "Java+男". If
        // every value is "不限", the string stays empty and becomes "不限".
        String Str = "";
        if (!citybean.cityname.equals("不限")) {
            // Besides a real null, the literal text "null" is also treated as no province, and
            // then only the city name is shown.
            if (citybean.provincename != null && !citybean.provincename.equals("null")) {
                Str += citybean.provincename + citybean.cityname + "+";
            } else {
                Str += citybean.cityname + "+";
            }
        }

        if (!zwbean.cityname.equals("不限")) {
            Str += zwbean.cityname + "+";
        }

        if (!sexbean.getValue().equals("不限")) {
            Str += sexbean.getValue() + "+";
        }

        if (!agebean.getValue().equals("不限")) {
            // Age is the last part and is appended without a trailing "+", so the trim below only
            // applies when age is "不限".
            Str += agebean.getValue();
        }

        if (Str.endsWith("+")) {
            Str = Str.substring(0, Str.length() - 1);
        }

        if (Str.equals("")) {
            Str = "不限";
        }
        searchtxt.setText("搜索条件： " + Str);

        // Both pull gestures are enabled, and any indicator left running is stopped before the
        // listener is attached.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        adapter = new RecruitAdapter(context);
        adapter.setList(list);
        listView.setAdapter(adapter);

        backImg.setOnClickListener(this);
    }

    private void getList() {
        ProgressDialogUtil.getInstance().showProgressDialog(context, false);

        RecruitSearchBean bean = new RecruitSearchBean();
        bean.keywords = "";
        bean.age = agebean.getId();
        bean.gender = sexbean.getId();
        bean.liveCity = citybean.cityId;
        bean.position = zwbean.cityId;
        bean.page = page + "";
        // A page size of 20; myhandler compares the collected list with this same 20 to decide
        // whether load-more stays enabled.
        bean.perpage = 20 + "";

        Log.e("----------------",
                "---" + agebean.getId() + "---" + sexbean.getId() + "---" + citybean.cityId + "---"
                        + zwbean.cityId);

        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(context, "Search",
                "searchresume", bean);

        // The reply arrives in myhandler, with what 0 for data and 600 or 601 for a failed
        // request.
        Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
    }

    @Override
    protected void initData() {
        getList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is the tapped position minus 2, so a tap at position 2 opens list
        // entry 0.
        RecommendmemberBean bean = list.get(position - 2);
        if (bean != null) {
            Intent intent = new Intent(context, ResumeDetailsActivity.class);
            intent.putExtra("isSelfFlag", false);
            intent.putExtra("buttomType", 0);
            intent.putExtra("ResumeID", Integer.parseInt(bean.id));
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 with a fresh empty list makes the next reply replace the rows
        // instead of adding to them, and it re-enables load-more that an earlier short page had
        // turned off.
        page = 1;
        listView.setPullLoadEnable(true);
        list = new ArrayList<RecommendmemberBean>();
        getList();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; its rows are appended to list in myhandler.
        page++;
        getList();
    }

    Handler myhandler = new Handler() {
        public void handleMessage(Message msg) {
            // Every reply, good or bad, closes the progress dialog and stops both pull indicators,
            // so the list never stays in a loading state.
            ProgressDialogUtil.getInstance().closeProgressDialog();
            listView.stopLoadMore();
            listView.stopRefresh();
            switch (msg.what) {
                case 0:
                    Log.e("========搜索人才返回值", msg.obj.toString() + "--");
                    List<RecommendmemberBean> rlist = ParseManager.getInstance().parseRecom(
                            msg.obj.toString(), context);
                    if (rlist != null && rlist.size() > 0) {
                        if (list == null) {
                            list = new ArrayList<RecommendmemberBean>();
                        }
                        list.addAll(rlist);
                        nulltxt.setVisibility(View.GONE);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        // The test is on the total collected, not on this page: a first page of 15
                        // rows turns load-more off, while a second page of 5 after 20 rows leaves
                        // 25 and keeps it on.
                        if (list.size() < 20) {
                            listView.setPullLoadEnable(false);
                        }
                    } else {
                        // An empty reply turns load-more off, and the empty text is shown only if
                        // nothing was loaded before, so earlier pages stay on screen.
                        if (list == null || list.size() == 0) {
                            nulltxt.setVisibility(View.VISIBLE);
                        }
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        listView.setPullLoadEnable(false);
                    }
                    break;
                case 600:
                case 601:
                    // On a failed request the rows already loaded are kept, the empty text is
                    // shown only when there are none, an error toast appears, and load-more is
                    // turned off.
                    if (list == null || list.size() == 0) {
                        nulltxt.setVisibility(View.VISIBLE);
                    }
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    ToastUtil.showShortToast(context,
                            getResources().getString(R.string.txt_http_error));
                    listView.setPullLoadEnable(false);
                    break;
            }
        }
    };
}
