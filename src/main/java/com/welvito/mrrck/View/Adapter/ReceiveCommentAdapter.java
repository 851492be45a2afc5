/*
 * Lists received comments, each row showing the commenter's avatar, nickname, comment, time and
 * the commented content. getView reuses recycled rows through a ViewHolder kept as the view tag.
 * It stamps the avatar with its current position, which the avatar click listener reads to open
 * FriendPageActivity for that commenter.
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
import com.welvito.mrrck.Model.Bean.ReceiveCommentBean;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.DateUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Contact.FriendPageActivity;

import java.util.List;

public class ReceiveCommentAdapter extends BaseAdapter
{
	private Context            mContext = null;
	private List<ReceiveCommentBean> mList    = null;
	/**
	 * Holder of the row bound most recently; it is reassigned on every getView call, so it is only
	 * meaningful within that call.
	 */
	private ViewHolder mHolder = null;

	public ReceiveCommentAdapter(Context context ,List<ReceiveCommentBean> list)
	{
		this.mContext = context;
		this.mList    = list;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so no row is requested.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view   = convertView;
		if(convertView == null)
		{
			// 优化listview
			mHolder = new ViewHolder();
			// Inflated without a parent, so the root's layout params from the XML are not applied.
			view = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_list_item, null);
			mHolder.avatar   = (ImageView)view.findViewById(R.id.comment_avatar);
			//头像监听（进入好友页面）
			mHolder.avatar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The tag is rewritten on every bind, so a recycled row opens the commenter it
					// shows now, not the one it was built for.
					int pos = (Integer)arg0.getTag();
					ReceiveCommentBean newBean=mList.get(pos);

					Intent intent = new Intent(mContext, FriendPageActivity.class);
					intent.putExtra("id",newBean.getUserId());
					intent.putExtra("avatar", newBean.getAvatar());
					intent.putExtra("nickname", newBean.getNickname());
					mContext.startActivity(intent);
				}
			});
			mHolder.name     = (TextView)view.findViewById(R.id.comment_name);
			mHolder.txt      = (TextView)view.findViewById(R.id.comment_txt);
			mHolder.time     = (TextView)view.findViewById(R.id.comment_time);
			mHolder.comment  = (TextView)view.findViewById(R.id.comment);
			mHolder.content  = (TextView)view.findViewById(R.id.comment_content);
			view.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) view.getTag();
		}

		//位置
		mHolder.avatar.setTag(position);


		// 判断是否为空
		ReceiveCommentBean commentBean = mList.get(position);
		// A null bean leaves a recycled row showing the previous item's values.
		if (commentBean != null)
		{
			// 判断是否为空
			if (!Util.strIsEmp(commentBean.getAvatar()))
			{
				// Only a non-empty avatar is loaded. Otherwise the default avatar is shown.
				BitmapUtil.getInstance().loadImg(FusionCode.IAMGE_URL + commentBean.getAvatar(), mHolder.avatar, mContext, 2);
			}
			else
			{
				mHolder.avatar.setImageResource(R.drawable.avatar);
			}

			// 设置昵称
			mHolder.name.setText(commentBean.getNickname());
			// 设置评论
			mHolder.comment.setText(commentBean.getCommentContent());
			// 设置时间
			mHolder.time.setText(DateUtil.convertTimeToStringNewLine(commentBean.getCommentDate()));
			// 设置内容
			mHolder.content.setText(commentBean.getContent());
		}
		// Returns the recycled view when one was passed in, otherwise the newly inflated one.
		return view;
	}

	public class ViewHolder
	{
		public ImageView avatar  = null;
		public TextView  name    = null;
		public TextView  txt     = null;
		public TextView  time    = null;
		public TextView  comment = null;
		public TextView  content = null;
	}
}
