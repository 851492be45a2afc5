/*
 * Lists resumes from a paged server query in an XListView, with the query picked by the int extra
 * "type": 0, 1 and 2 each send cmd "Company" with a different opt. getList sends the current page
 * with perpage 20 through Request. myhandler receives the reply on what 0, appends the parsed
 * beans to list and turns off load-more once a batch is empty or the running total stays under 20.
 * Tapping a row opens ResumeDetailsActivity and stores the row index in pos. When type is 0 and
 * that screen returns result 1001 with iscollect false, the row at pos is removed.
 */
package com.welvito.mrrck.View.Activity.Recruitment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Pagebean;
import com.welvito.mrrck.Model.Bean.RecommendmemberBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Resume.ResumeDetailsActivity;
import com.welvito.mrrck.View.Adapter.RecruitAdapter;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 企业端简历收藏
 * 
 */
public class RecruitmentCollectActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private Context context;
	private ImageView backImg;
	private TextView titletxt;
	private XListView listView;

	private RecruitAdapter adapter;

	/**
	 * 1-based page sent with each request; onLoadMore increments it and onRefresh resets it to 1.
	 */
	private int page = 1;

	private int type = 0;
	private String title;
	private String cmd;
	private String opt;
	
	private List<RecommendmemberBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_collect_list);
		context = this;

		initApp();
		initView();
		initData();
	}

	private void initApp() {
		type = getIntent().getExtras().getInt("type");
		title = getIntent().getExtras().getString("title");
		// Any other type leaves cmd and opt null.
		switch (type) {
		case 0:
			cmd = "Company";
			opt = "collectresumelist";
			break;
		case 1:
			cmd = "Company";
			opt = "viewphoneresumelist";
			break;
		case 2:
			cmd = "Company";
			opt = "viewresumelist";
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initView() {
		listView = (XListView) findViewById(R.id.listview);
		backImg = (ImageView) findViewById(R.id.left_res);
		titletxt = (TextView) findViewById(R.id.center_txt);
		titletxt.setText(title);

		listView.setPullLoadEnable(true);
		// Only pull-up paging is enabled; pull-down refresh starts off.
		listView.setPullRefreshEnable(false);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);

		adapter = new RecruitAdapter(context);
		// The adapter starts with a null list, so the view is empty until the first response
		// arrives.
		adapter.setList(null);
		listView.setAdapter(adapter);

		backImg.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		getList();
	}

	private void getList() {
		// The dialog shown here is closed at the start of every handler message, whatever its what
		// code.
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		Pagebean bean = new Pagebean();
		bean.page = page + "";
		bean.perpage = "20";
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(context, cmd, opt, bean);
		Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
	}

	Handler myhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();

			listView.stopLoadMore();
			listView.stopRefresh();

			switch (msg.what) {
			case 0:// 获取数据
				Log.e("==================收藏简历返回值", msg.obj.toString() + "--");
				List<RecommendmemberBean> rlist = ParseManager.getInstance().parseRecom(msg.obj.toString(),
						context);
				// Batches are appended, not swapped in, so page 2's rows follow page 1's in the
				// same list.
				if (rlist != null && rlist.size() > 0) {
					if (list == null) {
						list = new ArrayList<RecommendmemberBean>();
					}
					list.addAll(rlist);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					// Compares the running total, not the batch: a first page of 12 rows turns
					// load-more off, while a full 20 keeps it on for page 2.
					if (list.size() < 20) {
						listView.setPullLoadEnable(false);
					}
				} else {
					listView.setPullLoadEnable(false);
				}
				break;
			// Codes 600 and 601 show the network error toast and stop further paging.
			case 600:
			case 601:
				ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));
				listView.setPullLoadEnable(false);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1001:
			if (type == 0) {
				// Only for type 0 does a details result with iscollect false drop the row at pos
				// and refresh the adapter.
				Boolean iscollect = data.getExtras().getBoolean("iscollect");
				if (!iscollect) {
					list.remove(pos);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		listView.setPullLoadEnable(true);
		// list is replaced with an empty one before page 1 is requested, so the reply rebuilds the
		// rows from scratch instead of appending to old ones.
		list = new ArrayList<RecommendmemberBean>();
		getList();
	}

	@Override
	public void onLoadMore() {
		page++;
		getList();
	}

	private int pos;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The clicked position is reduced by 2 to give the index in list, and pos keeps that index
		// for onActivityResult.
		RecommendmemberBean bean = list.get(arg2 - 2);
		if (bean != null) {
			pos = arg2 - 2;
			Intent intent = new Intent(context, ResumeDetailsActivity.class);
			intent.putExtra("isSelfFlag", false);
			intent.putExtra("buttomType", 0);
			// resumeId is parsed from a string for the ResumeID extra; the request code 1000 sent
			// here is not checked in onActivityResult, which switches only on resultCode.
			intent.putExtra("ResumeID", Integer.parseInt(bean.resumeId));
			startActivityForResult(intent, 1000);
		}
	}
}
