/*
 * Lists the company's posted jobs in two tabs, in-recruitment (type 1) and paused (type 2), 20 per
 * page, and lets the user select jobs in edit mode to move them to the other status or delete
 * them. getList sends status, page and perpage, and myhandler appends each page to list and shows
 * the total. sendUpdown and sendDel both post the ids in addlist, and updownhandler, on result
 * code 1000, removes those jobs locally and lowers the total. page, type, list, addlist, total and
 * isshow are shared across these paths. Because replies are appended, every path that starts a
 * fresh list sets page to 1 and replaces list before calling getList.
 */
package com.welvito.mrrck.View.Activity.Recruitment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.DelJobBean;
import com.welvito.mrrck.Model.Bean.JoblistBean;
import com.welvito.mrrck.Model.Bean.JoblistResultBean;
import com.welvito.mrrck.Model.Bean.UpdownBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.JobListAdapter;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 发布的职位列表
 */
public class RecruitmentPublistjobActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private ImageView backImg;
	private TextView creattxt;
	private View jobInvitingView;
	private View jobPauseView;
	private TextView jobInvitingTxt;
	private TextView jobPauseTxt;
	private ImageView jobInvitingLine;
	private ImageView jobPauseLine;
	private XListView ListView;
	private JobListAdapter adapter;
	private Context context;
	private List<JoblistResultBean> list;
	private TextView jobnumtxt;
	private View shuaxView;
	private View shangjView;
	private View delView;
	private View buttomView;
	private TextView edittxt;
	private TextView shangjTxt;

	/**
	 * Page numbers start at 1; onLoadMore increments this, and every fresh load resets it together
	 * with a new empty list.
	 */
	private int page = 1;
	/**
	 * Total from the server, shown by replacing "#" in recruitment_job_num; updownhandler lowers
	 * it locally after a successful bulk action.
	 */
	private int total;
	private int type = 1;// 招聘状态 1 在招的职位 2已暂停的职位
	/**
	 * Jobs selected in edit mode and sent by sendUpdown and sendDel; this class only reads it or
	 * replaces it with an empty list.
	 */
	public List<JoblistResultBean> addlist = new ArrayList<JoblistResultBean>();
	/**
	 * Passed to the adapter through SetImageV; true while the bottom action bar is shown.
	 */
	private Boolean isshow = false; // 是否显示多选框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recruitment_publishjob);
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
		case R.id.right_txt:
			Intent it = new Intent(context, CreateJobActivity.class);
			startActivity(it);
			break;
		case R.id.shuaxview:
			// The refresh button also leaves edit mode and drops the selection, so no ids from the
			// old list can be sent afterwards.
			page = 1;
			ListView.setPullLoadEnable(true);
			isshow = false;
			edittxt.setText("编辑");
			buttomView.setVisibility(View.GONE);
			addlist = new ArrayList<JoblistResultBean>();
			list = new ArrayList<JoblistResultBean>();
			getList();
			break;
		case R.id.xiajview:
			// With nothing selected no request is sent; only a toast is shown.
			if (addlist.size() > 0) {
				sendUpdown();
			} else {
				ToastUtil.showShortToast(context, "您还未选择职位");
			}
			break;
		case R.id.shancview:
			if (addlist.size() > 0) {
				sendDel();
			} else {
				ToastUtil.showShortToast(context, "您还未选择职位");
			}
			break;
		case R.id.job_inviting_view:
			// Acts only when this tab is not already active, so tapping the current tab does not
			// reload. The adapter is cleared right away so the other tab's jobs disappear before
			// the reply arrives; isshow is left as it was.
			if (jobInvitingLine.getVisibility() == View.INVISIBLE) {
				type = 1;
				page = 1;
				ListView.setPullLoadEnable(true);
				list = new ArrayList<JoblistResultBean>();
				addlist = new ArrayList<JoblistResultBean>();
				// The bulk button reads "下架" on this tab and "上架" on the paused tab, and
				// sendUpdown derives the new status from the same type.
				shangjTxt.setText("下架");
				adapter.SetList(list);
				adapter.SetImageV(isshow);
				adapter.notifyDataSetChanged();
				getList();
				jobInvitingTxt.setTextColor(getResources().getColor(
						R.color.title_red));
				jobInvitingLine.setVisibility(View.VISIBLE);
				jobPauseLine.setVisibility(View.INVISIBLE);
				jobPauseTxt.setTextColor(getResources().getColor(
						R.color.black_light));
			}
			break;
		case R.id.job_pause_view:
			if (jobPauseLine.getVisibility() == View.INVISIBLE) {
				type = 2;
				page = 1;
				ListView.setPullLoadEnable(true);
				shangjTxt.setText("上架");
				list = new ArrayList<JoblistResultBean>();
				addlist = new ArrayList<JoblistResultBean>();
				adapter.SetList(list);
				adapter.SetImageV(isshow);
				adapter.notifyDataSetChanged();
				getList();
				jobInvitingTxt.setTextColor(getResources().getColor(
						R.color.black_light));
				jobInvitingLine.setVisibility(View.INVISIBLE);
				jobPauseLine.setVisibility(View.VISIBLE);
				jobPauseTxt.setTextColor(getResources().getColor(
						R.color.title_red));
			}
			break;
		case R.id.editTxt:
			// Edit mode is toggled by the bottom bar's visibility; leaving it clears the selection
			// and hides the adapter's checkboxes.
			if (buttomView.getVisibility() == View.GONE) {
				buttomView.setVisibility(View.VISIBLE);
				adapter.SetImageV(true);
				adapter.notifyDataSetChanged();
				edittxt.setText("取消");
				isshow = true;
			} else {
				buttomView.setVisibility(View.GONE);
				edittxt.setText("编辑");
				addlist = new ArrayList<JoblistResultBean>();
				adapter.SetImageV(false);
				adapter.notifyDataSetChanged();
				isshow = false;
			}
			break;
		default:
			break;
		}
	}

	private void sendDel() {
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(context);
		DelJobBean bean = new DelJobBean();
		// jobIds is built from the selected beans by Util.getUString.
		bean.jobIds = Util.getUString((ArrayList) addlist);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				context, "Job", "del", bean);
		// Both bulk actions reply into updownhandler, so they share the same success handling.
		Request.getInstance().sendRequest(updownhandler, titleMap, bodyMap, 0);
	}

	private void sendUpdown() {
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(context);
		UpdownBean bean = new UpdownBean();
		// status is type minus one: "0" when sent from the in-recruitment tab, "1" from the paused
		// tab.
		bean.status = (type - 1) + "";
		bean.jobIds = Util.getUString((ArrayList) addlist);
		Log.e("=======bean", bean.status + "----" + bean.jobIds);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				context, "Job", "updown", bean);
		Request.getInstance().sendRequest(updownhandler, titleMap, bodyMap, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the in-recruitment tab reloads on resume, which also covers the first load since
		// initData is empty; the paused tab keeps its current list.
		if (type == 1) {
			page = 1;
			ListView.setPullLoadEnable(true);
			list = new ArrayList<JoblistResultBean>();
			getList();
		}
	}

	@Override
	protected void initView() {
		backImg = (ImageView) findViewById(R.id.left_res);
		creattxt = (TextView) findViewById(R.id.right_txt);
		jobInvitingView = findViewById(R.id.job_inviting_view);
		jobPauseView = findViewById(R.id.job_pause_view);
		jobInvitingTxt = (TextView) findViewById(R.id.job_inviting_txt);
		jobPauseTxt = (TextView) findViewById(R.id.job_pause_txt);
		jobInvitingLine = (ImageView) findViewById(R.id.job_inviting_line);
		jobPauseLine = (ImageView) findViewById(R.id.job_pause_line);
		ListView = (XListView) findViewById(R.id.job_inviting_listview);
		jobnumtxt = (TextView) findViewById(R.id.jobnumTxt);
		shuaxView = findViewById(R.id.shuaxview);
		shangjView = findViewById(R.id.xiajview);
		delView = findViewById(R.id.shancview);
		edittxt = (TextView) findViewById(R.id.editTxt);
		buttomView = findViewById(R.id.buttomView);
		shangjTxt = (TextView) findViewById(R.id.xiajtxt);
		backImg.setOnClickListener(this);
		creattxt.setOnClickListener(this);
		jobInvitingView.setOnClickListener(this);
		jobPauseView.setOnClickListener(this);
		shuaxView.setOnClickListener(this);
		shangjView.setOnClickListener(this);
		delView.setOnClickListener(this);
		edittxt.setOnClickListener(this);
		// Pull-to-refresh is off, so new pages come only from load-more; a full reload goes
		// through the refresh button, a tab switch or onResume.
		ListView.setPullLoadEnable(true);
		ListView.setPullRefreshEnable(false);
		ListView.stopLoadMore();
		ListView.stopRefresh();
		ListView.setXListViewListener(this);
		adapter = new JobListAdapter(context);
		// list is still null on first creation; myhandler creates it when null before appending.
		adapter.SetList(list);
		adapter.SetImageV(isshow);
		ListView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
	}

	private void getList() {
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		JoblistBean bean = new JoblistBean();
		bean.companyId = "0";
		bean.status = type + "";
		// Page size 20 must match the "fewer than 20" end-of-list check in myhandler.
		bean.perpage = "20";
		bean.page = page + "";
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(context);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				context, "Company", "joblist", bean);
		Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
	}

	Handler myhandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			// The load-more and refresh indicators are stopped on every reply, including errors.
			ListView.stopLoadMore();
			ListView.stopRefresh();
			switch (msg.what) {
			case 0:
				Log.e("========职位列表返回值", msg.obj.toString() + "--");
				Object[] objs = ParseManager.getInstance().parseJoblist(
						msg.obj.toString(), context);
				List<JoblistResultBean> mylist = null;
				// objs[0] must be an Integer total and objs[1] the page of jobs.
				total = (Integer) objs[0];
				mylist = (List<JoblistResultBean>) objs[1];
				String Str = getResources().getString(
						R.string.recruitment_job_num);
				Str = Str.replace("#", total + "");
				jobnumtxt.setText(Str);
				if (mylist != null && mylist.size() > 0) {
					// A short page marks the end. With total 45, pages return 20, 20 and 5, and
					// the third page turns load-more off. With total 40, the third page is empty
					// and the else branch turns it off instead.
					if (mylist.size() < 20) {
						ListView.setPullLoadEnable(false);
					}
					if (list == null) {
						list = new ArrayList<JoblistResultBean>();
					}
					// Appending is why callers must reset list and page before loading page 1.
					list.addAll(mylist);
					adapter.SetList(list);
					adapter.SetImageV(isshow);
					adapter.notifyDataSetChanged();
				} else {
					ListView.setPullLoadEnable(false);
				}
				break;
			case 600:
			case 601:
				// 网络错误提示
				ToastUtil.showShortToast(context,
						getResources().getString(R.string.txt_http_error));
				// Load-more stays off after an error until a tab switch, the refresh button,
				// onResume or onRefresh turns it back on.
				ListView.setPullLoadEnable(false);
				break;
			}
		};
	};
	Handler updownhandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("========上下架返回值", msg.obj.toString() + "--");
				int code = ParseManager.getInstance().parseResultCode(
						msg.obj.toString(), context);
				// Any code other than 1000 leaves the list, the total and edit mode unchanged.
				if (code == 1000) {
					// Moved and deleted jobs both leave the current tab's list, so the total drops
					// by the selection size: total 12 with 3 selected becomes 9.
					total -= addlist.size();
					String Str = getResources().getString(
							R.string.recruitment_job_num);
					Str = Str.replace("#", total + "");
					jobnumtxt.setText(Str);
					isshow = false;
					edittxt.setText("编辑");
					buttomView.setVisibility(View.GONE);
					// The selected beans are removed from the shown list, and the selection is
					// emptied only after the adapter is updated.
					list.removeAll(addlist);
					adapter.SetImageV(isshow);
					adapter.SetList(list);
					adapter.notifyDataSetChanged();
					addlist = new ArrayList<JoblistResultBean>();
				}
				break;
			case 600:
			case 601:
				// 网络错误提示
				ToastUtil.showShortToast(context,
						getResources().getString(R.string.txt_http_error));
				break;
			}
		};
	};

	@Override
	public void onRefresh() {
		// Same reset as the refresh button, except that edit mode and the selection are kept.
		page = 1;
		ListView.setPullLoadEnable(true);
		list = new ArrayList<JoblistResultBean>();
		getList();
	}

	@Override
	public void onLoadMore() {
		// list is kept, so the next page is appended after the jobs already shown.
		page++;
		getList();
	}
}
