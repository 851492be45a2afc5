/*
 * Lists the user's collected jobs in a DelXListView with pull-to-refresh, paged load-more and
 * per-row removal. Each list request carries request code 13, and handlerMsg either replaces the
 * rows (refresh) or appends them (load more), as set by the action flag just before the request.
 * Removing a row stores its index in onDelete, asks for confirmation through an ActionSheet and
 * sends a collectjob request with code 22. An uncollected reply drops that row, and every
 * successful code-22 reply then reloads from page 1. Tapping a row opens JobDetailActivity for its
 * job.
 */
package com.welvito.mrrck.View.Activity.ApplyForJob;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvito.mrrck.Model.Bean.Request.JobDetailRequestBean;
import com.welvito.mrrck.Model.Bean.Request.ResumesendlistRequestBean;
import com.welvito.mrrck.Model.Bean.Response.CollectJobResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResumesendlistResponseBean;
import com.welvito.mrrck.Model.Bean.ResumeSendBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.ApplyForJob.ResumesendlistAdapter;
import com.welvito.mrrck.View.CustomView.ListViewonSingleTapUpListenner;
import com.welvito.mrrck.View.CustomView.OnDeleteListioner;
import com.welvito.mrrck.View.Dialog.ActionSheet;
import com.welvito.mrrck.View.myview.DelXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JobcollectlistActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,ListViewonSingleTapUpListenner,OnDeleteListioner,ActionSheet.OnActionSheetSelected,DialogInterface.OnCancelListener,DelXListView.IXListViewListener {
    
    private static final String TAG = "JobcollectlistActivity";
    private ImageView back;
    private DelXListView listView;
    private List<ResumeSendBean> resumeSendBeans;
    private ResumesendlistAdapter adapter;
    /**
     * Set by onDelete, then read by onActionClick to pick the job and by the code-22 reply to
     * remove that row.
     */
    private int position;     //待删除项的位置
    /**
     * Number of the last page that has been shown; load-more asks for page + 1.
     */
    private int page = 1;
    private int perpage = 10;
    public static final int REFRESH = 100;		//下拉刷新
    public static final int LOAD_MORE = 101;		//上拉加载
    /**
     * Declared static, so one value is shared by every instance of this activity; handlerMsg reads
     * it to choose between replacing and appending rows.
     */
    public static int action = REFRESH;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_jobcollectlist);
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
			finish();
			break;
		default:
			break;
		}
	}
    
	@Override
	protected void handlerMsg(Message msg){
		super.handlerMsg(msg);
		// Every reply, success or not, first closes the progress dialog and ends both pull
		// indicators.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		
		switch(msg.what){
		case 0:
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			if(responseBean.getResult().equalsIgnoreCase("1000")){
				int requsetCode = msg.arg1;
				switch(requsetCode){
				case 13: //收藏列表
					ResumesendlistResponseBean bean = Parser.parseResumesendlist(responseBean.getData());
					List<ResumeSendBean> list = bean.getList();
					// A null or empty page also disables load-more; on a refresh it also clears the
					// current items.
					if(list!=null&&list.size()>0){
						// A page shorter than perpage is taken as the last one: with perpage 10, 7
						// items turn load-more off, while exactly 10 leave it on for one more
						// request.
						if(list.size()<perpage)
							listView.setPullLoadEnable(false);
						if(action == REFRESH){
							resumeSendBeans.clear();
							resumeSendBeans.addAll(list);
							adapter.notifyDataSetChanged();
							listView.invalidate();
						}else if (action == LOAD_MORE) {
							// Example: with page 1 shown, onLoadMore asks for page 2, and page
							// becomes 2 only now that page 2 has come back with items.
							page++;
							resumeSendBeans.addAll(list);
							adapter.notifyDataSetChanged();
							listView.invalidate();
						}
					}else{
						if(action == REFRESH){
							resumeSendBeans.clear();
							adapter.notifyDataSetChanged();
						}
						listView.setPullLoadEnable(false);
					}
					break;
				case 22: //取消收藏
					CollectJobResponseBean collectJobBean = Parser.parseCollectJob(responseBean.getData());
				
					if( collectJobBean.getStatus() == 0 ){ //取消收藏
						// position is an int, so this removes by index the row chosen in onDelete.
						resumeSendBeans.remove(position);	
						listView.deleteItem();
						adapter.notifyDataSetChanged();
						Toast.makeText(JobcollectlistActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
	
					}
					else if(collectJobBean.getStatus() == 1){
						Toast.makeText(JobcollectlistActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
					}   
					// Runs for any successful code-22 reply, reloading page 1 and turning
					// load-more back on.
					onRefresh();
					
					break;
				default:
					break;
				}
			}else{
				Toast.makeText(JobcollectlistActivity.this,responseBean.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
    
    @Override
    protected void initView(){
        back = (ImageView)findViewById(R.id.left_res_title);
        listView = (DelXListView)findViewById(R.id.listview);
        // Both pull modes start enabled; handlerMsg turns load-more off when a page comes back
        // short or empty.
        listView.setPullLoadEnable(true); // you can set to true,then have loadmore
        listView.setPullRefreshEnable(true);
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setXListViewListener(this);
        listView.setSingleTapUpListenner(this);
        listView.setDeleteListioner(this);
    }

    @Override
    protected void initData(){
    	// The list must exist before the adapter wraps it; rows are later changed in place and
    	// notifyDataSetChanged tells the adapter.
    	resumeSendBeans = new ArrayList<>();
        adapter = new ResumesendlistAdapter(this,resumeSendBeans,TAG);
        adapter.setOnDeleteListioner(this);
        listView.setAdapter(adapter);
        // Set here because action is static and could still hold LOAD_MORE from an earlier
        // instance.
        action = REFRESH;
        requestResumeSendList(page,perpage);  //获取收藏列表
    }
    
    protected void bindListener(){
        back.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }
    
    private void requestResumeSendList(int page, int perpage){
    	ProgressDialogUtil.getInstance().showProgressDialog(this,false);
    	HashMap<String,String> titleMap = RequestDataCreate.creataTitleMap(this);
    	// The request bean takes perpage first, then page.
    	ResumesendlistRequestBean requestBean = new ResumesendlistRequestBean(perpage,page);
    	HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this,"Member","jobcollectlist",requestBean);
    	Request.getInstance().sendRequest(handler, titleMap, bodyMap, 13);  //获取收藏列表
    }

    /**
	 * 收藏/取消收藏职位
	 * @param jobId
	 */
	private void requestCollectjob(int jobId) {
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		// Unlike the list request, these maps are built with the application instance as context.
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(MrrckApplication.getInstance());
		JobDetailRequestBean requestBean = new JobDetailRequestBean(jobId);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(MrrckApplication.getInstance(), "Member","collectjob", requestBean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap,22);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent,View view, int position,long id){
		ResumeSendBean resumeSendBean = (ResumeSendBean)parent.getAdapter().getItem(position);
		if (resumeSendBean!=null) {
			Bundle bundle = new Bundle();
			bundle.putInt("jobId", resumeSendBean.getJobId());
			Log.d("tag", resumeSendBean.getJobId()+"");
			// fromActivity tells JobDetailActivity which screen opened it.
			bundle.putString("fromActivity", "JobcollectlistActivity");
			jumpToPage(JobDetailActivity.class,bundle,false);
		}
	}
	
    @Override
    public void onCancel(DialogInterface dialog){
        
    }
    
    @Override
	public void onActionClick(int whichButton) {
		switch(whichButton){
		case 0:		//取消收藏
			// Sends nothing if the stored position is past the end of the list.
			if(resumeSendBeans != null && resumeSendBeans.size() > position){
				requestCollectjob(resumeSendBeans.get(position).getJobId());
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBack(){
	}
	
	@Override
	public void onSingleTapUp(){
	}
	
	@Override
	public boolean isCandelete(int position){
		// Every row may be removed.
		return true;
	}
	
	@Override
	public void onDelete(int ID){
		// Only remembers the row and shows the sheet; the request is sent only when button 0
		// reaches onActionClick.
		position = ID;
		ActionSheet.showSheet(this, this,this);
	}
	
	@Override
	public void onRefresh() {
		// Refresh starts over at page 1 and turns load-more back on, which a short or empty page
		// may have turned off.
		page = 1;
		action = REFRESH;
		listView.setPullLoadEnable(true);
		requestResumeSendList(page,perpage);
	}
	
	@Override
	public void onLoadMore() {
		// The next page is requested; the page number advances only when that page arrives.
		action = LOAD_MORE;
		requestResumeSendList(page + 1,perpage);
	}
}
