/*
 * Shows resume-send or job-collection entries from a list of ResumeSendBean, one recycled row per
 * entry. A tap on a row's delete view becomes a callback carrying that row's position. The
 * fromActivity string chosen by the caller sets the action label on every row, so it must not be
 * null. The adapter only reports the index; deleting the entry is left to the OnDeleteListioner
 * registered through setOnDeleteListioner. A private helper can post a collect-job request to the
 * handler passed to the five-argument constructor.
 */
package com.welvito.mrrck.View.Adapter.ApplyForJob;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Request.JobDetailRequestBean;
import com.welvito.mrrck.Model.Bean.ResumeSendBean;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.CustomView.OnDeleteListioner;
import com.welvito.mrrck.View.myview.DelXListView;

import java.util.HashMap;
import java.util.List;

public class ResumesendlistAdapter extends BaseAdapter{

	private ViewHolder holder;
	private Context ctx;
	private DelXListView listView;
	private List<ResumeSendBean> list;
	private ResumeSendBean bean;
	private String fromActivity;

	/**
	 * Position of the latest delete tap, read back from the tapped view's tag.
	 */
	private int currentPos;
	private Handler handler;

	private OnDeleteListioner mOnDeleteListioner;

	/**
	 * listView and handler stay null here; the five-argument form supplies the handler that
	 * requestCollectjob sends to.
	 */
	public ResumesendlistAdapter(Context ctx, List<ResumeSendBean> list, String fromActivity) {
		this.ctx = ctx;
		this.list = list;
		this.fromActivity = fromActivity;

	}

	public ResumesendlistAdapter(Context ctx, List<ResumeSendBean> list, DelXListView listView, String fromActivity, Handler handler) {
		this.ctx = ctx;
		this.list = list;
		this.listView = listView;
		this.fromActivity = fromActivity;
		this.handler = handler;
	}

	public void setOnDeleteListioner(OnDeleteListioner mOnDeleteListioner) {
		this.mOnDeleteListioner = mOnDeleteListioner;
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.layout_resumesendlist_item, null);
			holder.jobName = (TextView) convertView.findViewById(R.id.jobName);
			holder.salary = (TextView) convertView.findViewById(R.id.salary);
			holder.workCity = (TextView) convertView.findViewById(R.id.workCity);
			holder.companyName = (TextView) convertView.findViewById(R.id.companyName);
			holder.sendDate = (TextView) convertView.findViewById(R.id.sendDate);
			holder.action = (TextView) convertView.findViewById(R.id.textView_action);
			holder.layout_delete = (TextView) convertView.findViewById(R.id.layout_delete);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The position travels on the view's tag and is read back in onClick, so a recycled row
		// reports the row it shows now, not the row it was inflated for.
		holder.layout_delete.setTag(position);

		// Only these two caller names set a label, and the match ignores case.
		if (fromActivity.equalsIgnoreCase("JobcollectlistActivity")) {
			holder.action.setText("收藏");
		} else if (fromActivity.equalsIgnoreCase("ResumesendlistActivity")) {
			holder.action.setText("投递");
		}

		// Each getView call replaces the previous listener; if no OnDeleteListioner is registered,
		// the tap does nothing.
		holder.layout_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentPos = (Integer) v.getTag();
				if(mOnDeleteListioner != null){
					mOnDeleteListioner.onDelete(currentPos);
				}
			}
		});

		if (list != null) {
			bean = list.get(position);
			if (bean != null) {
				holder.jobName.setText(bean.getJobName() + "");
				holder.salary.setText(bean.getSalary() + "");
				holder.workCity.setText(bean.getWorkCity());
				holder.companyName.setText(bean.getCompanyName() + "");
				holder.sendDate.setText(Util.convertTimeToStringNew(bean.getSendDate()) + "");
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView jobName;
		TextView salary;
		TextView workCity;
		TextView companyName;
		TextView sendDate;
		TextView action;
		TextView layout_delete;
	}

	/**
	 * Builds the header map and a Member/collectjob body holding the job id, then sends them with
	 * request code 22 to the handler field.
	 */
	private void requestCollectjob(int jobId) {
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(MrrckApplication.getInstance());
		JobDetailRequestBean bean = new JobDetailRequestBean(jobId);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(MrrckApplication.getInstance(), "Member", "collectjob", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 22);
	}

}
