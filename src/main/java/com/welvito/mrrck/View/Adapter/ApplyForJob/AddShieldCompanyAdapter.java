package com.welvito.mrrck.View.Adapter.ApplyForJob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.welvito.mrrck.Model.Bean.Company;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Search results to shield: one check box per company, named by the company. getSelectedList gives
 * the checked companies of the list shown, in list order.
 */
public class AddShieldCompanyAdapter extends BaseAdapter implements View.OnClickListener {
	private Context ctx;
	private List<Company> list;
	private Set<Company> checked = new HashSet<Company>();

	public AddShieldCompanyAdapter(Context ctx, List<Company> list) {
		this.ctx = ctx;
		this.list = list;
	}

	public List<Company> getSelectedList() {
		List<Company> selected = new ArrayList<Company>();
		for (Company company : list) {
			if (checked.contains(company)) {
				selected.add(company);
			}
		}
		return selected;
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
		CheckBox box = (CheckBox) convertView;
		if (box == null) {
			box = new CheckBox(ctx);
			box.setPadding(box.getPaddingLeft(), 24, 24, 24);
			box.setOnClickListener(this);
		}
		Company company = list.get(position);
		box.setText(company.getName());
		box.setTag(company);
		box.setChecked(checked.contains(company));
		return box;
	}

	@Override
	public void onClick(View v) {
		if (((CheckBox) v).isChecked()) {
			checked.add((Company) v.getTag());
		} else {
			checked.remove(v.getTag());
		}
	}
}
