/*
 * Lists recommended members, each row showing name, a gender and age line, a comma-joined detail
 * line and an avatar. setList replaces the data, and a null list shows no rows.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.RecommendmemberBean;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.R;

import java.util.List;

public class RecruitAdapter extends BaseAdapter{
	private Context context;private LayoutInflater inflater;
	private List<RecommendmemberBean> list;
	
	public RecruitAdapter(Context context) {  
	        this.context = context; 
	        inflater = LayoutInflater.from(context);  
	    }  
	
	public void setList(List<RecommendmemberBean> list){  
        this.list = list;  
    }
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}


	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean.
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
			convertView = inflater.inflate(R.layout.adapter_recruit,  null);		
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView
					.findViewById(R.id.img);
			viewHolder.nametxt= (TextView) convertView.findViewById(R.id.name);
			viewHolder.agetxt = (TextView) convertView.findViewById(R.id.txt1);
			viewHolder.detailtxt = (TextView) convertView.findViewById(R.id.txt2);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		RecommendmemberBean bean = list.get(position);
		viewHolder.nametxt.setText(bean.name);
		String sex = "";
		// Only "1" gives 男; any other value, including empty, gives 女, and a null gender throws.
		if(bean.gender.equals("1")){
			sex = "男";
		}else{
			sex = "女";
		}
		// Age falls back to "0" when null or empty, so gender "1" with age "" shows 男，0 followed
		// by the recruitment_sui string.
		String age = "0";
		if(!TextUtils.isEmpty(bean.age)){
			age = bean.age;
		}
		viewHolder.agetxt.setText(sex+"，"+age+context.getResources().getString(R.string.recruitment_sui));
		
		String detail = "";
		// Each part is skipped when null, empty or the literal "null"; city "A", position "B" and
		// job age "3" give "A，B，美龄3".
		if(bean.liveCityname != null && !bean.liveCityname.equals("") && !bean.liveCityname.equals("null") ){
			String city = bean.liveCityname;
			detail = detail + city+"，";
		}
		if(bean.postionname != null && !bean.postionname.equals("") && !bean.postionname.equals("null") ){
			String jobtype = bean.postionname;
			detail = detail + jobtype+"，";
		}
		if(bean.jobAgename != null && !bean.jobAgename.equals("") && !bean.jobAgename.equals("null") ){
			String year = bean.jobAgename;
			detail = detail + "美龄"+year;
		}
		
		
		// Only the city and position parts end with a comma, so without a job age "A，B，" becomes
		// "A，B".
		if(detail.endsWith("，")){
			detail = detail.substring(0, detail.length()-1);
		}
		viewHolder.detailtxt.setText(detail);
		
		//头像
		if(bean.avatar == null || bean.avatar.equals("") || bean.avatar.equals("null") || bean.avatar.equals(FusionCode.IAMGE_URL) || bean.avatar.equals(FusionCode.IAMGE_URL + "null")){
			viewHolder.img.setImageResource(R.drawable.avatar);
		}else{
		
			MrrckApplication.finalBitmap.display(viewHolder.img, bean.avatar);
		}
		
		return convertView;
	}
	private class ViewHolder{
        public ImageView img;
        public TextView nametxt,agetxt,detailtxt;
    }

}
