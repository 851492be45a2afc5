/*
 * Shows the members of one group, passed in under the "nums" intent extra, and lets the user
 * narrow them by city and gender, one page at a time. initView reads the group and binds the
 * views. initData builds the adapter, fills the header and loads page 1. requestData sends a
 * "Group"/"memberlist" request, and handlerMsg parses the reply and appends the rows. The fields
 * groupId, city, gender, page and perpage are shared request state: every filter change clears the
 * list, resets page to 1 and requests again, while onLoadMore advances page. The adapter shows
 * whichever list handlerMsg last passed to setList.
 */
package com.welvito.mrrck.View.Activity.MakingFriends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvito.mrrck.Model.Bean.CityBean;
import com.welvito.mrrck.Model.Bean.Request.LibrarysNumsBean;
import com.welvito.mrrck.Model.Bean.Response.FriendBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseGroupDetailsBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.ParseJSONTools;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Contact.FriendPageActivity;
import com.welvito.mrrck.View.Adapter.FriendsAdapter;
import com.welvito.mrrck.View.Dialog.ChooseCityDialog;
import com.welvito.mrrck.View.myview.MyLoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 
 * 群详情界面
 * 
 */
public class LibrarysNums extends BaseActivity implements View.OnClickListener,ChooseCityDialog.OnCommitListener,MyLoadMoreListView.IXListViewListener{
	public static final int REFRESH = 100;
	public static final int LOAD_MORE = 101;
	public static final int FIRST =102;
	public static int action=FIRST;
	private ImageView img_back;
	private RelativeLayout relative_nan;
	private RelativeLayout relative_nv;
	private Context context;
	private ImageView imageView_nan;
	private ImageView imageView_nv;
	private LinearLayout ly_choose;
	private List<FriendBean> list;
	private MyLoadMoreListView listView_librarysnums;
	private ResponseGroupDetailsBean bean;
	private TextView textView_name;
	private TextView textView_topic_num;
	private TextView textView_member_num;
	private ImageView imageView_avatar;
	private TextView textView_place;
	private RelativeLayout relative_place;
	private RelativeLayout relative_sex;
	private TextView textView_sex;
	private RelativeLayout relative_buxian;
	private  ChooseCityDialog chooseCityDialog;
	private FriendsAdapter adapter;
	private ImageView imageView_buxian;
	private View viewAll;
	private TextView sex_buxian;
	private TextView sex_nan;
	private TextView sex_nv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_librarysnums);
		initView();
		initData();
		
	}
	@Override
	protected void onResume() {
		
		super.onResume();
	}
	/**
	 * Placeholder only, since initView overwrites it with the group's id before any request is
	 * sent.
	 */
	private int groupId=1;
	private int city=0;
	/**
	 * 0 is the value the "不限" option sends, and 1 and 2 are sent by the two gender options.
	 */
	private int gender=0;
	/**
	 * Page size sent with each request, and also the threshold handlerMsg uses to decide that no
	 * further pages exist.
	 */
	private int perpage=10;
	private int page=0;
	
	/**
	 * Starts a fresh first-page load; the new list object reaches the adapter only when handlerMsg
	 * calls setList on a successful reply.
	 */
	private void getList() {
		page = 1;
		list = new ArrayList<FriendBean>();
		listView_librarysnums.setPullLoadEnable(true); // 可加载更多
		requestData(groupId, city, gender, page, perpage);
	}
	@Override
	protected void initView() {
		context=this;
		// The intent must carry a ResponseGroupDetailsBean under "nums"; without it, the next line
		// fails on null, and its id becomes the group for every member request.
		bean = getIntent().getParcelableExtra("nums");
		groupId=bean.id;
		
		textView_place = (TextView) findViewById(R.id.textView_place);
		textView_sex = (TextView) findViewById(R.id.textView_sex);
		imageView_avatar = (ImageView) findViewById(R.id.imageView_avatar);
	img_back = (ImageView) findViewById(R.id.left_res);
	img_back.setOnClickListener(this);
	relative_place = (RelativeLayout) findViewById(R.id.relative_place);
	relative_sex = (RelativeLayout) findViewById(R.id.relative_sex);
	relative_place.setOnClickListener(this);
		relative_sex.setOnClickListener(this);
		textView_name = (TextView) findViewById(R.id.textView_name);
		textView_topic_num = (TextView) findViewById(R.id.textView_topic_num);
		textView_member_num = (TextView) findViewById(R.id.textView_member_num);
		relative_nan = (RelativeLayout) findViewById(R.id.relative_nan);
		relative_nv = (RelativeLayout) findViewById(R.id.relative_nv);
		relative_nan.setOnClickListener(this);
		relative_nv.setOnClickListener(this);
		imageView_nan = (ImageView) findViewById(R.id.imageView_nan);
		imageView_nv = (ImageView) findViewById(R.id.imageView_nv);
		ly_choose = (LinearLayout) findViewById(R.id.ly_choose);
		sex_nan = (TextView) findViewById(R.id.sex_nan);
		sex_nv = (TextView) findViewById(R.id.sex_nv);
		relative_buxian = (RelativeLayout) findViewById(R.id.relative_buxian); 
		imageView_buxian = (ImageView) findViewById(R.id.imageView_buxian);
		sex_buxian = (TextView) findViewById(R.id.sex_buxian);
		relative_buxian.setOnClickListener(this);
		listView_librarysnums = (MyLoadMoreListView) findViewById(R.id.listView_librarysnums);
		viewAll = findViewById(R.id.viewforall);
		viewAll.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
		
		// The adapter receives this list object, and onClick and onCommit clear it in place before
		// reloading.
		list=new ArrayList<FriendBean>();
		listView_librarysnums.setPullLoadEnable(true); // 可加载更多
		listView_librarysnums.setPullRefreshEnable(false); // 禁止刷新
		
		listView_librarysnums.setXListViewListener(this);
		// Resets both list indicators so none shows before the first reply.
		listView_librarysnums.stopLoadMore();
		listView_librarysnums.stopRefresh();
		adapter = new FriendsAdapter(context, list);
		adapter.setList(list);
		listView_librarysnums.setAdapter(adapter);
		listView_librarysnums.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a row also closes the gender dropdown if it is open.
				if(ly_choose.getVisibility()==View.VISIBLE){
					ly_choose.setVisibility(View.GONE);
				}
				// The row's FriendBean is taken from the list's adapter, and its id is passed as
				// "id" to the profile screen.
				FriendBean bean=(FriendBean) parent.getAdapter().getItem(position);
				Intent intent=new Intent(context, FriendPageActivity.class);
				intent.putExtra("id", bean.id);
				startActivity(intent);
			}
		});
		
		textView_name.setText(bean.name);
		textView_topic_num.setText(bean.postsNum);
		textView_member_num.setText(bean.memberNum);
		// Placeholder images for loading and failure are set before display so they apply to this
		// avatar.
		MrrckApplication.finalBitmap.configLoadfailImage(R.drawable.default_small);
		MrrckApplication.finalBitmap.configLoadingImage(R.drawable.default_small);
		MrrckApplication.finalBitmap.display(imageView_avatar,
				RequestConsts.IMAGE_URL + bean.avatar);
		
		// Runs last, after the adapter and listener are attached, so the first reply has somewhere
		// to land.
		getList();
	}


	@SuppressWarnings("unchecked")
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Closes the progress dialog for every message, including ones this switch ignores.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what) {
		case 0:
			
			String msgError="";
			
			// 47 is the request code requestData sends, so replies tagged with other codes are
			// skipped.
			if (msg.arg1 == 47) {
				// The indicators are stopped before parsing, so they stop even when the reply
				// fails to parse.
				listView_librarysnums.stopLoadMore();
				listView_librarysnums.stopRefresh();
				
				try {
					List<FriendBean> dataList=new ArrayList<FriendBean>();
					JSONObject jObject=new JSONObject(msg.obj.toString());
					// The message is read before the result check so that a failure toast shows
					// the server's text; a reply without "msg" throws, and the whole reply is
					// dropped.
					msgError=jObject.getString("msg");
					// Success is the string "1000"; any other result only shows the toast and
					// leaves the list unchanged.
					if (jObject.get("result").equals("1000")) {
						JSONArray  array=jObject.getJSONObject("data").getJSONArray("list");
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObject=new JSONObject(array.get(i).toString());
							FriendBean friendBean = new FriendBean();
							friendBean=(FriendBean) ParseJSONTools.getInstance().fromJsonToJava(jsonObject, friendBean.getClass());
							// Builds a ";"-joined label: the city name looked up by liveCity in
							// the "province_city" table, then a gender word for 1 or 2 (nothing
							// for other values), then the job name from "job_type" when position
							// is non-zero. For example, gender 2 with position 0 gives "<city>;女".
							String office = Logic.getInstance(context).getName(String.valueOf(friendBean.liveCity), "province_city");
							if (friendBean.gender == 1) {
					//男
								office=office+";"+"男";
							} else if (friendBean.gender == 2) {
					//女
								office=office+";"+"女";
							}
					
							if(friendBean.position!=0){
								office = office +";"+ Logic.getInstance(context).getName(
										String.valueOf(friendBean.position), "job_type");
								friendBean.setOffice(office);
							}else{
								friendBean.setOffice(office);
							}
							dataList.add(friendBean);
						}
						if (dataList != null) {
							// A short page ends paging: with perpage 10, a reply of 7 rows
							// disables load more, while a full page of 10 keeps it on until a
							// later page returns fewer.
							if (dataList.size() < perpage) {
								listView_librarysnums.setPullLoadEnable(false);
							}
							// Rows are appended, so successive pages accumulate in the order their
							// replies arrive.
							list.addAll(dataList);
							adapter.setList(list);
							Log.i("list---------------",list.size()+"");
							adapter.notifyDataSetChanged();
						} else {
							listView_librarysnums.setPullLoadEnable(false);
						}
					} else {
						Toast.makeText(this, msgError, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Sends the current filter and page as a LibrarysNumsBean; the reply comes back through
	 * handlerMsg tagged 47.
	 */
	private void requestData(int groupId,int city,int gender,int page,int perpage){
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		LibrarysNumsBean bean = new LibrarysNumsBean(groupId,city,gender,page,perpage);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Group", "memberlist",bean);
		Request.getInstance().sendRequest(handler, titleMap,
				bodyMap, 47);
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Male filter: sets gender 1, marks the option, closes the dropdown, then empties the list
		// and reloads from page 1. notifyDataSetChanged clears the rows on screen while the
		// request is in flight.
		case R.id.relative_nan:
			imageView_nan.setVisibility(View.VISIBLE);
			sex_nan.setTextColor(context.getResources().getColor(R.color.blue));
			ly_choose.setVisibility(View.GONE);
			textView_sex.setText("男");
			gender=1;
			list.clear();
			page = 1;
			perpage = 10;
			showNetRequestDialog(context);
			listView_librarysnums.setPullLoadEnable(true); // 可加载更多
			requestData(groupId, city, gender, page, perpage);
			adapter.notifyDataSetChanged();
			break;
		// Female filter, the same steps with gender 2.
		case R.id.relative_nv:
			page = 1;
			perpage = 10;
			imageView_nv.setVisibility(View.VISIBLE);
			sex_nv.setTextColor(context.getResources().getColor(R.color.blue));
			ly_choose.setVisibility(View.GONE);
			textView_sex.setText("女");
			gender=2;
			list.clear();
			showNetRequestDialog(context);
			listView_librarysnums.setPullLoadEnable(true); // 可加载更多
			requestData(groupId, city, gender, page, perpage);
			adapter.notifyDataSetChanged();
			break;
		// Toggles the dropdown; on opening, it first greys all three options and hides their
		// checks, so only the option tapped next is marked.
		case R.id.relative_sex:
			if(ly_choose.getVisibility()==View.VISIBLE){
				ly_choose.setVisibility(View.GONE);
			}else{
				imageView_buxian.setVisibility(View.GONE);
				sex_buxian.setTextColor(context.getResources().getColor(R.color.gray));
				sex_nan.setTextColor(context.getResources().getColor(R.color.gray));
				sex_nv.setTextColor(context.getResources().getColor(R.color.gray));
				imageView_nan.setVisibility(View.GONE);
				imageView_nv.setVisibility(View.GONE);
				ly_choose.setVisibility(View.VISIBLE);
			}
			break;
		// Opens the full-screen city picker, and the choice arrives in onCommit.
		case R.id.relative_place:
			if(ly_choose.getVisibility()==View.VISIBLE){
				ly_choose.setVisibility(View.GONE);
			}
			chooseCityDialog=new ChooseCityDialog(context, R.style.Dialog_Fullscreen);
			chooseCityDialog.show();
			chooseCityDialog.setListener(this);
			break;
		// The overlay view only closes the dropdown.
		case R.id.viewforall:
			if(ly_choose.getVisibility()==View.VISIBLE){
				ly_choose.setVisibility(View.GONE);
			}
			break;
		// Unrestricted option: gender 0, with the same reset-and-reload steps as the other
		// options.
		case R.id.relative_buxian:
			page = 1;
			perpage = 10;
			imageView_buxian.setVisibility(View.VISIBLE);
			sex_buxian.setTextColor(context.getResources().getColor(R.color.blue));
			ly_choose.setVisibility(View.GONE);
			textView_sex.setText("不限");
			gender=0;
			list.clear();
			showNetRequestDialog(context);
			listView_librarysnums.setPullLoadEnable(true); // 可加载更多
			requestData(groupId, city, gender, page, perpage);
			adapter.notifyDataSetChanged();
			break;
		case R.id.left_res:
			if(ly_choose.getVisibility()==View.VISIBLE){
				ly_choose.setVisibility(View.GONE);
			}
			finish();
			break;
		}
	}

	@Override
	public void onCommit(CityBean cityBean) {
		
		chooseCityDialog.dismiss();
		textView_place.setText(cityBean.cityname);
		city=Integer.valueOf(cityBean.cityId);
		list.clear();
		page = 1;
		showNetRequestDialog(context);
		listView_librarysnums.setPullLoadEnable(true); // 可加载更多
		requestData(groupId, city, gender, page, perpage);
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onLoadMore() {

			// The page is incremented before the request, and list is kept so handlerMsg appends
			// the next page after the rows already shown.
			page++;

			requestData(groupId, city, gender, page, perpage);

			
		
	}

	@Override
	public void onRefresh() {
		Log.e("-------------sdsdsds", "------------------dsdsdsd");
		// Replaces the list with a new object and requests page 0; the adapter sees the new list
		// only after a successful reply.
		page = 0;
		list = new ArrayList<FriendBean>();
		listView_librarysnums.setPullLoadEnable(true); // 可加载更多
		requestData(groupId, city,gender, page, perpage);


	}

}
