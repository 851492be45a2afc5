/*
 * Binds an activity's top-level comments to list rows, and each row holds a nested list driven by
 * its own ActionCommentChildAdapter. The context must be a DetailActivity. A row click or a child
 * click calls its sendF with the row position, the id of the comment being answered and that
 * comment's nickname. Each child adapter is also stored in the activity's adapterMap under its row
 * position. chageView later looks that adapter up to append a new reply, keeping this adapter's
 * list and the activity's mList in the same order. A "more" bar, shown only when childNum exceeds
 * 2, opens CommentDetail.
 */
package com.welvito.mrrck.View.Adapter.SameCity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.ChildCommentBean;
import com.welvito.mrrck.Model.Bean.CommentBean;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.SameCity.CommentDetail;
import com.welvito.mrrck.View.Activity.SameCity.DetailActivity;
import com.welvito.mrrck.View.CustomView.RoundImageView;
import com.welvito.mrrck.View.myview.xlist.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActionCommentAdapter extends BaseAdapter {
	
	private Context mContext = null;
	private List<CommentBean> mCommentList = null;
	/**
	 * Holds the bean of the row being bound; each getView call overwrites it, so click handlers
	 * re-read the list instead of using it.
	 */
	private CommentBean mCommentBean = null;
	private ViewHolder mHolder = null;
	/**
	 * Only the child adapter created by the latest getView call; per-row adapters live in the
	 * activity's adapterMap.
	 */
	private ActionCommentChildAdapter adapter = null;
	/**
	 * Passed unchanged to CommentDetail as the "activityId" extra.
	 */
	private int activityId;
	
	public ActionCommentAdapter(Context mContext,
			List<CommentBean> mCommentList, int activityId) {
		super();
		this.mContext = mContext;
		this.mCommentList = mCommentList;
		this.activityId = activityId;
	}
	
	/**
	 * Swaps the backing list without notifying; the caller must call notifyDataSetChanged
	 * afterwards.
	 */
	public void setList(List<CommentBean> mCommentList) {
		this.mCommentList = mCommentList;
	}
	
	public class ViewHolder {
		public RoundImageView avatar = null;
		public TextView nickname = null;
		public TextView time = null;
		public TextView content = null;
		public LinearLayout comment = null;
		public MyListView listview = null;
		public TextView more = null;
		public RelativeLayout relative_more = null;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never reached for it.
		return mCommentList == null ? 0 : mCommentList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCommentList == null ? null : mCommentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates and looks up views only for a new row; a recycled row reuses the holder stored
		// in its tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.same_city_comment_list_item, null);
			mHolder.avatar = (RoundImageView) convertView.findViewById(R.id.action_comment_avatar);
			mHolder.nickname = (TextView) convertView.findViewById(R.id.action_comment_name);
			mHolder.time = (TextView) convertView.findViewById(R.id.action_comment_time);
			mHolder.content = (TextView) convertView.findViewById(R.id.action_comment_content);
			mHolder.comment = (LinearLayout) convertView.findViewById(R.id.linear_comment);
			mHolder.relative_more = (RelativeLayout) convertView.findViewById(R.id.relative_more_comment);
			mHolder.more = (TextView) convertView.findViewById(R.id.more_txt);
			mHolder.listview = (MyListView) convertView.findViewById(R.id.action_comment_child_list);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// Tags are set on every bind, so a recycled row's click handlers read the position it
		// shows now, not the one it was inflated for.
		mHolder.relative_more.setTag(position);
		mHolder.comment.setTag(position);
		
		if (mCommentList != null) {
			mCommentBean = mCommentList.get(position);
			if (mCommentBean != null) {
				// The URL is the image base joined to the bean's relative avatar path.
				BitmapUtil.getInstance().loadImg(FusionCode.IAMGE_URL+mCommentBean.getAvatar(), mHolder.avatar, mContext, 2);
				mHolder.nickname.setText(mCommentBean.getNickname());
				mHolder.time.setText(Util.convertTimeToStringNew(mCommentBean.getCommentDate()));
				// The concatenation turns any content value into a String; a null comes out as the
				// text "null".
				mHolder.content.setText(mCommentBean.getContent()+"");
				
				mHolder.comment.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Takes the row index from the clicked view's tag and looks the bean up
						// again from the current list.
						int pos = (Integer)v.getTag();
						CommentBean bean = mCommentList.get(pos);
						int id = bean.getId();
						String name = bean.getNickname();
						((DetailActivity) mContext).sendF(position, id, name);
					}
				});
				
				// Example: childNum 3 shows the bar and childNum 2 hides it; the nested list
				// itself shows whatever getChildCommentList holds.
				if (mCommentBean.getChildNum() > 2) {
					mHolder.relative_more.setVisibility(View.VISIBLE);
				} else {
					mHolder.relative_more.setVisibility(View.GONE);
				}
				
				mHolder.relative_more.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int pos = (Integer)v.getTag();
						Intent intent = new Intent(mContext , CommentDetail.class);
						intent.putExtra("activityId", activityId);
						// The cast throws ClassCastException unless CommentBean implements
						// Serializable.
						intent.putExtra("bean", (Serializable)mCommentList.get(pos));
						mContext.startActivity(intent);
					}
				});
				// A fresh child adapter is made on every bind and replaces the map entry for this
				// position, so chageView always finds the adapter that is currently attached.
				adapter = new ActionCommentChildAdapter(mContext, mCommentBean.getChildCommentList());
				((DetailActivity)mContext).adapterMap.put(Integer.valueOf(position), adapter);
				mHolder.listview.setAdapter(adapter);
				
				// Uses the row position captured at bind time together with the clicked child
				// index, and passes that child's id and nickname to sendF.
				mHolder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int positon, long id) {
						int childId = mCommentList.get(position).getChildCommentList().get(positon).getId();
						String name = mCommentList.get(position).getChildCommentList().get(positon).getNickname();
						((DetailActivity) mContext).sendF(position, childId, name);
					}
				});
			}
		}
	
		return convertView;
	}

	/**
	 * Appends a reply to row pos. The parent bean is removed and reinserted at the same index in
	 * both lists, so the order stays the same. The row's child adapter must already be in
	 * adapterMap, which means the row was bound at least once. Only that child adapter is
	 * notified.
	 */
	public void chageView(ChildCommentBean bean, int pos) {
		ActionCommentChildAdapter adatper = ((DetailActivity)mContext).adapterMap.get(pos);
		CommentBean cbean = mCommentList.get(pos);
		mCommentList.remove(cbean);
		((DetailActivity)mContext).mList.remove(cbean);
		List<ChildCommentBean> list = cbean.getChildCommentList();
		// A comment that had no replies gets a new list, which is stored back on the bean.
		if (list == null) {
			list = new ArrayList<>();
		}
		list.add(bean);
		cbean.setChildCommentList(list);
		mCommentList.add(pos, cbean);
		((DetailActivity)mContext).mList.add(pos, cbean);
		adatper.setList(list);
		adatper.notifyDataSetChanged();
	}

}
