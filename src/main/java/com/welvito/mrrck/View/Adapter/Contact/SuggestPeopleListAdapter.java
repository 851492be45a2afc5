/*
 * Binds "people you may know" entries to rows of the suggestion layout, recycling rows through a
 * ViewHolder stored in each row's tag. A row shows the avatar, a nickname with a fixed fallback,
 * and a "city , gender , job title" line in which each empty part is replaced by a fixed default.
 * Tapping the plus button opens VertifyFriendActivity with that person's id in the "id" extra.
 * Unlike the search adapters, this adapter never changes the plus button's visibility, so it shows
 * on every row.
 */
package com.welvito.mrrck.View.Adapter.Contact;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.Response.MayKnowPeopleResponseBean;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Contact.VertifyFriendActivity;

import java.util.List;

public class SuggestPeopleListAdapter extends BaseAdapter{

	private Context mContext;    
	private List<MayKnowPeopleResponseBean> mListBean = null;
	
	public SuggestPeopleListAdapter(Context context,List<MayKnowPeopleResponseBean> mListBean){
		this.mContext = context;
		this.mListBean = mListBean;
	}
	
	@Override
	public int getCount() {
		return mListBean == null ? 0 : mListBean.size();
	}

	@Override
	public Object getItem(int position) {
		return mListBean == null ? null : mListBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		// Fetched up front; getView is only called for positions below getCount, so the list is
		// non-null here.
		MayKnowPeopleResponseBean bean = mListBean.get(position);
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_suggest_people_list, null);
			viewHolder = new ViewHolder();
			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.suggest_people_avatar);
			viewHolder.nickname = (TextView) convertView.findViewById(R.id.suggestpeople_name);
			viewHolder.introduce = (TextView) convertView.findViewById(R.id.suggestpeople_introduce);
			viewHolder.plus = (TextView) convertView.findViewById(R.id.suggest_plus);
			
			// Set once when a row is inflated; it finds the person through the button's tag, so
			// recycled rows stay correct.
			viewHolder.plus.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int currentPos = (Integer) v.getTag();
					Intent intent = new Intent();
					intent.putExtra("id", mListBean.get(currentPos).getId());
					intent.setClass(mContext, VertifyFriendActivity.class);
					mContext.startActivity(intent);
					
				}
			});
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Rewritten on every bind so the plus button always carries the position of the row's
		// current entry.
		viewHolder.plus.setTag(position);
		viewHolder.avatarView.setTag(bean.getAvatar());
		
		// An empty avatar path shows the bundled avatar drawable; otherwise finalBitmap loads the
		// image base URL plus the path.
		if(!Util.strIsEmp(bean.getAvatar())){
			MrrckApplication.finalBitmap.display(viewHolder.avatarView, FusionCode.IAMGE_URL+bean.getAvatar());
		}else{
			viewHolder.avatarView.setImageResource(R.drawable.avatar);
		}
		
		if(Util.strIsEmp(bean.getNickName())){
			viewHolder.nickname.setText("阿美");
		}else{
			viewHolder.nickname.setText(bean.getNickName());
		}
		
		// Defaults that are kept only when the matching field is empty, e.g. a bean with only a
		// city name "X" shows "X , 女 , 美容师".
		String city = "南京";
		String sex = "女";
		String jobTitle = "美容师";
		
		if(!Util.strIsEmp(bean.getCityName())){
			city = bean.getCityName();
		}
		// Gender is a string here and is shown as given, not mapped from a numeric code.
		if(!Util.strIsEmp(bean.getGender())){
			sex = bean.getGender();
		}
		if(!Util.strIsEmp(bean.getJobTitle())){
			jobTitle = bean.getJobTitle();
		}
		
		viewHolder.introduce.setText(city+" , "+sex+" , "+jobTitle);
		
		return convertView;
	}

	
	public class ViewHolder{
		
		public ImageView avatarView = null;
		public TextView nickname = null;
		public TextView introduce = null;
		public TextView plus = null;
	}
	
	
}
