package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.WorkExperience;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;

import java.util.List;

/**
 * Work experiences of a resume: company, period and position, and the job description. Its list
 * may hold other rows for a subclass that shows them (TrainExperienceAdapter).
 */
public class WorkExperienceAdapter extends BaseAdapter {
	protected List<?> list;
	protected Context context;

	public WorkExperienceAdapter(List<?> list, Context context) {
		this.list = list;
		this.context = context;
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
		WorkExperience work = (WorkExperience) list.get(position);
		return row(context, convertView, parent, work.getCompanyName(),
				work.getBeginDate() + "到" + work.getEndDate() + "  " + Logic.getInstance(context).getName(work.getJobPosition(), "job_type"),
				work.getJobIntroduce());
	}

	/**
	 * The v_item_row view (convertView when given) showing the three texts; the list adapters of the
	 * view layer share it.
	 */
	public static View row(Context context, View convertView, ViewGroup parent, String title,
			String sub, String body) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.v_item_row, parent, false);
		}
		((TextView) convertView.findViewById(R.id.v_row_title)).setText(title);
		((TextView) convertView.findViewById(R.id.v_row_sub)).setText(sub);
		((TextView) convertView.findViewById(R.id.v_row_body)).setText(body);
		return convertView;
	}
}
