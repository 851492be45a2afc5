/*
 * Shows a paged list of companies that viewed the user's resume, in a DragListView with pull to
 * refresh and load more. initData wires the listener: refresh resets page to 1 and sets action to
 * REFRESH, load more increments page and sets LOAD_MORE, and both then call
 * requestViewcompanylist, which sends request code 15. handlerMsg parses replies tagged 15,
 * replaces or appends rows according to action, and ends the list view's loading state. Server
 * errors and what 600 go through endLoading, which rolls page back after a failed load more.
 */
package com.welvito.mrrck.View.Activity.ApplyForJob;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvito.mrrck.Model.Bean.Request.ResumesendlistRequestBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ViewcompanylistResponseBean;
import com.welvito.mrrck.Model.Bean.ViewcompanyBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.ApplyForJob.ViewcompanylistAdapter;
import com.welvito.mrrck.View.myview.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description : 谁看过我-公司
 */
public class ViewcompanylistActivity extends BaseActivity implements View.OnClickListener{

	private static final String TAG = "JobcollectlistActivity";
	
	private ImageView back;
	private DragListView listView;
	private List<ViewcompanyBean> viewcompanyBeans;
	private ViewcompanylistAdapter adapter;
	
	private int page = 1;//默认页面
	private int perpage = 10;//默认数量
	public static final int REFRESH = 100;//下拉刷新
	public static final int LOAD_MORE = 101;//加载更多
	public static final int FIRST = 102;//第一次加载
	/**
	 * Static, so a value set by one instance's refresh or load more carries over to the next
	 * instance's first reply.
	 */
	public static int action = FIRST;//默认第一次加载
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_viewcompanylist);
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
		
		default:
            break;
        	
		}
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// This screen shows no progress dialog; the DragListView indicators are the only loading
		// state to end.
		switch (msg.what){
		case 0: //请求成功
			String result = msg.obj.toString();
			ResponseBean bean = Parser.parseResponse(result);
			if (bean.getResult().equalsIgnoreCase("1000")) {
				if (msg.arg1 == 15) { //谁看过我-公司列表
					ViewcompanylistResponseBean viewcompanylistResponseBean = Parser
							.parseViewcompanylist(bean.getData());
					List<ViewcompanyBean> viewcompanyBeans = viewcompanylistResponseBean.getList();
					// A null list stops both indicators but leaves page as it is, unlike
					// endLoading.
					if(viewcompanyBeans != null){
						if(action == FIRST){
							this.viewcompanyBeans.clear();
							this.viewcompanyBeans.addAll(viewcompanyBeans);
							adapter.notifyDataSetChanged();
						}else if(action == REFRESH){
							this.viewcompanyBeans.clear();
							this.viewcompanyBeans.addAll(viewcompanyBeans);
							adapter.notifyDataSetChanged();
							listView.invalidate();
							listView.onRefreshComplete();
						}else if(action == LOAD_MORE){
							this.viewcompanyBeans.addAll(viewcompanyBeans);
							adapter.notifyDataSetChanged();
							listView.invalidate();
							listView.onLoadMoreComplete(false);
						}
					}else{
						listView.onLoadMoreComplete(false);
						listView.onRefreshComplete();
					}
				} 
			}else{
				Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
				// Ends loading and, for a failed load more, undoes the page increment.
				endLoading();
			}
			break;
			
		// Messages with what 600 are only used to end loading, the same way as a server error.
		case 600:
			endLoading();
			break;
		default:
            break;
	
		}
		
	}
	
	private void endLoading(){
		// Undoes the increment made in onLoadMore, so the failed page is requested again; for
		// example page 3 fails and goes back to 2, and the next load more asks for 3 again, while
		// page never drops below 1.
		if(action == LOAD_MORE && page > 1){
			page = page-1;
		}
		listView.onLoadMoreComplete(false);
		listView.onRefreshComplete();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res_title);
		listView = (DragListView) findViewById(R.id.listview);
	}

	
	@Override
	protected void initData() {
		viewcompanyBeans = new ArrayList<ViewcompanyBean>();	
		adapter = new ViewcompanylistAdapter(this, viewcompanyBeans);
		listView.setAdapter(adapter);		
		listView.setFocusable(true);
		listView.setOnItemClickListener(onItemClickListener);
		listView.setOnRefreshListener(new DragListView.OnRefreshLoadingMoreListener() {

			@Override
			public void onRefresh() {
				// Page goes back to 1 before the request, and the reply then replaces every row.
				page =1;
				action =REFRESH;
				requestViewcompanylist(page,perpage);
			}

			@Override
			public void onLoadMore() {
				// Page is incremented before the request; endLoading rolls it back if this page
				// fails.
				page = page+1;
				action = LOAD_MORE;
				requestViewcompanylist(page, perpage);
			}
		});
		// The first request asks for page 1 with 10 rows, and its reply is handled according to
		// whatever action currently holds.
		requestViewcompanylist(page, perpage);
	}

	protected void bindListener(){
		back.setOnClickListener(this);
	}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// For example, a tap on list position 3 reads viewcompanyBeans index 2, and that
			// bean's id is passed on as companyId.
			position = position-1;//列表带有头部，需减去
			ViewcompanyBean viewcompanyBean = viewcompanyBeans.get(position);
			Intent intent = new Intent(ViewcompanylistActivity.this, CompanyInformationActivity.class);
			intent.putExtra("companyId", viewcompanyBean.getId());
			startActivity(intent);
		}
	};
	
	/**
	  * @Title : requestViewcompanylist 
	  * @Type : ViewcompanylistActivity 
	  * @Description : 谁看过我- 公司列表
	  */
	private void requestViewcompanylist(int page,int perpage){
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);
		// The resume-send request bean is reused for this call; its constructor takes perpage
		// first and then page.
		ResumesendlistRequestBean viewcompanylistRequestBean = new ResumesendlistRequestBean(perpage, page);
		HashMap<String, String> bodyMap = RequestDataCreate
				.creataBodyMap(this, "Resume", "viewcompanylist", viewcompanylistRequestBean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap,
				15);
	}
	
	
}
