/*
 * Lists resumes the company has received, split into three status tabs, and loads pages of 20
 * through getList with the active tab's type as the status. Switching tabs resets page and list
 * and reloads, while load-more only advances the page. Tapping a row stores its index in pos and
 * opens the resume detail screen for a result, and onActivityResult uses pos to remove that row.
 * The handler appends each non-empty page to list and points the adapter at it.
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

public class RecruitmentGetResumeActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{
	private ImageView backImg;
	private View waitResumeView;
	private View doneInterView;
	private View passResumeView;
	private TextView waitResumeTxt;
	private TextView doneInterTxt;
	private TextView passResumeTxt;
	private ImageView waitResumeLine;
	private ImageView doneInterLine;
	private ImageView passResumeLine;
	/**
	 * Only pull-up load-more is used here; pull-to-refresh is switched off in initView.
	 */
	private XListView Listview;
	/**
	 * Active tab, 0, 1 or 2, sent as the status filter.
	 */
	private int type=0;
	private int page=1;
	private Context context;
	private List<RecommendmemberBean> list;
	private RecruitAdapter adapter;
	/**
	 * Index in list of the row last opened; read when the detail screen returns.
	 */
	private int pos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recruitment_resume);
		context=this;
		initView();
		initData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.wait_resume:
			// A tab reloads only when its underline is invisible, so tapping the tab already shown
			// does nothing.
			if(waitResumeLine.getVisibility()==View.INVISIBLE){
				type=0;
				// Resets the tab to page 1, turns load-more back on, shows an empty list at once
				// and requests the new status. The underline and text colours switch only after
				// the request is sent.
				page=1;
				Listview.setPullLoadEnable(true);
				list=new ArrayList<RecommendmemberBean>();
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				getList();
				list=new ArrayList<RecommendmemberBean>();
				waitResumeLine.setVisibility(View.VISIBLE);
				waitResumeTxt.setTextColor(getResources().getColor(R.color.title_red));
				doneInterLine.setVisibility(View.INVISIBLE);
				doneInterTxt.setTextColor(getResources().getColor(R.color.black_light));
				passResumeLine.setVisibility(View.INVISIBLE);
				passResumeTxt.setTextColor(getResources().getColor(R.color.black_light));
			}
			break;
		case R.id.done_inter_view:
			// Same reset as the first tab, with status 1.
			if(doneInterLine.getVisibility()==View.INVISIBLE){
				type=1;
				page=1;
				Listview.setPullLoadEnable(true);
				list=new ArrayList<RecommendmemberBean>();
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				getList();
				waitResumeLine.setVisibility(View.INVISIBLE);
				waitResumeTxt.setTextColor(getResources().getColor(R.color.black_light));
				doneInterLine.setVisibility(View.VISIBLE);
				doneInterTxt.setTextColor(getResources().getColor(R.color.title_red));
				passResumeLine.setVisibility(View.INVISIBLE);
				passResumeTxt.setTextColor(getResources().getColor(R.color.black_light));
			}
			break;
		case R.id.pass_resume_view:
			// Same reset again, with status 2.
			if(passResumeLine.getVisibility()==View.INVISIBLE){
				type=2;
				page=1;
				Listview.setPullLoadEnable(true);
				list=new ArrayList<RecommendmemberBean>();
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				getList();
				waitResumeLine.setVisibility(View.INVISIBLE);
				waitResumeTxt.setTextColor(getResources().getColor(R.color.black_light));
				doneInterLine.setVisibility(View.INVISIBLE);
				doneInterTxt.setTextColor(getResources().getColor(R.color.black_light));
				passResumeLine.setVisibility(View.VISIBLE);
				passResumeTxt.setTextColor(getResources().getColor(R.color.title_red));
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void initView() {
		backImg=(ImageView) findViewById(R.id.left_res);
		waitResumeView=findViewById(R.id.wait_resume);
		doneInterView=findViewById(R.id.done_inter_view);
		passResumeView=findViewById(R.id.pass_resume_view);
		waitResumeTxt=(TextView) findViewById(R.id.wait_resume_txt);
		doneInterTxt=(TextView) findViewById(R.id.done_inter_txt);
		passResumeTxt=(TextView) findViewById(R.id.pass_resume_txt);
		waitResumeLine=(ImageView) findViewById(R.id.wait_resume_line);
		doneInterLine=(ImageView) findViewById(R.id.done_inter_line);
		passResumeLine=(ImageView) findViewById(R.id.pass_resume_line);
		Listview=(XListView) findViewById(R.id.wait_resume_listview);
		Listview.setPullLoadEnable(true);
		// With pull-to-refresh off, loads are driven by tab clicks and load-more.
		Listview.setPullRefreshEnable(false);
		Listview.stopLoadMore();
		Listview.stopRefresh();
		Listview.setXListViewListener(this);
		backImg.setOnClickListener(this);
		waitResumeView.setOnClickListener(this);
		doneInterView.setOnClickListener(this);
		passResumeView.setOnClickListener(this);
		adapter=new RecruitAdapter(context);
		adapter.setList(list);
		Listview.setAdapter(adapter);
		Listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is offset by two before indexing list. For example, a tap at
				// position 4 opens the third bean and sets pos to 2.
				RecommendmemberBean bean=list.get(position-2);
				if(bean!=null){
					pos=position-2;
					Intent intent=new Intent(context,ResumeDetailsActivity.class);
					intent.putExtra("isSelfFlag", false);
					// resumeId and jobId must both parse as ints; the detail screen gets
					// buttomType 2 and is started with request code 1000.
					intent.putExtra("ResumeID", Integer.parseInt(bean.resumeId));
					intent.putExtra("buttomType", 2);
					intent.putExtra("JobId", Integer.parseInt(bean.jobId));
					startActivityForResult(intent, 1000);
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not the request code. Result 1002 (a refusal) removes
		// the opened row, and only while tab 0 is active.
		switch (resultCode) {
		case 1002:
			if(type==0){
				// pos is the index saved when the row was opened; removing it shifts every later
				// row up by one.
				list.remove(pos);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void initData() {
		getList();
	}
	
	/**
	 * The body carries the active type as status, page size 20 and the current page, and code 0
	 * routes the reply to the list parser in myhandler. No cursor is sent, so paging relies on the
	 * page number alone.
	 */
	private void getList(){
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		HashMap<String, String> titleMap=RequestDataCreate.creataTitleMap(context);//公用头
		ReceiveresumelistBean bean=new ReceiveresumelistBean();
		bean.status=type+"";
		bean.perpage="20";
		bean.page=page+"";
		HashMap<String, String> bodyMap=RequestDataCreate.creataBodyMap(context, "Company", "receiveresumelist", bean);
		Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
	}
	
	Handler myhandler=new Handler(){
		public void handleMessage(Message msg) {
			// The progress dialog and both spinners are stopped for every message before the code
			// is checked.
			ProgressDialogUtil.getInstance().closeProgressDialog();
			Listview.stopLoadMore();
			Listview.stopRefresh();
			switch (msg.what) {
			case 0:
				Log.e("========简历列表返回值", msg.obj.toString()+"--");
				// parseRecom returns only the list of rows; a null or empty result turns load-more
				// off.
				List<RecommendmemberBean> mylist=ParseManager.getInstance().parseRecom(msg.obj.toString(), context);
				if(mylist!=null&&mylist.size()>0){
					// A short page ends paging: 7 rows turns load-more off, while exactly 20
					// leaves it on.
					if(mylist.size()<20){
						Listview.setPullLoadEnable(false);
					}
					if(list==null){
						list=new ArrayList<RecommendmemberBean>();
					}
					list.addAll(mylist);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}else{
					Listview.setPullLoadEnable(false);
				}
				break;
			// Network error codes show a toast and turn load-more off.
			case 600:
			case 601:
				ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));
				Listview.setPullLoadEnable(false);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		// Resets to page 1 with a new empty list. The adapter keeps its previous list until a
		// non-empty response arrives and the handler sets the new one.
		page=1;
		Listview.setPullLoadEnable(true);
		list=new ArrayList<RecommendmemberBean>();
		getList();
	}

	@Override
	public void onLoadMore() {
		// Asks for the next page of the current status; the handler appends the rows.
		page++;
		getList();
	}
}
