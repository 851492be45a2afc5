/*
 * Binds LaudBean likes to rows of the comment item layout: avatar, nickname, like time and the
 * bean's content. Tapping an avatar opens FriendPageActivity for that user, with the user id,
 * avatar and nickname as extras.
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
import com.welvito.mrrck.Model.Bean.LaudBean;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.DateUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Contact.FriendPageActivity;

import java.util.List;

public class LikeAdapter extends BaseAdapter {
	private Context mContext = null;
	/**
	 * Holder of the most recently bound row, reassigned on each getView call.
	 */
	private ViewHolder mHolder = null;
	private List<LaudBean> mList = null;

	public LikeAdapter(Context context,List<LaudBean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when there is no list.
		return mList == null ? null : mList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_list_item, null);
			mHolder.avatar = (ImageView) convertView.findViewById(R.id.comment_avatar);
			// The listener is set once per inflated row and reads the position from the avatar's
			// tag at click time, so it follows the row as it is recycled.
			mHolder.avatar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					LaudBean newBean = mList.get(pos);
					Intent intent = new Intent(mContext, FriendPageActivity.class);
					intent.putExtra("id", newBean.getUserId());
					intent.putExtra("avatar", newBean.getAvatar());
					intent.putExtra("nickname", newBean.getNickname());
					mContext.startActivity(intent);
				}
			});
			mHolder.name = (TextView) convertView.findViewById(R.id.comment_name);
			mHolder.txt = (TextView) convertView.findViewById(R.id.comment_txt);
			mHolder.time = (TextView) convertView.findViewById(R.id.comment_time);
			mHolder.comment = (TextView) convertView.findViewById(R.id.comment);
			mHolder.content = (TextView) convertView.findViewById(R.id.comment_content);
			convertView.setTag(mHolder);
		}else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Updated on every bind, because the avatar listener depends on it.
		mHolder.avatar.setTag(position);
		LaudBean bean = mList.get(position);
		if (bean != null) {
			// An empty avatar path shows the bundled avatar drawable, which also replaces an image
			// left by a recycled row. Otherwise the path is prefixed with FusionCode.IAMGE_URL and
			// loaded.
			if (!Util.strIsEmp(bean.getAvatar()))
				BitmapUtil.getInstance().loadImg(FusionCode.IAMGE_URL+bean.getAvatar(), mHolder.avatar, mContext, 2);
			else
				mHolder.avatar.setImageResource(R.drawable.avatar);
			mHolder.name.setText(bean.getNickname());
			// The same content text goes into both the comment view and the content view.
			mHolder.comment.setText(bean.getContent());
			// The time shown is the bean's like date, formatted by DateUtil.
			mHolder.time.setText(DateUtil.convertTimeToStringNewLine(bean.getLikeDate()));
			mHolder.content.setText(bean.getContent());
		}
		return convertView;
	}
	
	public class ViewHolder{
		public ImageView avatar = null;
		public TextView name = null;
		public TextView txt = null;
		public TextView time = null;
		public TextView comment = null;
		public TextView content = null;
	}

}
