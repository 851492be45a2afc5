/*
 * Binds a list of ChildCommentBean replies to rows of the layout_childcommentofshow_item layout,
 * reusing rows through a ViewHolder kept in each row's tag. CommentListAdatper creates one of
 * these per comment row. When a reply is added, it swaps the list in through setList and then
 * calls notifyDataSetChanged. Each row shows the nickname, content and converted date. The huifu2,
 * toNickname and maohao views appear only when the reply has a non-zero toUserId.
 */
package com.welvito.mrrck.View.Adapter.Show;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ChildCommentBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;

import java.util.List;

public class ChildCommentListAdatper extends BaseAdapter {

	private Context ctx;
	private List<ChildCommentBean> childCommentList;
	/**
	 * Reassigned on every getView call, so it only refers to the holder of the row being bound.
	 */
	private ViewHolder viewHolder = null;
	/**
	 * Holds the bean of the row most recently bound; nothing reads it after getView returns.
	 */
	private ChildCommentBean childCommentBean;

	public ChildCommentListAdatper(Context ctx,
			List<ChildCommentBean> childCommentList) {
		this.ctx = ctx;
		this.childCommentList = childCommentList;
	}

	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged for the rows to
	 * refresh.
	 */
	public void setList(List<ChildCommentBean> childCommentList) {
		this.childCommentList = childCommentList;
	}

	@Override
	public int getCount() {
		return childCommentList == null ? 0 : childCommentList.size();
	}

	@Override
	public Object getItem(int position) {
		// No null check; the AdapterView only asks for positions below getCount, which is zero
		// when the list is null.
		return childCommentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.layout_childcommentofshow_item, null);
			viewHolder.nickname = (TextView) convertView
					.findViewById(R.id.nickname);
			viewHolder.huifu2 = (TextView) convertView.findViewById(R.id.huifu2);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.toNickname = (TextView)convertView.findViewById(R.id.toNickname);
			viewHolder.maohao = (TextView)convertView.findViewById(R.id.maohao);
			viewHolder.commentDate = (TextView) convertView.findViewById(R.id.commentDate);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (childCommentList != null) {
			childCommentBean = childCommentList.get(position);
			if(childCommentBean != null){
				// Both branches set visibility on all three views, so a recycled row never keeps
				// the state of the reply it showed before. A toUserId of 0 hides them; any other
				// value shows them and fills in the target nickname.
				if(childCommentBean.getToUserId() == 0){
					viewHolder.huifu2.setVisibility(View.GONE);
					viewHolder.toNickname.setVisibility(View.GONE);
					viewHolder.maohao.setVisibility(View.GONE);
				}else{
					viewHolder.huifu2.setVisibility(View.VISIBLE);
					viewHolder.toNickname.setVisibility(View.VISIBLE);
					viewHolder.maohao.setVisibility(View.VISIBLE);
					viewHolder.toNickname.setText(new StringBuilder(String.valueOf(childCommentBean.getToNickname())).toString());
				}
				
				MrrckApplication.finalBitmap.display(viewHolder.huifu,
						RequestConsts.IMAGE_URL  +childCommentBean.getAvatar());
				viewHolder.nickname.setText(new StringBuilder(String.valueOf(childCommentBean.getNickname())).toString());
				viewHolder.content.setText(new StringBuilder(String.valueOf(childCommentBean.getContent())).toString());
				// The raw comment date is converted to display text by Util.convertTimeToStringNew
				// before being set.
				viewHolder.commentDate.setText(new StringBuilder(String.valueOf(Util.convertTimeToStringNew(childCommentBean.getCommentDate()))).toString());
			}
			
		}
		return convertView;
	}

	/**
	 * Child views of one inflated reply row, looked up once when the row is created.
	 */
	class ViewHolder {
		ImageView huifu;
		TextView nickname;
		TextView huifu2;
		TextView content;
		TextView commentDate;
		TextView toNickname;
		TextView maohao;
	}
}
