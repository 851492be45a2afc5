/*
 * Lists the people signed up for one event, whose id arrives as the activityId extra (-1 if
 * absent), in pages of 20 fetched through SameCityLogic.requestActionSignUpResult. Refresh and
 * load-more only set the page and send a request. handlerMsg appends every non-empty reply to the
 * shared list and updates the sign-up count, so refresh clears the rows before it requests.
 */
package com.welvito.mrrck.View.Activity.SameCity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.SameCityLogic;
import com.welvito.mrrck.Model.Bean.Response.ActionSignUpResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.SignUpBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.SameCity.ActionSignUpAdapter;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城详情报名结果
 */
public class SignUpResultActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private ImageView mBack = null;
	private TextView mResult = null;
	private XListView mListView = null;
	private List<SignUpBean> mList = null;
	private ActionSignUpAdapter mAdapter = null;
	private int activityId;
	/**
	 * Holds the page last requested: it starts at 1, rises by one on each load-more and goes back
	 * to 1 on refresh.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup_result);
		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	protected void initView() {
		mBack = (ImageView) findViewById(R.id.left_res_title);
		mBack.setOnClickListener(this);
		mResult = (TextView) findViewById(R.id.sign_up_result);
		mListView = (XListView) findViewById(R.id.sign_up_listview);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.stopLoadMore();
		mListView.stopRefresh();
		mListView.setXListViewListener(this);
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		activityId = getIntent().getIntExtra("activityId", -1);
		mList = new ArrayList<SignUpBean>();
		mAdapter = new ActionSignUpAdapter(this, mList);
		// The adapter is attached once here; after that, replies only append to mList and notify
		// it.
		mListView.setAdapter(mAdapter);

		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		SameCityLogic.getInstance(this).requestActionSignUpResult(handler, activityId, 20, page);
	}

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
	public void onRefresh() {
		// Load-more is turned back on because a short reply or an error may have turned it off.
		mListView.setPullLoadEnable(true);
		if(mList != null){
			mList.clear();
			mAdapter.notifyDataSetChanged();
		}
		// 刷新时从第一页重新加载
		page = 1;
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		SameCityLogic.getInstance(this).requestActionSignUpResult(handler, activityId, 20, page);
	}

	@Override
	public void onLoadMore() {
		// The page rises before the request and is not lowered if the request fails.
		page++;
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		SameCityLogic.getInstance(this).requestActionSignUpResult(handler, activityId, 20, page);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// The dialog and both pull indicators are stopped before the reply is checked, so they end
		// on every message.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		mListView.stopLoadMore();
		mListView.stopRefresh();
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			if (responseBean.getResult().equalsIgnoreCase("1000")) {
				// arg1 83 marks a sign-up list reply.
				if (msg.arg1 == 83) {
					Log.i("tag", result);
					ActionSignUpResponseBean bean = Parser.parseSignUpResult(responseBean.getData());
					if(bean != null){
						List<SignUpBean> list = bean.getList();
						if(list != null && list.size() > 0)
						{
							// The count is worked out before the rows are appended: 20 rows shown
							// plus a reply of 7 gives 27.
							mResult.setText("已有"+(mList.size()+list.size())+"人报名");
							// A page shorter than 20 rows is taken as the last, so load-more is
							// turned off.
							if(list.size() < 20){
								mListView.setPullLoadEnable(false);
							}
							mList.addAll(list);
							mAdapter.notifyDataSetChanged();
						}
						else{
							// An empty reply turns load-more off and leaves the count text as it
							// was.
							mListView.setPullLoadEnable(false);
						}
					}
				}
			}
			break;
		// Both 600 and 601 are handled as network errors.
		case 600:
		case 601:
			ToastUtil.showShortToast(this, getResources().getString(R.string.txt_http_error));
			mListView.setPullLoadEnable(false);
			break;
		default:
			break;
		}
	}

}
