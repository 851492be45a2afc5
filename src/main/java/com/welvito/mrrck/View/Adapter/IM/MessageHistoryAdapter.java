package com.welvito.mrrck.View.Adapter.IM;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Model.SqlManage.Dao.Manage.ChatSessionsDBManage;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.info.ChatSessionsItem;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.CustomView.RoundImageView;

import java.util.List;

/**
 * Lists chat sessions, showing for each one the avatar, name, last message, formatted time and an
 * unread dot, and recycling rows through a ViewHolder kept in the row's tag. Each row's delete
 * area removes that session's record through ChatSessionsDBManage and then sends an empty message
 * 0 to the handler supplied by the caller. The adapter does not remove anything from its own list,
 * so refreshing the rows is left to that handler's owner.
 */
public class MessageHistoryAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<ChatSessionsItem> mList = null;
	/**
	 * Reassigned on every getView call; it only refers to the row being bound at that moment.
	 */
	private ViewHolder mHolder = null;
	/**
	 * Receives what 0 after each delete; this adapter sends nothing else to it.
	 */
	private Handler handler;

	public MessageHistoryAdapter(Context context, List<ChatSessionsItem> list,
			Handler handler) {
		super();
		mContext = context;
		mList = list;
		this.handler = handler;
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

		if (convertView == null) {

			mHolder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_messagehistory_item, null);

			mHolder.layout_delete = (RelativeLayout) convertView.findViewById(R.id.layout_delete);

			// 消息页面的头像
			mHolder.avatar = (RoundImageView) convertView
					.findViewById(R.id.message_avatar);

			// 消息页面昵称
			mHolder.userName = (TextView) convertView
					.findViewById(R.id.userName);

			// 消息页面内容
			mHolder.content = (TextView) convertView.findViewById(R.id.content);

			// 消息页面时间
			mHolder.time = (TextView) convertView.findViewById(R.id.time);

			// 消息页面红点
			mHolder.hongdian = (ImageView) convertView
					.findViewById(R.id.hongdian);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		final ChatSessionsItem bean = mList.get(position);
		// Reattached on every bind so that it captures the final bean for this position. A
		// recycled row therefore deletes its current session, not the one it showed earlier.
		mHolder.layout_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//删除当前item
				ChatSessionsDBManage.shareManage(mContext).deleteLogById(bean.getId());
				// Sent only after deleteLogById returns, so the handler can reload the sessions
				// without seeing the deleted record.
				handler.sendEmptyMessage(0);
			}
		});
		// The stored avatar value is passed as is, with no image base URL in front, unlike the
		// contact adapters.
		BitmapUtil.getInstance().loadImg(bean.getChat_user_avatar(),
				mHolder.avatar, mContext, 2);
		// String.valueOf shows a null name as the text "null" rather than throwing.
		mHolder.userName.setText((new StringBuilder(String.valueOf(bean.getChat_user_name()))
				.toString()));
		mHolder.content.setText(new StringBuilder(String.valueOf(bean.getContent()))
				.toString());
		// The raw session time is turned into display text by Util.convertTimeToStringNew.
		mHolder.time.setText(Util.convertTimeToStringNew(bean.getTime()));
		// isRead 0 shows the unread dot; any other value hides it with INVISIBLE, which keeps its
		// space so the row layout does not shift.
		if (bean.getIsRead() == 0) {
			mHolder.hongdian.setVisibility(View.VISIBLE);
		} else {
			mHolder.hongdian.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public class ViewHolder {
		// 头像
		public RoundImageView avatar;
		// 昵称
		public TextView userName;
		// 聊天内容
		public TextView content;
		// 聊天时间
		public TextView time;
		// 未读聊天标记
		public ImageView hongdian;
		public RelativeLayout layout_delete;
	}
}
