/*
 * Builds a banner carousel. setList makes one ImageView page per Banner up front, each showing the
 * gg_icon placeholder and then the banner image when its url is usable. The pager only attaches
 * and detaches these prebuilt pages. Tapping a page opens MyWebViewActivity at the banner's link
 * when it has one.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.Banner;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.MyWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class MainViewPagerAdapter extends PagerAdapter {
	/**
	 * Prebuilt pages, where index k holds the page for banner k; getCount follows the size of this
	 * list, not the banner list.
	 */
	private List<View> views = new ArrayList<View>();
	public List<Banner> list = null;
	private LayoutInflater inflater;
	private Context context;

	public MainViewPagerAdapter(Context c) {
		context = c;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * No notifyDataSetChanged is called here, so the caller must refresh the pager after setting a
	 * list.
	 */
	public void setList(List<Banner> list) {
		this.list = list;
		// views is cleared first, so each call rebuilds exactly one page per banner.
		views.clear();
		loadViews();
	}

	private void loadViews() {
		if (list != null) {
			for (int k = 0; k < list.size(); k++) {
				ImageView mImageView = (ImageView) inflater.inflate(
						R.layout.adapter_main, null);
				String url = list.get(k).url;
				mImageView.setImageResource(R.drawable.gg_icon);
				// The image is loaded only when url is non-null, is not the text "null" and is not
				// just the bare image prefix; otherwise the placeholder stays.
				if (url != null && !url.equals("null") && !url.equals(FusionCode.IAMGE_URL)) {
					BitmapUtil.getInstance().loadImg(url, mImageView, context, 2);
				}
				mImageView.setOnClickListener(new MyBannerClickListener(list
						.get(k)));
				views.add(mImageView);
			}
		}
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so a page matches its key by identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same prebuilt view is added each time its page comes back into range.
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the page; it stays in views for reuse.
		container.removeView((View) object);
	}

	class MyBannerClickListener implements View.OnClickListener {

		private Banner banner;

		private MyBannerClickListener(Banner b) {
			banner = b;
		}

		@Override
		public void onClick(View v) {
			// A null or empty banner_url makes the tap do nothing.
			if (!TextUtils.isEmpty(banner.banner_url)) {
				Intent intent = new Intent(context, MyWebViewActivity.class);
				intent.putExtra("url", banner.banner_url);
				// Every banner page opens with the same fixed title.
				intent.putExtra("title", "美库");
				context.startActivity(intent);
			}
		}
	}

}
