/*
 * Shows the activities the user created in a pull-to-refresh, load-more list, twenty per page, and
 * opens DetailActivity for a tapped row. initView sends the first request for page 1. onRefresh
 * and onLoadMore set page and the action mode, then requestMyCreateAction sends a request tagged
 * 104 through the shared handler. When the reply arrives, handlerMsg uses the action mode to
 * either replace or append mList, then notifies the adapter built over it. A short page turns
 * load-more off, and an unsuccessful load-more steps page back so the next pull asks for the same
 * page again.
 */
package com.welvito.mrrck.View.Activity.IM;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.welvito.mrrck.Model.Bean.ActionBean;
import com.welvito.mrrck.Model.Bean.Request.MyActionRequest;
import com.welvito.mrrck.Model.Bean.Response.MyActionResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.SameCity.DetailActivity;
import com.welvito.mrrck.View.Adapter.IM.CommonAdapter;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCreateAction extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private ImageView mBack = null;
	private XListView mXListView = null;
	private CommonAdapter mAdapter = null;
	private List<ActionBean> mList = null;

	/**
	 * One-based page number sent with each request. onLoadMore raises it before sending, and
	 * handlerMsg lowers it again when a load-more reply is not successful.
	 */
	private int page = 1;
	/**
	 * Holds refresh or loadmore so that handlerMsg knows whether to replace or append rows. It
	 * starts as refresh, so the first load from initView replaces the list.
	 */
	private int action = 1000;
	private final int refresh = 1000;
	private final int loadmore = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_create_action);
		// initData must run first because initView builds the adapter over mList and immediately
		// starts the first request.
		initData();
		initView();

	}

	@Override
	protected void initView() {
		mBack = (ImageView) this.findViewById(R.id.left_res_title);
		mBack.setOnClickListener(this);
		mXListView = (XListView) this.findViewById(R.id.my_create_action_listview);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener(this);
		mAdapter = new CommonAdapter(this, mList);
		mXListView.setAdapter(mAdapter);

		requestMyCreateAction(page);
	}

	@Override
	protected void initData() {
		mList = new ArrayList<ActionBean>();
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
		// Every reply, whether it succeeds or fails, closes the spinner and both pull animations
		// before the payload is examined.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			// Only a result of "1000" is handled as data. Any other result goes to the else branch
			// below.
			if (responseBean.getResult().equalsIgnoreCase("1000")) {
				if (msg.arg1 == 104) {
					Log.d("tag", result);
					MyActionResponseBean bean = Parser.parseMyAction(responseBean.getData());
					if (bean != null) {
						List<ActionBean> list = bean.getList();
						if (list != null && list.size() > 0) {
							// A page shorter than the requested size of 20 is taken as the last
							// one. For example, 13 rows on page 3 disables load-more until
							// onRefresh turns it back on.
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
							mXListView.setPullLoadEnable(false);
							// An empty page on refresh clears the old rows so the list shows
							// empty. An empty page on load-more keeps what is already shown.
							if (action == refresh) {
								mList.clear();
								mAdapter.notifyDataSetChanged();
							}
						}
					} else {
						mXListView.setPullLoadEnable(false);
					}
				}
			} else if (msg.arg1 == 104 && action == loadmore) {
				// Undoes the page++ from onLoadMore so the failed page is requested again. Refresh
				// failures leave page at 1.
				page--;
			}
			break;
		// Shows the HTTP error text and disables load-more. Only onRefresh or onLoadMore enable it
		// again.
		case 601:
			ToastUtil.showShortToast(MyCreateAction.this, getResources().getString(R.string.txt_http_error));
			mXListView.setPullLoadEnable(false);
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the header map and a body for module "Activity", method "createlist", with a page
	 * size of 20 and the given page. It then sends the request tagged 104, which handlerMsg
	 * matches in msg.arg1. The spinner opened here is closed in handlerMsg.
	 */
	private void requestMyCreateAction(int page) {
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(MyCreateAction.this);
		MyActionRequest bean = new MyActionRequest(20, page);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(MyCreateAction.this, "Activity",
				"createlist", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 104);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		ActionBean bean = (ActionBean) arg0.getAdapter().getItem(arg2);
		// Rows whose adapter item is null open nothing.
		if (bean != null) {
			Intent intent = new Intent(this, DetailActivity.class);
			intent.putExtra("activityId", bean.getId());
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		action = refresh;
		// Refresh restarts at page 1 and re-enables load-more, since an earlier short page or
		// error may have turned it off.
		mXListView.setPullLoadEnable(true);
		requestMyCreateAction(page);
	}

	@Override
	public void onLoadMore() {
		page++;
		action = loadmore;
		mXListView.setPullLoadEnable(true);
		requestMyCreateAction(page);
	}
}
