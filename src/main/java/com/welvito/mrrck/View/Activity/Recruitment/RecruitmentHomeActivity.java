/*
 * Runs the recruiter home screen: a list whose header holds a banner carousel, invite and resume
 * counters, and navigation tiles, followed by pages of recommended members. Each onResume resets
 * paging and fires two requests, getGC for the counters and banners and getList for the first page
 * of members, and their replies come back on gghandler and myhandler. A Timer on a background
 * thread posts to timeHandler, which steps the carousel and wraps it to the start. onPageSelected
 * keeps current_position and the dot indicators in step, and load-more raises page and appends the
 * next page to list.
 */
package com.welvito.mrrck.View.Activity.Recruitment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Banner;
import com.welvito.mrrck.Model.Bean.Pagebean;
import com.welvito.mrrck.Model.Bean.RecommendmemberBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.MyWebViewActivity;
import com.welvito.mrrck.View.Activity.Resume.ResumeDetailsActivity;
import com.welvito.mrrck.View.Adapter.MainViewPagerAdapter;
import com.welvito.mrrck.View.Adapter.RecruitAdapter;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecruitmentHomeActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,XListView.IXListViewListener,AdapterView.OnItemClickListener{
	
	private Context context ;
	private View searchView,resumeView,inviteView;
	private XListView listView;
	private View headerview ;
	private TextView resumtxt,invitetxt;
	private ImageView backimg;
	/**
	 * 导航栏
	 */
	private View pubishjob,resumecollect,freshgraduate,recruitmenthr;
	private MainViewPagerAdapter viewPagerAdapter;
	private ViewPager viewPager;
	// 记录当前位置
	private int current_position = 0;
	// 定时器
	private Timer timer = null;
	// 切换图片时间
	private long timeforchange = 30000;
	/**
	 * 图片资源
	 */
	private ImageView[] imgPoints;
	/**
	 * 图片滚动集合
	 */
	private LinearLayout linearPoints;
	/**
	 * 记录viewpager size
	 */
	private int viewpagerSize;
	private RecruitAdapter adapter;
	/**当前第几页*/
	private int page = 1;
	
	/**
	 * 邀请好友和接受简历的个数
	 */
	private String inviteNum = "0",resumeNum = "0";
	
	
	/**
	 * Recommended members from all pages loaded so far. onResume and onRefresh swap in a new empty
	 * list, and myhandler appends each page to it.
	 */
	private List<RecommendmemberBean> list;
	/**
	 * 定时切换轮播图
	 */
	private void setTimer() {
		// The first tick runs at once (delay 0) and then every timeforchange ms. The task only
		// sends a message, so the ViewPager is changed on the thread that owns timeHandler.
		if (timer == null)
			timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				timeHandler.sendEmptyMessage(1);
			}
		}, 0, timeforchange);
	}
	Handler timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (viewPager != null) {
				// Steps forward and goes back to the first banner after the last; with 3 banners,
				// item 2 goes to 0.
				if (viewPager.getCurrentItem() < viewpagerSize - 1) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				} else {
					viewPager.setCurrentItem(0);
				}
			}
		}
	};
	/**
	 * Opens the web view screen, giving it the page title and address as extras.
	 */
	private void jumpWebView() {
		Intent intent = new Intent(RecruitmentHomeActivity.this,MyWebViewActivity.class);
		intent.putExtra("title", "HR服务");
		intent.putExtra("url", "http://api.recruit.example//page/hrservice");
		startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recruitment);
		context = this;
		// initView must run first because it builds the header and viewPager. initData is empty;
		// loading happens in onResume.
		initView();
		initData();
		setTimer();
	}
	/**
	 * 初始化viewpager
	 */
	@SuppressWarnings("deprecation")
	private void initViewPager() {
		viewPager = (ViewPager) headerview.findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(this);
		viewPagerAdapter = new MainViewPagerAdapter(context);
		// 设置适配器
		viewPager.setAdapter(viewPagerAdapter);
		current_position = 0;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.searchView:
			Intent intent = new Intent(context,RecruitmentSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.resumeView:
			Intent myintent = new Intent(context,RecruitmentGetResumeActivity.class);
			// Both counter tiles use request code 1000. onActivityResult checks only the result
			// code.
			startActivityForResult(myintent,1000);
			break;
		case R.id.inviteView:
			Intent intent1 = new Intent(context,RecruitmentInviteActivity.class);
			startActivityForResult(intent1,1000);
			break;
		case R.id.pubishjob:
			Intent intent2 = new Intent(context,RecruitmentPublistjobActivity.class);
			startActivity(intent2);
			break;
		case R.id.resumecollect:
			Intent intent3 = new Intent(context,RecruitmentMyTalentsActivity.class);
			intent3.putExtra("inviteNum", inviteNum);
			intent3.putExtra("resumeNum", resumeNum);
			startActivity(intent3);
			break;
		case R.id.freshgraduate:
			Intent intent4 = new Intent(context,RecruitmentFreshgraduateActivity.class);
			startActivity(intent4);
			break;
		case R.id.recruitmenthr:
			jumpWebView();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 1000 must carry an int "size" extra. It becomes the invite count and is
		// shown without the suffix that gghandler adds. The getGC call in the following onResume
		// rewrites both texts.
		switch (resultCode) {
		case 1000:
			inviteNum = data.getExtras().getInt("size")+"";
			invitetxt.setText(inviteNum);
			break;
		default:
			break;
		}
	}
	@Override
	protected void initView() {
		// The header is inflated with no parent. The carousel, counters and tiles all come from
		// it, so initViewPager can only run after this line.
		headerview = LayoutInflater.from(context).inflate(R.layout.layout_recruitment_header, null);
		initViewPager();
		searchView = headerview.findViewById(R.id.searchView);
		resumeView = headerview.findViewById(R.id.resumeView);
		inviteView = headerview.findViewById(R.id.inviteView);
		resumtxt = (TextView) headerview.findViewById(R.id.resumetxt);
		invitetxt = (TextView) headerview.findViewById(R.id.invitetxt);
		pubishjob = headerview.findViewById(R.id.pubishjob);
		resumecollect = headerview.findViewById(R.id.resumecollect);
		freshgraduate = headerview.findViewById(R.id.freshgraduate);
		recruitmenthr = headerview.findViewById(R.id.recruitmenthr);
		// The list and the back button come from the activity layout, not from the header.
		listView = (XListView) findViewById(R.id.listview);
		backimg = (ImageView) findViewById(R.id.left_res);
		linearPoints = (LinearLayout) headerview
				.findViewById(R.id.id_linear_points);
		searchView.setOnClickListener(this);
		resumeView.setOnClickListener(this);
		inviteView.setOnClickListener(this);
		pubishjob.setOnClickListener(this);
		resumecollect.setOnClickListener(this);
		freshgraduate.setOnClickListener(this);
		recruitmenthr.setOnClickListener(this);
		backimg.setOnClickListener(this);
		listView.setPullLoadEnable(true);
		// Pull-to-refresh is off, so more data comes only through load-more, which calls
		// onLoadMore.
		listView.setPullRefreshEnable(false);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.addHeaderView(headerview);
		adapter = new RecruitAdapter(context);
		// The adapter starts with no list until the first myhandler reply, or the list that
		// onResume hands it.
		adapter.setList(null);
		listView.setAdapter(adapter);
	}
	@Override
	protected void initData() {
		
	}
	/**
	 * 首页数据接口（邀请数、简历数与轮播图）
	 * */
	private void getGC(){
		// Asks the "Job" module for "bossindexdata". The reply reaches gghandler with what 0 on
		// success, or 600/601 on an HTTP error.
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
		ProgressDialogUtil.getInstance().showProgressDialog(context,false);
		HashMap<String, String> bodyMap = RequestDataCreate
				.creataBodyMap(context, "Job","bossindexdata","");
		Request.getInstance().sendRequest(gghandler, titleMap, bodyMap, 0);
	}
	/**
	 * Banners and dots are built only on the first successful home-data reply. Later replies, one
	 * per onResume, refresh only the counters.
	 */
	private boolean isfirst = true;
	Handler gghandler = new Handler(){
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			listView.stopLoadMore();
			listView.stopRefresh();
			switch (msg.what) {
			case 0:
				// The parsed array holds the invite count string at 0, the resume count string at
				// 1 and the banner list at 2.
				Object objs[] = ParseManager.getInstance().parseHomeData(msg.obj.toString(), context);
				inviteNum = (String) objs[0];
				resumeNum = (String) objs[1];
				resumtxt.setText(resumeNum+getResources().getString(R.string.recruitment_num));
				invitetxt.setText(inviteNum+getResources().getString(R.string.recruitment_invite_num));
				if (isfirst) {
					List<Banner> list = (List<Banner>) objs[2];
					if (list != null && list.size() > 0) {
						addPoints(list.size());
						viewpagerSize = list.size();
						viewPagerAdapter.setList(list);
						viewPagerAdapter.notifyDataSetChanged();
					}
				}
				// This is cleared even when the first reply has no banners, so an empty first
				// banner list is never loaded again.
				isfirst = false;
				break;
			case 600:
			case 601:
				ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));
				break;
			}
		};
	};
	
	/**
	 * 自动匹配人才接口
	 * */
	private void getList(){
		// Requests page number page with 20 rows per page. The 20 matches the size check in
		// myhandler.
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
		Pagebean pagebean = new Pagebean();
		pagebean.page = page+"";
		pagebean.perpage = "20";
		HashMap<String, String> bodyMap = RequestDataCreate
				.creataBodyMap(context, "Job","recommendmemberlist",pagebean);
		ProgressDialogUtil.getInstance().showProgressDialog(context,false);
		Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
	}
	Handler myhandler =new Handler(){
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			listView.stopLoadMore();
			listView.stopRefresh();
			switch (msg.what) {
			case 0:
				Log.e("==================自动匹配人才返回值", msg.obj.toString()+"--");
				List<RecommendmemberBean> rlist = ParseManager.getInstance().parseRecom(msg.obj.toString(), context);
				if (rlist != null && rlist.size() > 0) {
					if (list == null) {
						list = new ArrayList<RecommendmemberBean>();
					}
					list.addAll(rlist);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					// Checks the size of the whole list, not of this page. A first page of 12 rows
					// turns load-more off (12 < 20), but once 20 or more rows are held, only an
					// empty or failed reply turns it off.
					if (list.size()<20) {
						listView.setPullLoadEnable(false);
					}
				}else {
					// A null or empty page is taken as the end of the data.
					listView.setPullLoadEnable(false);
				}
				break;
			case 600:
			case 601:
				ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));
				// After a network error, load-more stays off until onResume or onRefresh turns it
				// back on.
				listView.setPullLoadEnable(false);
				break;
			}
		};
	};
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display and on each return from another screen, so paging restarts at 1
		// and both the members and the counters are fetched again each time.
		page = 1;
		listView.setPullLoadEnable(true);
		list = new ArrayList<RecommendmemberBean>();
		adapter.setList(list);
		adapter.notifyDataSetChanged();
		getList();
		getGC();
	}
	@Override
	protected void onDestroy() {
		// Stops the timer and drops queued step messages, so the carousel is not moved after the
		// activity is destroyed.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	/**
	 * Builds one dot per banner, with the dot at current_position shown red, after removing any
	 * old dots. A size of 0 leaves the existing dots in place.
	 */
	private void addPoints(int size) {
		if (linearPoints == null) {
			return;
		}
		// 点的参数
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 点间隙
		lp.leftMargin = 10;
		// The margins are in pixels: 10 on each side, so neighbouring dots sit 20 apart.
		lp.rightMargin = 10;
		if (size > 0) {
			linearPoints.removeAllViews();
			imgPoints = new ImageView[size];
			for (int k = 0; k < size; k++) {
				ImageView img = new ImageView(context);
				img.setLayoutParams(lp);
				if (current_position == k) {
					img.setImageResource(R.drawable.icon_point_red);
				} else {
					img.setImageResource(R.drawable.icon_point_gary);
				}
				imgPoints[k] = img;
				linearPoints.addView(img);
			}
		}
	}

	/**
	 * Recolours every dot from current_position. It does nothing until addPoints has created
	 * imgPoints.
	 */
	private void changePoint() {
		if (imgPoints == null) {
			return;
		}
		for (int k = 0; k < imgPoints.length; k++) {
			if (current_position == k) {
				imgPoints[k].setImageResource(R.drawable.icon_point_red);
			} else {
				imgPoints[k].setImageResource(R.drawable.icon_point_gary);
			}
		}
	}
	/*
	 * 滑动状态变化-回调方法
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	/*
	 * 滑动中回调方法
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	/*
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int position) {
		// Called for a swipe and also for the timer's setCurrentItem, so the dots follow both.
		current_position = position;
		changePoint();
	}
	@Override
	public void onRefresh() {
		page = 1;
		listView.setPullLoadEnable(true);
		// The adapter is not given this new list here. It keeps showing the old rows until
		// myhandler calls setList.
		list = new ArrayList<RecommendmemberBean>();
		getList();
	}
	@Override
	public void onLoadMore() {
		// page is raised before the request and stays raised if the request fails.
		page++;
		getList();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The first three adapter positions are skipped; position 3 maps to list index 0.
		if (position-3>=0) {
			RecommendmemberBean bean = list.get(position-3);
			if (bean != null) {
				Intent intent = new Intent(context,ResumeDetailsActivity.class);
				intent.putExtra("isSelfFlag", false);
				intent.putExtra("buttomType", 0);
				// Opens the resume as a viewer rather than its owner, with button type 0. The
				// member id must be an integer string or parseInt throws.
				intent.putExtra("ResumeID", Integer.parseInt(bean.id));
				startActivity(intent);
			}
		}
	}
	
}
