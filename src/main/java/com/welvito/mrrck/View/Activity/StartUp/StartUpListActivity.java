/*
 * Shows a paged list of posts for one category and lets the user comment on any post. The
 * category's cateId, type and title come from the intent extras. List requests go out with code 6,
 * and handlerMsg replaces or appends the rows depending on the static action. Pull-to-refresh and
 * load-more set action and page before each request. Comments are sent through sendhandler, and a
 * successful comment reloads the list from page 1. Tapping a row opens DetailofStartUpActivity for
 * a result, and that result replaces the row at pos.
 */
package com.welvito.mrrck.View.Activity.StartUp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvito.mrrck.Model.Bean.DocommentBean;
import com.welvito.mrrck.Model.Bean.Request.ListofShowRequestBean;
import com.welvito.mrrck.Model.Bean.Response.ListOfShowResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.ShowBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.ShowListAdatper;
import com.welvito.mrrck.View.myview.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StartUpListActivity extends BaseActivity implements View.OnClickListener,
        ShowListAdatper.OnChangeListener {
    private static final String TAG = "StartUpListActivity";
    public static final int FIRST = 102;
    public static final int REFRESH = 100;
    public static final int LOAD_MORE = 101;
    /**
     * Static, so one value is shared by every instance and outlives a single activity. It must be
     * set before each requestData call, because handlerMsg reads it only when the response arrives
     * to choose between replace and append.
     */
    public static int action = FIRST;// 首次访问数据
    private View buttomView;
    private EditText mCommemtEdit;
    private Button mSendBtn;
    private ImageView back;// 后退
    private ImageView createPost;// 创建帖子
    private DragListView listView;
    private TextView textView_title;
    private InputMethodManager inputManager;
    private List<ShowBean> showlist;// 秀场列表
    private ShowListAdatper adatper;
    private Context context;
    /**
     * Cursor taken from each successful list response and sent back with every later request,
     * including refreshes. It starts at 0.
     */
    private int endID = 0;
    /**
     * One-based page number. It is incremented before a load-more request and decremented again if
     * that request fails.
     */
    private int page = 1;
    private int perpage = 10;
    private int cateId = 0;// 类别
    private int type = 1;
    /**
     * Index into showlist of the post being commented on. onSendPL sets it, and the send button
     * reads it.
     */
    private int postion;

    private String category;//标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_startup_list);
        context = this;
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

    /**
     * Index into showlist of the post opened in the detail screen. The item click sets it, and
     * onActivityResult uses it to replace that row.
     */
    private int pos;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res_title:
                this.finish();
                break;
            case R.id.do_send_button:
                // The input is trimmed, so text made only of spaces counts as empty and is not
                // sent.
                String content = mCommemtEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(context, "您还未输入评论", Toast.LENGTH_SHORT).show();
                } else {
                    // Sends the comment for the post chosen in onSendPL, passing 0 as toCommentId.
                    addFriendCircleComment(sendhandler, showlist.get(postion).getId(), 0, content);
                }
                break;
        }
    }

    Handler sendhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Runs first on every reply, so the dialog that addFriendCircleComment opened is
            // closed whatever the outcome.
            ProgressDialogUtil.getInstance().closeProgressDialog();
            switch (msg.what) {
                // Codes 600 and 601 both end in the same timeout toast.
                case 600:
                case 601:
                    Toast.makeText(context, "网络链接超时", Toast.LENGTH_SHORT).show();
                    break;
                case 0:

                    Log.e("========评论返回值", msg.obj.toString() + "--");
                    int result = ParseManager.getInstance().parseResultCode(msg.obj.toString(), context);
                    // Only result 1000 counts as success. On success the list reloads from page 1
                    // in REFRESH mode and the comment bar is cleared and hidden. Any other result
                    // leaves the draft and the bar as they are.
                    if (result == 1000) {
                        page = 1;
                        action = REFRESH;
                        // The stored endID is sent unchanged, so this reload uses the last cursor
                        // rather than 0.
                        requestData(cateId, type, endID, page, perpage);
                        Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
                        mCommemtEdit.setText("");
                        buttomView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    private void addFriendCircleComment(Handler handler, int postsId, int toCommentId, String content) {
        ProgressDialogUtil.getInstance().showProgressDialog(this, false);
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        DocommentBean bean = new DocommentBean();
        bean.toCommentId = toCommentId + "";
        bean.postsId = postsId + "";
        bean.type = "startup";
        bean.content = content;
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Posts", "docomment", bean);
        // The request is tagged 100 and handed to the given handler, which is sendhandler here.
        // handlerMsg, which only acts on arg1 == 6, never parses it.
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 100);
    }

    @Override
    protected void handlerMsg(Message msg) {

        super.handlerMsg(msg);
        switch (msg.what) {
            case 0:
                String result = msg.obj.toString();
                ResponseBean responseBean = Parser.parseResponse(result);
                // Compares the result code as a string, ignoring case, against "1000".
                if (responseBean.getResult().equalsIgnoreCase("1000")) {
                    if (msg.arg1 == 6) {// 请求后台列表
                        ListOfShowResponseBean listOfShowResponseBean = Parser.parseListOfShow(responseBean
                                .getData());// 解析数据
                        // endID is updated before the branch, so the next refresh or load-more
                        // carries the new cursor.
                        endID = listOfShowResponseBean.getEndId();
                        // FIRST and REFRESH both replace the whole list, and REFRESH also ends the
                        // pull-down indicator. LOAD_MORE appends the new rows after the existing
                        // ones.
                        if (action == FIRST) {
                            showlist.clear();
                            showlist.addAll(listOfShowResponseBean.getShowList());
                            adatper.notifyDataSetChanged();
                        } else if (action == REFRESH) {
                            showlist.clear();
                            showlist.addAll(listOfShowResponseBean.getShowList());
                            adatper.notifyDataSetChanged();
                            listView.invalidate();
                            listView.onRefreshComplete();
                        } else if (action == LOAD_MORE) {
                            showlist.addAll(listOfShowResponseBean.getShowList());
                            adatper.notifyDataSetChanged();
                            listView.invalidate();
                            listView.onLoadMoreComplete(false);
                        }
                    }
                } else {
                    Toast.makeText(this, responseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    // On failure, a load-more rolls page back so that a retry asks for the same
                    // page. For example, if page 3 fails, page returns to 2 and the next load-more
                    // requests 3 again. A failed FIRST load only shows the toast.
                    if (msg.arg1 == 6 && action == REFRESH) {
                        listView.onRefreshComplete();
                    } else if (msg.arg1 == 6 && action == LOAD_MORE) {
                        page--;
                        listView.onLoadMoreComplete(false);
                    }
                }
                break;
        }
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res_title);
        createPost = (ImageView) findViewById(R.id.right_res_title);
        listView = (DragListView) findViewById(R.id.listview);
        textView_title = (TextView) findViewById(R.id.center_txt_title);
        mCommemtEdit = (EditText) findViewById(R.id.comment_input);
        mSendBtn = (Button) findViewById(R.id.do_send_button);
        buttomView = (findViewById(R.id.relative_bottom));

        mSendBtn.setOnClickListener(this);

        // When the user starts a touch scroll while the comment bar is visible, the bar is hidden,
        // the draft is cleared and the keyboard is closed.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (buttomView.getVisibility() == View.VISIBLE) {
                        buttomView.setVisibility(View.GONE);
                        mCommemtEdit.setText("");
                        // peekDecorView can return null if the window decor has not been created
                        // yet, so the keyboard is only hidden when a window token is available.
                        View viewkey = getWindow().peekDecorView();
                        if (viewkey != null) {
                            InputMethodManager inputmanger = (InputMethodManager) getSystemService(
                                    INPUT_METHOD_SERVICE);
                            inputmanger.hideSoftInputFromWindow(viewkey.getWindowToken(), 0);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });
    }

    @Override
    protected void initData() {

        // Bundle.getInt returns 0 for a missing key, so cateId and type fall back to 0 when their
        // extras are absent. If there are no extras at all, they keep their field defaults of 0
        // and 1.
        if (getIntent() != null && getIntent().getExtras() != null) {
            cateId = getIntent().getExtras().getInt("cateId");
            type = getIntent().getExtras().getInt("type");
            category = getIntent().getExtras().getString("category");
        }
        textView_title.setText(category + "");
        // The adapter holds this same list instance. Every later clear, add or replace on showlist
        // must be followed by notifyDataSetChanged for the rows to update.
        showlist = new ArrayList<ShowBean>();
        adatper = new ShowListAdatper(this, showlist, "startup");
        adatper.setChangeListener(StartUpListActivity.this);
        listView.setAdapter(adatper);
        listView.setFocusable(true);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnRefreshListener(new DragListView.OnRefreshLoadingMoreListener() {

            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1.
                page = 1;
                action = REFRESH;
                requestData(cateId, type, endID, page, perpage);
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request, and handlerMsg undoes this on failure.
                page++;
                action = LOAD_MORE;
                requestData(cateId, type, endID, page, perpage);
            }
        });
        // The initial load uses whatever action currently holds, which is FIRST unless an earlier
        // refresh or load-more changed the static value.
        requestData(cateId, type, endID, page, perpage);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. A result of 1000 carries the updated post under
        // "bean", and it is put back at pos so the list order stays the same.
        switch (resultCode) {
            case 1000:
                ShowBean bean = (ShowBean) data.getExtras().get("bean");
                showlist.remove(pos);
                showlist.add(pos, bean);
                adatper.notifyDataSetChanged();
                break;
        }

    }

    protected void bindListener() {
        back.setOnClickListener(this);
        createPost.setOnClickListener(this);
    }

    private void requestData(int cateId, int type, int endId, int page, int perpage) {
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        ListofShowRequestBean bean = new ListofShowRequestBean(cateId, type, endId, page, perpage);
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Posts", "listofstartup", bean);
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 6);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Shifts the row index down by one, treating the list's first row as not backed by
            // showlist. Row 1 maps to showlist index 0.
            position--;
            pos = position;
            ShowBean bean = showlist.get(position);
            Intent intent = new Intent(StartUpListActivity.this, DetailofStartUpActivity.class);
            // The bean is read before this check, so postsId is only added when the list holds a
            // non-null entry at that index.
            if (bean != null) {
                intent.putExtra("postsId", bean.getId());
            }
            intent.putExtra("type", "startup");
            intent.putExtra("cateId",cateId);
            startActivityForResult(intent, 1000);
        }
    };

    @Override
    public void onchageView(int pos, ShowBean bean) {
        showlist.remove(pos);
        showlist.add(pos, bean);
        adatper.notifyDataSetChanged();
    }

    @Override
    public void onSendPL(int pos) {
        // Remembers which post the comment belongs to, shows the input bar and asks for the soft
        // keyboard. The comment itself is only sent later, when the send button is clicked.
        postion = pos;
        buttomView.setVisibility(View.VISIBLE);
        // Makes the input focusable by touch so that the keyboard request has a view that can take
        // focus.
        mCommemtEdit.setFocusableInTouchMode(true);// 设置可触摸
        inputManager = (InputMethodManager) mCommemtEdit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mCommemtEdit, 0);
    }
}
