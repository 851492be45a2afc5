/*
 * Home screen for startup posts: a list whose header holds a banner ViewPager with dot indicators,
 * two category entries that open a picker dialog, and newest/hottest tabs. onCreate builds the
 * views, creates the adapter and asks for the first page of posts, requests the banners, starts a
 * timer that advances the banner, then binds click listeners. Post pages come back through
 * handlerMsg, which uses the static action flag to replace or append to showlist. The adapter's
 * onSendPL opens a bottom comment bar; sendhandler handles the reply and reloads page 1. Results
 * from the detail and release screens either reload the list or swap the edited item in place.
 */
package com.welvito.mrrck.View.Activity.StartUp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvito.mrrck.Model.Bean.Banner;
import com.welvito.mrrck.Model.Bean.DocommentBean;
import com.welvito.mrrck.Model.Bean.LevelBean;
import com.welvito.mrrck.Model.Bean.Request.Adlistbean;
import com.welvito.mrrck.Model.Bean.Request.ListofShowRequestBean;
import com.welvito.mrrck.Model.Bean.Response.ListOfShowResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.ShowBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Show.DetailofshowActivity;
import com.welvito.mrrck.View.Activity.TalentShow.ReleaseTalenActivity;
import com.welvito.mrrck.View.Adapter.MainViewPagerAdapter;
import com.welvito.mrrck.View.Adapter.ShowListAdatper;
import com.welvito.mrrck.View.Dialog.ExpandableListDialog;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity itself serves as click, dialog-commit, adapter-change, page-change and
 * pull-to-refresh listener, so every callback shares the paging fields below.
 */
public class StartUpActivity extends BaseActivity implements View.OnClickListener, ExpandableListDialog.OnCommitListener, ShowListAdatper.OnChangeListener, ViewPager.OnPageChangeListener, XListView.IXListViewListener {
    private Context context;
    private static final String TAG = StartUpActivity.class.getSimpleName();

    private ImageView back;
    private ImageView createPost;

    private RelativeLayout layout_consultation;
    private RelativeLayout layout_demonstration;

    private XListView listView;

    private ExpandableListDialog dialog;
    private List<LevelBean> levelBeans;

    private View mHeadView;
    private ViewPager viewPager;
    private LinearLayout linearPoints;
    private MainViewPagerAdapter viewPagerAdapter;


    private RelativeLayout layout_newest;
    private RelativeLayout layout_hottest;

    private TextView textView_newest;
    private TextView textView_hottest;

    private ImageView imageView_newest;
    private ImageView imageView_hottest;

    private List<ShowBean> showlist;

    private ShowListAdatper adatper;

    private EditText mCommemtEdit;

    public static final int REFRESH = 100;
    public static final int LOAD_MORE = 101;
    /**
     * Static, so shared by every instance of this class; callers set it to REFRESH or LOAD_MORE
     * before requestData so handlerMsg knows whether to replace or append.
     */
    public static int action = REFRESH;

    private Button mSendBtn;
    /**
     * Index into showlist of the post being commented on; onSendPL sets it and the send button
     * reads it.
     */
    private int postion;
    private View buttomView;
    private InputMethodManager inputManager;

