/*
 * Shows each saved job search as one line joining keyword, city, job type and boss type with "+",
 * with the last three turned into names through Logic.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.SaveQZSearchBean;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;

import java.util.List;

public class SaveJobAdapter extends BaseAdapter{
	private Context context;private LayoutInflater inflater;
	private List<SaveQZSearchBean> list;
	
	public SaveJobAdapter(Context context) {  
	        this.context = context; 
	        inflater = LayoutInflater.from(context);  
	    }  
	
	public void setList(List<SaveQZSearchBean> list){  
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
		SaveQZSearchBean bean = list.get(position);
		// Here "0" marks a field as unset and an empty string is not skipped, so keyword "" adds a
		// lone "+".
		String Str = "";
		//关键字
		if(bean.getKeyword() != null){
			if(!bean.getKeyword().equals("0")){
				Str = Str + bean.getKeyword()+"+";
			}
		}
		//城市
		if(bean.getCity() != null){
			if(!bean.getCity().equals("0")){
				Str = Str + Logic.getInstance(context).getCityName(bean.getCity(), "province_city")+"+";
			}
		}
		//职位
		if(bean.getJobtype() != null){
			if(!bean.getJobtype().equals("0")){
				Str = Str + Logic.getInstance(context).getName(bean.getJobtype(), "job_type")+"+";
			}
		}
		//boss
		if(bean.getBosstype() != null){
			if(!bean.getBosstype().equals("0")){
				// Boss type is last and adds no "+".
				Str = Str + Logic.getInstance(context).getName(bean.getBosstype(), "boss_type");
			}
		}
		// Trims the "+" left when boss type is "0" or null; keyword "X", city "0", a job type and
		// boss type "0" end as X+ followed by the job type name.
		if(Str.endsWith("+")){
			Str = Str.substring(0, Str.length()-1);
		}
		
		viewHolder.txt.setText(Str);
		
		return convertView;
	}
	private class ViewHolder{
        public TextView txt;
    }

}
