/*
 * Shows a company's comments in a list that supports pull-to-refresh and load-more, and lets the
 * user post a new comment. requestCompanyCommentList sends a Company/commentlist request.
 * handlerMsg parses the reply and either replaces or extends companyCommentBeans before notifying
 * the adapter; the choice depends on the static action mode, which onResume or the list's refresh
 * and load-more callbacks set just before requesting. page and isend track paging: a reply shorter
 * than perpage marks the end, and a failed load-more steps page back. Posting goes through the
 * separate sendhandler, which raises the shown count and adds the parsed comment to the list only
 * once the end has been reached.
 */
package com.welvito.mrrck.View.Activity.ApplyForJob;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvito.mrrck.Model.Bean.CommentCBean;
import com.welvito.mrrck.Model.Bean.CompanyCommentBean;
import com.welvito.mrrck.Model.Bean.Request.CompanyCommentRequestBean;
import com.welvito.mrrck.Model.Bean.Response.CompanyCommentResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.ApplyForJob.CompanyCommentAdatper;
import com.welvito.mrrck.View.myview.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 公司评论
 *
 */
public class CompanyCommentActivity extends BaseActivity implements OnClickListener {
    private static final String TAG = "CompanyCommentActivity";
    private Context context;
    private ImageView back;
    private TextView center_txt_title;

    /**
     * Values for action. FIRST and REFRESH both replace the list, but only REFRESH also ends the
     * pull-to-refresh indicator; LOAD_MORE appends to the list.
     */
    public static final int REFRESH = 100;
    public static final int LOAD_MORE = 101;
    public static final int FIRST = 102;
    /**
     * This is static, so one value is shared by every instance of this screen. It starts as FIRST
     * and is changed by onResume and by the refresh and load-more callbacks.
     */
    public static int action = FIRST;
    /**
     * One-based page index sent with each list request. onRefresh and onResume reset it to 1,
     * onLoadMore raises it, and finishListLoading lowers it again when a load-more fails.
     */
    private int page = 1;
    /**
     * Page size sent to the server, and also the threshold for detecting the last page.
     */
    private int perpage = 10;

    private DragListView listView;
    private CompanyCommentAdatper adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list object.
     */
    private List<CompanyCommentBean> companyCommentBeans;

    /**
     * Comment count shown in the header; it starts from the intent extra and goes up by one after
     * each accepted post.
     */
    private int commentNum1;
    private int companyId;
    private String companyName;
    private TextView commentNum;
    private EditText mCommemtEdit;
    private Button mSendBtn;// 发送评论的按钮
    private InputMethodManager inputManager;// 控制软键盘

