/*
 * Shows a paged list of LaudBean items returned by the "Member"/"receivelikelist" server call,
 * twenty per page, in an XListView with pull-to-refresh and pull-to-load-more. Creating the
 * activity builds the list and adapter, requests page 1 and registers a receiver for notify
 * broadcasts. Every fetch goes through requestLaud after page and action are set, and handlerMsg
 * uses action to either replace or extend mList, which stays the one list given to the adapter. A
 * "LikeNum" broadcast reloads from page 1 and zeroes the stored like count. Tapping a row opens a
 * detail screen chosen by the item's type.
 */
package com.welvito.mrrck.View.Activity.Message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.welvito.mrrck.Control.SqlManageImp.Manager.NoticeNumManager;
import com.welvito.mrrck.Model.Bean.LaudBean;
import com.welvito.mrrck.Model.Bean.NoticeNumBean;
import com.welvito.mrrck.Model.Bean.Request.ReceiveCommentRequestBean;
import com.welvito.mrrck.Model.Bean.Response.ReceiveCommentResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.IM.FriendCircleDetail;
import com.welvito.mrrck.View.Activity.SameCity.DetailActivity;
import com.welvito.mrrck.View.Activity.Show.DetailofshowActivity;
import com.welvito.mrrck.View.Adapter.LikeAdapter;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**@说明 赞我
 */
public class BoastMeActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener{

