/*
 * Shows a paged list of fresh-graduate members that can be filtered by city and by major, and
 * opens a resume detail screen for a tapped row. Every load goes through getList, which sends the
 * current filters, page number and endId cursor. The handler appends the parsed rows to list and
 * stores the cursor that came back. Startup, pull-to-refresh and choosing a filter in either
 * dialog all reset paging to page 1 and endId 0 before loading, while load-more only advances the
 * page. The type field records which dialog was opened last, so onCommit knows which filter the
 * chosen item applies to.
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

import com.welvito.mrrck.Model.Bean.LevelBean;
import com.welvito.mrrck.Model.Bean.RecommendmemberBean;
import com.welvito.mrrck.Model.Bean.StudentmemberlistBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Resume.ResumeDetailsActivity;
import com.welvito.mrrck.View.Adapter.RecruitAdapter;
import com.welvito.mrrck.View.Dialog.ExpandableListDialog;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecruitmentFreshgraduateActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener,
		ExpandableListDialog.OnCommitListener {

	private ImageView backImg;
	private View cityView;
	private TextView citytxt;
	private View professionView;
	private TextView professiontxt;
	private ImageView cityline;
	private ImageView professionline;
	/**
	 * Region picker, rebuilt on each tap of the city tab and cancelled in onCommit when type is 0.
	 */
	private ExpandableListDialog dialog;
	/**
	 * Major picker, rebuilt on each tap of the major tab and cancelled in onCommit when type is 1.
	 */
	private ExpandableListDialog zydialog;
	private Context context;
	private XListView listview;
	/**
	 * One-based page number sent with each request; reset to 1 whenever the list restarts.
	 */
	private int page = 1;
	/**
	 * Cursor returned by the previous response and sent back with the next page request; 0 starts
	 * from the top.
	 */
	private int endId = 0;
	private RecruitAdapter adapter;
	/**
	 * Rows shown by the adapter; it stays null until the first non-empty response or a reset
	 * creates it.
	 */
	private List<RecommendmemberBean> list;
	/**
	 * Selected filter ids, sent as decimal strings; 0 is the value before any choice is made.
	 */
	private int cityid = 0;
	private int majorid = 0;
	/**
	 * 0 when the region dialog was opened last, 1 for the major dialog; read by onCommit.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recruitment_freshgraduate);
		context = this;
		initView();
		initData();
	}

	@Override
	protected void initView() {
		backImg = (ImageView) findViewById(R.id.left_res);
		cityView = findViewById(R.id.city_view);
		citytxt = (TextView) findViewById(R.id.city_txt);
		professionView = findViewById(R.id.profession_view);
		professiontxt = (TextView) findViewById(R.id.profession_txt);
		cityline = (ImageView) findViewById(R.id.cityline);
		professionline = (ImageView) findViewById(R.id.professionline);
		listview = (XListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(this);
		backImg.setOnClickListener(this);
		cityView.setOnClickListener(this);
		professionView.setOnClickListener(this);
		// Both pull directions start enabled; load-more is switched off later once a short or
		// empty page arrives.
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.stopLoadMore();
		listview.stopRefresh();
		listview.setXListViewListener(this);
		adapter = new RecruitAdapter(context);
		// list is still null at this point; the adapter gets a real list once data arrives or a
		// reset runs.
		adapter.setList(list);
		listview.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		getList();
	}

	/**
	 * Builds the shared header map and a body with city, position, page size 20, page and endId,
	 * then sends it with code 0 so myhandler parses a student list. After one load-more from a
	 * fresh start with no filters, the body holds city "0", position "0", page "2" and the endId
	 * from the first response.
	 */
	private void getList() {
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(context);// 公用头
		StudentmemberlistBean bean = new StudentmemberlistBean();
		bean.city = cityid + "";
		bean.position = majorid + "";
		bean.perpage = "20";
		bean.page = page + "";
		bean.endId = endId + "";
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				context, "Group", "studentmemberlist", bean);
		Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.city_view:
			citytxt.setTextColor(getResources().getColor(R.color.title_red));
			cityline.setVisibility(View.VISIBLE);
			professiontxt.setTextColor(getResources().getColor(
					R.color.black_light));
			professionline.setVisibility(View.INVISIBLE);
			// Marks the region dialog as the one onCommit will answer.
			type = 0;
			List<LevelBean> levelBean = Logic.getInstance(this).getLevels(
					"province_city");
			dialog = new ExpandableListDialog(this, R.style.Dialog_Fullscreen,
					levelBean, "选择地区");

			dialog.setListener(this);
			dialog.show();
			break;
		case R.id.profession_view:
			citytxt.setTextColor(getResources().getColor(R.color.black_light));
			cityline.setVisibility(View.INVISIBLE);
			professiontxt
					.setTextColor(getResources().getColor(R.color.title_red));
			professionline.setVisibility(View.VISIBLE);
			type = 1;
			List<LevelBean> levelBeans = Logic.getInstance(this).getYJS(
					"job_type");
			zydialog = new ExpandableListDialog(this, R.style.Dialog_Fullscreen,
					levelBeans, "选择专业");
			zydialog.setListener(this);
			zydialog.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is offset by two before indexing, so the first bean sits at
		// position 2 of the list view.
		RecommendmemberBean bean = list.get(position - 2);
		if (bean != null) {
			Intent intent = new Intent(context, ResumeDetailsActivity.class);
			intent.putExtra("isSelfFlag", false);
			intent.putExtra("buttomType", 0);
			// bean.id must parse as an int; the detail screen gets buttomType 0 and isSelfFlag
			// false.
			intent.putExtra("ResumeID", Integer.parseInt(bean.id));
			startActivity(intent);
		}
	}

	/**
	 * Runs for every response; the progress dialog and both XListView spinners are stopped first,
	 * so none stays on for codes that fall through to default.
	 */
	Handler myhandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			listview.stopLoadMore();
			listview.stopRefresh();

			switch (msg.what) {
			case 0:
				Log.e("========应届生列表返回值", msg.obj.toString() + "--");
				// 应届生
				Object[] objs = ParseManager.getInstance().parseStudent(
						msg.obj.toString(), context);
				// parseStudent returns the next cursor at index 0 and the page of rows at index 1.
				endId = (Integer) objs[0];
				List<RecommendmemberBean> mylist = (List<RecommendmemberBean>) objs[1];
				if (mylist != null && mylist.size() > 0) {
					// A page shorter than the requested 20 is the last one: 13 rows turns
					// load-more off, while 20 rows leaves it on.
					if (mylist.size() < 20) {
						listview.setPullLoadEnable(false);
					}
					if (list == null) {
						list = new ArrayList<RecommendmemberBean>();
					}
					list.addAll(mylist);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				} else {
					listview.setPullLoadEnable(false);
				}

				break;
			// Both error codes show the same toast and turn load-more off until a refresh or a
			// filter change turns it back on.
			case 600:
			case 601:
				ToastUtil.showShortToast(context,
						getResources().getString(R.string.txt_http_error));
				listview.setPullLoadEnable(false);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		// Starting again from page 1 with endId 0 drops the cursor so the first page comes back,
		// and the emptied list is shown at once.
		page = 1;
		endId = 0;
		list = new ArrayList<RecommendmemberBean>();
		adapter.setList(list);
		adapter.notifyDataSetChanged();
		listview.setPullLoadEnable(true);
		getList();
	}

	@Override
	public void onLoadMore() {
		// endId is kept from the last response, so the next page continues from that cursor.
		page++;
		getList();

	}

	@Override
	public void onCommit(LevelBean bean) {
		Log.e("===bean", bean.getId() + "--");
		// type tells which dialog produced the choice. After a non-null pick, the filter id is
		// stored, its label is shown, and paging restarts as in onRefresh. The other filter keeps
		// its id, so both filters are sent together.
		if (type == 0) {
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (bean != null) {
				cityid = bean.getId();
				citytxt.setText(bean.getValue());
				page = 1;
				endId = 0;
				listview.setPullLoadEnable(true);
				list = new ArrayList<RecommendmemberBean>();
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				getList();
			}
		} else if (type == 1) {
			if (zydialog.isShowing()) {
				zydialog.cancel();
			}
			if (bean != null) {
				majorid = bean.getId();
				professiontxt.setText(bean.getValue());
				page = 1;
				endId = 0;
				listview.setPullLoadEnable(true);
				list = new ArrayList<RecommendmemberBean>();
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				getList();
			}
		}

	}
}
