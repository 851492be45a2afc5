/*
 * Shows the companies the user has blocked from seeing them, loaded once from the server, and lets
 * the user remove entries. initData builds the adapter over the companies list and sends request
 * code 16. handlerMsg matches each reply by msg.arg1 (16 for the list, 23 for a delete) and acts
 * only when the result string is "1000". A delete runs in a fixed order: onDelete stores the row
 * index in position and opens the ActionSheet, onActionClick with button 0 sends the delete for
 * that row's id, and the reply removes that same index from companies. onRefresh and onLoadMore
 * are empty, so only the initial list request is sent from here.
 */
package com.welvito.mrrck.View.Activity.ApplyForJob;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welvito.mrrck.Model.Bean.Company;
import com.welvito.mrrck.Model.Bean.Request.DelShieldCompanyRequestBean;
import com.welvito.mrrck.Model.Bean.Request.ShieldcompanylistRequestBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ShieldcompanylistResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.ApplyForJob.ShieldcompanylistAdatper;
import com.welvito.mrrck.View.CustomView.ListViewonSingleTapUpListenner;
import com.welvito.mrrck.View.CustomView.OnDeleteListioner;
import com.welvito.mrrck.View.Dialog.ActionSheet;
import com.welvito.mrrck.View.myview.DelXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description : 拒聘企业
 */
