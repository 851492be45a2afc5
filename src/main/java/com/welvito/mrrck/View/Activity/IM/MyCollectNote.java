/*
 * Shows the user's collected posts in a swipe-to-delete, pull-to-refresh list, filtered by one of
 * five categories picked from a drop-down popup. List pages are requested with tag 107, and their
 * replies are read in handlerMsg. Uncollect requests use tag 0 and are answered through myhandler.
 * The fields type, page and action together decide what is requested and whether a reply replaces
 * or extends mList. position carries the row chosen in onDelete through the action sheet to the
 * uncollect reply. onCreate runs initData before initView because the adapter is built over mList
 * and initView sends the first request.
 */
package com.welvito.mrrck.View.Activity.IM;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.MyNoteBean;
import com.welvito.mrrck.Model.Bean.Request.DoCollectRequestBean;
import com.welvito.mrrck.Model.Bean.Request.MyNoteRequestBean;
import com.welvito.mrrck.Model.Bean.Response.DoCollectResponseBean;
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
import com.welvito.mrrck.View.Dialog.ActionSheet.OnActionSheetSelected;
import com.welvito.mrrck.View.myview.DelXListView;
import com.welvito.mrrck.View.myview.DelXListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏
 * 
 */
@SuppressLint("HandlerLeak")
public class MyCollectNote extends BaseActivity implements
		OnClickListener,IXListViewListener,OnItemClickListener,ListViewonSingleTapUpListenner,OnDeleteListioner,OnActionSheetSelected,OnCancelListener{
	private TextView txt_type;
	private ImageView mBack = null;
	private PopupWindow mPopNoticeTopMenu = null;
	private LinearLayout show = null;
	private LinearLayout startup = null;
	private LinearLayout kuqun = null;
	private LinearLayout kubar = null;
	private LinearLayout circle = null;
	private View popupView = null;
	private RelativeLayout mRelative_type = null;
	private DelXListView mListView = null;//ListView
	private SwipeListAdapter mAdapter = null;//Listview的适配器
	private List<MyNoteBean> mList = null; //listview数据源
	/**
	 * Category key sent to the server and used in onItemClick to pick the detail screen; onClick
	 * sets it to "show", "startup", "group", "bar" or "circle".
	 */
	private String type = "show";
	/**
	 * Page numbers start at 1; onLoadMore increments it before requesting, and handlerMsg rolls it
	 * back when a load-more reply fails.
	 */
	private int page = 1;
	/**
	 * Read by handlerMsg to choose between replacing the rows (refresh) and appending them
	 * (loadmore).
	 */
	private int action = 1000;//1000 refresh,1001 loadmore
	private final int refresh = 1000;
	private final int loadmore = 1001;
	/**
	 * Row index set by onDelete and read later by onActionClick and by myhandler when the
	 * uncollect succeeds, so the list must not change in between.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect_note);
		initData();
		initView();
		initPop();
	}
	/**
	 * 初始化界面
	 */
	@Override
	protected void initView() {
		mBack = (ImageView) findViewById(R.id.left_res_title);
		mBack.setOnClickListener(this);
		mRelative_type = (RelativeLayout)findViewById(R.id.linear_show);
		mRelative_type.setOnClickListener(this);
		txt_type = (TextView)findViewById(R.id.txt_type);
		mListView = (DelXListView)findViewById(R.id.listview);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		// Stopping both indicators here clears any loading state before the first request is sent.
		mListView.stopLoadMore();
		mListView.stopRefresh();
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setSingleTapUpListenner(this);
		mListView.setDeleteListioner(this);
		// The adapter is given the same mList instance, so changing mList and then calling
		// notifyDataSetChanged updates the rows.
		mAdapter = new SwipeListAdapter(this,mList);
		mAdapter.setOnDeleteListioner(this);
		mListView.setAdapter(mAdapter);
		//初始化listview数据
		requestMyCollectNote(type,page);
	}

	private OnTouchListener touchListener = new OnTouchListener()
	{

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{

			// The popup fills the screen, so a touch on its background closes it; returning false
			// leaves the touch unconsumed.
			if (mPopNoticeTopMenu != null && mPopNoticeTopMenu.isShowing())
			{
				mPopNoticeTopMenu.dismiss();
			}
			return false;
		}
	};

	/**
	 * 初始化pop
	 */
	private void initPop()
	{
		popupView = LayoutInflater.from(this).inflate(
				R.layout.layout_notetype_pop, null);
		popupView.setOnTouchListener(touchListener);
		// MATCH_PARENT in both directions makes the popup cover everything below its anchor, which
		// is what lets touchListener act as an outside-tap dismiss.
		mPopNoticeTopMenu = new PopupWindow(popupView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);


		show = (LinearLayout) popupView.findViewById(R.id.show);
		show.setOnClickListener(this);

		startup = (LinearLayout) popupView.findViewById(R.id.startup);
		startup.setOnClickListener(this);

		kuqun = (LinearLayout) popupView.findViewById(R.id.kuqun);
		kuqun.setOnClickListener(this);

		kubar = (LinearLayout) popupView.findViewById(R.id.kubar);
		kubar.setOnClickListener(this);

		circle = (LinearLayout) popupView.findViewById(R.id.circle);
		circle.setOnClickListener(this);
	}
	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		mList = new ArrayList<MyNoteBean>();
	}
	/**
	 * 获取我收藏的列表
	 */
	public void requestMyCollectNote(String type,int page)
	{
		// The dialog opened here is closed by the first line of handlerMsg, whatever the reply.
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		// Page size 20 must match the list.size() < 20 end-of-data test in handlerMsg.
		MyNoteRequestBean data = new MyNoteRequestBean(type,20,page);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this,"Posts","mycollectlist",data);
		// handlerMsg only accepts list data when msg.arg1 equals this 107.
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 107);
	}
	/**
	 * 取消收藏
	 */
	private void doCollect(int actionId,String actionType)
	{
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		DoCollectRequestBean data = new DoCollectRequestBean(actionId,actionType);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this,"Posts","docollect",data);
		// The tag 0 here is what myhandler checks in msg.arg1 before parsing an uncollect result.
		Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
	}
	@SuppressLint("HandlerLeak")
	Handler myhandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
				case 0://取消收藏
					Log.d("tag", msg.obj.toString());
					String result = msg.obj.toString();
					ResponseBean response = Parser.parseResponse(result);
					// A result of "1000" counts as success; any other result only shows the
					// server's message.
					if(response.getResult().equalsIgnoreCase("1000"))
					{
						if(msg.arg1 ==0)
						{
							DoCollectResponseBean data = Parser.parseDoCollect(response.getData());
							// A reply with status 0 (no longer collected) removes the row, whatever
							// the post's collect count num. Any other success still shows the server
							// message but leaves the list unchanged.
							if(data!=null && data.getStatus() ==0)//删除listview数据
							{
								// The row is removed from the data first, then deleteItem updates
								// the list view, and notifyDataSetChanged redraws it.
								mList.remove(position);
								mListView.deleteItem();
								mAdapter.notifyDataSetChanged();
							}
							ToastUtil.showShortToast(MyCollectNote.this, response.getMsg());
						}

					}else{
						ToastUtil.showShortToast(MyCollectNote.this, response.getMsg());
					}
					break;
				// Both network error codes show the same toast here.
				case 600:
				case 601:
					ToastUtil.showShortToast(MyCollectNote.this, getResources().getString(R.string.txt_http_error));
					break;
				default:
					break;
			}
		}
	};
	/**
	 * 网络操作消息回调
	 */
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		// Both pull indicators are stopped for every reply, so a failed request does not leave one
		// spinning.
		mListView.stopLoadMore();
		mListView.stopRefresh();
		switch (msg.what) {
			case 0:
				String result = msg.obj.toString();
				ResponseBean response = Parser.parseResponse(result);
				if(response.getResult().equalsIgnoreCase("1000") && msg.arg1 == 107)
				{
					Log.d("tag",result);
					MyNoteResponseBean data = Parser.parseMyNote(response.getData());
					if(data!=null)
					{
						List<MyNoteBean> list = data.getList();
						if(list!=null && list.size()>0)
						{
							// A short page marks the end. For example, 13 rows disable load-more,
							// while a full 20 keep it on; if that was the last page, the next
							// request comes back empty and the else branch disables it.
							if(list.size()<20)//没有更多的数据
							{
								mListView.setPullLoadEnable(false);
							}
							// A refresh replaces the current rows, and a load-more appends after
							// them.
							if(action==refresh)
							{
								mList.clear();
								mList.addAll(list);
								mAdapter.notifyDataSetChanged();
								mListView.invalidate();
							}else if(action==loadmore)
							{
								mList.addAll(list);
								mAdapter.notifyDataSetChanged();
								mListView.invalidate();
							}
						}else
						{
							mListView.setPullLoadEnable(false);
							// On a refresh the list is cleared, so rows from the earlier state do
							// not stay on screen.
							if(action==refresh)
							{
								mList.clear();
								mAdapter.notifyDataSetChanged();
							}
						}
					}else
					{
						mListView.setPullLoadEnable(false);
						if(action==refresh)
						{
							mList.clear();
							mAdapter.notifyDataSetChanged();
						}
					}
				}else if(msg.arg1 == 107 && action==loadmore)
				{
					page--;
				}

				break;
			case 600:
				// Code 600 only rolls the page back, with no toast.
				if(action==loadmore)
				{
					page--;
				}
				break;
			case 601:
				ToastUtil.showShortToast(MyCollectNote.this, getResources().getString(R.string.txt_http_error));
				break;
		}
	}
	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the type bar toggles the category popup, shown below that bar.
		case R.id.linear_show://切换类型
			if (mPopNoticeTopMenu != null && mPopNoticeTopMenu.isShowing())
			{
				mPopNoticeTopMenu.dismiss();
			} else
			{
				mPopNoticeTopMenu.showAsDropDown(mRelative_type);
			}
			if (type.equals("show"))
			{
				txt_type.setText("才艺展示");
			}
			break;
		// Each category option resets to page 1 and refresh, and turns load-more back on. It also
		// clears the current rows before requesting, so the old category vanishes at once.
		case R.id.show:
			txt_type.setText("才艺展示");
			mListView.setPullLoadEnable(true);
			action = refresh;
			page = 1;
			type = "show";
			//pop消失
			if (mPopNoticeTopMenu!=null && mPopNoticeTopMenu.isShowing()){
				mPopNoticeTopMenu.dismiss();
			}
			//清空数据源
			if (mList != null)
			{
				mList.clear();
				mAdapter.notifyDataSetChanged();
				mListView.invalidate();
			}
			requestMyCollectNote(type,page);
			//根据type重新请求数据
			break;
		case R.id.startup:
			txt_type.setText("创业吧");
			mListView.setPullLoadEnable(true);
			action = refresh;
			page = 1;
			type = "startup";
			//pop消失
			if (mPopNoticeTopMenu!=null && mPopNoticeTopMenu.isShowing()){
				mPopNoticeTopMenu.dismiss();
			}
			//清空数据源
			if (mList != null)
			{
				mList.clear();
				mAdapter.notifyDataSetChanged();
				mListView.invalidate();
			}
			//根据type重新请求数据
			requestMyCollectNote(type,page);
			break;
		case R.id.kuqun:
			txt_type.setText("同岗私聊");
			mListView.setPullLoadEnable(true);
			action = refresh;
			page = 1;
			// The server key for this option is "group", and onItemClick matches on that key, not
			// on the view id.
			type = "group";
			//pop消失
			if (mPopNoticeTopMenu!=null && mPopNoticeTopMenu.isShowing()){
				mPopNoticeTopMenu.dismiss();
			}
			//清空数据源
			if (mList != null)
			{
				mList.clear();
				mAdapter.notifyDataSetChanged();
				mListView.invalidate();
			}
			//根据type重新请求数据
			requestMyCollectNote(type,page);
			break;
		case R.id.kubar:
			txt_type.setText("美库吧");
			mListView.setPullLoadEnable(true);
			action = refresh;
			page = 1;
			type = "bar";
			//pop消失
			if (mPopNoticeTopMenu!=null && mPopNoticeTopMenu.isShowing()){
				mPopNoticeTopMenu.dismiss();
			}
			//清空数据源
			if (mList != null)
			{
				mList.clear();
				mAdapter.notifyDataSetChanged();
				mListView.invalidate();
			}
			//根据type重新请求数据
			requestMyCollectNote(type,page);
			break;
		case R.id.circle:
			txt_type.setText("朋友圈");
			mListView.setPullLoadEnable(true);
			action = refresh;
			page = 1;
			type = "circle";
			//pop消失
			if (mPopNoticeTopMenu!=null && mPopNoticeTopMenu.isShowing()){
				mPopNoticeTopMenu.dismiss();
			}
			//清空数据源
			if (mList != null)
			{
				mList.clear();
				mAdapter.notifyDataSetChanged();
				mListView.invalidate();
			}
			//根据type重新请求数据
			requestMyCollectNote(type,page);
			break;
		case R.id.left_res_title:
			finish();
			break;
		}
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
	@Override
	public void onActionClick(int whichButton) {
		switch(whichButton)
		{
			case 0:
				// Button 0 confirms the uncollect. The size check skips the request when position
				// no longer points into mList.
				if(mList != null && mList.size()> position) {
					// The current category key is sent as the action type along with the post id.
					doCollect(mList.get(position).getId(), type);
				}
				break;
		}
	}
	@Override
	public boolean isCandelete(int position) {
		// Every row may be swiped to delete.
		return true;
	}
	@Override
	public void onDelete(int ID) {//点击删除
		// The row index is saved for the action sheet, which reports back to this activity through
		// onActionClick.
		position = ID;
		ActionSheet.showSheet(this,this,this);
	}
	@Override
	public void onBack() {
		
	}
	@Override
	public void onSingleTapUp() {
		
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The bean is read through the adapter attached to the view, so arg2 is resolved there; a
		// null bean does nothing.
		Adapter adapter = arg0.getAdapter();
		MyNoteBean bean = (MyNoteBean)adapter.getItem(arg2);
		if(bean!=null) {
			// Four categories open DetailofshowActivity with their key and the post id. "circle"
			// opens FriendCircleDetail with only the post id.
			if (type.equals("show")) {//才艺展示
				Intent intent = new Intent(this, DetailofshowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "show");//活动类型
				bundle.putInt("postsId", bean.getId());//活动id
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (type.equals("group")) {//同岗私聊
				Intent intent = new Intent(this, DetailofshowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "group");//活动类型
				bundle.putInt("postsId", bean.getId());//活动id
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (type.equals("startup")) {
				Intent intent = new Intent(this, DetailofshowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "startup");//活动类型
				bundle.putInt("postsId", bean.getId());//活动id
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (type.equals("bar")) {
				Intent intent = new Intent(this, DetailofshowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "bar");//活动类型
				bundle.putInt("postsId", bean.getId());//活动id
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (type.equals("circle")) {
				Intent intent = new Intent(this,FriendCircleDetail.class);
				Bundle bundle = new Bundle();
				bundle.putInt("postsId", bean.getId());//活动id
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}
	@Override
	public void onRefresh() {//下拉刷新
		page = 1;
		action = refresh;
		// Re-enables load-more, which a short or empty page may have turned off.
		mListView.setPullLoadEnable(true);
		requestMyCollectNote(type,page);
	}
	@Override
	public void onLoadMore() {//加载更多
		// The page is advanced before the request; handlerMsg steps it back if the reply fails.
		page++;
		action = loadmore;
		requestMyCollectNote(type,page);
	}
}
