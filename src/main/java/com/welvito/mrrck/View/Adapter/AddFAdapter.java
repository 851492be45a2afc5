/*
 * Backs a contact list that shows a letter header above the first row of each initial and a select
 * toggle on every row. setList stores the friends and allocates one 0/1 flag per row in ischoose.
 * getView binds each row, redraws its check image from that flag and installs a click listener. A
 * click flips the flag and adds the bean to, or removes it from, the hosting AddFActivity's
 * addlist. setimgView then redraws the check image, found by its position tag, inside the parent
 * captured on the first getView. The context passed in must be an AddFActivity for clicks to work.
 */
package com.welvito.mrrck.View.Adapter;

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
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.AddFActivity;

import java.util.List;

public class AddFAdapter extends BaseAdapter {

	private Context mContext = null;
	private LayoutInflater mInflater = null;

	// 联系人信息列表
	private List<FriendListResponseBean> mFriendInfoList = null;
	/**
	 * One flag per row, where 0 means unselected and 1 means selected. setList reallocates it to
	 * the list's size, so every flag returns to 0 whenever a new list is set.
	 */
	private int[] ischoose;
	/**
	 * Row of the last click; setimgView looks up the check image whose tag equals it.
	 */
	private int pos;
	/**
	 * List view from the first getView call, kept so setimgView can search it for tagged views.
	 */
	private ViewGroup parent;

	public AddFAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * 设置联系人信息列表
	 * 
	 * @param infoList
	 *            联系人信息列表
	 */
	public void setList(List<FriendListResponseBean> infoList) {
		// infoList must be non-null here, since its size is read right away.
		mFriendInfoList = infoList;
		ischoose = new int[mFriendInfoList.size()];
	}

	@Override
	public int getCount() {
		return (null == mFriendInfoList) ? 0 : mFriendInfoList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (this.parent == null) {
			this.parent = parent;
		}
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_contact, null);

			viewHolder = new ViewHolder();

			viewHolder.mLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.linear_letter);
			viewHolder.mLetterView = (TextView) convertView
					.findViewById(R.id.letter_view);
			viewHolder.mFriendAvatar = (ImageView) convertView
					.findViewById(R.id.friend_avatar);
			viewHolder.mFriendName = (TextView) convertView
					.findViewById(R.id.friend_name);
			viewHolder.mFriendIntroduce = (TextView) convertView
					.findViewById(R.id.friend_introduce);
			viewHolder.chooseImg = (ImageView) convertView
					.findViewById(R.id.chooseImg);
			viewHolder.myview = convertView
					.findViewById(R.id.myfriend_listitem);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The Integer position tag lets setimgView find this row's check image later; a recycled
		// image is retagged here for its new row.
		viewHolder.chooseImg.setTag(position);
		if (ischoose[position] == 0) {
			viewHolder.chooseImg.setImageResource(R.drawable.select_off);
		} else {
			viewHolder.chooseImg.setImageResource(R.drawable.select_on);
		}
		final FriendListResponseBean bean = mFriendInfoList.get(position);
		viewHolder.myview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pos = position;
				if (ischoose[position] == 0) {
					ischoose[position] = 1;
					((AddFActivity) mContext).addlist.add(bean);
					setimgView(1);

				} else {
					ischoose[position] = 0;
					((AddFActivity) mContext).addlist.remove(bean);
					setimgView(0);
				}

			}
		});
		if (null != bean) {
			// The section is the char code of the name's first letter, and the header shows only
			// if this row is the first index holding that letter. For example, initials A, A, B
			// show headers at rows 0 and 2, and a letter that reappears after another letter gets
			// no second header.
			int section = getSectionForPosition(position);
			if (position == getPositionForSection(section)) {
				viewHolder.mLinearLayout.setVisibility(View.VISIBLE);
				viewHolder.mLetterView.setText(mFriendInfoList.get(position)
						.getNameFirstChar());
			} else {
				viewHolder.mLinearLayout.setVisibility(View.GONE);
			}

			BitmapUtil.getInstance().loadImg(
					FusionCode.IAMGE_URL + bean.getAvatar(),
					viewHolder.mFriendAvatar, mContext, 2);
			// A null nickname or introduce falls back to fixed placeholder text.
			if (bean.getNickname() == null) {
				viewHolder.mFriendName.setText("阿美");
			} else {
				viewHolder.mFriendName.setText(mFriendInfoList.get(position)
						.getNickname());
			}
			if (bean.getIntroduce() == null) {
				viewHolder.mFriendIntroduce.setText("中国最好的化妆师");
			} else {

				viewHolder.mFriendIntroduce.setText(mFriendInfoList.get(
						position).getIntroduce());
			}
		}

		return convertView;
	}

	/**
	 * 返回该位置联系人首字母的char值
	 * 
	 * @param position
	 * @return
	 */
	public int getSectionForPosition(int position) {
		// getNameFirstChar must return a non-empty string for every bean, since charAt(0) is read.
		return mFriendInfoList.get(position).getNameFirstChar().charAt(0);
	}

	/**
	 * 返回首字母为section的第一个位置，没有则返回-1
	 * 
	 * @param section
	 * @return
	 */
	public int getPositionForSection(int section) {
		// This is a linear scan from the top, so each header check costs up to one pass over the
		// list.
		for (int i = 0; i < getCount(); i++) {
			char firstChar = mFriendInfoList.get(i).getNameFirstChar()
					.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	public class ViewHolder {
		public LinearLayout mLinearLayout = null;
		public TextView mLetterView = null;
		public ImageView mFriendAvatar = null;
		public TextView mFriendName = null;
		public TextView mFriendIntroduce = null;
		public ImageView chooseImg;
		public View myview;
	}

	private void setimgView(int type) {
		// findViewWithTag compares with equals, so the autoboxed pos matches the tag set in
		// getView. If that row is off screen, no view matches and only the flag in ischoose
		// changes.
		ImageView img = (ImageView) parent.findViewWithTag(pos);
		if (img != null) {
			if (type == 0) {
				img.setImageResource(R.drawable.select_off);
			} else {
				img.setImageResource(R.drawable.select_on);
			}

		}
	}

}