public class ShieldcompanylistActivity extends BaseActivity implements View.OnClickListener,
		DelXListView.IXListViewListener, ListViewonSingleTapUpListenner, OnDeleteListioner,
		ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {

	private static final String TAG = ShieldcompanylistActivity.class.getSimpleName();
	
	private ImageView back;//返回按钮
	private LinearLayout addCompany;//添加屏蔽公司
	private DelXListView listView;//拒聘公司列表
	private List<Company> companies;//拒聘公司集合
	private ShieldcompanylistAdatper adapter;//我的适配器
	/**
	 * Row index chosen for deletion; onDelete sets it, and both onActionClick and the delete reply
	 * read it, so it must still point at the same row when the reply arrives.
	 */
	private int position;
	
	private int page = 1;//默认页面
	private int perpage = 10;//默认数量
	public static final int REFRESH = 100;//下拉刷新
	public static final int LOAD_MORE = 101;//加载更多
	public static final int FIRST = 102;//第一次加载
	/**
	 * Static, so it is shared by every instance of this activity; handlerMsg uses it to choose
	 * between replacing the rows (FIRST, REFRESH) and appending them (LOAD_MORE), and nothing in
	 * this file changes it.
	 */
	public static int action = FIRST;//默认第一次加载
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shieldcompanylist);
		initView();
		initData();
		bindListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_res_title:
            finish();						//返回上一层
            break;
		case R.id.addCompany:				//去添加拒聘公司
			// The five-company limit is checked against the rows already loaded; with 5 rows the
			// toast shows and no screen opens, otherwise this screen is finished after opening the
			// add screen.
			if(companies.size()<5){
				jumpToPage(AddShieldCompanyActivity.class);
				finish();
			}else{
				Toast.makeText(this, "已屏蔽5家企业，请删除再进入添加", Toast.LENGTH_SHORT).show();
			}
            break;
		default:
            break;
        	
		}
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// The progress dialog opened by either request is closed for every message, including
		// failures and unknown what codes, before any parsing.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what){
		case 0: //请求成功
			String result = msg.obj.toString();
			Log.e("result============", result);
			ResponseBean bean = Parser.parseResponse(result);
			// Any result other than "1000" only shows the server message and leaves the list
			// unchanged.
			if (bean.getResult().equalsIgnoreCase("1000")) {
				if (msg.arg1 == 16) { //拒聘列表
					ShieldcompanylistResponseBean shieldcompanylistResponseBean = Parser
							.parseShieldcompanylist(bean.getData());
					List<Company> listCompanys = shieldcompanylistResponseBean.getList();
					// A null list keeps the current rows as they are.
					if(listCompanys != null){
						if(action == FIRST){
							companies.clear();
							companies.addAll(listCompanys);
							adapter.notifyDataSetChanged();
						}else if(action == REFRESH){
							companies.clear();
							companies.addAll(listCompanys);
							adapter.notifyDataSetChanged();
							listView.invalidate();
						}else if(action == LOAD_MORE){
							companies.addAll(listCompanys);
							adapter.notifyDataSetChanged();
							listView.invalidate();
						}
					}
				} else if(msg.arg1 == 23){ //删除拒聘公司
					Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
					// Removes by the index stored in onDelete, then updates the list view and
					// adapter; that index must still be in range when the reply comes back.
					companies.remove(position);
					listView.deleteItem();
					adapter.notifyDataSetChanged();
				}
			}else{
				Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
			
		default:
            break;
	
		}
		
	}
	
	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res_title);
		addCompany = (LinearLayout) findViewById(R.id.addCompany);
		listView = (DelXListView) findViewById(R.id.listview);
		// Both pull gestures are switched off and their indicators stopped, so the refresh and
		// load-more callbacks are not expected to fire on this screen.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		listView.setSingleTapUpListenner(this);	
		listView.setDeleteListioner(this);
	}

	
	@Override
	protected void initData() {
		// The adapter holds this same list object, so the clear, addAll and remove calls made on
		// companies are what it shows after notifyDataSetChanged.
		companies = new ArrayList<Company>();
		adapter = new ShieldcompanylistAdatper(this, companies);
		adapter.setOnDeleteListioner(this);
		listView.setAdapter(adapter);	
		listView.setOnItemClickListener(onItemClickListener);
		requestShieldcompanylist();
	}

	protected void bindListener(){
		back.setOnClickListener(this);
		addCompany.setOnClickListener(this);
	}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The item is read through the parent's adapter using the position the list view
			// reports, and its companyId is passed on as an int in the Bundle.
			Adapter adapter= (Adapter)parent.getAdapter();
			Company company = (Company) adapter.getItem(position);
			if(company != null){
				Bundle bundle = new Bundle();
				bundle.putInt("companyId", company.getCompanyId());
				jumpToPage(CompanyInformationActivity.class, bundle, false);
				Log.i("tag", company.getCompanyId()+"");
			}
		
		}};
	
	/**
	  * @Title : requestShieldcompanylist 
	  * @Type : ShieldcompanylistActivity 
	  * @Description : 获取拒聘列表
	  */
	private void requestShieldcompanylist(){
		// The request bean is built with no arguments, so page and perpage are not sent; the reply
		// reaches handlerMsg tagged with arg1 16.
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);
		ShieldcompanylistRequestBean shieldcompanylistRequestBean = new ShieldcompanylistRequestBean();
		HashMap<String, String> bodyMap = RequestDataCreate
				.creataBodyMap(this, "Resume", "shieldcompanylist", shieldcompanylistRequestBean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap,
				16);
		}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

	@Override
	public void onActionClick(int whichButton) {
		switch (whichButton) {
		case 0:
			// Only button 0 deletes; the size check keeps get from running on an empty list, and
			// the stored position picks the row.
			if(companies != null && companies.size()>0){
				delshieldcompany(companies.get(position).getId());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean isCandelete(int ID) {
		// Every row may be deleted.
		return true;
	}

	@Override
	public void onDelete(int ID) {
		// ID is the row index, not a company id; it is stored before the sheet opens because
		// onActionClick receives only the button index.
		this.position = ID;
		ActionSheet.showSheet(this, this, this);
	}

	@Override
	public void onBack() {
		
	}

	@Override
	public void onSingleTapUp() {
		
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}
	
    /**
     * 删除拒聘公司
     * @param id  公司ID
     */
    private void delshieldcompany(int id){
    	ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		// Headers and body are built with the application context, unlike the list request, and
		// the reply comes back tagged with arg1 23.
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(MrrckApplication.getInstance());
		DelShieldCompanyRequestBean delShieldCompanyRequestBean = new DelShieldCompanyRequestBean(id);
		HashMap<String, String> bodyMap = RequestDataCreate
				.creataBodyMap(MrrckApplication.getInstance(), "Resume", "delshieldcompany", delShieldCompanyRequestBean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap,
				23);
    }

}
