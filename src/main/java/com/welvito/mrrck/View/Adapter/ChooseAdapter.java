/*
 * Shows a list of single text rows for picking one value. setList supplies both the items and a
 * type code that tells getView which bean class to cast each item to and which of its fields to
 * show. Codes 1 to 7 map to province, city, company type, talent subject and three kinds of
 * ZmrrckDBbean; any other code leaves the row's text empty.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.CityBean;
import com.welvito.mrrck.Model.Bean.Company_typeBean;
import com.welvito.mrrck.Model.Bean.ProvinceBean;
import com.welvito.mrrck.Model.Bean.TalenSubjectBean;
import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.R;

import java.util.List;

public class ChooseAdapter<T> extends BaseAdapter {

	private List<T> chooseList;
	/**
	 * Type code: 1 ProvinceBean.province_name, 2 CityBean.cityname, 3 Company_typeBean.value, 4
	 * TalenSubjectBean.getValue(), 5 to 7 ZmrrckDBbean.getValue(); items of another class make the
	 * cast throw ClassCastException.
	 */
	private int type;
	
	private Context context;
	private LayoutInflater inflater;

	public ChooseAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<T> chooseList, int type) {
		this.chooseList = chooseList;
		this.type = type;
	}

	@Override
	public int getCount() {
		// setList must run before the list asks for its count, since chooseList starts as null.
		return chooseList.size();
	}

	@Override
	public Object getItem(int position) {
		return chooseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder;
		// every row is inflated anew; the recycle branch is never taken
		if (true) {
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_choose, null);
			mHolder.textView_item_choose = (TextView) convertView
					.findViewById(R.id.textView_item_choose);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Cases 5, 6 and 7 behave the same; each reads getValue() from a ZmrrckDBbean.
		switch (type) {
		case 1:
			ProvinceBean chooseBean = (ProvinceBean) chooseList.get(position);
			mHolder.textView_item_choose.setText(chooseBean.province_name);
			break;
		case 2:
			CityBean cityBean = (CityBean) chooseList.get(position);
			mHolder.textView_item_choose.setText(cityBean.cityname);
			break;
		case 3:
			Company_typeBean company_typeBean = (Company_typeBean)chooseList.get(position);
			mHolder.textView_item_choose.setText(company_typeBean.value);
			break;
		case 4:
			TalenSubjectBean bean = (TalenSubjectBean) chooseList.get(position);
			mHolder.textView_item_choose.setText(bean.getValue());
			break;
		case 5:
			ZmrrckDBbean zbean = (ZmrrckDBbean) chooseList.get(position);
			mHolder.textView_item_choose.setText(zbean.getValue());
			break;
		case 6:
			ZmrrckDBbean jbean = (ZmrrckDBbean) chooseList.get(position);
			mHolder.textView_item_choose.setText(jbean.getValue());
			break;
		case 7:
			ZmrrckDBbean hbean = (ZmrrckDBbean) chooseList.get(position);
			mHolder.textView_item_choose.setText(hbean.getValue());
			break;

		default:
			break;
		}

		return convertView;

	}

	class ViewHolder {
		private TextView textView_item_choose;
	}

}
