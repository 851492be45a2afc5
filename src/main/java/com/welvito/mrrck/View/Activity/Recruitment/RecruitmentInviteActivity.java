/*
 * Shows a paged list of invited members under two tabs, status 1 for invited and 2 for overdue,
 * sent as type in each request. Switching tabs resets the page, clears the list, refetches it and
 * moves the red highlight. Tapping a row opens its resume for a result, and a result code of 1000
 * on the invited tab removes that row.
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

import com.welvito.mrrck.Model.Bean.ReceiveresumelistBean;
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
 * 已邀请的那个列表页面
 * */
public class RecruitmentInviteActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
	
	private Context context;
	private ImageView backImg,inviteline,overdueline;
	private TextView invitetxt,overduetxt;
	private View inviteView,overdueView;
	private RecruitAdapter adapter;
	private XListView Listview;
	/**当前第几页*/
	private int page = 1;
	/**说明是邀请列表还是过期的列表*/
	private int type = 1;
	/**
	 * The adapter holds this same list object, so rows appended or removed here show up after
	 * notifyDataSetChanged.
	 */
	private List<RecommendmemberBean> list = new ArrayList<RecommendmemberBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recruitment_invite);
		context = this;
		initView();
		initData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.interview:
			// Acts only when this tab is not already selected. The underline's visibility is the
			// only record of which tab is active.
			if (inviteline.getVisibility()==View.INVISIBLE) {
				type = 1;
				page = 1;
				Listview.setPullLoadEnable(true);
				// The adapter gets the empty list at once, so the old tab's rows vanish before the
				// new reply arrives.
				list = new ArrayList<RecommendmemberBean>();
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				getList();
				inviteline.setVisibility(View.VISIBLE);
				invitetxt.setTextColor(getResources().getColor(R.color.title_red));
				overdueline.setVisibility(View.INVISIBLE);
				overduetxt.setTextColor(getResources().getColor(R.color.black_light));
			}
			break;
		case R.id.overdueView:
			if (overdueline.getVisibility()==View.INVISIBLE) {
				type = 2;
				page = 1;
				Listview.setPullLoadEnable(true);
				list = new ArrayList<RecommendmemberBean>();
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				getList();
				inviteline.setVisibility(View.INVISIBLE);
				invitetxt.setTextColor(getResources().getColor(R.color.black_light));
				overdueline.setVisibility(View.VISIBLE);
				overduetxt.setTextColor(getResources().getColor(R.color.title_red));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		backImg = (ImageView) findViewById(R.id.left_res);
		inviteView = findViewById(R.id.interview);
		overdueView = findViewById(R.id.overdueView);
		invitetxt = (TextView) findViewById(R.id.intertxt);
		overduetxt = (TextView) findViewById(R.id.overduetxt);
		inviteline = (ImageView) findViewById(R.id.interline);
		overdueline = (ImageView) findViewById(R.id.overdueline);
		Listview = (XListView) findViewById(R.id.interview_listview);
		Listview.setPullLoadEnable(true);
		Listview.setPullRefreshEnable(false);
		Listview.stopLoadMore();
		Listview.stopRefresh();
		Listview.setXListViewListener(this);
		adapter = new RecruitAdapter(context);
		adapter.setList(list);
		Listview.setAdapter(adapter);
		Listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 2 maps to list index 0. The index is kept in pos so onActivityResult
				// can remove that row.
				RecommendmemberBean bean = list.get(position-2);
				if (bean != null) {
					pos = position-2;
					Intent intent = new Intent(context,ResumeDetailsActivity.class);
					intent.putExtra("isSelfFlag", false);
					// Both the resume id and the job id must be integer strings for parseInt;
					// button type 1 is sent.
					intent.putExtra("ResumeID", Integer.parseInt(bean.resumeId));
					intent.putExtra("buttomType", 1);
					intent.putExtra("JobId", Integer.parseInt(bean.jobId));
					startActivityForResult(intent,1000);
				}
			}
		});
		backImg.setOnClickListener(this);
		inviteView.setOnClickListener(this);
		overdueView.setOnClickListener(this);
	}
	
	/**
	 * List index of the last row opened from this screen.
	 */
	private int pos;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// A result code of 1000 removes the opened row, but only on the invited tab; on the
		// overdue tab the list is left unchanged.
		case 1000:
			if (type == 1) {
				list.remove(pos);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}
	@Override
	protected void initData() {
		// Loads the first page of the invited tab (type 1) when the screen is created.
		getList();
	}

	private void getList(){
		ProgressDialogUtil.getInstance().showProgressDialog(context,false);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
		ReceiveresumelistBean bean = new ReceiveresumelistBean();
		// The tab type is sent as the status, with 20 rows per page.
		bean.status = type+"";
		bean.perpage = "20";
		bean.page = page+"";
		HashMap<String, String> bodyMap = RequestDataCreate
				.creataBodyMap(context, "Company","invitememberlist",bean);
		Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
	}
	Handler myhandler = new Handler(){
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			Listview.stopLoadMore();
			Listview.stopRefresh();
			switch (msg.what) {
			case 0:
				Log.e("========邀请列表返回值", msg.obj.toString()+"--");
				List<RecommendmemberBean> mylist = ParseManager.getInstance().parseRecom(msg.obj.toString(), context);
				if (mylist != null && mylist.size() > 0) {
					// A page with fewer than 20 rows is taken as the last one, so load-more is
					// turned off.
					if (mylist.size()<20) {
						Listview.setPullLoadEnable(false);
					}
					if (list == null) {
						list = new ArrayList<RecommendmemberBean>();
					}
					list.addAll(mylist);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}else {
					Listview.setPullLoadEnable(false);
				}
				break;
			case 600:
			case 601:
				ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));
				// After a network error, load-more stays off until a tab switch or onRefresh.
				Listview.setPullLoadEnable(false);
				break;
			}
		};
	};

	@Override
	public void onRefresh() {
		page = 1;
		Listview.setPullLoadEnable(true);
		// The adapter keeps the old rows until the reply calls setList with this new list.
		list = new ArrayList<RecommendmemberBean>();
		getList();
	}

	@Override
	public void onLoadMore() {
		// page is raised before the request and is not rolled back if it fails.
		page ++;
		getList();
	}
	
}
