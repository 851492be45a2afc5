/*
 * Binds RecommendJob beans to rows built from layout_recommendlist_item, caching the five text
 * views in a ViewHolder kept in each row's tag. For each non-null job it shows the name, salary
 * and company as text. It cuts the work city down to the text after the last "省" and then after
 * the last "区", and formats the refresh time with Util.convertTimeToStringNew.
 */
package com.welvito.mrrck.View.Adapter.ApplyForJob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.RecommendJob;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;

import java.util.List;

/**
 * 搜索职位适配器
 * @ClassName:SearchJobAdapter
 * @PackageName:com.welvito.mrrck.View.Adapter.ApplyForJob
 */
public class SearchJobAdapter extends BaseAdapter {
private Context ctx;

private List<RecommendJob> list;

private ViewHolder holder;

/**
 * Scratch field, reassigned on every bind.
 */
private RecommendJob recommendJob;


public SearchJobAdapter(Context ctx,List<RecommendJob> list){
	this.ctx=ctx;
	this.list=list;
}


	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are always 0, so they carry no row identity.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation and findViewById run only for new rows. Recycled rows reuse the holder read
		// back from their tag.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(ctx).inflate(R.layout.layout_recommendlist_item, null);
			holder.jobName=(TextView)convertView.findViewById(R.id.jobName);
			holder.salary=(TextView)convertView.findViewById(R.id.salary);
			holder.companyName=(TextView)convertView.findViewById(R.id.companyName);
			holder.workCity=(TextView)convertView.findViewById(R.id.workCity);
			holder.refreshDate=(TextView)convertView.findViewById(R.id.refreshDate);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		if(list!=null){
			recommendJob=list.get(position);
			if(recommendJob!=null){
				holder.jobName.setText(recommendJob.getJobName()+"");
				holder.salary.setText(recommendJob.getSalary()+"");
				// 去掉省、区前缀，只显示最后一段地名
				String[] provinceParts=((recommendJob.getWorkCity()).split("省"));
				// Worked example: "北京市朝阳区望京" has no "省", so it stays whole, then splits on "区"
				// into ["北京市朝阳", "望京"] and "望京" is shown. Java's split drops trailing empty
				// pieces, so "广东省深圳市南山区" becomes "深圳市南山".
				String[] districtParts=((provinceParts[provinceParts.length-1]).split("区"));
				String workCity=(districtParts[districtParts.length-1]).toString();
				holder.workCity.setText(workCity+"");
				holder.companyName.setText(recommendJob.getCompanyName()+"");
				// The refresh date arrives as a long and is handed unchanged to the formatter.
				long refreshdate=recommendJob.getRefreshDate();
				holder.refreshDate.setText(Util.convertTimeToStringNew(refreshdate));
			}
		}
		return convertView;
	}
	class ViewHolder{
		  TextView jobName;
		 TextView salary;
		 TextView companyName;
		 TextView workCity;
		 TextView refreshDate;
	}
}
