/*
 * Binds RecommendJob beans to rows of layout_recommendlist_item, using the same recycled-view and
 * ViewHolder scheme as the other list adapters here. Its one extra step shortens the work city
 * string before display. The refresh date is passed through Util.convertTimeToStringNew.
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

public class RecommendListAdapter extends BaseAdapter{

	private ViewHolder holder;
	private Context ctx;
	private List<RecommendJob> list;
	private RecommendJob recommendJob;
	
	public RecommendListAdapter(Context ctx, List<RecommendJob> list){
		this.ctx=ctx;
		this.list=list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
		return list==null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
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
			if(recommendJob !=null){
				holder.jobName.setText(recommendJob.getJobName() + "");
				holder.salary.setText(recommendJob.getSalary() + "");
				// 对工作地址的处理
				String[] workAddress1 = recommendJob.getWorkCity().split("省");
				// Keeps the text after the last '省', then the last piece of that text split on
				// '区'. For example, "X省Y市Z区W" gives "Y市Z区W" and then "W", while "X省Y市Z区" gives
				// "Y市Z" because split drops the trailing empty piece. A string with neither marker
				// passes through whole.
				String[] workAddress2 = workAddress1[workAddress1.length-1].split("区");
				String workCity = workAddress2[workAddress2.length-1].toString();
				holder.workCity.setText(workCity + "");
				holder.companyName.setText(recommendJob.getCompanyName() + "");
				// Unlike the other fields, this text is set without appending "".
				holder.refreshDate.setText(Util.convertTimeToStringNew(recommendJob.getRefreshDate()));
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
