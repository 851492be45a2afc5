/*
 * Binds the hot-activity list. Each row shows a status badge, a theme image, sign-up count text,
 * title, time range, place and sign-up deadline. Every date value is converted to a String by
 * concatenation and formatted by DateUtil.getTimeYear1. Rows reuse views through a ViewHolder kept
 * in the view tag.
 */
package com.welvito.mrrck.View.Adapter.SameCity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ActionBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.DateUtil;
import com.welvito.mrrck.R;

import java.util.List;

public class HotActionAdapter extends BaseAdapter {

	private Context mContext = null;
	/**
	 * Scratch holder for the row being bound; each getView call replaces it.
	 */
	private ViewHolder mHolder = null;
	private List<ActionBean> mList = null;
	
	public HotActionAdapter(Context mContext, List<ActionBean> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	public class ViewHolder {
		public ImageView action_status = null;
		public ImageView action_theme = null;
		public TextView action_result = null;
		public TextView action_title = null;
		public TextView action_time = null;
		public TextView action_place = null;
		public TextView action_close_time = null;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows.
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
		// Finds views once per inflated row; recycled rows take the holder from the tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.same_city_hot_item, null);
			mHolder.action_status = (ImageView) 
					convertView.findViewById(R.id.action_status_hot);
			mHolder.action_theme = (ImageView) 
					convertView.findViewById(R.id.action_theme_hot);
			mHolder.action_result = (TextView) 
					convertView.findViewById(R.id.sign_result_hot);
			mHolder.action_title = (TextView)
					convertView.findViewById(R.id.action_title_hot);
			mHolder.action_time = (TextView)
					convertView.findViewById(R.id.action_time_hot);
			mHolder.action_place = (TextView)
					convertView.findViewById(R.id.action_place_hot);
			mHolder.action_close_time = (TextView)
					convertView.findViewById(R.id.action_closing_time_hot);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// getView is only reached for positions below getCount, which is zero for a null list.
		ActionBean bean = mList.get(position);
		if (bean != null) {
			// Status 0 uses the same_city_done drawable and status 1 uses same_city_doing; any
			// other status sets no drawable.
			if (bean.getStatus() == 0) {
				mHolder.action_status.setBackgroundResource(R.drawable.same_city_done);
			} else if (bean.getStatus() == 1) {
				mHolder.action_status.setBackgroundResource(R.drawable.same_city_doing);
			}
			// A null avatar shows default_small; any non-null value, even an empty one, goes to
			// the loader joined to IMAGE_URL.
			if (bean.getAvatar() != null) {
				BitmapUtil.getInstance().loadImg(RequestConsts.IMAGE_URL+bean.getAvatar(),
						mHolder.action_theme, mContext, 2);
			} else {
				mHolder.action_theme.setImageResource(R.drawable.default_small);
			}
			// Example: applyNum 5 puts 5 into the count text; 0 or less shows the fixed no-sign-up
			// text.
			if (bean.getApplyNum() > 0) {
				mHolder.action_result.setText("已有"+bean.getApplyNum()+"人报名");	
			} else {
				mHolder.action_result.setText("没有人报名");
			}
			mHolder.action_title.setText(bean.getTitle());
			// Begin and end are each formatted separately and joined with "~" after the label.
			mHolder.action_time.setText("时间：" + DateUtil.getTimeYear1(bean.getBeginDate()+"") +  "~"
					+ DateUtil.getTimeYear1(bean.getEndDate()+""));
			mHolder.action_place.setText("地点：" + bean.getAddress());
			mHolder.action_close_time.setText("报名截止时间："+DateUtil.getTimeYear1(bean.getApplyEndDate()+""));
		}
		
		return convertView;
	}

}
