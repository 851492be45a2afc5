/*
 * Builds the home screen: a banner ViewPager with dot indicators above a grid of entry views that
 * open other activities. onCreateView wires the views, then requests home data only when a saved
 * login bean exists, and starts a repeating timer. Timer ticks run on a background thread and only
 * post to timeHandler, which advances the pager on the main thread and wraps to page 0. The
 * request's reply arrives in handler: a non-empty banner list rebuilds the dots, sets
 * viewpagerSize and refills the adapter. Page selections update current_position and recolour the
 * dots.
 */
package com.welvito.mrrck.View.Fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Model.Bean.Banner;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResumeDetailsResponseBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.ApplyForJob.ApplyForJobActivity;
import com.welvito.mrrck.View.Activity.Login.CompanyAuthentication.UploadCompanyInfo;
import com.welvito.mrrck.View.Activity.MKBar.MKBarActivity;
import com.welvito.mrrck.View.Activity.MakingFriends.MarQunActivity;
import com.welvito.mrrck.View.Activity.Recruitment.RecruitmentHomeActivity;
import com.welvito.mrrck.View.Activity.SameCity.SameCityActivity;
import com.welvito.mrrck.View.Activity.Show.ListofshowActivity;
import com.welvito.mrrck.View.Activity.StartUp.StartUpActivity;
import com.welvito.mrrck.View.Adapter.MainViewPagerAdapter;
import com.welvito.mrrck.View.Dialog.ZPChooseDialog;
import com.welvito.mrrck.View.Fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页
 */