	private ImageView mBack = null;
	private List<LaudBean> mList = null;
	private LikeAdapter mAdapter = null;
	private XListView mXListView = null;
	/**
	 * Page sent with the next request; 1 at start and after any reload, raised by one before each
	 * load-more request.
	 */
	private int page = 1;
	/**
	 * Records what the outstanding reply is for; its start value refresh (1000) makes the reply to
	 * the initial request replace the list.
	 */
	private int action = 1000;// 刷新
	/**
	 * Marker values used only in comparisons with action.
	 */
	private final int refresh = 1000;
	private final int loadmore = 1001;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_zan_msg);
		// mList has to exist before initView creates the adapter and sends the first request, so
		// initData runs first.
		initData();
		initView();
		
		// Done after initView, because onReceive uses mXListView and requestLaud; onDestroy
		// removes it again.
		this.registerReceiver(receiver, new IntentFilter("com.redcod.mrrck.onNotify"));
	}
	
	@Override
	protected void initView() {
		mBack = (ImageView)findViewById(R.id.left_res_title);
		mBack.setOnClickListener(this);
		mXListView = (XListView)findViewById(R.id.zan_msg_list);
		// Load-more starts on and is turned off by handlerMsg once a reply is short, empty or
		// unparsable; onRefresh turns it back on.
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener(this);
		mAdapter = new LikeAdapter(this, mList);
		mXListView.setAdapter(mAdapter);
		// Initial fetch of page 1 with action still at refresh.
		requestLaud(page);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver in onCreate; without it the receiver would keep pointing
		// at a destroyed activity.
		this.unregisterReceiver(receiver);
	}

	@Override
	protected void initData() {
		mList = new ArrayList<LaudBean>();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res_title:
			this.finish();
			break;
		default:
			break;
		}	
	}
	
	/**
	 * Requests twenty like entries for the given page and sends them under tag 109; handlerMsg
	 * parses a reply only if msg.arg1 equals 109.
	 */
	private void requestLaud(int page) {
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> title = RequestDataCreate.creataTitleMap(this);
		// The page size of twenty matches the length check in handlerMsg that decides whether
		// another page can follow.
		ReceiveCommentRequestBean body = new ReceiveCommentRequestBean(20,page);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Member", "receivelikelist", body);
		Request.getInstance().sendRequest(handler, title, bodyMap, 109);
	}
	
	@Override
	protected void handlerMsg(Message msg) {
		// Every message first closes the progress dialog and both list spinners, whatever its
		// outcome.
		super.handlerMsg(msg);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		switch (msg.what) {
		// 601 means the request failed: a network error toast is shown and load-more is disabled,
		// with the list left unchanged.
		case 601:
			ToastUtil.showShortToast(this, getResources().getString(R.string.txt_http_error));
			mXListView.setPullLoadEnable(false);
			break;
		case 0:
			String result = msg.obj.toString();
			ResponseBean bean = Parser.parseResponse(result);
			// Only a result of "1000" touches the list; any other result only steps page back when
			// the request was a load-more.
			if(bean.getResult().equalsIgnoreCase("1000")) {
				if(msg.arg1 == 109){
					Log.i("tag", result);
					ReceiveCommentResponseBean respon = Parser.parseLaudList(bean.getData());
					if(respon != null) {
						List<LaudBean> list = respon.getLaudList();
						if(list != null && list.size() > 0) {
							// Fewer than twenty entries marks the last page; for example, 12
							// entries are still shown, but pulling up no longer loads more.
							if(list.size() < 20) {
								mXListView.setPullLoadEnable(false);
							}
							// A refresh empties and refills mList and sets the adapter on the view
							// again; a load-more appends the new entries after the existing ones.
							if(action == refresh) {
								mList.clear();
								mList.addAll(list);
								mXListView.setAdapter(mAdapter);
								mAdapter.notifyDataSetChanged();
							} else if(action == loadmore) {
								mList.addAll(list);
								mAdapter.notifyDataSetChanged();
							}
						} else {
							mXListView.setPullLoadEnable(false);
							if(action == refresh) {
								mList.clear();
								mAdapter.notifyDataSetChanged();
							}
						}
					} else {
						mXListView.setPullLoadEnable(false);
					}
				}
			} else if(action == loadmore) {
				// Undoes the advance made in onLoadMore, so the next pull asks for the same page
				// again; for example, a failed page 3 sets page back to 2, and the next load-more
				// requests 3.
				page = page - 1;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The entry is taken from the AdapterView's adapter at the clicked position, not from
		// mList by index.
		LaudBean bean = (LaudBean)arg0.getAdapter().getItem(arg2);
		if(bean != null) {
			// Types 1 to 4 go to DetailofshowActivity with "type" and "postsId". Type 5 goes to
			// FriendCircleDetail with "postsId", and type 6 to DetailActivity with "activityId".
			// Other types are ignored.
			if(bean.getType() == 1){
				Log.i("tag","才艺展示");
		        Intent intent = new Intent(BoastMeActivity.this,DetailofshowActivity.class);
				Bundle shuju = new  Bundle();
				shuju.putString("type", "show");
				shuju.putInt("postsId", bean.getPostsId());
		        intent.putExtras(shuju);
		        startActivity(intent); 
			} else if(bean.getType() == 2) {
				Log.i("tag","库群帖子");
		        Intent intent = new Intent(BoastMeActivity.this,DetailofshowActivity.class);
				Bundle shuju = new  Bundle();
				shuju.putString("type", "group");
				shuju.putInt("postsId", bean.getPostsId());
		        intent.putExtras(shuju);
		        startActivity(intent); 
			} else if(bean.getType() == 3) {
				Log.i("tag","创业吧帖子");
		        Intent intent = new Intent(BoastMeActivity.this,DetailofshowActivity.class);
				Bundle shuju = new  Bundle();
				shuju.putString("type", "startup");
				shuju.putInt("postsId", bean.getPostsId());
		        intent.putExtras(shuju);
		        startActivity(intent); 
			} else if(bean.getType() == 4) {
				Log.i("tag","库吧帖子");
		        Intent intent = new Intent(BoastMeActivity.this,DetailofshowActivity.class);
				Bundle shuju = new  Bundle();
				shuju.putString("type", "bar");
				shuju.putInt("postsId", bean.getPostsId());
		        intent.putExtras(shuju);
		        startActivity(intent); 
			}else if(bean.getType() == 5) {
				Intent intent = new Intent(BoastMeActivity.this, FriendCircleDetail.class);
				intent.putExtra("postsId", bean.getPostsId());
				Log.i("tag", bean.getPostsId()+"");
				startActivity(intent);
			} else if(bean.getType() == 6) {
				Intent intent = new Intent(BoastMeActivity.this, DetailActivity.class);
				intent.putExtra("activityId", bean.getPostsId());
				Log.i("tag", bean.getPostsId()+"");
				startActivity(intent);
			}
		}
	}

	@Override
	public void onRefresh() {
		// Resets to page 1 and re-enables load-more, which an earlier short or empty reply may
		// have disabled.
		page = 1;
		action = refresh;
		mXListView.setPullLoadEnable(true);
		requestLaud(page);
	}

	@Override
	public void onLoadMore() {
		// page goes up before the request is sent; handlerMsg lowers it again if the reply is not
		// a success.
		page = page + 1;
		action = loadmore;
		requestLaud(page);
	}
	
	/**
	 * Only "com.redcod.mrrck.onNotify" intents whose NoticeType is "LikeNum" are acted on.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.redcod.mrrck.onNotify".equals(intent.getAction())) {
				String NoticeType = intent.getStringExtra("NoticeType");
				if ("LikeNum".equals(NoticeType)) {
					// Repeats the onRefresh reset, so a new like notice reloads the list from the
					// first page.
					page = 1;
					action = refresh;
					mXListView.setPullLoadEnable(true);
					requestLaud(page);
					// Clears the logged-in user's stored like count and reports the cleared
					// amount: "5" becomes "0" and an "updateCount" broadcast carries 5. Nothing is
					// sent if there is no record, the count is empty or it is not above zero.
					NoticeNumBean bean = NoticeNumManager.shareInstance(context).getNoticeNum(MrrckApplication.loginBean.getId());
					if(bean != null) {
						if(!Util.strIsEmp(bean.getLikeNum())) {
							int k = 0;
							k = Integer.valueOf(bean.getLikeNum());
							if(k > 0) {
								bean.setLikeNum("0");
								NoticeNumManager.shareInstance(context).updateNoticeNum(bean);
								Intent intent1 = new Intent();
								intent1.setAction("com.redcod.mrrck.updateCount");
								intent1.putExtra("updateCount",k);
								context.sendBroadcast(intent1);
							}
						}
					}
				}
			}
		}
	};
}
