/*
 * Shows a paged list of show posts, filtered by a category and a sort type, in an XListView that
 * supports pull-to-refresh and load-more, with ShowListAdatper drawing the rows. requestData sends
 * each list request with tag 4, and handlerMsg matches that tag against msg.arg1. The static
 * action field is set just before each request and is read when the reply arrives, to decide
 * whether the reply replaces or extends showlist. Category and type are picked from one shared
 * PopupWindow, and every pick restarts at page 1. Comments are typed in a bottom bar opened by the
 * adapter's onSendPL callback, and their replies go to sendhandler.
 */
package com.welvito.mrrck.View.Activity.Show;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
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

import com.welvito.mrrck.Model.Bean.DocommentBean;
import com.welvito.mrrck.Model.Bean.Request.ListofShowRequestBean;
import com.welvito.mrrck.Model.Bean.Response.ListOfShowResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.ShowBean;
import com.welvito.mrrck.Model.Bean.ShowCategoryBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.TalentShow.ReleaseTalenActivity;
import com.welvito.mrrck.View.Adapter.Show.ShowCategoryAdapter;
import com.welvito.mrrck.View.Adapter.ShowListAdatper;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListofshowActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener,ShowListAdatper.OnChangeListener {


	public static final int REFRESH = 100;
	public static final int LOAD_MORE = 101;
	public static final int FIRST = 102;
	/**
	 * Static, so every instance of this activity shares it; FIRST and REFRESH replace the list
	 * contents, while LOAD_MORE appends.
	 */
	public static int action = FIRST;
	private static final String TAG = "ListofshowActivity";
	private RelativeLayout cate_layout;
	private RelativeLayout type_layout;
	private Context context;
	private InputMethodManager inputManager;

	private TextView category_textView;
	private TextView type_textView;

	private EditText mCommemtEdit;
	private Button mSendBtn;

	private ImageView createPost;
	private ImageView back;
	private List<ShowBean> showlist;
	private ShowListAdatper showListAdatper;
	private XListView listView;
	View vPopWindow = null;
	private ShowCategoryAdapter showCategoryAdapter;
	private LinearLayout cate_type;
	/**
	 * Index into showlist of the row opened in the detail screen, used when that screen returns an
	 * edited bean.
	 */
	private int pos;

	private View buttomView;

	/**
	 * Receives replies to comment requests sent by addFriendCircleComment with tag 100.
	 */
	Handler sendhandler = new Handler() {
		public void handleMessage(Message msg) {
			// Closes the dialog opened in addFriendCircleComment, whatever the message code.
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 600:
			case 601:
				ToastUtil.showShortToast(context,
						getResources().getString(R.string.txt_http_error));
				break;

			case 0:
				// Reloads the list before the result code is checked, so the reload happens
				// whether or not the server accepted the comment.
				onRefresh();
				Log.e("========评论返回值", msg.obj.toString() + "--");
				int code = ParseManager.getInstance().parseResultCode(
						msg.obj.toString(), context);
				if (code == 1000) {
					ToastUtil.showShortToast(context, "评论成功");
					mCommemtEdit.setText("");
					buttomView.setVisibility(View.GONE);
				}

				break;

			default:
				break;
			}
		}
	};
	/**
	 * Index of the row whose comment bar is open, set in onSendPL and read by the send button.
	 */
	private int postion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_listofshow);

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
		// A popup still showing when the activity is destroyed would leak its window.
		if (popWindow != null && popWindow.isShowing()) {
			popWindow.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * End id from the latest list reply, sent with every later request; refreshes and filter
	 * changes do not reset it to 0.
	 */
	private int endID = 0;

	PopupWindow popWindow = null;

	private int page = 1;
	private int perpage = 20;
	/**
	 * 0 is the "all works" entry of the category popup.
	 */
	private int cateId = 0;
	/**
	 * Sort type; the type popup offers ids 1, 2 and 3, so 1 is its first entry.
	 */
	private int type = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode, because both screens started from here use
		// request code 1000.
		switch (resultCode) {
		case 1002:
			// Result 1002 reloads from page 1 as a refresh, the same way a pull-down does.
			page = 1;
			action = REFRESH;
			listView.setPullLoadEnable(true);
			requestData(cateId,type,endID, page, perpage);
			break;
		case 1000:
			// Result 1000 must carry a "bean" extra; that bean replaces the row at pos in place,
			// with no request sent.
			ShowBean bean = (ShowBean) data.getExtras().get("bean");
			showlist.remove(pos);
			showlist.add(pos, bean);
			showListAdatper.notifyDataSetChanged();
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.do_send_button:
			// Trimming means input made only of spaces is rejected as empty.
			String content = mCommemtEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showShortToast(context, "您还未输入评论");
				return;
			}
			addFriendCircleComment(sendhandler, showlist.get(postion).getId(), 0, content);

			break;
		case R.id.cate_layout:
			// The same header tap closes the popup if it is open; otherwise it opens the category
			// menu (0) or the type menu (1).
			if (popWindow != null && popWindow.isShowing()) {
				popWindow.dismiss();
			} else {
				showPopWindow(this, cate_type, 0);
			}
			break;
		case R.id.type_layout:
			if (popWindow != null && popWindow.isShowing()) {
				popWindow.dismiss();
			} else {
				showPopWindow(this, cate_type, 1);
			}
			break;
		case R.id.left_res_title:
			if (popWindow != null) {
				popWindow.dismiss();
			}
			finish();
			break;
		case R.id.right_res_title:
			Intent intent = new Intent(this, ReleaseTalenActivity.class);
			// A reply with result 1002 from the release screen triggers a reload in
			// onActivityResult.
			startActivityForResult(intent, 1000);
			break;

		default:
			break;
		}

	}

	/**
	 * Turns both ids into strings in a DocommentBean marked "show", and sends a Posts/docomment
	 * body with tag 100 to the given handler.
	 */
	private void addFriendCircleComment(Handler handler, int postsId, int toCommentId,
										String content) {
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);
		DocommentBean bean = new DocommentBean();
		bean.toCommentId = toCommentId + "";
		bean.postsId = postsId + "";
		bean.type = "show";
		bean.content = content;
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this,
				"Posts", "docomment", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 100);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Both pull indicators are stopped first, so they stop after success and after failure
		// alike.
		listView.stopLoadMore();
		listView.stopRefresh();
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what) {
		case 0:// 成功

			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			// Success is the result string "1000"; for any other result the server's msg is shown
			// in a toast.
			if (responseBean.getResult().equalsIgnoreCase("1000")) {
				switch (msg.arg1) {
				case 4:
					ListOfShowResponseBean listOfShowResponseBean = Parser
							.parseListOfShow(responseBean.getData());
					// endID is stored before the list is checked, so it updates even when the show
					// list is null.
					endID = listOfShowResponseBean.getEndId();
					List<ShowBean> showBeans = listOfShowResponseBean
							.getShowList();
					if (showBeans != null) {
						// FIRST and REFRESH both replace the list; a null list leaves the rows as
						// they were.
						if (action == FIRST) {
							showlist.clear();
							showlist.addAll(showBeans);
							showListAdatper.notifyDataSetChanged();
						} else if (action == REFRESH) {
							showlist.clear();
							showlist.addAll(showBeans);
							showListAdatper.notifyDataSetChanged();
						} else if (action == LOAD_MORE) {
							showlist.addAll(showBeans);
							showListAdatper.notifyDataSetChanged();
							// A short page ends paging: asking for 20 and getting 7 turns off
							// pull-to-load.
							if (showBeans.size() < perpage) {
								listView.setPullLoadEnable(false);
							}
						}
					}
					break;
				default:
					break;
				}
			} else {
				Toast.makeText(this, responseBean.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case 600:
			// Undoes the page++ from onLoadMore so a retry asks for the same page; for example, if
			// page 3 fails, page goes back to 2 and the next load-more asks for 3 again.
			if (action == LOAD_MORE && page > 1) {
				page--;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res_title);
		createPost = (ImageView) findViewById(R.id.right_res_title);
		listView = (XListView) findViewById(R.id.show_list);
		category_textView = (TextView) findViewById(R.id.category_textView);
		type_textView = (TextView) findViewById(R.id.type_textView);
		cate_type = (LinearLayout) findViewById(R.id.cate_type);
		cate_layout = (RelativeLayout) findViewById(R.id.cate_layout);
		type_layout = (RelativeLayout) findViewById(R.id.type_layout);
		mCommemtEdit = (EditText) findViewById(R.id.comment_input);
		mSendBtn = (Button) findViewById(R.id.do_send_button);
		// Bottom comment bar, hidden until onSendPL shows it.
		buttomView=findViewById(R.id.relative_bottom);
		mSendBtn.setOnClickListener(this);


		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Starting a touch scroll while the comment bar is open closes the bar, drops the
				// draft and hides the keyboard through the decor view's window token.
				if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) && buttomView.getVisibility() == View.VISIBLE) {
					buttomView.setVisibility(View.GONE);
					mCommemtEdit.setText("");
					View view1 = getWindow().peekDecorView();
					if (view1 != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(ListofshowActivity.this.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(view1.getWindowToken(), 0);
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
		// showlist is created once and from then on is only changed in place, followed by
		// notifyDataSetChanged.
		showlist = new ArrayList<ShowBean>();
		showListAdatper = new ShowListAdatper(this, showlist,"show");
		listView.setAdapter(showListAdatper);
		showListAdatper.setChangeListener(this);
		listView.setFocusable(true);
		listView.setOnItemClickListener(onItemClickListener);
		// First load: action is FIRST, page 1, category 0, type 1, endID 0.
		requestData(cateId, type, endID, page, perpage);
	}

	protected void bindListener() {
		back.setOnClickListener(this);
		createPost.setOnClickListener(this);
		cate_layout.setOnClickListener(this);
		type_layout.setOnClickListener(this);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// While the popup is showing, a tap on the list only closes the popup.
			if (popWindow != null && popWindow.isShowing()) {
				popWindow.dismiss();
				return;
			}
			// List positions are offset by two from showlist; a tap at position 2 opens showlist
			// index 0.
			pos = position - 2;
			ShowBean showBean = showlist.get(pos);
			Intent intent = new Intent(ListofshowActivity.this, DetailofshowActivity.class);
			intent.putExtra("showbean", showBean);
			intent.putExtra("type", "show");
			startActivityForResult(intent, 1000);

		}
	};

	private void requestData(int cateId, int type, int endId,
			int page, int perpage) {
		// This blocking dialog is closed in handlerMsg.
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);
		ListofShowRequestBean bean = new ListofShowRequestBean(cateId,
			type, endId, page, perpage);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this,
				"Posts", "listofshow", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 4);
	}

	private boolean togglePopMenu() {
		// True when there is no popup or it is hidden; the touch listener then returns false and
		// lets the touch through.
		if (null == popWindow || popWindow.isShowing() == false) {
			return true;
		}
		return false;
	}

	/**
	 * Builds the popup once, half the screen wide and a fixed 730 px tall, and reuses it
	 * afterwards; each call reapplies the touch and focus settings.
	 */
	public void initPopMenu() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, a 1080 px wide screen gives a 540 px popup.
		int screenWidth = dm.widthPixels / 2;

		if (popWindow == null) {
			popWindow = new PopupWindow(vPopWindow, screenWidth, 730, true);
		}
		popWindow.setBackgroundDrawable(new BitmapDrawable());// 响应返回事件，back事件
		popWindow.setOutsideTouchable(true);// 响应触摸事件
		popWindow.setFocusable(true);// 响应touch事件
		popWindow.update();
	}

	private void showPopWindow(Context context, View parent, int cateOrType) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// One content view is inflated and shared by both menus; each time a menu opens, its
		// adapter and click listener replace the earlier ones.
		if (vPopWindow == null) {
			vPopWindow = inflater.inflate(R.layout.mypopwindow, null, false);
		}
		initPopMenu();
		vPopWindow.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return !togglePopMenu();
			}
		});
		ListView listView = (ListView) vPopWindow.findViewById(R.id.listview);
		if (cateOrType == 0) {
			// "All works" with id 0 always comes first, followed by the categories from the local
			// Logic store; if the store returns null, only that first entry is listed.
			final List<ShowCategoryBean> list = new ArrayList<ShowCategoryBean>();
			ShowCategoryBean bean = new ShowCategoryBean();
			bean.setId(0);
			bean.setValue("全部作品");
			list.add(bean);
			List<ShowCategoryBean> showCategoryBeans =Logic.getInstance(context).getShowCategory(); ;
			if (showCategoryBeans != null) {
				list.addAll(showCategoryBeans);
			}
			showCategoryAdapter = new ShowCategoryAdapter(context, list);
			listView.setAdapter(showCategoryAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// Picking a category keeps the current type, restarts at page 1 with action
					// FIRST and re-enables load-more before reloading.
					cateId = list.get(position).getId();
					category_textView.setText(list.get(position).getValue()
							+ "");
					popWindow.dismiss();
					page = 1;
					action = FIRST;
					ListofshowActivity.this.listView.setPullLoadEnable(true);
					requestData(cateId, type, endID, page, perpage);
				}
			});
			// The category menu opens at x 0 and the type menu at half the screen width, so each
			// sits under its own half of the header.
			popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, Util.Dp_To_XP(context, 115));
		} else if (cateOrType == 1) {
			final List<ShowCategoryBean> list = new ArrayList<ShowCategoryBean>();
			ShowCategoryBean bean = new ShowCategoryBean();
			ShowCategoryBean bean1 = new ShowCategoryBean();
			ShowCategoryBean bean2 = new ShowCategoryBean();
			// These fixed ids become the type sent to the server; id 1 matches the default type.
			bean.setId(1);
			bean.setValue("最新发布");
			bean1.setId(2);
			bean1.setValue("最热作品");
			bean2.setId(3);
			bean2.setValue("精华作品");
			list.add(bean);
			list.add(bean1);
			list.add(bean2);
			showCategoryAdapter = new ShowCategoryAdapter(context, list);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels / 2;
			listView.setAdapter(showCategoryAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					type = list.get(position).getId();
					type_textView
							.setText(list.get(position).getValue() + "");
					popWindow.dismiss();
					page = 1;
					action = FIRST;
					ListofshowActivity.this.listView.setPullLoadEnable(true);
					requestData(cateId, type, endID, page, perpage);
				}
			});
			popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, screenWidth, Util.Dp_To_XP(context, 115));
		}
	}

	@Override
	public void onRefresh() {
		// Also called by sendhandler after a comment reply, not only by the pull gesture.
		page = 1;
		action = REFRESH;
		listView.setPullLoadEnable(true);
		requestData(cateId, type, endID, page, perpage);
		Log.e("onRefresh", "onRefresh");
	}

	@Override
	public void onLoadMore() {
		// page is raised before the request, and handlerMsg lowers it again if the request fails
		// with code 600.
		page++;
		action = LOAD_MORE;
		requestData(cateId, type, endID, page, perpage);
	}

	@Override
	public void onchageView(int pos, ShowBean bean) {
		showlist.remove(pos);
		showlist.add(pos, bean);
		showListAdatper.notifyDataSetChanged();

	}

	@Override
	public void onSendPL(int pos) {
		this.postion=pos;
		buttomView.setVisibility(View.VISIBLE);
		// Lets the edit field take focus so that showSoftInput can open the keyboard for it.
		mCommemtEdit.setFocusableInTouchMode(true);
		inputManager = (InputMethodManager)mCommemtEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(mCommemtEdit, 0);
	}
}
