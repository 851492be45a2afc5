/*
 * Binds a list of Job beans to rows of layout_joblist_item, reusing recycled row views through a
 * ViewHolder kept in each view's tag. The company name is not read from each Job. It is supplied
 * once to the constructor and shown on every row.
 */
package com.welvito.mrrck.View.Adapter.ApplyForJob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Job;
import com.welvito.mrrck.R;

import java.util.List;

public class JoblistAdapter extends BaseAdapter{

	private ViewHolder holder;
	private Context ctx;
	private List<Job> list;
	private Job bean;
	private String companyName;

	/**
	 * companyName stays null with this constructor; the three-argument form sets the value that
	 * every row displays.
	 */
	public JoblistAdapter(Context ctx, List<Job> list) {
		this.ctx = ctx;
		this.list = list;
	}
	
	public JoblistAdapter(Context ctx, List<Job> list, String companyName) {
		this.ctx = ctx;
		this.list = list;
		this.companyName = companyName;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.layout_joblist_item, null);
			holder.jobName = (TextView) convertView.findViewById(R.id.jobName);
			holder.salary = (TextView) convertView.findViewById(R.id.salary);
			holder.workCity = (TextView) convertView.findViewById(R.id.workCity);
			holder.companyName = (TextView) convertView.findViewById(R.id.companyName);
			holder.refreshDate = (TextView) convertView.findViewById(R.id.refreshDate);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {
			bean = list.get(position);
			if (bean != null) {
				holder.jobName.setText(bean.getJobName() + "");
				holder.salary.setText(bean.getSalary() + "");
				holder.workCity.setText(bean.getWorkCity() + "");
				// This is the same value on every row, taken from the constructor rather than from
				// the bean.
				holder.companyName.setText(companyName + "");
				// The refresh date is shown as its plain string form, without the date conversion
				// the other adapters apply.
				holder.refreshDate.setText(bean.getRefreshDate() + "");
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView jobName;
		TextView salary;
		TextView workCity;
		TextView companyName;
		TextView refreshDate;
	}

}