    //分页信息
    private int endID = 0;
    /**
     * Starts at 1 and is reset to 1 on every refresh or tab switch; onLoadMore increments it.
     */
    private int page = 1;
    /**
     * Also the full-page size: a reply with fewer items than this disables load-more.
     */
    private int perpage = 10;
    /**
     * Sent with every request; no code in this class changes it from 0.
     */
    private int cateId = 0;
    private int type = 1;// 1是最新  2是最热



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_startup_homepage);
        context = this;
        initView();
        initData();
        getData();
        // The timer starts with zero delay, so it ticks before any banners arrive; with
        // viewpagerSize 0, timeHandler just keeps the pager at item 0.
        setTimer();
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
        // Cancelling the timer and removing pending message 1 stops banner advances after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timeHandler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * Position in showlist of the item last opened in the detail screen; a 1000 result replaces
     * the element at this index.
     */
    private int pos;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, since both launches use request code 1000.
        // Result 1002 reloads from page 1; result 1000 brings back an edited ShowBean under the
        // extra "bean".
        switch (resultCode) {
            case 1002:
                page = 1;
                // REFRESH makes the reply replace the list instead of appending to it.
                action = REFRESH;
                requestData(cateId, type, endID, page, perpage);
                break;
            case 1000:
                // Expects data and its extras to be present for this result code.
                ShowBean bean = (ShowBean) data.getExtras().get("bean");
                showlist.remove(pos);
                showlist.add(pos, bean);
                adatper.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // The pager lives in the header view, so mHeadView must be inflated before this runs, as
        // initView does.
        viewPager = (ViewPager) mHeadView.findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(this);
        viewPagerAdapter = new MainViewPagerAdapter(this);
        viewPager.setAdapter(viewPagerAdapter);
        // Reset to 0 so that addPoints draws the first dot red.
        current_position = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.do_send_button://底部发送按钮
                // Trimmed, so input made only of spaces counts as empty and shows the toast
                // instead of being sent.
                String content = mCommemtEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShortToast(context, "您还未输入评论");
                    break;
                }
                // The post id comes from the item at postion and toCommentId is 0; the reply goes
                // to sendhandler.
                addFriendCircleComment(sendhandler, showlist.get(postion).getId(), 0, content);
                break;
            case R.id.left_res_title:
                finish();
                break;
            case R.id.right_res_title:
                // Opens the release screen with type 4; its result arrives in onActivityResult,
                // where 1002 triggers a reload.
                Intent intent = new Intent(this, ReleaseTalenActivity.class);
                intent.putExtra("type", 4);
                startActivityForResult(intent, 1000);
                break;
            case R.id.layout_consultation:
                // Levels come from the local database for group 1 here and group 2 below; choosing
                // one calls onCommit.
                levelBeans = Logic.getInstance(this).getLevels("startup_category", 1);
                dialog = new ExpandableListDialog(this, R.style.Dialog_Fullscreen, levelBeans, "开店/代理咨询选择:");
                dialog.show();
                dialog.setListener(this);
                break;
            case R.id.layout_demonstration:
                levelBeans = Logic.getInstance(this).getLevels("startup_category", 2);
                dialog = new ExpandableListDialog(this, R.style.Dialog_Fullscreen, levelBeans, "创业项目演示选择:");
                dialog.show();
                dialog.setListener(this);
                break;
            case R.id.layout_newest:
                // A tab switch resets to page 1 with REFRESH so the reply replaces the list, swaps
                // the red/black text and indicator, and passes endID on unchanged from the last
                // reply.
                type = 1;
                page = 1;
                action = REFRESH;
                textView_newest.setTextColor(getResources().getColor(R.color.text_red));
                imageView_newest.setVisibility(View.VISIBLE);
                textView_hottest.setTextColor(getResources().getColor(R.color.text_black));
                imageView_hottest.setVisibility(View.INVISIBLE);
                requestData(cateId, type, endID, page, perpage);
                break;
            case R.id.layout_hottest:
                type = 2;
                page = 1;
                action = REFRESH;
                textView_newest.setTextColor(getResources().getColor(R.color.text_black));
                imageView_newest.setVisibility(View.INVISIBLE);
                textView_hottest.setTextColor(getResources().getColor(R.color.text_red));
                imageView_hottest.setVisibility(View.VISIBLE);
                requestData(cateId, type, endID, page, perpage);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the comment reply and always closes the progress dialog first. A 1000 result code
     * reloads page 1, clears the input and hides the bar; 600 and 601 show the network error
     * toast; any other what is ignored.
     */
    Handler sendhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressDialogUtil.getInstance().closeProgressDialog();
            switch (msg.what) {
                case 0:
                    Log.e("========评论返回值", msg.obj.toString() + "--");
                    int resultCode = ParseManager.getInstance().parseResultCode(msg.obj.toString(), context);
                    if (resultCode == 1000) {
                        page = 1;
                        action = REFRESH;
                        requestData(cateId, type, endID, page, perpage);
                        ToastUtil.showShortToast(context, "评论成功");
                        mCommemtEdit.setText("");
                        buttomView.setVisibility(View.GONE);
                    }
                    break;
                case 600:
                case 601:
                    ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));
                    break;
            }
        }
    };
    /**
     * 添加朋友圈评论
     */
    private void addFriendCircleComment(Handler handler, int postsId, int toCommentId, String content) {
        // This progress dialog is closed in sendhandler when the reply arrives.
        ProgressDialogUtil.getInstance().showProgressDialog(this, false);
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        DocommentBean bean = new DocommentBean();
        // The ids become strings to fill the bean's fields; type "startup" is the same tag given
        // to the adapter and the detail screen.
        bean.toCommentId = toCommentId + "";
        bean.postsId = postsId + "";
        bean.type = "startup";
        bean.content = content;
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Posts", "docomment", bean);
        // sendhandler never reads the tag 100 passed here.
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 100);
    }

    /**
     * Both the load-more and refresh indicators are stopped first, whichever one started the
     * request. A result other than "1000" shows the server's message. Only replies whose arg1
     * matches the tag 6 that requestData passes are parsed as post lists.
     */
    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        ProgressDialogUtil.getInstance().closeProgressDialog();
        listView.stopLoadMore();

        listView.stopRefresh();
        switch (msg.what) {
            case 0:
                String result = msg.obj.toString();
                ResponseBean responseBean = Parser.parseResponse(result);
                if (responseBean.getResult().equalsIgnoreCase("1000")) {
                    if (msg.arg1 == 6) {
                        ListOfShowResponseBean listOfShowResponseBean = Parser.parseListOfShow(responseBean.getData());

                        if (listOfShowResponseBean != null) {
                            // The end id from each reply is stored and sent with every later
                            // request.
                            endID = listOfShowResponseBean.getEndId();
                            List<ShowBean> list = listOfShowResponseBean.getShowList();
                            if (list != null && list.size() > 0) {
                                // With perpage 10, a reply of 7 items disables load-more because
                                // no further page is expected; a full reply of 10 leaves it on.
                                if (list.size() < perpage) {
                                    listView.setPullLoadEnable(false);
                                }
                                if (action == REFRESH) {
                                    showlist.clear();
                                    showlist.addAll(list);
                                    listView.setAdapter(adatper);
                                    adatper.notifyDataSetChanged();
                                } else if (action == LOAD_MORE) {
                                    showlist.addAll(list);
                                    adatper.notifyDataSetChanged();
                                }
                            } else {
                                // Load-more is turned off and showlist is left as it was.
                                listView.setPullLoadEnable(false);
                            }

                        } else {
                            listView.setPullLoadEnable(false);
                        }


                    }
                } else {
                    Toast.makeText(this, responseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }


    @Override
    protected void initView() {
        // The header is inflated with no parent and must exist before initViewPager and the header
        // lookups below.
        mHeadView = LayoutInflater.from(context).inflate(R.layout.layout_startup_content_title, null);
        initViewPager();
        back = (ImageView) findViewById(R.id.left_res_title);
        createPost = (ImageView) findViewById(R.id.right_res_title);
        listView = (XListView) findViewById(R.id.listview);
        // The header is added here, before initData sets the adapter.
        listView.addHeaderView(mHeadView);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // Any refresh or load-more indicator is cleared before the first request.
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setXListViewListener(this);

        linearPoints = (LinearLayout) mHeadView.findViewById(R.id.id_linear_points);
        layout_consultation = (RelativeLayout) mHeadView.findViewById(R.id.layout_consultation);
        layout_demonstration = (RelativeLayout) mHeadView.findViewById(R.id.layout_demonstration);

        layout_newest = (RelativeLayout) mHeadView.findViewById(R.id.layout_newest);
        layout_hottest = (RelativeLayout) mHeadView.findViewById(R.id.layout_hottest);

        textView_newest = (TextView) mHeadView.findViewById(R.id.textView_newest);
        textView_hottest = (TextView) mHeadView.findViewById(R.id.textView_hottest);

        imageView_newest = (ImageView) mHeadView.findViewById(R.id.imageView_newest);
        imageView_hottest = (ImageView) mHeadView.findViewById(R.id.imageView_hottest);

        // The comment bar views belong to the activity layout, not the header.
        mCommemtEdit = (EditText) findViewById(R.id.comment_input);
        mSendBtn = (Button) findViewById(R.id.do_send_button);
        buttomView = findViewById(R.id.relative_bottom);
        mSendBtn.setOnClickListener(this);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A touch-scroll while the comment bar is open hides the bar, drops the draft and
                // closes the keyboard.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && (buttomView.getVisibility() == View.VISIBLE)) {
                    buttomView.setVisibility(View.GONE);
                    mCommemtEdit.setText("");
                    View viewkey = getWindow().peekDecorView();

                    // peekDecorView can return null when the window has no decor view yet, so the
                    // keyboard is hidden only when one exists.
                    if (null != viewkey) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(viewkey.getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    protected void initData() {
        // The adapter gets this same list, so code later edits showlist and then calls
        // notifyDataSetChanged.
        showlist = new ArrayList<>();
        adatper = new ShowListAdatper(this, showlist, "startup");
        adatper.setChangeListener(this);
        listView.setAdapter(adatper);
        listView.setOnItemClickListener(onItemClickListener);
        //获取服务器数据
        requestData(cateId, type, endID, page, perpage);

    }

    /**
     * Must run after initView, because every view it touches is looked up there.
     */
    protected void bindListener() {
        back.setOnClickListener(this);
        createPost.setOnClickListener(this);
        layout_consultation.setOnClickListener(this);
        layout_demonstration.setOnClickListener(this);

        layout_newest.setOnClickListener(this);
        layout_hottest.setOnClickListener(this);
    }

    /**
     * @Description: 获取Banner的数据
     */
    private void getData() {
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        Adlistbean adlist = new Adlistbean();
        // Asks the User/adlist call for type 4; the reply goes to mhandler with tag 0.
        adlist.setType(4);
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "User", "adlist", adlist);
        ProgressDialogUtil.getInstance().showProgressDialog(this, false);
        Request.getInstance().sendRequest(mhandler, titleMap, bodyMap, 0);
    }

    /**
     * parseHomeData returns an array whose index 2 holds the banner list. A non-empty list builds
     * the dots, sets viewpagerSize and fills the pager adapter; an empty or null list leaves the
     * pager unchanged.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressDialogUtil.getInstance().closeProgressDialog();
            switch (msg.what) {
                case 0:
                    Object[] object = ParseManager.getInstance().parseHomeData(msg.obj.toString(), StartUpActivity.this);
                    List<Banner> list = (List<Banner>) object[2];
                    if (list != null && list.size() > 0) {
                        addPoints(list.size());
                        viewpagerSize = list.size();
                        viewPagerAdapter.setList(list);
                        viewPagerAdapter.notifyDataSetChanged();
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

    /**
     * Dots in page order, so changePoint can recolour them by index.
     */
    private ImageView[] imgPoints;

    /**
     * @Description: 添加小点点
     */
    private void addPoints(int size) {
        if (linearPoints == null) {
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins are in pixels, and this one LayoutParams object is shared by every dot.
        lp.leftMargin = 10;
        lp.rightMargin = 10;

        if (size > 0) {
            // Old dots are removed so a repeated banner reply does not add a second row.
            linearPoints.removeAllViews();
            imgPoints = new ImageView[size];
            for (int k = 0; k < size; k++) {
                ImageView img = new ImageView(this);
                img.setLayoutParams(lp);
                if (current_position == k) {
                    img.setImageResource(R.drawable.icon_point_red);
                } else {
                    img.setImageResource(R.drawable.icon_point_gary);
                }
                imgPoints[k] = img;
                linearPoints.addView(img);
            }
        }

    }


    /**
     * Builds a Posts/listofstartup request with tag 6. Callers set page and action first; all of
     * them pass the current field values.
     */
    private void requestData(int cateId, int type, int endId, int page, int perpage) {
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        ListofShowRequestBean bean = new ListofShowRequestBean(cateId, type, endId, page, perpage);
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Posts", "listofstartup", bean);
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 6);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The header row shifts list positions by one, so the item is taken through the
            // parent's adapter and its index in showlist is found with indexOf.
            ShowBean showBean = (ShowBean) ((Adapter) parent.getAdapter()).getItem(position);
            pos = showlist.indexOf(showBean);
            Intent intent = new Intent(StartUpActivity.this, DetailofshowActivity.class);
            intent.putExtra("showbean", showBean);
            intent.putExtra("type", "startup");
            // Uses request code 1000; onActivityResult handles the outcome by result code.
            startActivityForResult(intent, 1000);
        }
    };

    /**
     * 选择创业相关的弹出框
     */
    @Override
    public void onCommit(LevelBean bean) {
        // Closes the dialog and opens StartUpListActivity with the chosen level's id and value and
        // type 1.
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putInt("cateId", bean.getId());
        bundle.putInt("type", 1);
        bundle.putString("category", bean.getValue());
        jumpToPage(StartUpListActivity.class, bundle, false);
    }

    @Override
    public void onchageView(int pos, ShowBean bean) {
        showlist.remove(pos);
        showlist.add(pos, bean);
        adatper.notifyDataSetChanged();
    }

    private Timer timer = null;
    /**
     * In milliseconds: the banner advances every 30 seconds.
     */
    private long timeforchange = 30000;
    private int current_position = 0;
    /**
     * Stays 0 until banners arrive in mhandler.
     */
    private int viewpagerSize;

    /**
     * 设置多久时间切换下一个ViewPager
     */
    private void setTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        // The TimerTask runs on the timer's own thread, so it only posts message 1; timeHandler
        // was created on the main thread and changes the ViewPager there.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                timeHandler.sendEmptyMessage(1);

            }
        }, 0, timeforchange);
    }

    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (viewPager != null) {
                // With 3 banners the pages go 0, 1, 2, then wrap back to 0.
                if (viewPager.getCurrentItem() < viewpagerSize - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        }

    };

    @Override
    public void onSendPL(int pos) {
        postion = pos;
        //弹出键盘
        buttomView.setVisibility(View.VISIBLE);
        // The field must be focusable in touch mode for showSoftInput to attach the keyboard to
        // it.
        mCommemtEdit.setFocusableInTouchMode(true);//标识可被聚焦
        inputManager = (InputMethodManager) mCommemtEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mCommemtEdit, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * @Description: 切换选中的小点点
     */
    private void changePoint() {
        // Draws the dot at current_position red and every other dot grey; nothing happens before
        // the banners have built the dots.
        if (imgPoints != null) {
            for (int k = 0; k < imgPoints.length; k++) {
                if (current_position == k) {
                    imgPoints[k].setImageResource(R.drawable.icon_point_red);
                } else {
                    imgPoints[k].setImageResource(R.drawable.icon_point_gary);
                }
            }
        }

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dots in step with both swipes and timer-driven page changes.
        current_position = position;
        changePoint();
    }

    @Override
    public void onRefresh() {
        page = 1;
        action = REFRESH;
        // Re-enabled because a short or empty page earlier may have turned load-more off.
        listView.setPullLoadEnable(true);
        ProgressDialogUtil.getInstance().showProgressDialog(this, true);
        requestData(cateId, type, endID, page, perpage);
    }

    @Override
    public void onLoadMore() {
        // The page number rises before the request, so the first load-more after page 1 asks for
        // page 2.
        page++;
        action = LOAD_MORE;
        ProgressDialogUtil.getInstance().showProgressDialog(this, true);
        requestData(cateId, type, endID, page, perpage);
    }
}
