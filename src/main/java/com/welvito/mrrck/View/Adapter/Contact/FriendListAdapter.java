/*
 * Binds friends to rows with an avatar, a nickname and a self-introduction, each under a letter
 * header shown on the first row of its initial. A row shows its header when its position equals
 * the first index in the list whose getNameFirstChar starts with the same character. Headers
 * therefore group as intended only if the list is sorted by initial. Row views are cached in a
 * ViewHolder kept in each row's tag, and every field is reset on each bind because rows are
 * recycled.
 */
package com.welvito.mrrck.View.Adapter.Contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.Response.FriendListResponseBean;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.CustomView.RoundImageView;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<FriendListResponseBean> mFriendInfoList = null;

	public FriendListAdapter(Context context,
			List<FriendListResponseBean> list) {
		mContext = context;
		this.mFriendInfoList = list;
		// Created once and reused for each inflation in getView.
		mInflater = LayoutInflater.from(mContext);

	}

	@Override
	public int getCount() {
		return mFriendInfoList == null ? 0 : mFriendInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mFriendInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.contact_friendlist_item, null);

			viewHolder = new ViewHolder();

			viewHolder.mLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.linear_letter);
			viewHolder.mLetterView = (TextView) convertView
					.findViewById(R.id.letter_view);
			viewHolder.mFriendAvatar = (RoundImageView) convertView
					.findViewById(R.id.friend_avatar);
			viewHolder.mFriendName = (TextView) convertView
					.findViewById(R.id.friend_name);
			viewHolder.mFriendIntroduce = (TextView) convertView
					.findViewById(R.id.friend_introduce);
			viewHolder.shuxian = (ImageView) convertView
					.findViewById(R.id.shuxian);

			// Stores the holder so later binds of this recycled row read it back instead of
			// searching the layout again.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		
		// The bean fetched here is the same object later read again through
		// mFriendInfoList.get(position) for the letter, nickname and introduction.
		FriendListResponseBean friendListResponseBean = mFriendInfoList.get(position);

		if (friendListResponseBean != null) {

			// 获取首字母
			int section = getSectionForPosition(position);

			// 该首字母第一次出现时显示字母标题
			if (position == getPositionForSection(section)) {
				// Example: initials C, C, D make rows 0 and 2 show headers while row 1 hides its
				// header and divider.
				viewHolder.mLinearLayout.setVisibility(View.VISIBLE);
				viewHolder.shuxian.setVisibility(View.VISIBLE);
				viewHolder.mLetterView.setText(mFriendInfoList.get(position)
						.getNameFirstChar());
			} else {
				viewHolder.mLinearLayout.setVisibility(View.GONE);
				viewHolder.shuxian.setVisibility(View.GONE);
			}

			// 好友头像
			if (!Util.strIsEmp(friendListResponseBean.getAvatar())) {
				
				BitmapUtil.getInstance().loadImg(
						FusionCode.IAMGE_URL + friendListResponseBean.getAvatar(),
						viewHolder.mFriendAvatar, mContext, 2);
			} else {
				// Resetting to the bundled drawable keeps a recycled row from showing the previous
				// friend's avatar.
				viewHolder.mFriendAvatar.setImageResource(R.drawable.avatar);
			}
			// 昵称
			if (!Util.strIsEmp(friendListResponseBean.getNickname())) {
				viewHolder.mFriendName.setText(mFriendInfoList.get(position)
						.getNickname());
			} else {
				viewHolder.mFriendName.setText("");
			}
			// 个人介绍
			if (!Util.strIsEmp(friendListResponseBean.getIntroduce())) {
				viewHolder.mFriendIntroduce.setText(mFriendInfoList.get(position)
						.getIntroduce());
			} else {
				// An empty introduction gets placeholder text, while an empty nickname is blanked
				// instead.
				viewHolder.mFriendIntroduce.setText("暂无个人介绍");
			}

		}
		return convertView;
	}

	/**
	 * Character code of the entry's first initial. An empty getNameFirstChar makes charAt(0) throw
	 * StringIndexOutOfBoundsException.
	 */
	public int getSectionForPosition(int position) {
		return mFriendInfoList.get(position).getNameFirstChar().charAt(0);
	}

	/**
	 * Returns the first index whose initial equals section, or -1 if none does. The scan runs for
	 * every bound row.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			char sortStr = mFriendInfoList.get(i).getNameFirstChar()
					.charAt(0);
			if (sortStr == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Views of one row, found once at inflation and reused through the row's tag.
	 */
	public class ViewHolder {
		public LinearLayout mLinearLayout = null;
		public ImageView shuxian = null;
		public TextView mLetterView = null;// 字母
		public RoundImageView mFriendAvatar = null;
		public TextView mFriendName = null;
		public TextView mFriendIntroduce = null;
	}

}