    /**
     * Set once the last page has been fetched; cleared on refresh and resume. sendhandler checks
     * it before adding a newly posted comment to the list.
     */
    private Boolean isend = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_companycommentlist);
        context = this;
        // initView must run first, because initData and bindListener use the views it finds.
        initView();
        initData();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the comment list from page 1 each time the screen comes back to the foreground.
        page = 1;
        action = FIRST;
        isend = false;
        requestCompanyCommentList(companyId, page, perpage);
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
        switch (v.getId()) {
            case R.id.do_send_button:
                //text是要编写的内容
                String text = mCommemtEdit.getText().toString().trim();
                // The text has already been trimmed, so whitespace-only input counts as empty and
                // no request is sent.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showShortToast(context, "您还未输入评论");
                } else {   //发送评论
                    // sendhandler closes this dialog when the reply or a network error arrives.
                    ProgressDialogUtil.getInstance().showProgressDialog(context, false);

                    HashMap<String, String> headMap = RequestDataCreate.creataTitleMap(this);
                    CommentCBean bean = new CommentCBean();
                    bean.id = companyId + "";
                    bean.content = text;
                    HashMap<String, String> requestMap = RequestDataCreate.creataBodyMap(this,
                            "Company",
                            "addcomment",
                            bean);
                    // The reply goes to sendhandler rather than the shared handler, so posting is
                    // handled apart from list loading.
                    Request.getInstance().sendRequest(sendhandler, headMap, requestMap, 0);
                }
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
            case 0:// 获取 数据
                String result = msg.obj.toString();
                ResponseBean responseBean = Parser.parseResponse(result);
                // Only result code 1000 counts as success; any other code undoes a load-more page
                // step, stops the indicators and shows the server message.
                if (responseBean.getResult().equalsIgnoreCase("1000")) {
                    // 12 is the tag that requestCompanyCommentList passes, so this branch handles
                    // only comment-list replies.
                    if (msg.arg1 == 12) {
                        CompanyCommentResponseBean response = Parser.parseCompanyComment(responseBean.getData());
                        List<CompanyCommentBean> list = response.getList();
                        if (list != null && list.size() > 0) {
                            // Example with perpage 10: a reply of 7 items sets isend, while
                            // exactly 10 leaves it false, so one more load-more is allowed even if
                            // that page comes back empty.
                            if (list.size() < perpage) {
                                isend = true;
                            } else {
                                isend = false;
                            }
                            if (action == FIRST) {
                                companyCommentBeans.clear();
                                companyCommentBeans.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else if (action == REFRESH) {
                                companyCommentBeans.clear();
                                companyCommentBeans.addAll(list);
                                adapter.notifyDataSetChanged();
                                listView.invalidate();
                                listView.onRefreshComplete();
                            } else if (action == LOAD_MORE) {
                                companyCommentBeans.addAll(list);
                                adapter.notifyDataSetChanged();
                                listView.invalidate();
                                listView.onLoadMoreComplete(false);
                            }
                        } else {
                            // An empty or missing list stops both indicators and marks the end;
                            // the shown items stay as they were, and page is not stepped back.
                            listView.onLoadMoreComplete(false);
                            listView.onRefreshComplete();
                            isend = true;
                        }
                    }
                } else {
                    finishListLoading();
                    Toast.makeText(this, responseBean.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            // A failed list request only stops the indicators and undoes a load-more page step; no
            // message is shown.
            case 600:
                finishListLoading();
                break;
        }
    }

    /**
     * Example: page is 2 and onLoadMore raises it to 3, then the request fails. page goes back to
     * 2, so the next load-more asks for page 3 again. Refresh and first loads leave page
     * unchanged.
     */
    private void finishListLoading() {
        if (action == LOAD_MORE) {
            page--;
        }
        listView.onRefreshComplete();
        listView.onLoadMoreComplete(false);
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res_title);
        center_txt_title = (TextView) findViewById(R.id.center_txt_title);
        listView = (DragListView) findViewById(R.id.listview);
        commentNum = (TextView) findViewById(R.id.commentNum);
        mCommemtEdit = (EditText) findViewById(R.id.comment_input);
        mSendBtn = (Button) findViewById(R.id.do_send_button);
        mSendBtn.setOnClickListener(this);// 设定发送按钮
    }

    @Override
    protected void initData() {
        // Without extras, companyId and commentNum1 stay 0 and companyName stays null, and the
        // list is still requested for id 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            companyId = getIntent().getExtras().getInt("companyId");
            commentNum1 = getIntent().getExtras().getInt("commentNum");
            companyName = getIntent().getExtras().getString("companyName");
        }
        commentNum.setText("评论（共" + commentNum1 + "条）");
        center_txt_title.setText(companyName);
        companyCommentBeans = new ArrayList<>();
        adapter = new CompanyCommentAdatper(this, companyCommentBeans);
        listView.setAdapter(adapter);

        listView.setFocusable(true);// 设置焦点
        //设置点击listItem时间
        listView.setOnItemClickListener(onItemClickListener);

        //设置刷新监听器
        listView.setOnRefreshListener(new DragListView.OnRefreshLoadingMoreListener() {

            @Override
            public void onRefresh() {
                // A pull-to-refresh starts over from page 1 and clears isend, so load-more works
                // again afterwards.
                page = 1;
                action = REFRESH;
                isend = false;
                requestCompanyCommentList(companyId, page, perpage);
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request is sent; if the request fails,
                // finishListLoading lowers it again.
                page++;
                action = LOAD_MORE;
                requestCompanyCommentList(companyId, page, perpage);
            }
        });

        // Initial request for page 1, handled with whatever mode action holds at this point;
        // onResume then sets FIRST and requests page 1 again.
        requestCompanyCommentList(companyId, page, perpage);
    }

    /**
     * listView选项事件监听
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int pos = position - 1;
        }

    };

    protected void bindListener() {
        back.setOnClickListener(this);
    }

    /**************************** 与服务器交互 start *************************************/
    /**
     * 企业评论列表
     */
    private void requestCompanyCommentList(int companyId, int page, int perpage) {
        // Builds the header and body maps for the Company/commentlist call with this page and page
        // size; handlerMsg handles the reply under tag 12.
        HashMap<String, String> headMap = RequestDataCreate.creataTitleMap(this);
        CompanyCommentRequestBean model = new CompanyCommentRequestBean(companyId, perpage, page);
        HashMap<String, String> requestMap = RequestDataCreate.creataBodyMap(this,
                "Company",
                "commentlist",
                model);
        Request.getInstance().sendRequest(handler, headMap, requestMap, 12);
    }
    /*************************************** 与服务器交互 end ***********************************************/

    /**
     * 用来处理发送评论后的事件
     */
    Handler sendhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // The dialog is closed before the switch, so it disappears for every reply: success,
            // server rejection and network error alike.
            ProgressDialogUtil.getInstance().closeProgressDialog();
            switch (msg.what) {
                case 0://服务器数据交互请求带来的成功
                    ResponseBean sendResponse = Parser.parseResponse(msg.obj.toString());
                    if (!sendResponse.getResult().equalsIgnoreCase("1000")) {
                        ToastUtil.showShortToast(context, sendResponse.getMsg());
                        break;
                    }
                    // The header count goes up only after the server accepts the post.
                    commentNum1++;
                    commentNum.setText("评论 ( 共" + commentNum1 + "条 )");

                    Log.e("========评论返回值", msg.obj.toString() + "--");
                    mCommemtEdit.setText("");// 清空编辑框的内容
                    mCommemtEdit.setHint("");// 重置编辑框的hint

                    // 解析和显示
                    CompanyCommentBean mCmtBean = ParseManager.getInstance().parseCommentC(msg.obj.toString(), context);
                    // The comment is appended only when isend is set, meaning the last fetched
                    // page was short or empty; otherwise the list is left unchanged.
                    if (isend && mCmtBean != null) {
                        companyCommentBeans.add(mCmtBean);
                        adapter.notifyDataSetChanged();
                    }
                    break;

                // Codes 600 and 601 both show the same network-error text.
                case 600:  // 网路异常
                case 601:
                    ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));
                    break;
            }
        }
    };

}
