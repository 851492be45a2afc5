/*
 * Runs the job-seeking home screen: a header with an ad banner carousel, counters and shortcut
 * links sits above a paged list of recommended jobs. Two server requests feed it. The recommend
 * list (code 8) is paged by page and perpage and driven by DragListView's load-more and refresh
 * callbacks. Member index data (code 7) fills the counters and banners. Both replies arrive in
 * handlerMsg, which uses the static action flag to decide whether jobs replace or extend
 * recommendJobs, the list RecommendListAdapter was built on. A Timer thread posts to timeHandler
 * every 30 seconds to advance the ViewPager, and onPageSelected keeps the indicator dots in step.
 */
package com.welvito.mrrck.View.Activity.ApplyForJob;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvito.mrrck.Model.Bean.Banner;
import com.welvito.mrrck.Model.Bean.RecommendJob;
import com.welvito.mrrck.Model.Bean.Request.MemberIndexDataRequestBean;
import com.welvito.mrrck.Model.Bean.Request.RecommendListRequestBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.MemberindexdataResponseBean;
import com.welvito.mrrck.Model.Bean.Response.RecommendListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Resume.ResumeInfoActivity;
import com.welvito.mrrck.View.Adapter.ApplyForJob.RecommendListAdapter;
import com.welvito.mrrck.View.Adapter.MainViewPagerAdapter;
import com.welvito.mrrck.View.myview.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ApplyForJobActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

    private final static String TAG = ApplyForJobActivity.class.getSimpleName();

    private ImageView back;

    private DragListView listView;

    private List<RecommendJob> recommendJobs;
    private RecommendListAdapter adapter;
    private View mHeadView;

    private TextView textView_keywords;
    private RelativeLayout layout_waitinter;
    private RelativeLayout layout_resumesend;
    private TextView textView_myresume;
    private TextView textView_jobcollect;
    private TextView textView_shieldcompany;
    private TextView textView_viewcomoany;

    private TextView waitInterviewNum;
    private TextView resumeSendNum;

    /**
     * Static, so every instance shares it and it keeps its value across instances. It is set only
     * by the refresh and load-more callbacks, and handlerMsg and onRecommendListFailed read it.
     */
    public static int action = ApplyForJobActivity.FIRST;
    public static final int REFRESH = 100;
    public static final int LOAD_MORE = 101;
    public static final int FIRST = 102;

    private int page = 1;
    private int perpage = 10;
    /**
     * True only from onLoadMore until that page's reply or failure arrives. onRecommendListFailed
     * uses it to know that page must be rolled back.
     */
    private boolean loadingMore = false;

    /**
     * Read from SharedPreferences in onCreate. The click handlers compare its type with "3" to
     * block three shortcuts.
     */
    private LoginResponseBean loginbean;

    private LinearLayout linearPoints;
    private ViewPager viewPager;
    private MainViewPagerAdapter viewPagerAdapter;
    private ImageView[] imgPoints;
    /**
     * Number of banners. It stays 0 until member index data arrives, and timeHandler wraps back to
     * item 0 when it reaches viewpagerSize - 1.
     */
    private int viewpagerSize;
    private int current_position = 0;
    private Timer timer = null;
    /**
     * Timer period in milliseconds (30000 = 30 s). The first tick runs with no delay.
     */
    private long timeforchange = 30000;
    private Context context;

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int selectedPosition = position - 2;

            RecommendJob recommendJob = recommendJobs.get(selectedPosition);

            Bundle bundle = new Bundle();
            bundle.putInt("jobId", recommendJob.getId());
            jumpToPage(JobDetailActivity.class, bundle, true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_applyforjob);
        // Stored before initView, which inflates the header with it.
        context = this;
        initView();
        initData();

        // Loaded after initData has sent its requests. That order works because replies reach
        // handlerMsg later, on the handler. The click handlers dereference it.
        loginbean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(context,
                "loginbean");
        // Starts the banner rotation. It runs until onDestroy cancels the timer.
        setTimer();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requests counters and banners each time the screen comes back to the foreground, so
        // numbers changed on other screens show up.
        requestMemberIndexData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the background timer thread. removeMessages(1) then drops a rotation
        // that was already queued, so it does not run after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timeHandler.removeMessages(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_keywords:
                jumpToPage(SearchActivity.class, 1);
                break;
            case R.id.layout_waitinter:
                // "3".equals avoids a NullPointerException if type is null. Type "3" gets a toast
                // whose text refers to the business-owner role instead of opening the screen. The
                // same check guards the interview, resume-send and viewed-company shortcuts.
                if (!"3".equals(loginbean.getType()))
                    jumpToPage(JobinvitedlistActivity.class);
                else
                    ToastUtil.showShortToast(context, "您当前身份是企业主，无法使用该功能");
                break;
            case R.id.layout_resumesend:
                if (!"3".equals(loginbean.getType()))
                    jumpToPage(ResumesendlistActivity.class);
                else
                    ToastUtil.showShortToast(context, "您当前身份是企业主，无法使用该功能");
                break;
            case R.id.textView_myresume:
                jumpToPage(ResumeInfoActivity.class);
                break;
            case R.id.textView_jobcollect:
                jumpToPage(JobcollectlistActivity.class);
                break;
            case R.id.textView_viewcomoany:
                if (!"3".equals(loginbean.getType()))
                    jumpToPage(ViewcompanylistActivity.class);
                else
                    ToastUtil.showShortToast(context, "您当前身份是企业主，无法使用该功能");
                break;
            case R.id.textView_shieldcompany:
                jumpToPage(ShieldcompanylistActivity.class);
                break;
            case R.id.left_res_title:
                finish();
                break;
        }
    }

    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        switch (msg.what) {
            case 0:
                String response = msg.obj.toString();
                ResponseBean responseBean = Parser.parseResponse(response);
                // Only result "1000" is processed. Anything else falls to the else branch, which
                // toasts the server's msg.
                if (responseBean.getResult().equalsIgnoreCase("1000")) {
                    int requsetCode = msg.arg1;
                    if (requsetCode == 8) {
                        // Any successful recommend reply ends the load-more state, whatever it
                        // contains.
                        loadingMore = false;
                        RecommendListResponseBean recommendListResponseBean = Parser.parseRecommendList(responseBean.getData(), this);

                        List<RecommendJob> list = recommendListResponseBean.getList();

                        // FIRST replaces the list. REFRESH replaces it and ends the
                        // pull-to-refresh indicator. LOAD_MORE appends and passes false to
                        // onLoadMoreComplete, or true when the page came back empty, e.g. page 4
                        // returning [].
                        if (list != null) {
                            if (action == FIRST) {
                                recommendJobs.clear();
                                recommendJobs.addAll(list);
                                adapter.notifyDataSetChanged();

                            } else if (action == REFRESH) {
                                recommendJobs.clear();
                                recommendJobs.addAll(list);
                                adapter.notifyDataSetChanged();
                                listView.invalidate();

                                listView.onRefreshComplete();
                            } else if (action == LOAD_MORE) {
                                if (list.size() != 0) {
                                    recommendJobs.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    listView.invalidate();

                                    listView.onLoadMoreComplete(false);
                                } else {
                                    listView.onLoadMoreComplete(true);
                                }
                            }
                        } else {
                            // A null list ends both the load-more and refresh indicators without
                            // touching recommendJobs.
                            listView.onLoadMoreComplete(false);
                            listView.onRefreshComplete();
                        }
                    } else if (requsetCode == 7) {
                        MemberindexdataResponseBean memberindexdataResponseBean = Parser.parseMemberindexdata(responseBean.getData());
                        // Counters are formatted into the header, e.g. a waitInterviewNum of 2
                        // shows as "2个待面试".
                        waitInterviewNum.setText(memberindexdataResponseBean.getWaitInterviewNum() + "个待面试");
                        resumeSendNum.setText("最近" + memberindexdataResponseBean.getResumeSendNum() + "个");
                        List<Banner> adList = memberindexdataResponseBean.getAdList();
                        // Banners are replaced only when at least one arrives. The dots are
                        // rebuilt and the count stored so timeHandler wraps at the right place,
                        // e.g. 3 ads give viewpagerSize 3.
                        if (adList != null && adList.size() > 0) {
                            addPoints(adList.size());
                            viewpagerSize = adList.size();
                            viewPagerAdapter.setList(adList);
                            viewPagerAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Only a failed recommend request (code 8) unwinds paging. Other failed
                    // requests just show the message.
                    if (msg.arg1 == 8)
                        onRecommendListFailed();
                    Toast.makeText(this, responseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

                break;
            case 600:
                // Error replies carry their text in obj. onRecommendListFailed runs here whichever
                // request failed.
                String errorMsg = msg.obj.toString();
                onRecommendListFailed();
                Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Undoes the paging step taken by onLoadMore. If page 3 fails, page goes back to 2, so the
     * next load-more asks for 3 again. For a failed refresh, only the indicator is ended.
     */
    private void onRecommendListFailed() {
        if (loadingMore) {
            loadingMore = false;
            page -= 1;
            listView.onLoadMoreComplete(false);
        } else if (action == REFRESH) {
            listView.onRefreshComplete();
        }
    }

    private void initViewPager() {
        // The ViewPager lives in mHeadView, so initView must inflate the header before calling
        // this.
        viewPager = (ViewPager) mHeadView.findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(this);
        viewPagerAdapter = new MainViewPagerAdapter(this);
        viewPager.setAdapter(viewPagerAdapter);
        // Starting at 0 makes addPoints paint the first dot red.
        current_position = 0;
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * the ViewPager. With viewpagerSize 3 it cycles 0, 1, 2, 0. With viewpagerSize 0 it keeps
     * setting item 0.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (viewPager != null) {
                if (viewPager.getCurrentItem() < (viewpagerSize - 1)) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        }
    };

    private void setTimer() {
        // A timer is created only when none exists. Each call adds another repeating task to it.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Message what 1 matches the removeMessages(1) call in onDestroy.
                timeHandler.sendEmptyMessage(1);
            }
        }, 0, timeforchange);
    }

    private void addPoints(int count) {
        // Without the dot container nothing is built. A count of 0 or less leaves any existing
        // dots in place.
        if (linearPoints == null)
            return;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, and one params object is shared by all dots.
        params.leftMargin = 10;
        params.rightMargin = 10;
        if (count > 0) {
            linearPoints.removeAllViews();
            imgPoints = new ImageView[count];
            for (int j = 0; j < count; j++) {
                ImageView imagePoint = new ImageView(this);
                imagePoint.setLayoutParams(params);
                // Only the dot at current_position is red. Changes after this are handled by
                // changePoint.
                if (current_position == j) {
                    imagePoint.setImageResource(R.drawable.icon_point_red);
                } else {
                    imagePoint.setImageResource(R.drawable.icon_point_gary);
                }
                imgPoints[j] = imagePoint;
                linearPoints.addView(imagePoint);
            }
        }
    }

    @Override
    protected void initView() {
        // Inflated with no parent because initData attaches it with addHeaderView.
        mHeadView = LayoutInflater.from(context).inflate(R.layout.layout_applyforjob_content_title, null);
        initViewPager();
        // Looked up in the activity layout, not in mHeadView, unlike the other header views.
        linearPoints = (LinearLayout) findViewById(R.id.id_linear_points);
        back = (ImageView) findViewById(R.id.left_res_title);

        listView = (DragListView) findViewById(R.id.listview);

        waitInterviewNum = (TextView) mHeadView.findViewById(R.id.waitInterviewNum);
        resumeSendNum = (TextView) mHeadView.findViewById(R.id.resumeSendNum);

        textView_keywords = (TextView) mHeadView.findViewById(R.id.textView_keywords);
        layout_waitinter = (RelativeLayout) mHeadView.findViewById(R.id.layout_waitinter);
        layout_resumesend = (RelativeLayout) mHeadView.findViewById(R.id.layout_resumesend);
        textView_myresume = (TextView) mHeadView.findViewById(R.id.textView_myresume);
        textView_jobcollect = (TextView) mHeadView.findViewById(R.id.textView_jobcollect);
        textView_shieldcompany = (TextView) mHeadView.findViewById(R.id.textView_shieldcompany);
        textView_viewcomoany = (TextView) mHeadView.findViewById(R.id.textView_viewcomoany);
    }

    @Override
    protected void initData() {
        recommendJobs = new ArrayList<>();

        adapter = new RecommendListAdapter(this, recommendJobs);
        // Disables pull-to-refresh on the DragListView, while the refresh listener below stays
        // attached.
        listView.setCanRefresh(false);

        //设置适配器
        listView.setAdapter(adapter);

        //设置headview
        listView.addHeaderView(mHeadView);

        listView.setFocusable(true);
        /**
         * 设置上拉加载下拉刷新监听事件
         */
        listView.setOnRefreshListener(new DragListView.OnRefreshLoadingMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging at page 1 and replaces the list.
                page = 1;
                action = REFRESH;
                requestRecommendList(page, perpage);
            }

            @Override
            public void onLoadMore() {
                // page is advanced before the request is sent. onRecommendListFailed subtracts it
                // again if the request fails.
                page += 1;
                action = LOAD_MORE;
                loadingMore = true;
                requestRecommendList(page, perpage);
            }
        });

        // Initial load of page 1. action is whatever the static field holds, which is FIRST in a
        // fresh process.
        requestRecommendList(page, perpage);
        requestMemberIndexData();
    }

    protected void bindListener() {
        back.setOnClickListener(this);
        textView_keywords.setOnClickListener(this);
        textView_jobcollect.setOnClickListener(this);
        textView_myresume.setOnClickListener(this);
        textView_shieldcompany.setOnClickListener(this);
        textView_viewcomoany.setOnClickListener(this);

        layout_resumesend.setOnClickListener(this);
        layout_waitinter.setOnClickListener(this);

        listView.setOnItemClickListener(this);
    }

    /**
     * 获取推荐职位列表
     *
     * @param page    页码
     * @param perpage 每页数据条目数
     */
    private void requestRecommendList(int page, int perpage) {
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        // The bean constructor takes perpage before page. The request is sent as module "Job",
        // action "recommendlist", with code 8.
        RecommendListRequestBean mBean = new RecommendListRequestBean(perpage, page);
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Job",
                "recommendlist", mBean);
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 8);
    }

    /**
     * 获取会员首页数据接口（面试邀请和简历发送数量）
     */
    private void requestMemberIndexData() {
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        MemberIndexDataRequestBean mBean = new MemberIndexDataRequestBean();
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Job",
                "memberindexdata", mBean);
        // Code 7 routes the reply to the counter and banner branch of handlerMsg.
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 7);
    }

    private void changePoint() {
        // imgPoints stays null until addPoints has built the dots, so page changes before that are
        // ignored.
        if (imgPoints == null)
            return;
        for (int j = 0; j < imgPoints.length; j++) {
            if (current_position == j) {
                imgPoints[j].setImageResource(R.drawable.icon_point_red);
            } else {
                imgPoints[j].setImageResource(R.drawable.icon_point_gary);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps current_position in step with manual swipes and timer moves, so the red dot
        // follows the shown banner.
        current_position = arg0;
        changePoint();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The offset of 2 covers the rows ahead of the first job, which include mHeadView, so
        // position 2 maps to job 0. The bounds check ignores taps on header rows and on any rows
        // past the last job.
        int selectedPosition = position - 2;
        if (selectedPosition < 0 || selectedPosition >= recommendJobs.size())
            return;

        RecommendJob recommendJob = recommendJobs.get(selectedPosition);

        Bundle bundle = new Bundle();
        bundle.putInt("jobId", recommendJob.getId());
        // This class's simple name is passed under the key "fromActivity".
        bundle.putString("fromActivity", TAG);
        jumpToPage(JobDetailActivity.class, bundle, false);
    }
}
