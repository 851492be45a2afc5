package com.welvito.mrrck.View.Adapter.IM;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ChildCommentBean;
import com.welvito.mrrck.R;

import java.util.List;

/**
 * Lists the comments under a friend-circle post and picks one of two sub-layouts for each row. A
 * comment whose toUserId is 0 uses the first layout, which shows the nickname and content and
 * shows the leading icon only on the first row. Any other comment uses the reply layout, which
 * shows the commenter, the addressed nickname and the content. Both sub-layouts are toggled on
 * every bind, so a recycled row switches cleanly between the two kinds.
 */
public class FriendCircleCommentAdapter extends BaseAdapter{

	private Context mContext = null;
	private List<ChildCommentBean> mList = null;
	/**
	 * Kept as a field but reassigned on every getView call, so it only refers to the row currently
	 * being bound.
	 */
	private ViewHolder mHolder = null;
	
	/**
	 * Leaves the context and list null, so the adapter reports zero rows.
	 */
	public FriendCircleCommentAdapter(){}
	
	public FriendCircleCommentAdapter(Context context,List<ChildCommentBean> list) {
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
		
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_item, null);
			mHolder = new ViewHolder();
			
			mHolder.linear_first_comment = (LinearLayout) convertView.findViewById(R.id.first_linear_comment);
			mHolder.icon = (ImageView) convertView.findViewById(R.id.comment_icon);
			mHolder.firstNickname = (TextView) convertView.findViewById(R.id.circle_first_comment_name);
			mHolder.firstContent = (TextView) convertView.findViewById(R.id.circle_first_comment_content);
			
			mHolder.linear_second_comment = (LinearLayout) convertView.findViewById(R.id.second_linear_comment);
			mHolder.secondNickname = (TextView) convertView.findViewById(R.id.circle_second_comment_name);
			mHolder.secondToName = (TextView) convertView.findViewById(R.id.circle_second_comment_toname);
			mHolder.secondContent = (TextView) convertView.findViewById(R.id.circle_second_comment_content);
			
			mHolder.firstLine = (ImageView) convertView.findViewById(R.id.first_line);
			mHolder.secondLine = (ImageView) convertView.findViewById(R.id.second_line);
			
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// Looked up after the holder is ready; a null entry skips all binding, and the row keeps
		// whatever it showed before.
		ChildCommentBean bean = mList.get(position);
		
		if(bean != null){
			
			// 0 selects the single-name layout and any other value selects the reply layout. Each
			// branch hides the other layout so recycled rows do not show both.
			if(bean.getToUserId() == 0){
				mHolder.linear_first_comment.setVisibility(View.VISIBLE);
				mHolder.linear_second_comment.setVisibility(View.GONE);
				mHolder.firstNickname.setText(bean.getNickname());
				mHolder.firstContent.setText(bean.getContent());
				// The icon is shown only at position 0. INVISIBLE rather than GONE keeps its
				// space, so the text of later rows lines up with the first.
				if(position == 0){
					mHolder.icon.setVisibility(View.VISIBLE);
				}else{
					mHolder.icon.setVisibility(View.INVISIBLE);
				}
				
			}else{
				mHolder.linear_first_comment.setVisibility(View.GONE);
				mHolder.linear_second_comment.setVisibility(View.VISIBLE);
				mHolder.secondNickname.setText(bean.getNickname());
				mHolder.secondToName.setText(bean.getToNickname());
				mHolder.secondContent.setText(bean.getContent());
			}
		}
		
		return convertView;
	}
	
	public class ViewHolder{
		public LinearLayout linear_first_comment = null;
		public TextView firstNickname = null;
		public ImageView icon = null;
		public TextView firstContent = null;
		
		public LinearLayout linear_second_comment = null;
		public TextView secondNickname = null;
		public TextView secondToName = null;
		public TextView secondContent = null;
		
		public ImageView firstLine = null;
		public ImageView secondLine = null;
	}
	
	

}
