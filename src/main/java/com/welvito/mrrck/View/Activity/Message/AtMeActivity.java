/*
 * Shows a paged list of AtBean items fetched with the server's "Member"/"receiveatlist" call,
 * twenty per page, in an XListView that supports pull-to-refresh and pull-to-load-more. onCreate
 * builds the list and adapter, sends the first request and registers a broadcast receiver.
 * onRefresh, onLoadMore and the receiver each set page and action before calling requestAt, and
 * handlerMsg later reads action to decide whether the reply replaces or extends mList. mList is
 * handed to the adapter once and is then changed in place, each time followed by
 * notifyDataSetChanged. Tapping a row opens a detail screen chosen by the item's type.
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
import com.welvito.mrrck.Model.Bean.AtBean;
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
import com.welvito.mrrck.View.Adapter.AtAdapter;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**@说明 @我
 */
public class AtMeActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener{
	
	private ImageView mBack = null;
	private List<AtBean> mList = null;
	private AtAdapter mAdapter = null;
	private XListView mXListView = null;
	/**
	 * Page number for the next request; it starts at 1, and onLoadMore moves it forward before the
	 * reply arrives.
	 */
	private int page = 1;
	/**
	 * Tells handlerMsg what the pending reply is for; starting at refresh (1000) makes the first
	 * reply, from initView, replace the empty list instead of appending to it.
	 */
	private int action = 1000;// 刷新
	/**
	 * Marker values compared only against action, never sent to the server.
	 */
	private final int refresh = 1000;
	private final int loadmore = 1001;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_at_msg);
		// initData must run before initView, because initView hands mList to the adapter and sends
		// the first request; in the other order the adapter would receive null.
		initData();
		initView();
		
		// Registered after initView because onReceive touches mXListView and calls requestAt; the
		// matching unregisterReceiver is in onDestroy.
		this.registerReceiver(receiver, new IntentFilter("com.redcod.mrrck.onNotify"));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate so notify broadcasts stop reaching this
		// activity once it is destroyed.
		this.unregisterReceiver(receiver);
	}

	@Override
	protected void initView() {
		mBack = (ImageView)findViewById(R.id.left_res_title);
		mBack.setOnClickListener(this);
		mXListView = (XListView)findViewById(R.id.at_msg_list);
		// Both gestures start enabled; handlerMsg switches load-more off when a page comes back
		// short, empty or unparsable, and onRefresh switches it back on.
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener(this);
		mAdapter = new AtAdapter(this, mList);
		mXListView.setAdapter(mAdapter);
		// First fetch, using page 1 and the default action refresh.
		requestAt(page);
	}

	@Override
	protected void initData() {
		mList = new ArrayList<AtBean>();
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
	 * Builds the header map and a body for twenty items of the given page, then sends it with tag
	 * 110 through the activity's handler; handlerMsg only parses the reply when msg.arg1 is 110.
	 */
	private void requestAt(int page) {
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> title = RequestDataCreate.creataTitleMap(this);
		// Twenty is also the count handlerMsg compares a reply's length against to decide whether
		// more pages exist.
		ReceiveCommentRequestBean body = new ReceiveCommentRequestBean(20,page);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Member", "receiveatlist", body);
		Request.getInstance().sendRequest(handler, title, bodyMap, 110);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		switch (msg.what) {
		// A 601 message shows the network error toast and disables load-more, leaving the list and
		// page as they are.
		case 601:
			ToastUtil.showShortToast(this, getResources().getString(R.string.txt_http_error));
			mXListView.setPullLoadEnable(false);
			break;
		case 0:
			String result = msg.obj.toString();
			ResponseBean bean = Parser.parseResponse(result);
			// Only result "1000" updates the list. Any other result only steps a load-more page
			// back after the calls above.
			if(bean.getResult().equalsIgnoreCase("1000")) {
				// Only replies tagged 110, the tag requestAt sends, are parsed as an @ list.
				if(msg.arg1 == 110){
					Log.i("tag", result);
					ReceiveCommentResponseBean respon = Parser.parseAtList(bean.getData());
					if(respon != null) {
						List<AtBean> list = respon.getAtList();
						if(list != null && list.size() > 0) {
							// A page shorter than twenty is treated as the last one: for example,
							// 7 items on page 3 are still shown, but load-more is switched off.
							if(list.size() < 20) {
								mXListView.setPullLoadEnable(false);
							}
							// On refresh the list is cleared and refilled and the adapter is set
							// on the view again; on load-more the new items are appended to what
							// is already shown.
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
				page = page - 1;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The item is read through the AdapterView's own adapter at the clicked position rather
		// than by indexing mList.
		AtBean bean = (AtBean)arg0.getAdapter().getItem(arg2);
		if(bean != null) {
			// Types 1 to 4 open DetailofshowActivity with a type string and postsId. Type 5 opens
			// FriendCircleDetail, and 6 opens DetailActivity with the id as "activityId". Any other
			// type does nothing.
			if(bean.getType() == 1){
				Log.i("tag","才艺展示");
		        Intent intent = new Intent(AtMeActivity.this,DetailofshowActivity.class);
				Bundle shuju = new  Bundle();
				shuju.putString("type", "show");
				shuju.putInt("postsId", bean.getPostsId());
		        intent.putExtras(shuju);
		        startActivity(intent); 
			} else if(bean.getType() == 2) {
				Log.i("tag","库群帖子");
		        Intent intent = new Intent(AtMeActivity.this,DetailofshowActivity.class);
				Bundle shuju = new  Bundle();
				shuju.putString("type", "group");
				shuju.putInt("postsId", bean.getPostsId());
		        intent.putExtras(shuju);
		        startActivity(intent); 
			} else if(bean.getType() == 3) {
				Log.i("tag","创业吧帖子");
		        Intent intent = new Intent(AtMeActivity.this,DetailofshowActivity.class);
				Bundle shuju = new  Bundle();
				shuju.putString("type", "startup");
				shuju.putInt("postsId", bean.getPostsId());
		        intent.putExtras(shuju);
		        startActivity(intent); 
			} else if(bean.getType() == 4) {
				Log.i("tag","库吧帖子");
		        Intent intent = new Intent(AtMeActivity.this,DetailofshowActivity.class);
		        Bundle shuju = new  Bundle();
				shuju.putString("type", "bar");
				shuju.putInt("postsId", bean.getPostsId());
		        intent.putExtras(shuju);
		        startActivity(intent); 
			} else if(bean.getType() == 5) {
				Intent intent = new Intent(AtMeActivity.this, FriendCircleDetail.class);
				intent.putExtra("postsId", bean.getPostsId());
				Log.i("tag", bean.getPostsId()+"");
				startActivity(intent);
			} else if(bean.getType() == 6) {
				Intent intent = new Intent(AtMeActivity.this, DetailActivity.class);
				intent.putExtra("activityId", bean.getPostsId());
				Log.i("tag", bean.getPostsId()+"");
				startActivity(intent);
			}
		}
	}
	
	@Override
	public void onRefresh() {
		page = 1;
		action = refresh;
		mXListView.setPullLoadEnable(true);
		requestAt(page);
	}

	@Override
	public void onLoadMore() {
		// page advances before the request, steps back if the reply is not a success, and returns
		// to 1 on refresh or an AtNum broadcast.
		page = page + 1;
		action = loadmore;
		requestAt(page);
	}
	
	/**
	 * Reacts to "com.redcod.mrrck.onNotify" broadcasts; only a NoticeType of "AtNum" triggers
	 * work, and other notice types are ignored.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.redcod.mrrck.onNotify".equals(intent.getAction())) {
				String NoticeType = intent.getStringExtra("NoticeType");
				if ("AtNum".equals(NoticeType)) {
					// Same reset as onRefresh, so a new @ notice reloads the list from page 1.
					page = 1;
					action = refresh;
					mXListView.setPullLoadEnable(true);
					requestAt(page);
					// Reads the stored counts for the logged-in user and clears the @ count: if
					// AtNum is "3", it is saved as "0" and an "updateCount" broadcast carries 3. A
					// missing record, an empty string or a count of 0 or less sends nothing.
					NoticeNumBean bean = NoticeNumManager.shareInstance(context).getNoticeNum(MrrckApplication.loginBean.getId());
					if(bean != null) {
						if(!Util.strIsEmp(bean.getAtNum())) {
							int k = 0;
							k = Integer.valueOf(bean.getAtNum());
							if(k > 0) {
								bean.setAtNum("0");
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
