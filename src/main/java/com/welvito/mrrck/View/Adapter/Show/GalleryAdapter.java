/*
 * Supplies full-size ImageViews for a Gallery from a list of ImageBean URLs. It strips the
 * "_thumb" and "_square" parts before loading through the shared finalBitmap, with default_small
 * as both the loading and the failure image.
 */
package com.welvito.mrrck.View.Adapter.Show;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.welvito.mrrck.Model.Bean.ImageBean;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.R;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {
	private Context mContext;
	private List<ImageBean> images;
	public GalleryAdapter(Context c, List<ImageBean> images) {
		mContext = c;
		this.images = images;
	}
	/**
	 * Leaves the list and context null, so getCount reports zero rows.
	 */
	public GalleryAdapter() {
	}
	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the ImageBean.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; a new ImageView is built for every position.
		ImageView imageview = new ImageView(mContext);
		// Every occurrence of each marker is removed; for example, "a_thumb.jpg" becomes "a.jpg".
		String imagePath = images.get(position).getUrl().replace("_thumb", "").replace("_square", "");
		// The shared finalBitmap is configured just before display because other adapters set
		// different placeholder images on it.
		MrrckApplication.finalBitmap.configLoadfailImage(R.drawable.default_small);
		MrrckApplication.finalBitmap.configLoadingImage(R.drawable.default_small);
		MrrckApplication.finalBitmap.display(imageview,imagePath);
		imageview.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return imageview;
	}

	public class Holder {
		public ImageView image;
	}
}
