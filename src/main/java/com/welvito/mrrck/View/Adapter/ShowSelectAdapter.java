/*
 * Shows each SelectBean's selecter text in a one-TextView row, inflating a row once and then
 * reusing it through a ViewHolder stored as its tag.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.SelectBean;
import com.welvito.mrrck.R;

import java.util.List;

public class ShowSelectAdapter extends BaseAdapter {

	private Context ctx;
	private List<SelectBean> selectBeans;
	public ShowSelectAdapter(Context ctx,List<SelectBean> selectBeans) {
		this.ctx = ctx;
		this.selectBeans = selectBeans;
	}
	
	@Override
	public int getCount() {
		return selectBeans==null?0:selectBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return selectBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.layout_item_showselect, null);
			holder.textView_select = (TextView) convertView.findViewById(R.id.textView_select);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A null bean leaves a recycled row showing the text from its last use.
		if(selectBeans!=null){
			selectBean = selectBeans.get(position);
			if(selectBean!=null){
				holder.textView_select.setText(selectBean.selecter);
			}
		}
		return convertView;
	}

	/**
	 * Both are fields rather than locals, so they only hold whatever the most recent getView call
	 * bound.
	 */
	private ViewHolder holder;
	private SelectBean selectBean;
	
	class ViewHolder{
		TextView textView_select;
	}

}
