/*
 * Shows each search history entry as one line joining city, job, gender and age with "+", leaving
 * out any that read "不限".
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.SearchHistoryBean;
import com.welvito.mrrck.R;

import java.util.List;

public class SearchHAdapter extends BaseAdapter{
	private Context context;private LayoutInflater inflater;
	private List<SearchHistoryBean> list;
	
	public SearchHAdapter(Context context) {  
	        this.context = context; 
	        inflater = LayoutInflater.from(context);  
	    }  
	
	public void setList(List<SearchHistoryBean> list){  
        this.list = list;  
    }
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}


	@Override
	public Object getItem(int position) {
		return position;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {	
			convertView = inflater.inflate(R.layout.search_adapter,  null);		
			viewHolder = new ViewHolder();
			viewHolder.txt = (TextView) convertView.findViewById(R.id.txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SearchHistoryBean bean = list.get(position);
		String Str = "";
		// Every field must be non-null, since equals is called on each one directly.
		if(!bean.getCityName().equals("不限")){
			Str = Str + bean.getCityName()+"+";
		}
		if(!bean.getJobName().equals("不限")){
			Str = Str + bean.getJobName()+"+";
		}
		if(!bean.getGender().equals("不限")){
			Str = Str + bean.getGender()+"+";
		}
		if(!bean.getAge().equals("不限")){
			Str = Str + bean.getAge();
		}
		// Age adds no "+", so this trims only when age is "不限"; city "A" and gender "B" alone give
		// "A+B".
		if(Str.endsWith("+")){
			Str = Str.substring(0, Str.length()-1);
		}
		// When all four read "不限" the line shows "不限" rather than staying blank.
		if(Str.equals("")){
			Str = "不限";
		}
		
		viewHolder.txt.setText(Str);
		
		return convertView;
	}
	private class ViewHolder{
        public TextView txt;
    }

}
