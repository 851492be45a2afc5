package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welvito.mrrck.Model.Bean.ImageBean;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.R;

import java.util.List;

/**
 * Grid cells of a post's pictures (ImageBean with full URLs), in item_gridview cells.
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	private List<ImageBean> list;

	public ImageAdapter(Context context, List<ImageBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview, null);
		}
		MrrckApplication.finalBitmap.configLoadfailImage(R.drawable.default_small);
		MrrckApplication.finalBitmap.configLoadingImage(R.drawable.default_small);
		MrrckApplication.finalBitmap.display((ImageView) convertView.findViewById(R.id.img_gridview),
				list.get(position).getUrl());
		return convertView;
	}
}
