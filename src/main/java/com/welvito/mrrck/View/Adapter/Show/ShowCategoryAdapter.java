package com.welvito.mrrck.View.Adapter.Show;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ShowCategoryBean;
import com.welvito.mrrck.R;

import java.util.List;

/**
 * One text row per category of the show list's pop-up menu, using its value.
 */
public class ShowCategoryAdapter extends BaseAdapter {
	private Context ctx;
	private List<ShowCategoryBean> list;

	public ShowCategoryAdapter(Context ctx, List<ShowCategoryBean> list) {
		this.ctx = ctx;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.layout_item_showselect, null);
		}
		((TextView) convertView.findViewById(R.id.textView_select)).setText(list.get(position).getValue());
		return convertView;
	}
}
