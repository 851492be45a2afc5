package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvito.mrrck.Model.Bean.ResumeAuthBean;
import com.welvito.mrrck.Model.Utils.Util;

import java.util.List;

/**
 * Entries of a certification result: the text and the date it was made (a server timestamp).
 */
public class ResumeAuthAdapter extends BaseAdapter {
	private Context context;
	private List<ResumeAuthBean> list;

	public ResumeAuthAdapter(Context context, List<ResumeAuthBean> list) {
		this.context = context;
		this.list = list;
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
		ResumeAuthBean bean = list.get(position);
		String date = bean.getDate();
		try {
			date = Util.convertTimeToStringNew(Long.parseLong(date));
		} catch (NumberFormatException e) {
			// not a timestamp: shown as it is
		}
		return WorkExperienceAdapter.row(context, convertView, parent, bean.getContent(), date, null);
	}
}
