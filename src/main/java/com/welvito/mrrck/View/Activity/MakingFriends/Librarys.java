/*
 * Shows one group's feed. It loads the group's header details (request tag 44) and pages of posts
 * (request tag 46), and both replies are handled in handlerMsg. The user can filter by city,
 * switch between newest and hottest order, open a post or comment on one. Paging state (page,
 * endID, type, locateCity) is sent with every listofgroup request; a city change, an order change
 * or a refresh sets page to 1, endID to 0 and empties the list before asking again, while
 * load-more only increments page. Comments use their own handler, sendhandler, which refreshes the
 * feed when the server accepts the comment.
 */
package com.welvito.mrrck.View.Activity.MakingFriends;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvito.mrrck.Model.Bean.CityBean;
import com.welvito.mrrck.Model.Bean.DocommentBean;
import com.welvito.mrrck.Model.Bean.Request.GroupDetailBean;
import com.welvito.mrrck.Model.Bean.Request.LibrarysRequestBean;
import com.welvito.mrrck.Model.Bean.Response.ListOfShowResponseBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseGroupDetailsBean;
import com.welvito.mrrck.Model.Bean.SelectBean;
import com.welvito.mrrck.Model.Bean.ShowBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Login.CompanyAuthentication.UploadCompanyZZActivity;
import com.welvito.mrrck.View.Activity.Show.DetailofshowActivity;
import com.welvito.mrrck.View.Activity.TalentShow.ReleaseTalenActivity;
import com.welvito.mrrck.View.Adapter.ShowListAdatper;
import com.welvito.mrrck.View.Adapter.ShowSelectAdapter;
import com.welvito.mrrck.View.Dialog.BarQunDialog;
import com.welvito.mrrck.View.Dialog.ChooseCityDialog;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 圈子
 *
 */
