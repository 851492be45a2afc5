/*
 * Binds Company search results to rows of the contact search layout and lets the user follow a
 * company from its row. Rows are recycled: each new row stores a ViewHolder in its tag, and every
 * bind rewrites the holder's views. A row shows an avatar, a name, a "city,type" line and an add
 * button that is visible while the focus status is 0. Tapping add records the row index in
 * currentPos, shows a progress dialog and asks ContactLogic to send a focus request with the
 * caller's handler. The handler's owner can then call getPosition to learn which company the reply
 * concerns.
 */
package com.welvito.mrrck.View.Adapter.Contact;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.ContactLogic;
import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.Company;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;

import java.util.List;

public class SearchCompanyAdapter extends BaseAdapter{
	
	private Context mContext = null;
	private List<Company> mList = null;
	/**
	 * Index of the row whose add button was tapped last. Only the click listener writes it and
	 * getPosition reads it, so each new tap overwrites the previous index.
	 */
	private int currentPos;
	/**
	 * Passed unchanged to ContactLogic with every focus request; the adapter itself never posts to
	 * it.
	 */
	private Handler mHandler = null;
	
	public SearchCompanyAdapter(Handler handler,Context context,List<Company> list) {
		super();
		mContext = context;
		mList = list;
		mHandler = handler;
	}
	
	public int getPosition(){
		return currentPos;
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never calls getView for it.
		return mList == null ? 0 :mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null :mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		// Read before the recycle check; safe because getView is only called for positions below
		// getCount.
		Company bean = mList.get(position);
		
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_search_item, null);
			viewHolder = new ViewHolder();
			
			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.contact_search_avatar);
			viewHolder.nickname = (TextView) convertView.findViewById(R.id.contact_search_name);
			viewHolder.introduce = (TextView) convertView.findViewById(R.id.contact_search_introduce);
			viewHolder.add = (TextView) convertView.findViewById(R.id.contact_search_add);
			
			// The listener is attached once, when a row is inflated. It reads the row index from
			// the button's tag instead of capturing position, so a recycled row acts on whatever
			// item it currently shows.
			viewHolder.add.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// For example, if a recycled row is rebound to position 4, its tag is 4 and
					// the request is sent for mList.get(4).
					currentPos = (Integer) v.getTag();
					ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
					ContactLogic.getInstance(mContext).requestFocusCompany(mHandler, mList.get(currentPos).getId(), 0);
				}
			});
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Must be refreshed on every bind, including recycled rows, or the listener above would
		// act on the row's previous item.
		viewHolder.add.setTag(position);
		
		// An empty avatar path sets a drawable as the background; otherwise the image base URL
		// plus the path is loaded through BitmapUtil.
		if(Util.strIsEmp(bean.getAvatar())){
			viewHolder.avatarView.setBackgroundResource(R.drawable.katonhead);
		}else{
			BitmapUtil.getInstance().loadImg(FusionCode.IAMGE_URL+bean.getAvatar(), viewHolder.avatarView, mContext,2);
		}
		
		// Only a null name falls back to the fixed text; an empty string is shown as is.
		if(bean.getName() == null){//默认昵称
			viewHolder.nickname.setText("阿美");
		}else{
			viewHolder.nickname.setText(bean.getName());
		}
		
		// String concatenation prints a null city or type as "null", e.g. "null,3".
		viewHolder.introduce.setText(bean.getCity()+","+bean.getCompanyType());
		
		// A status other than 0 or 1 leaves the visibility inherited from the recycled row's
		// previous item.
		if(bean.getFocusStatus() == 0){
			viewHolder.add.setVisibility(View.VISIBLE);
		}else if(bean.getFocusStatus() == 1){
			viewHolder.add.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	public class ViewHolder{
		public ImageView avatarView = null;
		public TextView nickname = null;
		public TextView introduce = null;
		public TextView add = null;
	}

}
