/*
 * Shows the friend-circle feed in a load-more list, twenty items per page, and routes a tapped
 * entry to a detail screen chosen by its type. initData asks ContactLogic for page 1 with the
 * shared handler, and onLoadMore raises page and asks for the next one. handlerMsg appends each
 * successful page to mList and notifies the adapter built over it. Rows are never cleared, because
 * pull-to-refresh is disabled and onRefresh has no body. A short or empty page disables load-more,
 * and an unsuccessful reply past the first page steps page back.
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
import com.welvito.mrrck.Model.Bean.MyFriendCircleBean;
import com.welvito.mrrck.Model.Bean.Response.MyFriendCircleResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.ApplyForJob.JobDetailActivity;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.SameCity.DetailActivity;
import com.welvito.mrrck.View.Activity.Show.DetailofshowActivity;
import com.welvito.mrrck.View.Adapter.IM.MyFriendCircleAdapter;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyFriendCircleActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private ImageView mBack = null;
	private XListView mXListView = null;
	private MyFriendCircleAdapter mAdapter = null;
	private List<MyFriendCircleBean> mList = null;
	/**
	 * One-based page number. onLoadMore raises it before requesting, and handlerMsg lowers it when
	 * a reply tagged 94 is not successful and page is above 1.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfriend_circle);
		// initView creates mList and the adapter, which handlerMsg fills once the request sent by
		// initData returns.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		mBack = (ImageView) this.findViewById(R.id.left_res_title);
		mBack.setOnClickListener(this);
		mXListView = (XListView) this.findViewById(R.id.my_friend_circle_listview);
		mXListView.setPullLoadEnable(true);
		// Only the pull-up load-more gesture is active; pull-down refresh is off.
		mXListView.setPullRefreshEnable(false);
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		mXListView.setXListViewListener(this);
		mList = new ArrayList<MyFriendCircleBean>();
		mAdapter = new MyFriendCircleAdapter(this, mList);
		mXListView.setOnItemClickListener(this);
		mXListView.setAdapter(mAdapter);
	}

	@Override
	protected void initData() {
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		ContactLogic.getInstance(this).requestMyFriendCircle(handler, 20, page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res_title:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Closes the spinner and stops both pull animations for every reply before its contents
		// are checked.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			// Only a result of "1000" is handled as data. Replies tagged 94 are answers to the
			// ContactLogic friend-circle request.
			if (responseBean.getResult().equalsIgnoreCase("1000")) {
				if (msg.arg1 == 94) {
					MyFriendCircleResponseBean bean = Parser.parseMyFriendCircle(responseBean.getData());
					Log.i("tag", result);
					if (bean != null) {
						List<MyFriendCircleBean> list = bean.getList();
						if (list != null && list.size() > 0) {
							// Fewer than the requested 20 items marks the last page. For example,
							// 7 items disables load-more.
							if (list.size() < 20) {
								mXListView.setPullLoadEnable(false);
							}
							// Every page is appended, so the first page fills the list while it is
							// still empty.
							mList.addAll(list);
							mAdapter.notifyDataSetChanged();
						} else {
							mXListView.setPullLoadEnable(false);
						}
					} else {
						mXListView.setPullLoadEnable(false);
					}
				}
			} else if (msg.arg1 == 94 && page > 1) {
				page--;
			}
			break;
		case 601:
			ToastUtil.showShortToast(MyFriendCircleActivity.this, getResources().getString(R.string.txt_http_error));
			// No method in this class re-enables load-more, so after this error the list cannot
			// page further.
			mXListView.setPullLoadEnable(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// page is raised before the request, and handlerMsg lowers it if the reply is not
		// successful.
		page++;
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		ContactLogic.getInstance(MyFriendCircleActivity.this).requestMyFriendCircle(handler, 20, page);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		MyFriendCircleBean bean = (MyFriendCircleBean) arg0.getAdapter().getItem(arg2);
		if (bean != null) {
			ContentExBean exBean = bean.getBean();
			// Type 0 opens FriendCircleDetail for a result with request code 2. Type 1 opens the
			// job detail, and type 2 branches on the string type of the attached ContentExBean.
			// Any other type opens nothing.
			if (bean.getType() == 0) {
				// 动态
				Intent intent = new Intent(MyFriendCircleActivity.this, FriendCircleDetail.class);
				intent.putExtra("postsId", bean.getId());
				startActivityForResult(intent, 2);
			} else if (bean.getType() == 1) {
				// 职位
				Intent intent = new Intent(MyFriendCircleActivity.this, JobDetailActivity.class);
				intent.putExtra("jobId", Integer.valueOf(exBean.getJobId()));
				startActivity(intent);
			} else if (bean.getType() == 2) {
				// 同城活动和帖子
				if (exBean.getType().equals("activity")) {
					Intent intent = new Intent(MyFriendCircleActivity.this, DetailActivity.class);
					intent.putExtra("activityId", Integer.valueOf(exBean.getId()));
					startActivity(intent);
				} else {
					Intent intent = new Intent(MyFriendCircleActivity.this, DetailofshowActivity.class);
					intent.putExtra("postsId", Integer.valueOf(exBean.getId()));
					intent.putExtra("type", exBean.getType());
					startActivity(intent);

				}
			}
		}
	}
}