public class Librarys extends BaseActivity implements View.OnClickListener, ChooseCityDialog.OnCommitListener,
        XListView.IXListViewListener, ShowListAdatper.OnChangeListener {

    /**
     * Bottom comment bar. onSendPL shows it; it is hidden when the user starts dragging the list
     * and after a comment succeeds.
     */
    private View buttomView;
    private EditText mCommemtEdit;
    private Button mSendBtn;
    private Context context;
    /**
     * 选择城市视图
     */
    private ChooseCityDialog chooseCityDialog;
    /**
     * 圈子展示ListView
     */
    private XListView listView_librarys;
    private ImageView but_back;
    private ImageView but_edit;
    /**
     * 头像
     */
    private ImageView imageView_avatar;
    /**
     * 姓名
     */
    private TextView textView_name;
    /**
     * 主题数量
     */
    private TextView textView_topic_num;
    /**
     * 成员数量
     */
    private TextView textView_member_num;
    /**
     * 公告
     */
    private TextView textView_notice;
    /**
     * 地点
     */
    private TextView textView_place;
    /**
     * 点击查看主题，成员，公告RelativeLayout
     */
    private RelativeLayout relative_numbers;
    /**
     * 选择最新或是最热RelativeLayout
     */
    private RelativeLayout relative_public;
    /**
     * 选择地点RelativeLayout
     */
    private RelativeLayout relative_place;
    /**
     * 选择按钮布局
     */
    private LinearLayout ly_choose;
    /**
     * 最热按钮图片
     */
    private ImageView imageView_hot;
    /**
     * 最新按钮图片
     */
    private ImageView imageView_new;
    /**
     * 最热按钮
     */
    private RelativeLayout relative_hot;
    /**
     * 最新按钮
     */
    private RelativeLayout relative_new;
    /**
     * 当前选择的发布排序（最新/最热）
     */
    private TextView textView_public;
    /**
     * 最热按钮上的文字
     */
    private TextView public_hot;
    /**
     * 最新按钮上的文字
     */
    private TextView public_new;
    /**
     * Posts shown in the list. Each successful listofgroup reply appends to it and hands it to the
     * adapter again through Setlist, because several paths replace it with a new ArrayList instead
     * of clearing it.
     */
    private List<ShowBean> dataList;
    private boolean isShow = true;
    private ShowListAdatper adapter;
    public static final int LOAD_MORE = 101;
    public static final int REFRESH = 100;
    public static final int FIRST = 102;
    public static int action = FIRST;
    /**
     * Starts at 1. onLoadMore increments it, and refresh, city and order changes set it back to 1.
     */
    private int page = 1;
    /**
     * A reply holding fewer than this many posts turns pull-to-load off.
     */
    private int perpage = 10;
    /**
     * Read from the "groupId" intent extra, 0 if absent. It is sent with both requests and
     * compared with the logged-in user's group id to decide whether the edit button shows.
     */
    private int groupId = 0;
    /**
     * Stays 0 until a city is picked in ChooseCityDialog.
     */
    private int locateCity = 0;
    /**
     * Last id returned by the server, sent back with the next page request.
     */
    private int endID = 0;
    /**
     * Sort order sent to the server: 1 for newest, 2 for hottest, set from the popup menu.
     */
    private int type = 1;
    /**
     * 评论位置
     */
    private int postion;
    /**
     * Starts as an empty instance, so the edit button can read bean.id before the detail reply
     * arrives. It is replaced by the parsed group details, which may be null.
     */
    private ResponseGroupDetailsBean bean = new ResponseGroupDetailsBean();

    private InputMethodManager inputManager;
    /**
     * Header view holding the group info and filter controls. Its children are looked up on this
     * view rather than the activity.
     */
    private View title_library;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_librarys);

        // Falls back to 0 when the intent carries no "groupId".
        groupId = getIntent().getIntExtra("groupId", 0);
        context = this;

        getDetail();
        initView();
        initData();
    }

    /**
     * Asks for the group's details. The body uses module "group", action "detail", with groupId as
     * a string. Tag 44 is how handlerMsg recognises the reply in msg.arg1, and the progress dialog
     * shown here is closed there.
     */
    private void getDetail() {
        ProgressDialogUtil.getInstance().showProgressDialog(context, false);
        HashMap<String, String> header = RequestDataCreate.creataTitleMap(this);
        GroupDetailBean groupDetailBean = new GroupDetailBean(groupId + "");
        HashMap<String, String> body = RequestDataCreate.creataBodyMap(this, "group", "detail", groupDetailBean);
        Request.getInstance().sendRequest(handler, header, body, 44);
    }

    @Override
    protected void initView() {

        // Inflated with no parent so it can be added to the list as a header below.
        title_library = LayoutInflater.from(context).inflate(R.layout.title_library, null);
        // The back and edit buttons come from the activity layout, not from the header.
        but_back = (ImageView) findViewById(R.id.left_res);
        but_edit = (ImageView) findViewById(R.id.right_res);
        but_back.setOnClickListener(this);
        but_edit.setOnClickListener(this);

        /**
         * 头部主题人数，成员人数，公告，地点选择部分
         */
        imageView_avatar = (ImageView) title_library.findViewById(R.id.imageView_avatar);
        textView_name = (TextView) title_library.findViewById(R.id.textView_name);
        textView_topic_num = (TextView) title_library.findViewById(R.id.textView_topic_num);
        textView_member_num = (TextView) title_library.findViewById(R.id.textView_member_num);
        textView_notice = (TextView) title_library.findViewById(R.id.textView_notice);
        textView_place = (TextView) title_library.findViewById(R.id.textView_place);
        relative_numbers = (RelativeLayout) title_library.findViewById(R.id.relative_numbers);
        relative_public = (RelativeLayout) title_library.findViewById(R.id.relative_public);
        relative_place = (RelativeLayout) title_library.findViewById(R.id.relative_place);

        ly_choose = (LinearLayout) title_library.findViewById(R.id.ly_choose);
        imageView_hot = (ImageView) title_library.findViewById(R.id.imageView_hot);
        imageView_new = (ImageView) title_library.findViewById(R.id.imageView_new);
        relative_hot = (RelativeLayout) title_library.findViewById(R.id.relative_hot);
        relative_new = (RelativeLayout) title_library.findViewById(R.id.relative_new);
        textView_public = (TextView) title_library.findViewById(R.id.textView_public);
        public_hot = (TextView) title_library.findViewById(R.id.public_hot);
        public_new = (TextView) title_library.findViewById(R.id.public_new);
        mCommemtEdit = (EditText) findViewById(R.id.comment_input);
        mSendBtn = (Button) findViewById(R.id.do_send_button);
        buttomView = findViewById(R.id.relative_bottom);
        mSendBtn.setOnClickListener(this);
        listView_librarys = (XListView) findViewById(R.id.listView_librarys);
        // Passing false makes the header unselectable, so tapping it does not reach
        // onItemClickListener.
        listView_librarys.addHeaderView(title_library, null, false);
        relative_new.setOnClickListener(this);
        relative_hot.setOnClickListener(this);
        relative_numbers.setOnClickListener(this);
        relative_place.setOnClickListener(this);
        relative_public.setOnClickListener(this);
        // Pull-to-refresh is turned off. onRefresh is still called directly by sendhandler after a
        // comment.
        listView_librarys.setPullLoadEnable(true);
        listView_librarys.setPullRefreshEnable(false);
        listView_librarys.stopLoadMore();
        listView_librarys.setOnItemClickListener(onItemClickListener);
        listView_librarys.stopRefresh();
        dataList = new ArrayList<ShowBean>();
        // The "group" string tells the shared adapter which kind of feed it is drawing.
        adapter = new ShowListAdatper(context, dataList, "group");
        adapter.setChangeListener(this);
        listView_librarys.setXListViewListener(this);

        listView_librarys.setAdapter(adapter);


        // The edit button shows only when the stored user's group id string equals groupId as a
        // string, e.g. "12" and 12 + "" both give "12". A null group id hides it.
        LoginResponseBean loginBean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(context, "loginbean");
        if (loginBean.getGroupId()!=null){
            if (loginBean.getGroupId().equals(groupId + "")) {
                but_edit.setVisibility(View.VISIBLE);
            } else {
                but_edit.setVisibility(View.GONE);
            }
        }else {
            but_edit.setVisibility(View.GONE);
        }



        listView_librarys.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Only the start of a finger drag hides the bar; flings and idle states leave it
                // alone.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (buttomView.getVisibility() == View.VISIBLE) {
                        buttomView.setVisibility(View.GONE);
                        // Clears any unsent text, so reopening the bar starts empty.
                        mCommemtEdit.setText("");

                        // peekDecorView can return null before the window has a decor view; the
                        // keyboard is hidden only when a window token is available.
                        View viewkey = getWindow().peekDecorView();
                        if (viewkey != null) {

                            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                            inputmanger.hideSoftInputFromWindow(viewkey
                                    .getWindowToken(), 0);
                        }

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // First page request: page 1, endID 0, type 1, city 0.
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode, not requestCode; both screens are started with request code
        // 1000.
        switch (resultCode) {
            case 1000:
                // Replaces the post at pos, set by the last item click, with the updated copy
                // returned by the detail screen.
                ShowBean bean = (ShowBean) (data.getExtras().get("bean"));
                dataList.remove(pos);
                dataList.add(pos, bean);
                adapter.notifyDataSetChanged();
                break;
            case 1002:
                // Reloads the feed from page 1 with a fresh list and pull-to-load turned back on.
                page = 1;
                dataList = new ArrayList<ShowBean>();
                listView_librarys.setPullLoadEnable(true);
                requestData();
                break;

            default:
                break;
        }
    }

    /**
     * Sends groupId, locateCity, type, endID, page and perpage to module "Posts", action
     * "listofgroup". Tag 46 routes the reply to the list branch of handlerMsg.
     */
    private void requestData() {

        HashMap<String, String> headribMap = RequestDataCreate.creataTitleMap(this);
        LibrarysRequestBean bean = new LibrarysRequestBean(groupId, locateCity, type, endID, page, perpage);
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Posts", "listofgroup", bean);
        Request.getInstance().sendRequest(handler, headribMap, bodyMap, 46);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        // Runs for every message, so the dialog opened by getDetail also closes when a list reply
        // arrives first.
        ProgressDialogUtil.getInstance().closeProgressDialog();
        // Only msg.what 0 is handled. msg.arg1 carries the tag passed to sendRequest.
        switch (msg.what) {
            case 0:
                if (msg.arg1 == 44) {
                    // The result code is parsed as an int, so a non-numeric code would throw
                    // NumberFormatException. Codes other than 1000, 2401 and 2402 are ignored.
                    int result = Integer.parseInt(Parser.parseResponse(msg.obj.toString()).getResult());
                    if (result == 1000) {
                        bean = Parser.parseGroupDetails(msg.obj.toString());
                        if (bean != null) {

                            textView_name.setText(bean.name);
                            textView_topic_num.setText(bean.postsNum);
                            textView_member_num.setText(bean.memberNum);
                            textView_notice.setText(bean.notice);
                            // The placeholder images are set before display so they apply to this
                            // avatar load. The full URL is RequestConsts.IMAGE_URL followed by the
                            // avatar path.
                            MrrckApplication.finalBitmap.configLoadfailImage(R.drawable.default_small);
                            MrrckApplication.finalBitmap.configLoadingImage(R.drawable.default_small);
                            MrrckApplication.finalBitmap.display(imageView_avatar, RequestConsts.IMAGE_URL + bean.avatar);
                        }
                    } else if (result == 2401) {
                        BarQunDialog dialog = new BarQunDialog(context, R.style.Dialog_Fullscreen);
                        dialog.show();
                    } else if (result == 2402) {
                        // Code 2402 sends the user to company verification with type 1 and closes
                        // this screen.
                        ToastUtil.showShortToast(context, "您还未认证您的企业，请认证后再试");
                        Intent intent = new Intent(context, UploadCompanyZZActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        finish();
                    }
                }
                if (msg.arg1 == 46) {
                    // Both loading indicators are stopped before the result is checked, so they
                    // also stop when the server returns an error.
                    listView_librarys.stopLoadMore();
                    listView_librarys.stopRefresh();
                    {
                        String result = msg.obj.toString();
                        ResponseBean responseBean = Parser.parseResponse(result);
                        // Success is the string "1000", compared without regard to case.
                        if (responseBean.getResult().equalsIgnoreCase("1000")) {
                            ListOfShowResponseBean listOfShowResponseBean = Parser.parseListOfShow(responseBean.getData());
                            // endID from this response is sent with the next listofgroup request.
                            // It is reset to 0 when a new city, a new sort order or a refresh
                            // restarts paging.
                            endID = listOfShowResponseBean.getEndId();
                            List<ShowBean> showBeans = listOfShowResponseBean.getShowList();
                            if (showBeans != null) {
                                // A short page marks the end. For example, 7 posts with perpage 10
                                // turns pull-to-load off; exactly 10 leaves it on, and an empty
                                // page later turns it off.
                                if (showBeans.size() < perpage) {
                                    // no more data
                                    listView_librarys.setPullLoadEnable(false);
                                }
                                dataList.addAll(showBeans);
                                // Passes the current list to the adapter in case dataList was
                                // swapped for a new ArrayList since the last page.
                                adapter.Setlist(dataList);
                                adapter.notifyDataSetChanged();
                            } else {
                                listView_librarys.setPullLoadEnable(false);
                            }
                        } else {
                            {
                                // The server message is shown only when it is non-null and
                                // non-empty.
                                if (responseBean.getMsg() == null || responseBean.getMsg().equals("")) {
                                } else {
                                    Toast.makeText(this, responseBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.do_send_button:
                // Whitespace-only input counts as empty and is rejected with a toast.
                String content = mCommemtEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShortToast(context, "您还未输入评论");
                    return;
                }
                // Comments on the post whose index onSendPL stored. The reply goes to sendhandler,
                // not to handlerMsg.
                addFriendCircleComment(sendhandler, dataList.get(postion).getId(), 0, content);
                break;
            case R.id.relative_place:
                // A tap while the sort popup is open only closes the popup; otherwise a new city
                // dialog is created and this activity is set as its listener.
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                } else {
                    chooseCityDialog = new ChooseCityDialog(context, R.style.Dialog_Fullscreen);
                    chooseCityDialog.show();
                    chooseCityDialog.setListener(this);
                }
                break;
            case R.id.left_res:
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                finish();
                break;
            case R.id.right_res:
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                // Opens the posting screen with type 3 and the group id as "barId", using request
                // code 1000.
                Intent intent = new Intent(context, ReleaseTalenActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("barId", bean.id + "");
                startActivityForResult(intent, 1000);
                break;
            case R.id.relative_numbers:
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                // Passes the group details as a Parcelable under "nums" once they have been
                // loaded.
                if (bean != null) {
                    Intent i = new Intent(context, LibrarysNums.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("nums", bean);
                    i.putExtras(bundle);
                    startActivity(i);
                }
                break;
            case R.id.relative_public:
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                } else {
                    showPopWindow(context, relative_public);
                }
                break;
        }
    }

    /**
     * Posts a comment with module "Posts", action "docomment", type "group" and both ids as
     * strings. The send button always passes 0 as toCommentId. Tag 100 is sent to the given
     * handler.
     */
    private void addFriendCircleComment(Handler handler, int postsId, int toCommentId, String content) {
        ProgressDialogUtil.getInstance().showProgressDialog(this, false);
        HashMap<String, String> headerMap = RequestDataCreate.creataTitleMap(this);
        DocommentBean bean = new DocommentBean();
        bean.toCommentId = toCommentId + "";
        bean.postsId = postsId + "";
        bean.type = "group";
        bean.content = content;

        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(Librarys.this, "Posts", "docomment", bean);
        Request.getInstance().sendRequest(handler, headerMap, bodyMap, 100);
    }

    @Override
    public void onCommit(CityBean cityBean) {
        chooseCityDialog.dismiss();
        textView_place.setText(cityBean.cityname);
        locateCity = Integer.valueOf(cityBean.cityId);
        // Clears the adapter's own list in place, so the notifyDataSetChanged below empties the
        // view while the new request is pending.
        dataList.clear();
        endID = 0;
        page = 1;
        listView_librarys.setPullLoadEnable(true);
        requestData();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1 with a new list and endID 0.
        page = 1;
        endID = 0;
        dataList = new ArrayList<ShowBean>();
        listView_librarys.setPullLoadEnable(true);
        requestData();

    }

    @Override
    public void onLoadMore() {
        page++;
        requestData();
    }

    /**
     * Returns true when the popup menu does not exist or is not showing.
     *
     * @return
     */
    private boolean togglePopMenu() {
        // The popup's touch listener returns the negation of this, so touches are consumed only
        // while the popup is showing.
        if (popWindow == null || !popWindow.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Created once in initPopMenu and reused. vPopWindow is also inflated only once.
     */
    private PopupWindow popWindow;
    private ShowSelectAdapter showSelectAdapter;
    View vPopWindow = null;

    /**
     * Builds the two sort options, "最新发布" and "最热发布", and a new adapter on each call, then shows
     * the shared popup below the header.
     */
    private void showPopWindow(Context context, View parent) {

        final List<SelectBean> list = new ArrayList<SelectBean>();
        SelectBean bean = new SelectBean();
        bean.setSelecter("最新发布");
        list.add(bean);
        SelectBean b = new SelectBean();
        b.setSelecter("最热发布");
        list.add(b);

        showSelectAdapter = new ShowSelectAdapter(context, list);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (vPopWindow == null) {
            vPopWindow = inflater.inflate(R.layout.mypopwindow, null,
                    false);
        }
        initPopMenu();
        vPopWindow.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !togglePopMenu();
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Half the screen width, used as the x offset so the menu sits in the right half. For
        // example, a 1080 px screen gives an offset of 540.
        int width = dm.widthPixels / 2;
        ListView listView = (ListView) vPopWindow.findViewById(R.id.listview);
        listView.setAdapter(showSelectAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen label is shown on the header before the popup closes. The option text
                // then decides the value of type.
                textView_public.setText(list.get(position).getSelecter() + "");
                popWindow.dismiss();
                if (list.get(position).getSelecter()
                        .equals("最新发布")) {
                    type = 1;
                    // Picking newest sets type 1 and restarts paging from page 1 with endID 0 and
                    // a fresh list.
                    dataList = new ArrayList<ShowBean>();
                    page = 1;
                    endID = 0;
                    listView_librarys.setPullLoadEnable(true);
                    requestData();
                    adapter.notifyDataSetChanged();
                } else if (list.get(position).getSelecter()
                        .equals("最热发布")) {
                    // Picking hottest sets type 2 and restarts paging in the same way.
                    type = 2;
                    dataList = new ArrayList<ShowBean>();
                    page = 1;
                    endID = 0;
                    listView_librarys.setPullLoadEnable(true);
                    requestData();
                    adapter.notifyDataSetChanged();

                }

            }
        });
        // Anchored to the header view, not to the tapped row.
        popWindow.showAsDropDown(title_library, width, 0);
    }

    // initiate the menu
    private void initPopMenu() {
        // Width is half the screen width; height is fixed at 730 pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels / 2;
        if (popWindow == null) {
            popWindow = new PopupWindow(vPopWindow, width, 730, true);
        }

        // A background drawable is set so that touches outside the popup, with
        // setOutsideTouchable, dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // set popwindows popupwindow could be touched
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        // update applies the touch and focus flags to the popup even if it is already showing.
        popWindow.update();

    }

    @Override
    public void onchageView(int pos, ShowBean bean) {
        dataList.remove(pos);
        dataList.add(pos, bean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Index of the post last opened from the list, used by onActivityResult for result 1000.
     */
    private int pos;

    @Override
    public void onSendPL(int pos) {
        postion = pos;
        buttomView.setVisibility(View.VISIBLE);
        mCommemtEdit.setFocusableInTouchMode(true);
        inputManager = (InputMethodManager) mCommemtEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mCommemtEdit, 0);
    }

    /**
     * Handles only comment replies. A 1000 result reloads the feed, clears the input and hides the
     * bar; what 600 or 601 shows the HTTP error text.
     */
    Handler sendhandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            ProgressDialogUtil.getInstance().closeProgressDialog();
            switch (msg.what) {
                case 0:
                    Log.e("========评论返回值", msg.obj.toString() + "--");
                    if (ParseManager.getInstance().parseResultCode(msg.obj.toString(), context) == 1000) {
                        onRefresh();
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

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // While the sort popup is open, a tap only closes it.
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.dismiss();
            } else {

                // The list position is shifted by 3 before it indexes dataList. The index is kept
                // in pos so the edited post returned under result 1000 replaces the same item.
                int index = position - 3;
                pos = index;
                ShowBean showBean = dataList.get(index);
                Intent intent = new Intent(context, DetailofshowActivity.class);
                intent.putExtra("showbean", showBean);
                intent.putExtra("type", "group");
                startActivityForResult(intent, 1000);
            }
        }
    };

}
