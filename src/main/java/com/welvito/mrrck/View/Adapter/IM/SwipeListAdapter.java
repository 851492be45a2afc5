/*
 * Binds note entries to swipe-to-delete rows that show title, content and publish time. Each row's
 * delete button forwards its position to the listener set through setOnDeleteListioner, and
 * removing the note is left to that listener.
 */
package com.welvito.mrrck.View.Adapter.IM;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.MyNoteBean;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.CustomView.OnDeleteListioner;

import java.util.List;

public class SwipeListAdapter extends BaseAdapter {
	
	private Context mContext = null;
	private ViewHolder mHolder = null;
	private List<MyNoteBean> mList = null;	
	private OnDeleteListioner mOnDeleteListioner;
	private String type;
	private int currentPos;
	
	public void setType(String type){
		this.type=type;
	}
	
	public void setOnDeleteListioner(OnDeleteListioner mOnDeleteListioner){
		this.mOnDeleteListioner=mOnDeleteListioner;
	}
	
	public class ViewHolder{
		public TextView title = null;
		public TextView context = null;
		public TextView time = null;
		public TextView delete = null;
	}
	
	
	public SwipeListAdapter(Context context, List<MyNoteBean> list){
		mContext = context;
		mList = list;
	}
	
	public int getCount() {
		// A null list yields zero rows.
		return mList == null? 0 : mList.size();
	}

	public Object getItem(int position) {
		return mList == null? null : mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View v, ViewGroup arg2) {
		MyNoteBean itemBean = mList.get(position);
		if(v==null){
			LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflate.inflate(R.layout.swipe_delete_item, null);
			mHolder = new ViewHolder();
			mHolder.title = (TextView) v.findViewById(R.id.note_title);
			mHolder.context = (TextView) v.findViewById(R.id.note_content);
			mHolder.time = (TextView) v.findViewById(R.id.note_time);
			mHolder.delete=(TextView) v.findViewById(R.id.delete_action);
			
			// The listener is attached once per inflated row and reads the position from the
			// button's tag when clicked, so it stays correct after the row is recycled.
			mHolder.delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					currentPos=(Integer) v.getTag();
					// Clicks made before a listener is registered are ignored.
					if(mOnDeleteListioner!=null){
						mOnDeleteListioner.onDelete(currentPos);
					}
				}
			});
			
			v.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) v.getTag();
		}
		
		// Refreshing the tag on every bind keeps a recycled row's delete button pointing at its
		// new position.
		mHolder.delete.setTag(position);
		// A null entry skips the text updates, so the row keeps whatever it showed when it was
		// last bound.
		if(itemBean!= null){
		    mHolder.title.setText(itemBean.getTitle());
		    mHolder.context.setText(itemBean.getContent());
		    mHolder.time.setText(Util.convertTimeToStringNew(itemBean.getPubDate()));
		}
			
		return v;
		
	}

}
