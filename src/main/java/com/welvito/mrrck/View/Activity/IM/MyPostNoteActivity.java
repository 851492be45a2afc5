/*
 * Lists the user's own posts for one board type at a time, with pull-to-refresh, load-more,
 * swipe-to-delete and tap-to-open. The board is chosen from a drop-down popup. The type field
 * starts as "show" and goes with every list request, tap and delete. Picking a popup entry resets
 * page and action and reloads page 1. requestMyPostNote sends a "Posts"/"mylist" request tagged
 * 106, and requestDelPost sends a "Posts"/"delete" request tagged 120, both through the shared
 * handler. handlerMsg replaces or appends mList for 106 replies, and for 120 replies removes the
 * row whose index onDelete saved.
 */
package com.welvito.mrrck.View.Activity.IM;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.MyNoteBean;
import com.welvito.mrrck.Model.Bean.Request.DeletePostBean;
import com.welvito.mrrck.Model.Bean.Request.MyNoteRequestBean;
import com.welvito.mrrck.Model.Bean.Response.MyNoteResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Show.DetailofshowActivity;
import com.welvito.mrrck.View.Adapter.IM.SwipeListAdapter;
import com.welvito.mrrck.View.CustomView.ListViewonSingleTapUpListenner;
import com.welvito.mrrck.View.CustomView.OnDeleteListioner;
import com.welvito.mrrck.View.Dialog.ActionSheet;
import com.welvito.mrrck.View.myview.DelXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPostNoteActivity extends BaseActivity implements View.OnClickListener, DelXListView.IXListViewListener,
		AdapterView.OnItemClickListener, ListViewonSingleTapUpListenner, OnDeleteListioner,
		ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {

	private ImageView mBack = null;
	private TextView txt_type;
	private PopupWindow mPopNoticeTopMenu = null;
	/**
	 * Option rows inside the board-type popup. circle is hidden and gets no click listener.
	 */
	private LinearLayout show, startup, kuqun, kubar,circle;
	private View popupView = null;
	private RelativeLayout mRelative_type;
	private DelXListView mXListView = null;
	private SwipeListAdapter mAdapter = null;
	private List<MyNoteBean> mList = null;
	/**
	 * One-based page number. onLoadMore raises it, and it is lowered again when a load-more reply
	 * tagged 106 is not successful.
	 */
	private int page = 1;
	/**
	 * Either refresh or loadmore. It tells handlerMsg whether a list reply replaces mList or
	 * appends to it.
	 */
	private int action = 1000;
	private final int refresh = 1000;
	private final int loadmore = 1001;
	/**
	 * Row index saved by onDelete. onActionClick reads it to choose the post id, and handlerMsg
	 * reads it to remove the row when the delete reply arrives.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_post_note);
		// initData must precede initView because the adapter is built over mList. initPop runs
		// last, so the popup exists before any tap on linear_show tries to show it.
		initData();
		initView();
		initPop();
	}

	@Override
	protected void initView() {
		mBack = (ImageView) this.findViewById(R.id.left_res_title);
		mBack.setOnClickListener(this);
		mRelative_type= (RelativeLayout) this.findViewById(R.id.linear_show);
		mRelative_type.setOnClickListener(this);
		txt_type = (TextView) this.findViewById(R.id.txt_type);
		mXListView = (DelXListView) this.findViewById(R.id.my_post_note_listview);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		mXListView.setOnItemClickListener(this);
		mXListView.setXListViewListener(this);
		mXListView.setSingleTapUpListenner(this);
		mXListView.setDeleteListioner(this);
		mAdapter = new SwipeListAdapter(this, mList);
		mAdapter.setOnDeleteListioner(this);
		mXListView.setAdapter(mAdapter);
		// The first load uses the field initializer value "show", which is already set before
		// onCreate runs.
		requestMyPostNote(page, type);
	}

	@Override
	protected void initData() {
		mList = new ArrayList<MyNoteBean>();
	}

	/**
	 * Any touch that reaches the popup's root view closes the popup. Returning false leaves the
	 * event unconsumed.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (mPopNoticeTopMenu != null && mPopNoticeTopMenu.isShowing()) {
				mPopNoticeTopMenu.dismiss();
			}
			return false;
		}
	};

	private void initPop() {
		popupView = LayoutInflater.from(this).inflate(R.layout.layout_notetype_pop, null);
		popupView.setOnTouchListener(touchListener);
		// The popup is sized MATCH_PARENT in both directions, and touchListener on its root closes
		// it.
		mPopNoticeTopMenu = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		show = (LinearLayout) popupView.findViewById(R.id.show);
		show.setOnClickListener(this);
		startup = (LinearLayout) popupView.findViewById(R.id.startup);
		startup.setOnClickListener(this);
		kuqun = (LinearLayout) popupView.findViewById(R.id.kuqun);
		kuqun.setOnClickListener(this);
		kubar = (LinearLayout) popupView.findViewById(R.id.kubar);
		kubar.setOnClickListener(this);
		circle = (LinearLayout) popupView.findViewById(R.id.circle);
		circle.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header toggles the popup. The label is reset only when the current type is "show";
		// other labels stay as last set by an option.
		case R.id.linear_show:
			if (mPopNoticeTopMenu != null && mPopNoticeTopMenu.isShowing()) {
				mPopNoticeTopMenu.dismiss();
			} else {
				mPopNoticeTopMenu.showAsDropDown(mRelative_type);
			}
			if ("show".equals(type)) {
				txt_type.setText("才艺展示");
			}
			break;
		// Each option does the same steps: it sets the label, resets to page 1 in refresh mode,
		// stores the board key, re-enables load-more, closes the popup and reloads. The keys sent
		// are "show", "startup", "group" and "bar".
		case R.id.show:
			txt_type.setText("才艺展示");
			action = refresh;
			page=1;
			type="show";
			mXListView.setPullLoadEnable(true);
			if (mPopNoticeTopMenu != null && mPopNoticeTopMenu.isShowing()) {
				mPopNoticeTopMenu.dismiss();
			}
			requestMyPostNote(page,type);
			break;
		case R.id.startup:
			txt_type.setText("创业吧");
			action = refresh;
			page=1;
			type="startup";
			mXListView.setPullLoadEnable(true);
			if (mPopNoticeTopMenu != null && mPopNoticeTopMenu.isShowing()) {
				mPopNoticeTopMenu.dismiss();
			}
			requestMyPostNote(page,type);
			break;
		case R.id.kuqun:
			txt_type.setText("同岗私聊");
			action = refresh;
			page=1;
			type="group";
			mXListView.setPullLoadEnable(true);
			if (mPopNoticeTopMenu != null && mPopNoticeTopMenu.isShowing()) {
				mPopNoticeTopMenu.dismiss();
			}
			requestMyPostNote(page,type);
			break;
		case R.id.kubar:
			txt_type.setText("美库吧");
			action = refresh;
			page=1;
			type="bar";
			mXListView.setPullLoadEnable(true);
			if (mPopNoticeTopMenu != null && mPopNoticeTopMenu.isShowing()) {
				mPopNoticeTopMenu.dismiss();
			}
			requestMyPostNote(page,type);
			break;
		case R.id.left_res_title:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The type parameter shadows the field of the same name. The body carries type, a page size of
	 * 20 and the page number. The spinner is opened after sending, and handlerMsg closes it.
	 */
	private void requestMyPostNote(int page,String type) {
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		MyNoteRequestBean bean = new  MyNoteRequestBean(type, 20, page);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this,
				"Posts", "mylist", bean);

		Request.getInstance().sendRequest(handler, titleMap, bodyMap,
				106);
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		Log.d("tag", msg.obj.toString());
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			if (responseBean.getResult().equalsIgnoreCase("1000")) {
				if (msg.arg1 == 106) {
					Log.d("tag", result);
					MyNoteResponseBean bean = Parser.parseMyNote(responseBean.getData());
					if (bean != null) {
						List<MyNoteBean> list = bean.getList();
						if (list != null && list.size() > 0) {
							// A page shorter than 20 rows is the last one. For example, 4 rows
							// disables load-more.
							if (list.size() < 20) {
								mXListView.setPullLoadEnable(false);
							}
							if (action == refresh) {
								mList.clear();
								mList.addAll(list);
								mXListView.setAdapter(mAdapter);
								mAdapter.notifyDataSetChanged();
							} else if (action == loadmore) {
								mList.addAll(list);
								mAdapter.notifyDataSetChanged();
							}
						} else {
							// An empty page on refresh clears the old rows. After switching to a
							// board with no posts, for instance, the previous board's rows
							// disappear.
							if (action == refresh) {
								mList.clear();
								mXListView.setAdapter(mAdapter);
								mAdapter.notifyDataSetChanged();
							}
							mXListView.setPullLoadEnable(false);
						}

					} else {
						// A null response body is treated like an empty page: rows are cleared on
						// refresh and load-more is disabled.
						if (action == refresh) {
							mList.clear();
							mXListView.setAdapter(mAdapter);
							mAdapter.notifyDataSetChanged();
						}
						mXListView.setPullLoadEnable(false);
					}
				}else if(msg.arg1 == 120){//删除帖子的消息返回
					// Removes the row at the index saved by onDelete, lets the list view finish
					// its swipe delete, then refreshes. The toast shows the server's message.
					mList.remove(position);
					mXListView.deleteItem();
					mAdapter.notifyDataSetChanged();
					ToastUtil.showShortToast(this, responseBean.getMsg());
				}
			} else if (msg.arg1 == 106 && action == loadmore) {
				// Undoes the page++ from onLoadMore so the same page is requested on the next
				// pull.
				page--;
			}
			break;
		case 601:
			ToastUtil.showShortToast(MyPostNoteActivity.this, getResources().getString(R.string.txt_http_error));
			// Shows the HTTP error text and disables load-more until onRefresh or a popup choice
			// turns it back on.
			mXListView.setPullLoadEnable(false);
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		MyNoteBean bean = (MyNoteBean) arg0.getAdapter().getItem(arg2);
		if (bean != null) {
			// Each known board opens DetailofshowActivity with that board key and the post id in a
			// Bundle. The key comes from the current type field, which is the board the list was
			// loaded for.
			if(type.equals("show")){
				Intent intent = new Intent(MyPostNoteActivity.this, DetailofshowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "show");
				bundle.putInt("postsId", bean.getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}else if(type.equals("group")){
				Intent intent = new Intent(MyPostNoteActivity.this, DetailofshowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "group");
				bundle.putInt("postsId", bean.getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}else if(type.equals("startup")){
				Intent intent = new Intent(MyPostNoteActivity.this, DetailofshowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "startup");
				bundle.putInt("postsId", bean.getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}else if(type.equals("bar")){
				Intent intent = new Intent(MyPostNoteActivity.this, DetailofshowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "bar");
				bundle.putInt("postsId", bean.getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		action = refresh;
		// Re-enables load-more in case a short page or error turned it off.
		mXListView.setPullLoadEnable(true);
		requestMyPostNote(page,type);
	}

	@Override
	public void onLoadMore() {
		// page is raised before the request, and handlerMsg lowers it if the reply is not
		// successful.
		page++;
		action =loadmore;
		requestMyPostNote(page,type);
	}

	/**
	 * Board key sent with list and delete requests and used to choose the detail screen. Only the
	 * popup options change it.
	 */
	private String type="show";
	@Override
	public void onCancel(DialogInterface arg0) {
	}

	@Override
	public void onActionClick(int whichButton) {
		switch (whichButton) {
		case 0:
			// Button 0 sends the delete. The size check makes sure the saved position still
			// indexes mList before its id is read.
			if (mList != null && mList.size() > position) {
					requestDelPost(type,mList.get(position).getId());
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public boolean isCandelete(int position) {
		// Every row may be swiped for deletion.
		return true;
	}

	@Override
	public void onDelete(int ID) {
        // Saves the row index for onActionClick and the later delete reply. This activity is
        // passed to the sheet as both its selection and cancel listener.
        position=ID;
		ActionSheet.showSheet(this, this, this);
	}

	@Override
	public void onBack() {
	}

	@Override
	public void onSingleTapUp() {
	}
	
	/**
	 * 删除某一帖子
	 * 
	 * @param type
	 * @param postsId
	 */
	public void requestDelPost(String type, int postsId) {
		
		// The spinner opened here is closed in handlerMsg when the reply tagged 120 arrives.
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		DeletePostBean bean = new DeletePostBean(type, postsId);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this,
				"Posts", "delete", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap,
				120);
	}
}
