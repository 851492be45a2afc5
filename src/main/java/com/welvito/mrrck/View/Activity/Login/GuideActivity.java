/*
 * Shows a swipeable series of full-screen guide images and moves to the login screen when the last
 * image is tapped. onCreate first stores the activity in context, then builds the pager adapter.
 * The adapter inflates one page per drawable in res up front and keeps them in a list. The pager
 * then only attaches and detaches those same views.
 */
package com.welvito.mrrck.View.Activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class GuideActivity extends BaseActivity {

	/**
	 * Page order follows this array, and the constructor loop and getCount both read its length,
	 * so adding a drawable adds a page.
	 */
	private int[] res = new int[] { R.drawable.bg_loading_1,
			R.drawable.bg_loading_2, R.drawable.bg_loading_3,
			R.drawable.bg_loading_4, };
	private GuideActivity context;
	private ViewPager viewPager;

	private View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			jump(LoginActivity.class);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		// Must run before initViewPager, because the adapter's inflater field reads context when
		// the adapter is constructed, and context stays null until initApp sets it.
		initApp();
		initViewPager();
	}

	private void initApp() {
		context = this;
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter();
		viewPager.setAdapter(viewPagerAdapter);
	}

	private void jump(Class<?> classType) {
		Intent intent = new Intent(this, classType);
		startActivity(intent);
		// finish takes the guide off the back stack, so Back from the login screen does not return
		// here.
		finish();
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}

	private class ViewPagerAdapter extends PagerAdapter {
		/** 布局文件中的ViewPage页面集合 **/
		private List<View> views = new ArrayList<View>();
		/*** 布局加载器 **/
		private LayoutInflater inflater = LayoutInflater
				.from(GuideActivity.this.context);

		public ViewPagerAdapter() {
			ImageView imgItem = null;
			for (int k = 0; k < res.length; k++) {
				View view = inflater.inflate(R.layout.adapter_guide, null);
				imgItem = (ImageView) view.findViewById(R.id.id_guide_item);
				imgItem.setBackgroundResource(res[k]);
				views.add(view);
			}
			// 只有最后一页可点击进入登录
			imgItem.setOnClickListener(viewClick);
		}

		// 获取当前的视图是否是传入的对象
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		// 获取要滑动的控件的数量
		@Override
		public int getCount() {
			return res.length;
		}

		// 将该位置的页面从容器中移除
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		// 将该位置的页面加入容器
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			// Returning the cached view itself as the page key lets isViewFromObject match pages
			// by identity.
			return views.get(position);
		}

	}

}
