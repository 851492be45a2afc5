/*
 * Feeds a picture grid in which each ClientImage with a local path shows its decoded bitmap and
 * one with an empty path shows the add tile. Tapping a picture opens ImageViewActivity with every
 * non-empty path. Tapping the add tile opens a PicDialog wired to the listener given through
 * setOnPicDialogItemClickListener. The add-tile branch casts the context to ReleaseTalenActivity,
 * so the adapter must live in one.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welvito.mrrck.Model.Bean.ClientImage;
import com.welvito.mrrck.Model.Utils.BitmapTool;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.TalentShow.ImageViewActivity;
import com.welvito.mrrck.View.Activity.TalentShow.ReleaseTalenActivity;
import com.welvito.mrrck.View.Dialog.PicDialog;
import com.youku.cropdemo.CropUtil;

import java.util.ArrayList;
import java.util.List;

public class AddTalenPicAdapter extends BaseAdapter {

	private List<ClientImage> data;
	/**
	 * Holds only the bean of the latest getView call, so each listener copies it into a local
	 * first.
	 */
	private ClientImage bean;
	private Context context;
	private PicDialog.OnPicDialogItemClickListener listener;
	private CropUtil cropUtil;
	public AddTalenPicAdapter(List<ClientImage> data,Context context) {
		this.data = data;
		this.context = context;
	}
	
	
	/**
	 * Only swaps the reference; the adapter does not notify the grid itself.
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
		Log.i(AddTalenPicAdapter.class.getSimpleName(), "getView -> bean -> " + bean.toString());
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.add_pic_gridview_item, null);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (TextUtils.isEmpty(bean.getSd_path())) {
			holder.pic.setImageResource(R.drawable.add_talen);
			Log.i(AddTalenPicAdapter.class.getSimpleName(), "getView -> show add image");
		}else{
			// The bitmap is decoded again from the sd-card path through BitmapTool on every bind.
			Bitmap map = BitmapTool.showBitmapSdPathOOM(bean.getSd_path());
			System.gc();
			holder.pic.setImageBitmap(map);
		}
		// A final copy is needed because the bean field is overwritten by the next getView, which
		// would make earlier rows' listeners act on the wrong image.
		final ClientImage clickedBean = bean;
		holder.pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 if (!Util.strIsEmp(clickedBean.getSd_path())) {
					int clickPos = 0;
					ArrayList<String> strs = new ArrayList<String>();
					Intent it = new Intent(context,ImageViewActivity.class);
					// Collects every non-empty path in grid order, and clickPos ends as the index
					// in data of the last entry whose path equals the clicked one. For example,
					// data [a, b, empty] with b clicked gives images [a, b] and current 1.
					for (int i = 0; i < data.size(); i++) {
						if (!Util.strIsEmp(data.get(i).getSd_path())) {
							if (clickedBean.getSd_path().equals(data.get(i).getSd_path())) {
								clickPos = i;
							}
							strs.add(data.get(i).getSd_path());
						}
					}
					it.putStringArrayListExtra("images", strs);
					it.putExtra("current", clickPos);
					// The viewer is started only from ReleaseTalenActivity, with request code 2
					// for its result.
					if (context.getClass().getSimpleName().equals("ReleaseTalenActivity")) {
						((ReleaseTalenActivity)context).startActivityForResult(it, 2);
					}
				}else{
					// An empty path marks the add tile, so the picture-source dialog opens and the
					// emoji panel is hidden.
					PicDialog picDialog=new PicDialog(context);
					picDialog.setListener(listener);
					picDialog.showDialog();
					((ReleaseTalenActivity)context).hideEmoji();
				}
			}
		});

		return convertView;
		
	}

	public void setOnPicDialogItemClickListener(PicDialog.OnPicDialogItemClickListener lis) {
		this.listener=lis;
	}
	class ViewHolder {
		ImageView pic;
	}
}