public class FragmentHome extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private MainViewPagerAdapter viewPagerAdapter;
	private ViewPager viewPager;
	private View viewCYZS;// 创业展示
	private View viewMKB;// 米客吧
	private View viewWYJY;// 为您荐友
	private View viewTCHD;// 同城活动
	private View viewWYQZ;// 为您求职
	private View viewQYZP;// 企业招聘
	private View viewCYB;//创业榜


	private LinearLayout linearPoints;// viewpage下面的点所在的布局
	/**
	 * Index of the selected banner page, shared by addPoints, changePoint and onPageSelected to
	 * decide which dot is red.
	 */
	private int current_position = 0;//viewpage当前的位置
	private Timer timer = null;
	private ImageView[] imgPoints;

	/**
	 * Milliseconds between automatic page advances, so 30000 is one advance every 30 seconds.
	 */
	private long timeforchange = 30000;

	/**
	 * Banner count from the last non-empty reply; while it is 0, timeHandler's test
	 * getCurrentItem() < -1 is false, so each tick just sets item 0.
	 */
	private int viewpagerSize;

	private LoginResponseBean loginbean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout_view = inflater.inflate(R.layout.fragment_home, null);
		// initView must run first so viewPagerAdapter and linearPoints exist before handler uses
		// them on the data reply.
		initView();
		getData();
		setTimer();
		return layout_view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A cancelled Timer cannot schedule again, so it is nulled to let setTimer build a fresh
		// one when the view is recreated.
		timer.cancel();
		timer = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("首页");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("首页");
	}

	private void setTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		// Delay 0 fires the first tick at once; the task only posts message 1 because views may be
		// touched only on the main thread.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				timeHandler.sendEmptyMessage(1);
			}
		}, 0, timeforchange);
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(getActivity());
		// The stored login bean gates the request and is kept for the click checks on the job
		// entry.
		loginbean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(getActivity(), "loginbean");
		if (loginbean != null) {
			HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(getActivity(), "User", "indexData", "");
			// The handler below treats what 0 as the home data reply and 600 or 601 as a network
			// error.
			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 0);
		}
	}

	/**
	 * 添加viewpage下面的ponit
	 * 
	 * @param size
	 */
	private void addPoints(int size) {
		if (linearPoints == null) {
			return;
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 10;
		lp.rightMargin = 10;
		// A size of zero or less returns early and keeps any existing dots; only a positive size
		// clears and rebuilds them.
		if (size > 0) {
			linearPoints.removeAllViews();
		} else {
			return;
		}
		// One dot per banner; the dot at current_position gets the red image, all others the grey
		// one.
		imgPoints = new ImageView[size];
		for (int k = 0; k < size; k++) {
			try {
				ImageView img = new ImageView(getActivity());
				img.setLayoutParams(lp);
				if (current_position == k) {
					img.setImageResource(R.drawable.icon_point_red);
				} else {
					img.setImageResource(R.drawable.icon_point_gary);
				}
				imgPoints[k] = img;
				linearPoints.addView(imgPoints[k]);
			} catch (NullPointerException e1) {

			}
		}
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		initViewPager();
		viewCYZS = layout_view.findViewById(R.id.view_cyzs);
		viewMKB = layout_view.findViewById(R.id.view_mkb);
		viewWYJY = layout_view.findViewById(R.id.view_wyjy);
		viewTCHD = layout_view.findViewById(R.id.view_tchd);
		viewWYQZ = layout_view.findViewById(R.id.view_wyqz);
		viewQYZP = layout_view.findViewById(R.id.view_qyzp);
		viewCYB = layout_view.findViewById(R.id.view_cyb);
		linearPoints = (LinearLayout) layout_view.findViewById(R.id.id_linear_points);

		viewCYZS.setOnClickListener(this);
		viewMKB.setOnClickListener(this);
		viewWYJY.setOnClickListener(this);
		viewTCHD.setOnClickListener(this);
		viewWYQZ.setOnClickListener(this);
		viewQYZP.setOnClickListener(this);
		viewCYB.setOnClickListener(this);

	}

	/**
	 * 进行滑动图片的初始化
	 */
	private void initViewPager() {

		viewPager = (ViewPager) layout_view.findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(this);
		viewPagerAdapter = new MainViewPagerAdapter(getActivity());
		viewPager.setAdapter(viewPagerAdapter);
		// Starting at page 0 keeps the first dot red when the dots are first built.
		current_position = 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_cyzs:// 创业展示
			Intent intent = new Intent(getActivity(), ListofshowActivity.class);
			startActivity(intent);
			break;
		case R.id.view_mkb:// 米客吧
			Intent intent2 = new Intent(getActivity(), MKBarActivity.class);
			startActivity(intent2);
			break;
		case R.id.view_wyjy:// 为你荐友
			Intent intent4 = new Intent(getActivity(), MarQunActivity.class);
			startActivity(intent4);
			break;
		case R.id.view_tchd:// 同城互动
			Intent intent5 = new Intent(getActivity(), SameCityActivity.class);
			startActivity(intent5);
			break;
		case R.id.view_wyqz:// 为你求职
			// Without a saved login the click does nothing.
			if (loginbean == null) {
				break;
			}
			// A login of type "3" opens the job activity directly, without the resume checks
			// below.
			if ("3".equals(loginbean.getType())) {
				Intent intent7 = new Intent(getActivity(), ApplyForJobActivity.class);
				startActivity(intent7);
			} else {
				ResumeDetailsResponseBean resumeBean = ResumeLogic.getInstance(getActivity()).getResumeDetailsFromDB(
						loginbean.getId());
				if (resumeBean != null && resumeBean.getProgress() != null) {
					String Str = resumeBean.getProgress();
					// Only the text before the first comma of the progress string is used, so
					// "75,..." yields 75.
					Str = Str.substring(0, Str.indexOf(","));
					// Both values are treated as seconds; t is whole days since the refresh, e.g.
					// a gap of 2678400 s gives 31 days, which is over 30.
					int timenow = (int) (System.currentTimeMillis() / 1000);
					int time = Integer.valueOf(resumeBean.getRefreshDate());
					int t = (timenow - time) / 60 / 60 / 24;
					// Low progress (below 60) takes precedence and shows dialog type 1; otherwise
					// a refresh older than 30 days shows type 2; otherwise the job activity opens.
					if (Integer.parseInt(Str) < 60) {
						ZPChooseDialog dialog = new ZPChooseDialog(getActivity(), R.style.Dialog_Fullscreen);
						dialog.SetType(1);
						dialog.show();
					} else if (t > 30) {
						ZPChooseDialog dialog = new ZPChooseDialog(getActivity(), R.style.Dialog_Fullscreen);
						dialog.SetType(2);
						dialog.show();
					} else {
						Intent intent6 = new Intent(getActivity(), ApplyForJobActivity.class);
						startActivity(intent6);
					}
				} else {
					// No stored resume, or one without progress, gets the same type 1 dialog as
					// low progress.
					ZPChooseDialog dialog = new ZPChooseDialog(getActivity(), R.style.Dialog_Fullscreen);
					dialog.SetType(1);
					dialog.show();
				}
			}
			break;

		case R.id.view_qyzp:// 企业招聘
			// Re-reading preferences here picks up a login or company change made since
			// onCreateView, and also refreshes the field the job entry uses.
			loginbean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(getActivity(), "loginbean");
			if (loginbean == null) {
				break;
			}
			// A non-zero company id opens recruitment; zero sends the user to upload company
			// information first.
			if (loginbean.getCompanyId() != 0) {
				Intent intent8 = new Intent(getActivity(), RecruitmentHomeActivity.class);
				startActivity(intent8);
			} else {
				Intent intent9 = new Intent(getActivity(), UploadCompanyInfo.class);
				startActivity(intent9);
			}

			break;
		case R.id.view_cyb:// 创业榜
			Intent intent10 = new Intent(getActivity(), StartUpActivity.class);
			startActivity(intent10);
			break;
		default:
			break;
		}
	}

	/**
	 * viewpage变化时变化点
	 */
	private void changePoint() {
		// imgPoints stays null until the first non-empty banner reply, so page changes before then
		// recolour nothing.
		if (imgPoints != null) {
			for (int k = 0; k < imgPoints.length; k++) {
				if (current_position == k) {
					imgPoints[k].setImageResource(R.drawable.icon_point_red);
				} else {
					imgPoints[k].setImageResource(R.drawable.icon_point_gary);
				}
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		current_position = arg0;
		changePoint();
	}

	Handler timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (viewPager != null) {
				// With 3 banners the pager steps 0, 1, 2 and then back to 0.
				if (viewPager.getCurrentItem() < viewpagerSize - 1) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				} else {
					viewPager.setCurrentItem(0);
				}
			}
		};
	};
	
	Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 获取数据
				// Only slot 2 of the parsed result, the banner list, is used here.
				Object[] objects = ParseManager.getInstance().parseHomeData(msg.obj.toString(), getActivity());
				List<Banner> list = null;
				// A null or empty banner list leaves the previous banners, dots and viewpagerSize
				// unchanged.
				if ((List<Banner>) objects[2] != null && ((List<Banner>) objects[2]).size() > 0) {
					list = (List<Banner>) objects[2];
					addPoints(list.size());
					viewpagerSize = list.size();
					viewPagerAdapter.setList(list);
					viewPagerAdapter.notifyDataSetChanged();
				}

				break;
			case 600:
			case 601:
				// getResources needs an attached fragment, so an error arriving after detach shows
				// no toast.
				if (isAdded()) {
					ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.txt_http_error));
				}
				break;
			}
		};
	};
}
