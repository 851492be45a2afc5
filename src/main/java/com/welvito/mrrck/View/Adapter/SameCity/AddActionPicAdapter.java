/*
 * Backs a grid of images picked for a post. An entry whose sd_path is empty becomes an add tile,
 * and a click on it opens a PicDialog with the listener from setOnPicDialogItemClickListener. An
 * entry with a path shows a bitmap loaded from that file. A click on it opens ImageViewActivity
 * with every non-empty path and the index of the clicked entry, but only when the context's simple
 * class name is PostActivity; that launch uses request code 2.
 */
package com.welvito.mrrck.View.Adapter.SameCity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welvito.mrrck.Model.Bean.ClientImage;
import com.welvito.mrrck.Model.Utils.BitmapTool;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.SameCity.PostActivity;
import com.welvito.mrrck.View.Activity.TalentShow.ImageViewActivity;
import com.welvito.mrrck.View.Dialog.PicDialog;
import com.youku.cropdemo.CropUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class AddActionPicAdapter extends BaseAdapter {
	/**
	 * Must be non-null: getCount, getItem and getView call it directly.
	 */
	private List<ClientImage> data;
	private Context context;
	/**
	 * The entry of the row being bound; each getView call overwrites it, which is why the click
	 * handler uses a final copy.
	 */
	private ClientImage bean;
	private CropUtil cropUtil;
	private PicDialog.OnPicDialogItemClickListener listener;

	public AddActionPicAdapter(List<ClientImage> data, Context context) {
		super();
		this.data = data;
		this.context = context;
	}

	/**
	 * Replaces the list without notifying; the caller must call notifyDataSetChanged.
	 */
	public void setData(List<ClientImage> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		bean = data.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.add_pic_gridview_item, null);
			holder = new ViewHolder();

			holder.pic = (ImageView) convertView.findViewById(R.id.pic);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 刷新
		if (Util.strIsEmp(bean.getSd_path())) {
			// An empty path marks the add tile.
			holder.pic.setBackgroundResource(R.drawable.add_talen);
		} else {
			Bitmap map = BitmapTool
					.showBitmapSdPathOOM(bean.getSd_path());
			System.gc();
			holder.pic.setBackgroundDrawable(new BitmapDrawable(map));
		}
		// Freezes this row's entry for the click handler, since the bean field changes on the next
		// bind.
		final ClientImage be = bean;
		holder.pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Util.strIsEmp(be.getSd_path())) {
					// strs collects the non-empty paths in data order. count is the index within
					// data of the entry whose path equals the clicked one; if paths repeat, the
					// last match wins.
					int count = 0;
					ArrayList<String> strs = new ArrayList<String>();
					Intent it = new Intent(context, ImageViewActivity.class);
					for (int i = 0; i < data.size(); i++) {
						ClientImage bean = data.get(i);
						if (!Util.strIsEmp(bean.getSd_path())) {
							if (be.getSd_path().equals(bean.getSd_path())) {
								count = i;
							}
							strs.add(bean.getSd_path());
						}
					}
					it.putStringArrayListExtra("images", strs);
					it.putExtra("current", count);
					// Matches on the class's simple name; for any other context the click starts
					// nothing.
					if (context.getClass().getSimpleName()
							.equals("PostActivity")) {
						((PostActivity) context).startActivityForResult(it, 2);
					} 
				} else {
					// An empty-path tile opens the picker dialog; the listener must already be set
					// through setOnPicDialogItemClickListener.
					PicDialog picDialog = new PicDialog(context);
					picDialog.setListener(listener);
					picDialog.showDialog();
				}
			}
		});

		return convertView;
	}

	public void setOnPicDialogItemClickListener(
			PicDialog.OnPicDialogItemClickListener lis) {
		this.listener = lis;
	}

	class ViewHolder {
		ImageView pic;
	}
}
