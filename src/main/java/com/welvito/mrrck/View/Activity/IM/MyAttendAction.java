/*
 * Shows a paged list of the activities the user has joined, with pull-to-refresh and
 * pull-to-load-more, and opens DetailActivity for a tapped item. page and action are shared state:
 * onRefresh and onLoadMore set them before requestMyAttendAction asks the server for 20 items of
 * that page, and handlerMsg reads action to either replace or extend mList when the reply arrives.
 * A page shorter than 20, an empty or unparsable reply, or a network error turns off loading more
 * until the next refresh.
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

public class MyAttendAction extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private ImageView mBack = null;
	private XListView mXListView = null;
	private CommonAdapter mAdapter = null;
	private List<ActionBean> mList = null;
	private int page = 1;
	/**
	 * Records which pull started the current request; it starts as refresh, so the first load from
	 * initView replaces the list.
	 */
	private int action = 1000;
	private final int refresh = 1000;
	private final int loadmore = 1001;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_attend_action);
		// initData must run first, because initView builds the adapter from mList and sends the
		// first request.
		initData();
		initView();
	}

	@Override
	protected void initView() {
		mBack = (ImageView) findViewById(R.id.left_res_title);
		mBack.setOnClickListener(this);
		mXListView = (XListView) findViewById(R.id.my_attend_action_listview);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener(this);
		mAdapter = new CommonAdapter(this, mList);
		mXListView.setAdapter(mAdapter);
		
		requestMyAttendAction(page);
	}

	@Override
	protected void initData() {
		mList = new ArrayList<ActionBean>();
	}
	
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Every reply, success or not, closes the progress dialog and stops both pull indicators.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			// A failed load-more steps page back, so the next load-more asks for the same page
			// again; a failed refresh leaves the current list untouched.
			if (!responseBean.getResult().equalsIgnoreCase("1000") && action == loadmore) {
				page--;
			} else if (responseBean.getResult().equalsIgnoreCase("1000")) {
				// 成功
				if (msg.arg1 == 105) {
					
					Log.d("tag", result);
					
					MyActionResponseBean bean = Parser.parseMyAction(responseBean
							.getData());
					if (null != bean) {
						List<ActionBean> list = bean.getList();
						if (null != list && list.size() > 0) {
							// The page size is 20, so a page of, say, 13 items is the last one and
							// load-more is turned off.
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
							// An empty page ends load-more, and on a refresh it also empties the
							// shown list.
							mXListView.setPullLoadEnable(false);
							if (action == refresh) {
								mList.clear();
								mAdapter.notifyDataSetChanged();
							}
						}
						
					} else {
						mXListView.setPullLoadEnable(false);
					}
				}
			}
			
			break;
		case 601:
			ToastUtil.showShortToast(this, getResources().getString(R.string.txt_http_error));
			mXListView.setPullLoadEnable(false);
			break;

		default:
			break;
		}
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Takes the item from the parent's adapter at the clicked position, and a null item opens
		// nothing.
		ActionBean bean = (ActionBean) parent.getAdapter().getItem(position);
		if (null != bean) {
			Intent intent = new Intent(this,DetailActivity.class);
		    intent.putExtra("activityId", bean.getId());
			startActivity(intent);
		}
	}
	
	
	/**
	 * Requests 20 items of the given page with tag 105, which handlerMsg checks before parsing,
	 * and shows a progress dialog that handlerMsg closes.
	 */
	private void requestMyAttendAction(int page) {
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);
		MyActionRequest bean = new MyActionRequest( 20, page);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this,
				"Activity", "joinlist", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap,
				105);
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
	}

	@Override
	public void onRefresh() {
		page = 1;
		action = refresh;
		// A refresh turns load-more back on, since an earlier short page may have turned it off,
		// and restarts from page 1.
		mXListView.setPullLoadEnable(true);
		requestMyAttendAction(page);
	}

	@Override
	public void onLoadMore() {
		page++;
		action = loadmore;
		mXListView.setPullLoadEnable(true);		
		requestMyAttendAction(page);
	}
}
