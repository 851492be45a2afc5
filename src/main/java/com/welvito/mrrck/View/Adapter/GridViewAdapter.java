/*
 * Backs a grid of ImageBean entries and inflates a new cell for every position. When type is 1 and
 * there are more than three images, the fourth cell shows the total image count.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ImageBean;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

	private List<ImageBean> list;
	private Context context;
	/**
	 * Only the value 1 changes anything in getView.
	 */
	private int type;
	

	public GridViewAdapter(Context context, List<ImageBean> list,int type) {
		super();
		this.context = context;
		this.list = list;
		this.type=type;
	}

	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder mHolder=null;
		// 每次都重新创建条目，不复用 convertView
		if (true) {
			mHolder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_gridview, null);
			mHolder.img=(ImageView)convertView.findViewById(R.id.img_gridview);
			mHolder.textView_num=(TextView)convertView.findViewById(R.id.textView_num);
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder)convertView.getTag();
		}
		// Sets the shared loader's loading and failure images to default_small.
		MrrckApplication.finalBitmap.configLoadfailImage(R.drawable.default_small);
		MrrckApplication.finalBitmap.configLoadingImage(R.drawable.default_small);
		
		if (type==1) {
			// With 6 images, position 3 shows "6"; with 3 or fewer images, no cell gets a count.
			if (list.size()>3&&position==3) {
				mHolder.textView_num.setText(list.size()+"");
			}
		}
		
		return convertView;
	}
	
	class ViewHolder{
		private ImageView img;
		private TextView textView_num;
	}

}
