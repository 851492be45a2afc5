package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welvito.mrrck.Model.Bean.TrainExperienceBean;

import java.util.List;

/**
 * Training experiences of a resume: school, period and course, and the course description.
 */
public class TrainExperienceAdapter extends WorkExperienceAdapter {

	public TrainExperienceAdapter(List<TrainExperienceBean> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrainExperienceBean train = (TrainExperienceBean) list.get(position);
		return row(context, convertView, parent, train.getSchoolName(),
				train.getBeginDate() + "到" + train.getEndDate() + "  " + train.getClassName(),
				train.getClassIntroduce());
	}
}
