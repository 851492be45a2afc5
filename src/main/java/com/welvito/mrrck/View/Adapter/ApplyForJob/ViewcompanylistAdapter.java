/*
 * Binds ViewcompanyBean entries to rows built from layout_viewcompanylist_item, caching the avatar
 * and four text views in a ViewHolder kept in the row tag. The avatar is loaded through the shared
 * image loader with placeholders. The type and city codes are turned into names through the Logic
 * singleton, using the keys "company_type" and "province_city". The view date is formatted by
 * DateUtil.convertTimeToStringNew.
 */
package com.welvito.mrrck.View.Adapter.ApplyForJob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ViewcompanyBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.DateUtil;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;

import java.util.List;

public class ViewcompanylistAdapter extends BaseAdapter {
private Context ctx;

private List<ViewcompanyBean> list;

private ViewHolder holder;

/**
 * Scratch field, reassigned on every bind.
 */
private ViewcompanyBean bean;

public ViewcompanylistAdapter(Context ctx,List<ViewcompanyBean> list){
	this.ctx=ctx;
	this.list=list;
}

@Override
public int getCount() {
	// A null list gives zero rows, so getView is never reached.
	return list==null?0:list.size();
}

@Override
public Object getItem(int position) {
	return list.get(position);
}

@Override
public long getItemId(int position) {
	// All rows share id 0.
	return 0;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	// Only new rows are inflated and searched with findViewById. Recycled rows reuse the holder
	// from their tag.
	if(convertView==null){
		holder=new ViewHolder();
		convertView=LayoutInflater.from(ctx).inflate(R.layout.layout_viewcompanylist_item, null);
		holder.avatar=(ImageView)convertView.findViewById(R.id.avatar);
		holder.companyType=(TextView)convertView.findViewById(R.id.companyType);
		holder.workCity=(TextView)convertView.findViewById(R.id.workCity);
		holder.companyName=(TextView)convertView.findViewById(R.id.companyName);
		holder.viewDate=(TextView)convertView.findViewById(R.id.viewDate);
		convertView.setTag(holder);
	}else{
		holder=(ViewHolder)convertView.getTag();
	}
	if(list!=null){
		bean=list.get(position);
		if(bean!=null){
			// The loader is a static shared object, so its placeholders are set again before each
			// display.
			MrrckApplication.finalBitmap.configLoadfailImage(R.drawable.default_small);
			MrrckApplication.finalBitmap.configLoadingImage(R.drawable.default_small);
			MrrckApplication.finalBitmap.display(holder.avatar, RequestConsts.IMAGE_URL+bean.getAvatar());
		    // The numeric type is turned into a string by appending "" and then looked up under
		    // "company_type". Logic.getInstance(ctx) is called on each bind.
		    holder.companyType.setText(Logic.getInstance(ctx).getName(bean.getType()+"","company_type"));
		    // The city code is looked up under "province_city", and appending "" shows a null name
		    // as "null".
		    holder.workCity.setText(Logic.getInstance(ctx).getCityName(bean.getCity()+"","province_city")+"");
		    holder.companyName.setText(bean.getName()+"");
		    // The bean's view date is passed unchanged to the formatter.
		    holder.viewDate.setText(DateUtil.convertTimeToStringNew(bean.getViewDate())+"");
		}
	}
	return convertView;
}

class  ViewHolder{
	 ImageView avatar;
   TextView companyType,companyName,workCity,viewDate;
			
}
}
