/*
 * Binds Member search results to the same search-row layout used for companies, recycling rows
 * through a ViewHolder kept in each row's tag. A row shows the avatar, a nickname with a fixed
 * fallback, a line built from city, gender and job type, and an add-friend button. Tapping add
 * opens VertifyFriendActivity with the member's id in the "id" extra. The button is hidden for
 * existing friends and for the logged-in user's own entry.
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
import com.welvito.mrrck.Model.Bean.Member;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Contact.VertifyFriendActivity;

import java.util.List;

public class SearchMemberAdapter extends BaseAdapter{
	
	private Context mContext = null;
	private List<Member> mList = null;
	
	public SearchMemberAdapter(Context context,List<Member> list) {
		super();
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		// Fetched before the recycle check; getView is only reached for positions below getCount,
		// so mList is non-null here.
		Member bean = mList.get(position);
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_search_item, null);
			viewHolder = new ViewHolder();
			
			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.contact_search_avatar);
			viewHolder.nickname = (TextView) convertView.findViewById(R.id.contact_search_name);
			viewHolder.introduce = (TextView) convertView.findViewById(R.id.contact_search_introduce);
			viewHolder.add = (TextView) convertView.findViewById(R.id.contact_search_add);
			
			// Attached once per inflated row; the target member is found through the button's tag
			// at tap time, not through the position captured at inflation.
			viewHolder.add.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int currentPos = (Integer) v.getTag();
					Intent intent = new Intent();
					
					// The receiving activity reads the member id under the key "id".
					intent.putExtra("id", mList.get(currentPos).getId());
					intent.setClass(mContext, VertifyFriendActivity.class);
					mContext.startActivity(intent);
				}
			});
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Refreshed on every bind so a recycled row's button points at its current member.
		viewHolder.add.setTag(position);
		
		//设置头像
		if(!Util.strIsEmp(bean.getAvatar())){
			// The avatar is drawn through the application-wide finalBitmap loader, using the image
			// base URL plus the stored path.
			MrrckApplication.finalBitmap.display(viewHolder.avatarView, FusionCode.IAMGE_URL+bean.getAvatar());
		}else{
			viewHolder.avatarView.setImageResource(R.drawable.avatar);
		}
		
		//设置昵称
		if(!Util.strIsEmp(bean.getNickName())){
			viewHolder.nickname.setText(bean.getNickName());
		}else{
			viewHolder.nickname.setText("阿美");
		}
		
		//设置性别
		if(bean.getGender() == 1){//1：男
			viewHolder.introduce.setText(bean.getCity()+" , 男"+" , "+bean.getJobType());
		}else if(bean.getGender() == 2){//2：女
			viewHolder.introduce.setText(bean.getCity()+" , 女"+" , "+bean.getJobType());
		}else{
			viewHolder.introduce.setText(bean.getCity()+" , "+bean.getJobType());
		}
		
		// Only status 0 shows the button and 2 hides it; any other value keeps the visibility the
		// recycled row had before.
		if(bean.getFriendStatus() == 0){//非好友
			viewHolder.add.setVisibility(View.VISIBLE);
		}else if(bean.getFriendStatus() == 2){//好友
			viewHolder.add.setVisibility(View.GONE);
		}
		
		// Compares the login id string with the member id turned into text, e.g. id 42 becomes
		// "42". This check runs after the status check, so it hides the button even for a
		// non-friend.
		if(MrrckApplication.loginBean.getId().equals(bean.getId()+"")){//隐藏加好友
			viewHolder.add.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	public class ViewHolder{
		//头像
		public ImageView avatarView = null;
		//昵称
		public TextView nickname = null;
		//介绍
		public TextView introduce = null;
		//添加好友
		public TextView add = null;
	}

}
