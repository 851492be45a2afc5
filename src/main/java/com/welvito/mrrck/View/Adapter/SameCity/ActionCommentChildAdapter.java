/*
 * Binds the replies under one comment. Each row inflates a layout with two alternative sections.
 * getView shows the two-name section when toUserId is positive and the single-name section
 * otherwise, hiding the other one. ActionCommentAdapter creates one instance per comment row and,
 * when a reply is added, calls setList and then notifyDataSetChanged.
 */
package com.welvito.mrrck.View.Adapter.SameCity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ChildCommentBean;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;

import java.util.List;

public class ActionCommentChildAdapter extends BaseAdapter {
	
	private Context mContext = null;
	/**
	 * Scratch holder and bean for the row being bound; each getView call overwrites them.
	 */
	private ViewHolder mHolder = null;
	private ChildCommentBean mBean = null;
	private List<ChildCommentBean> mList = null;
	
	public ActionCommentChildAdapter(Context mContext, List<ChildCommentBean> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}
	
	/**
	 * Does not notify; chageView in ActionCommentAdapter calls notifyDataSetChanged right after
	 * this.
	 */
	public void setList(List<ChildCommentBean> mChildList) {
		this.mList = mChildList;
	}
	
	public class ViewHolder {
		public RelativeLayout other_item = null;
		public TextView other_name = null;
		public TextView other_to_name = null;
		public TextView other_content = null;
		public TextView other_time = null;
		public RelativeLayout one_item = null; 
		public TextView one_name = null;
		public TextView one_content = null;
		public TextView one_time = null;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero replies.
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
		// Finds views only on first inflation; recycled rows get the holder from the tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.same_city_comment_child_list_item, null);
			mHolder.other_item = (RelativeLayout) convertView.findViewById(R.id.other_item);
			mHolder.other_name = (TextView) convertView.findViewById(R.id.nickname);
			mHolder.other_to_name = (TextView) convertView.findViewById(R.id.to_nickname);
			mHolder.other_time = (TextView) convertView.findViewById(R.id.comment_time);
			mHolder.other_content = (TextView) convertView.findViewById(R.id.comment_content);
			mHolder.one_item = (RelativeLayout) convertView.findViewById(R.id.one_item);
			mHolder.one_name = (TextView) convertView.findViewById(R.id.one_nickname);
			mHolder.one_time = (TextView) convertView.findViewById(R.id.one_comment_time);
			mHolder.one_content = (TextView) convertView.findViewById(R.id.one_comment_content);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
 		}
		
		if (mList != null) {
			mBean = mList.get(position);
			if (mBean != null) {
				// a reply addressed to another user uses the two-name layout
				if (mBean.getToUserId() > 0) {
					// Both visibilities are set on each bind because a recycled row may last have
					// shown the other section.
					mHolder.one_item.setVisibility(View.GONE);
					mHolder.other_item.setVisibility(View.VISIBLE);
					mHolder.other_name.setText(mBean.getNickname());
					mHolder.other_to_name.setText(mBean.getToNickname());
					// The two-name layout formats the date value through convertTimeToStringNew,
					// as the one-name layout does.
					mHolder.other_time.setText(Util.convertTimeToStringNew(mBean.getCommentDate()));
					mHolder.other_content.setText(mBean.getContent());
				} else {
					mHolder.one_item.setVisibility(View.VISIBLE);
					mHolder.other_item.setVisibility(View.GONE);
					// Only the single-name section adds a ": " after the nickname; the two-name
					// section sets the names as they are.
					mHolder.one_name.setText(mBean.getNickname()+": ");
					mHolder.one_time.setText(Util.convertTimeToStringNew(mBean.getCommentDate()));
					mHolder.one_content.setText(mBean.getContent());
				}
			}
		}

		return convertView;
	}

}
