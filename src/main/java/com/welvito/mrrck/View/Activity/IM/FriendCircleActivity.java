/*
 * Shows a paged friend-circle feed in a pull-to-refresh list and opens a detail screen for a
 * tapped item. The first load, pull to refresh, load more and a return from the release screen
 * with result 1003 all request 20 items per page through ContactLogic, passing the activity's
 * handler. Replies arrive in handlerMsg, which reads the shared page, endId and action fields to
 * decide whether to replace the list or append to it. The title bar's left image closes the screen
 * and the right one opens the release screen.
 */
package com.welvito.mrrck.View.Activity.IM;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.welvito.mrrck.Control.Logic.ContactLogic;
import com.welvito.mrrck.Model.Bean.ContentExBean;
import com.welvito.mrrck.Model.Bean.FriendCircleItemBean;
import com.welvito.mrrck.Model.Bean.Response.FriendCircleResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.ApplyForJob.JobDetailActivity;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.SameCity.DetailActivity;
import com.welvito.mrrck.View.Activity.Show.DetailofshowActivity;
import com.welvito.mrrck.View.Activity.TalentShow.ReleaseTalenActivity;
import com.welvito.mrrck.View.Adapter.Contact.FriendPageAdapter;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友圈
 */
public class FriendCircleActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private ImageView mBack = null;
	private ImageView mRight = null;
	private XListView mXListView = null;
	private FriendPageAdapter mAdapter = null;
	/**
	 * The same list instance is handed to the adapter, so replies change it in place and then call
	 * notifyDataSetChanged instead of replacing it.
	 */
	private List<FriendCircleItemBean> mList = null;
	/** 请求数据的页面 */
	private int page = 1;
	/** 消息制定ID */
	private int endId = 0;
	/** 操作动作 */
	private int action = 1000;
	/**
	 * These are the two values action takes; handlerMsg reads action to choose between clearing
	 * the list and appending to it.
	 */
	private final int refresh = 1000;
	private final int loadmore = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_circle);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		mBack = (ImageView) findViewById(R.id.left_res_title);
		mBack.setOnClickListener(this);
		mRight = (ImageView) findViewById(R.id.right_res_title);
		mRight.setOnClickListener(this);

		mXListView = (XListView) findViewById(R.id.friend_circle_listview);
		// Both pull directions start enabled; load more is switched off later once a reply shows
		// there are no further pages.
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener(this);

		mList = new ArrayList<FriendCircleItemBean>();
		mAdapter = new FriendPageAdapter(this, mList);
		mXListView.setAdapter(mAdapter);

	}

	@Override
	protected void initData() {
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		// The first request passes endId 0, and action still holds its starting refresh value, so
		// the reply replaces the list.
		ContactLogic.getInstance(this).requestFriendCircle(handler, 0, 0,
				20, page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res_title:
			finish();
			break;
		case R.id.right_res_title:
			Intent intent = new Intent(this, ReleaseTalenActivity.class);
			intent.putExtra("type",2);
		    // The reply is matched on resultCode, not on this request code 1.
		    startActivityForResult(intent, 1 );
			break;
		default:
			break;
		}
	}
	
	/* 显示结果 */
			@Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				switch (resultCode) {
				// A result of 1003 repeats onRefresh's steps so the list is rebuilt from page 1.
				case 1003:	
					ProgressDialogUtil.getInstance().showProgressDialog(this, true);
					action = refresh;
					page = 1;
					// Load more is re-enabled because an earlier short or empty page may have
					// turned it off.
					mXListView.setPullLoadEnable(true);
					ContactLogic.getInstance(this).requestFriendCircle(handler, 0, 0,
							20, page);
					break;
				}
			}


	@Override
	public void onRefresh() {
		page = 1;
		action = refresh;
		mXListView.setPullLoadEnable(true);
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		ContactLogic.getInstance(this).requestFriendCircle(handler, 0, 0,
				20, page);

	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request; if the reply's result is not "1000", handlerMsg
		// steps it back.
		page++;
		action = loadmore;
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		// Load more passes the endId from the last non-empty reply, while refresh passes 0.
		ContactLogic.getInstance(this).requestFriendCircle(handler, 0, endId,
				20, page);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// The dialog and both list indicators are stopped for every message, whatever its what
		// value.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			// The feed is used only when result is "1000" and arg1 is 93; other arg1 values are
			// otherwise ignored.
			if (responseBean.getResult().equalsIgnoreCase(
					"1000")
					&& msg.arg1 == 93) {
				Log.d("tag", result);
				FriendCircleResponseBean bean = Parser
						.parseFriendCircle(responseBean.getData());
				if (bean != null) {
					List<FriendCircleItemBean> list = bean.getList();
					if (list != null && list.size() > 0) {
						endId = bean.getEndId();
						// A page shorter than the requested 20, for example 7 items, means no more
						// pages, so load more is disabled. A full page of 20 leaves it on until a
						// later empty reply turns it off.
						if (list.size() <  20) {
							mXListView.setPullLoadEnable(false);
						}
						if (action == refresh) {
							mList.clear();
							mList.addAll(list);
							mAdapter.notifyDataSetChanged();
						} else if (action == loadmore) {
							mList.addAll(list);
							mAdapter.notifyDataSetChanged();
						}
					} else {
						// An empty page disables load more. A refresh also clears the shown items,
						// while an empty load-more page keeps them.
						mXListView.setPullLoadEnable(false);
						if (action == refresh) {
							mList.clear();
							mAdapter.notifyDataSetChanged();
						}
					}
				} else {
					mXListView.setPullLoadEnable(false);
				}
			} else if (msg.arg1 == 93 && action == loadmore) {
				// Rolling the page back makes the next load more ask for the same page again.
				page--;
			}
			break;
		case 601:
			// The page counter is not rolled back for this network error.
			ToastUtil.showShortToast(this, getResources().getString(R.string.txt_http_error));
			mXListView.setPullLoadEnable(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FriendCircleItemBean bean = (FriendCircleItemBean) parent.getAdapter().getItem(position);
		if (bean != null) {
			ContentExBean exBean = bean.getBean();
			// Type 0 opens the post detail with request code 2, type 1 opens the job detail, and
			// type 2 opens an activity or show detail depending on the extra bean's type.
			if (bean.getType() == 0) {
				//进入详情页面
				Intent intent = new Intent(this, FriendCircleDetail.class);
				intent.putExtra("postsId", bean.getId());
				startActivityForResult(intent, 2);
			} else if (bean.getType() == 1) {
				//进入详情页面
				Intent intent = new Intent(this, JobDetailActivity.class);
				// The job id is held as a string in the extra bean and is converted to an Integer
				// extra.
				intent.putExtra("jobId", Integer.valueOf(exBean.getJobId()));
				startActivity(intent);
			} else if (bean.getType() == 2) {
				// Only the type "activity" goes to DetailActivity; any other type goes to the show
				// detail screen, which also receives the type.
				if(exBean.getType().equals("activity")){
					Intent intent = new Intent(this, DetailActivity.class);
					intent.putExtra("activityId", Integer.valueOf(exBean.getId()));
					startActivity(intent);
				}else{
					Intent intent = new Intent(this, DetailofshowActivity.class);
					intent.putExtra("postsId", Integer.valueOf(exBean.getId()));
					intent.putExtra("type",exBean.getType());
					startActivity(intent);
				}
			}
		}
	}

}
