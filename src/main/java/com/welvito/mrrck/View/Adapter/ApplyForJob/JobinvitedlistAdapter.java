/*
 * Binds a list of job-invitation beans to rows of layout_jobinvitedlist_item for a list widget.
 * getView inflates a row only when no recycled view is passed in, caches its eight TextViews in a
 * ViewHolder stored as the view's tag, and then fills them from the bean at that position. The
 * holder and bean fields are scratch state that every getView call overwrites.
 */
package com.welvito.mrrck.View.Adapter.ApplyForJob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.JobinvitedBan;
import com.welvito.mrrck.Model.Utils.DateUtil;
import com.welvito.mrrck.R;

import java.util.List;

public class JobinvitedlistAdapter extends BaseAdapter{

	private ViewHolder holder;
	private Context ctx;
	private List<JobinvitedBan> list;
	private JobinvitedBan bean;

	public JobinvitedlistAdapter(Context ctx, List<JobinvitedBan> list) {
		this.ctx = ctx;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the widget asks for no rows and getView never indexes
		// into it.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.layout_jobinvitedlist_item, null);
			
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.companyName = (TextView) convertView.findViewById(R.id.companyName);
			holder.inviteDate = (TextView) convertView.findViewById(R.id.inviteDate);
			holder.jobName = (TextView) convertView.findViewById(R.id.jobName);
			holder.interviewDate = (TextView) convertView.findViewById(R.id.interviewDate);
			holder.interviewAddr = (TextView) convertView.findViewById(R.id.interviewAddr);
			holder.contactName = (TextView) convertView.findViewById(R.id.contactName);
			holder.contactPhone = (TextView) convertView.findViewById(R.id.contactPhone);

			// Storing the holder as the tag lets a recycled row skip the findViewById lookups in
			// the else branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {
			bean = list.get(position);
			if (bean != null) {
				int status = bean.getStatus();
				// Status 1 shows the in-progress label and status 0 the expired label; no other
				// value sets the status text.
				if(1 == status){
					holder.status.setText("[进行中]");
				}else if(0 == status){
					holder.status.setText("[已过期]");
				}
				holder.companyName.setText(bean.getCompanyName() + "");
				// Both dates pass through DateUtil.convertTimeToStringNew, and appending "" turns
				// each value into a String for setText.
				holder.inviteDate.setText(DateUtil.convertTimeToStringNew(bean.getInviteDate()) + "");
				// The job name is wrapped in curly quotation marks instead of being converted with
				// "".
				holder.jobName.setText("“"+bean.getJobName()+"”");
				holder.interviewDate.setText(DateUtil.convertTimeToStringNew(bean.getInterviewDate()) + "");
				holder.interviewAddr.setText(bean.getInterviewAddr() + "");
				holder.contactName.setText(bean.getContactName() + "");
				holder.contactPhone.setText(bean.getContactPhone() + "");
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView status;
		TextView companyName;
		TextView inviteDate;
		TextView jobName;
		TextView interviewDate;
		TextView interviewAddr;
		TextView contactName;
		TextView contactPhone;
	}

}
