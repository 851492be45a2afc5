package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvito.mrrck.Model.Bean.TrainExperienceBean;

import java.util.List;

/**
 * Training experiences of a resume: school, period and course, and the course description.
 */
public class TrainExperienceAdapter extends BaseAdapter {
	private List<TrainExperienceBean> list;
	private Context context;

	public TrainExperienceAdapter(List<TrainExperienceBean> list, Context context) {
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
		TrainExperienceBean train = list.get(position);
		return WorkExperienceAdapter.row(context, convertView, parent, train.getSchoolName(),
				train.getBeginDate() + "到" + train.getEndDate() + "  " + train.getClassName(),
				train.getClassIntroduce());
	}
}
