/*
 * Shows each saved company search as one line joining its keyword, city, company type and company
 * size with "+". City, type and size are turned into names through Logic before joining.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.SaveSearchCompanybean;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;

import java.util.List;

public class SaveCompanyAdapter extends BaseAdapter{
	private Context context;private LayoutInflater inflater;
	private List<SaveSearchCompanybean> list;
	
	public SaveCompanyAdapter(Context context) {  
	        this.context = context; 
	        inflater = LayoutInflater.from(context);  
	    }  
	
	public void setList(List<SaveSearchCompanybean> list){  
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
		SaveSearchCompanybean bean = list.get(position);
		// Null and empty fields are skipped, so keyword "X" with only a city gives "X+" plus the
		// city name and "+", and the trailing "+" is trimmed below.
		String Str = "";
		//关键字
		if(bean.getKeyword() != null){
			if(!bean.getKeyword().equals("")){
				Str = Str + bean.getKeyword()+"+";
			}
		}
		//城市
		if(bean.getCity() != null){
			if(!bean.getCity().equals("")){
				// Cities are looked up with the "province_city" table key; type and size use
				// "company_type" and "company_scale".
				Str = Str + Logic.getInstance(context).getCityName(bean.getCity(), "province_city")+"+";
			}
		}
		//公司性质
		if(bean.getcompanytype() != null){
			if(!bean.getcompanytype().equals("")){
				Str = Str + Logic.getInstance(context).getName(bean.getcompanytype(), "company_type")+"+";
			}
		}
		//公司规模
		if(bean.getcompanysize() != null){
			if(!bean.getcompanysize().equals("")){
				// Size is last and adds no "+".
				Str = Str + Logic.getInstance(context).getName(bean.getcompanysize(), "company_scale");
			}
		}
		// Removes the "+" left when size is absent; with every field empty the line stays empty.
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
