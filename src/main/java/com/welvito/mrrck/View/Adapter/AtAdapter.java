/*
 * Shows mentions of the user as rows with avatar, nickname, time and content, and opens that
 * user's FriendPageActivity when the avatar is tapped. The list is fixed at construction. getView
 * recycles rows through ViewHolder and rebinds each field from the AtBean at that position.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.AtBean;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.DateUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Contact.FriendPageActivity;

import java.util.List;

/**
 * 
 * 类功能描述：关于@我的适配器管理
 * 
 */
public class AtAdapter extends BaseAdapter
{
	private Context mContext = null;
	/**
	 * A scratch holder reassigned on every getView; it carries no state from one call to the next.
	 */
	private ViewHolder mHolder = null;
	private List<AtBean> mList = null;
	
	public AtAdapter(Context context, List<AtBean> list)
	{
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount()
	{
		return null == mList ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null == mList ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(null == convertView)
		{
			mHolder = new ViewHolder();
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_list_item, null);
			mHolder.avatar = (ImageView)convertView.findViewById(R.id.comment_avatar);
			// Attached once per inflated row. The row it serves is read from the avatar's tag,
			// which getView rewrites on every bind, so a recycled row opens the right user.
			mHolder.avatar.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v)
				{
					int pos = (Integer)v.getTag();
					AtBean newBean = mList.get(pos);
					
					Intent intent = new Intent(mContext, FriendPageActivity.class);
					intent.putExtra("id", newBean.getUserId());
					intent.putExtra("avatar", newBean.getAvatar());
					intent.putExtra("nickname", newBean.getNickname());
					mContext.startActivity(intent);
				}
				
			});
			mHolder.name = (TextView)convertView.findViewById(R.id.comment_name);
			mHolder.txt = (TextView)convertView.findViewById(R.id.comment_txt);
			mHolder.time = (TextView)convertView.findViewById(R.id.comment_time);
			mHolder.comment = (TextView)convertView.findViewById(R.id.comment);
			mHolder.content = (TextView)convertView.findViewById(R.id.comment_content);
			
			convertView.setTag(mHolder);
		}
		else
		{
			mHolder = (ViewHolder)convertView.getTag();
		}
		
		// The tag must be an Integer, because the click listener casts it back to find the bean.
		mHolder.avatar.setTag(position);	//设置图标的标签
		
		AtBean bean = mList.get(position);
		if(null != bean)
		{
			// An empty avatar path shows the bundled default avatar, which also replaces any image
			// left over from a recycled row.
			if(!Util.strIsEmp(bean.getAvatar()))	//加载头像
			{
				BitmapUtil.getInstance().loadImg(FusionCode.IAMGE_URL + bean.getAvatar(), mHolder.avatar, mContext, 2);
			}
			else
			{
				mHolder.avatar.setImageResource(R.drawable.avatar);
			}
			mHolder.name.setText(bean.getNickname());
			// The mention's content is shown in both the comment and content views.
			mHolder.comment.setText(bean.getContent());
			mHolder.time.setText(DateUtil.convertTimeToStringNewLine(bean.getAtDate()));
			mHolder.content.setText(bean.getContent());
		}
		
		return convertView;
	}
	
	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	public class ViewHolder
	{
		public ImageView avatar = null;
		public TextView name = null;
		public TextView txt = null;
		public TextView time = null;
		public TextView comment = null;
		public TextView content = null;
	}
}
