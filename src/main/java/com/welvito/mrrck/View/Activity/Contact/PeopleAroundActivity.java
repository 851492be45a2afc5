/*
 * Lists users near the device. It starts a Baidu LocationClient and, once a network or GPS fix
 * arrives, requests pages of 20 "nearusers" for those coordinates. The location listener only
 * stores latitude and longitude and posts 10000 or 10001 to the handler, so the request and the
 * toasts run in handlerMsg. The same handler takes the server reply tagged 57, fills in each
 * person's city and job names, and replaces or extends the list according to action. Refresh and
 * load-more reuse the last coordinates, and tapping a person opens FriendPageActivity with that
 * user's id.
 */
package com.welvito.mrrck.View.Activity.Contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welvito.mrrck.Model.Bean.AroundPeopleBean;
import com.welvito.mrrck.Model.Bean.Request.AroundPeopleRequestBean;
import com.welvito.mrrck.Model.Bean.Response.AroundPeopleResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.Contact.AroundPeopleAdapter;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PeopleAroundActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener{

	private ImageView mLeftBack=null;
	private XListView mListView=null;
	/**
	 * Created in initData, which must run before initView passes it to the adapter.
	 */
	private List<AroundPeopleBean> mListBean=null; 
	private AroundPeopleAdapter mAdapter=null;
	/**
	 * Started in getLocation and stopped in onDestroy; it stays null if creation threw.
	 */
	private LocationClient mLocationClient;
	private MyLocationListener locationListener;
	private int page=1;
	private final int refresh=1000;
	private final int loadmore=1001;
	private int action=refresh;
	/**
	 * Last fix from the listener. Both stay 0.0 until a fix arrives, so an earlier refresh sends
	 * 0,0.
	 */
	private double latitude;
	private double longitude;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aroundpeople);
		initData();
		initView();
	}

	@Override
	protected void initView() {
		mLeftBack=(ImageView)findViewById(R.id.left_res_title);
		mLeftBack.setOnClickListener(this);
		mListView=(XListView)findViewById(R.id.aroundpeople_list);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.stopLoadMore();
		mListView.stopRefresh();
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);
		mAdapter=new AroundPeopleAdapter(this,mListBean);
		mListView.setAdapter(mAdapter);
		// Location starts last, once the adapter exists to receive results.
		getLocation();//开启定位
	}

	@Override
	protected void initData() {
		mListBean=new ArrayList<AroundPeopleBean>();
	}

	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Every message, location ones included, closes the dialog and stops the list animations.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		mListView.stopLoadMore();
		mListView.stopRefresh();
		switch (msg.what){
		case 0: //请求成功
			String result=msg.obj.toString();
			ResponseBean responseBean=Parser.parseResponse(result);
			// Results other than "1000", or a reply that cannot be parsed, change nothing beyond
			// stopping the dialog and list animations.
			if (responseBean.getResult().equalsIgnoreCase("1000")){
				if (msg.arg1==57){ //获取周围的人成功
					Log.d("tag",result);
					AroundPeopleResponseBean aroundPeopleResponseBean=Parser.parseAroundPeople(responseBean.getData());
					
					if (aroundPeopleResponseBean!=null){
						List<AroundPeopleBean> list=aroundPeopleResponseBean.getList();
						if (list!=null&&list.size()>0){
							// Fewer than 20 people means the last page, so pull-up is turned off.
							if (list.size()<20){
								mListView.setPullLoadEnable(false);
							 }
						    for (int i=0;i<list.size();i++){
						      	AroundPeopleBean bean=list.get(i);
						      	
						    	// Numeric city and position codes become strings and are looked up
						    	// by name in the "province_city" and "job_type" tables.
						    	bean.setCityName(Logic.getInstance(this).getName(Integer.toString(bean.getCity()), "province_city"));
						    	bean.setJobTitle(Logic.getInstance(this).getName(Integer.toString(bean.getPosition()),"job_type"));
						     }
						     if (action==refresh){
								mListBean.clear();
								mListBean.addAll(list);
								mAdapter.notifyDataSetChanged();
						     }else if (action==loadmore){
								mListBean.addAll(list);
						    	mAdapter.notifyDataSetChanged();
							 }
						}else{
							// An empty page only ends paging; even on refresh the old list is
							// kept.
							mListView.setPullLoadEnable(false);
						}
					}
				}
			}
			break;
		case 601://http请求错误
			ToastUtil.showShortToast(this, this.getResources().getString(R.string.txt_http_error));
			mListView.setPullLoadEnable(false);
			break;
		// Each fix posted by the listener sends a request with the current page.
		case 10000://定位成功
			ToastUtil.showShortToast(this, "定位成功");
			requestAroundPeople(latitude, longitude, 20, page);
			break;
		case 10001:  //定位失败
			ToastUtil.showShortToast(this, "定位失败");
			break;
		}
		
	}
	
	/**
	 * 请求周围的人
	 * @param latitude
	 * @param longitude
	 * @param per_page
	 * @param _page
	 */
	private void requestAroundPeople(double latitude,double longitude,int per_page ,int _page){
		// Builds the common header map and a "Member"/"nearusers" body. Tag 57 lets handlerMsg
		// recognise the reply.
		HashMap<String,String> titleMap=RequestDataCreate.creataTitleMap(this);
		AroundPeopleRequestBean bean=new AroundPeopleRequestBean(latitude,longitude,per_page,_page);
		HashMap<String,String> bodyMap=RequestDataCreate.creataBodyMap(this,"Member", "nearusers", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 57);
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.left_res_title:
			finish();
			break;
		}
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		page=1;
		action=refresh;
		// Sends page 1 and turns load-more back on after a short page had disabled it.
		requestAroundPeople(latitude, longitude, 20, page);
		mListView.setPullLoadEnable(true);
	}
	
	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// page is not rolled back if this request fails.
		page++;
		action=loadmore;
		requestAroundPeople(latitude, longitude, 20, page);
	}
	/**
	 * list item 点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from parent's adapter, and a null item is ignored.
		AroundPeopleBean  bean=(AroundPeopleBean)parent.getAdapter().getItem(position);
		if (bean!=null){
			Intent intent=new Intent();
			intent.putExtra("id", bean.getId());
			intent.setClass(this, FriendPageActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * 定位
	 */
	private void getLocation(){
		// Any exception during setup is only printed; no location message is posted, so no request
		// follows.
		try{
			locationListener=new MyLocationListener();
			mLocationClient=new LocationClient(getApplicationContext());
			LocationClientOption option =new LocationClientOption();
			// High-accuracy mode with bd09ll coordinates, plus address and device direction.
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			option.setCoorType("bd09ll");
			option.setIsNeedAddress(true);
			option.setNeedDeviceDirect(true);
			mLocationClient.setLocOption(option);
			mLocationClient.registerLocationListener(locationListener);
			mLocationClient.start();
	     }catch (Exception ex){
	    	 ex.printStackTrace();
	     }
		
	}
	
	public  class MyLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null result posts 10001, which only shows the "定位失败" toast.
			if (location==null){
				handler.sendEmptyMessage(10001);
			}else{
				// Only types 161 (network location) and 61 (GPS) store coordinates; any other type
				// posts nothing, so there is no request and no toast.
				if (location.getLocType()==161||location.getLocType()==61){ //网络或GPS定位结果
					latitude=location.getLatitude();
					longitude=location.getLongitude();
					handler.sendEmptyMessage(10000);
				}
			}
		}
		@Override
		public void onReceivePoi(BDLocation location) {
			
		}
		
	}
	
}
