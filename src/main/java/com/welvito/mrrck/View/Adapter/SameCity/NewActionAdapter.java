/*
 * Binds a list of ActionBean items to rows built from the same_city_new_item layout. Each new row
 * has its child views looked up once and kept in a ViewHolder set as the row's tag, so recycled
 * rows only rebind data. A row shows a status icon and an image loaded from
 * RequestConsts.IMAGE_URL plus the bean's avatar path. It also shows the sign-up count, the title,
 * the begin-to-end time, the place and the sign-up deadline.
 */
package com.welvito.mrrck.View.Adapter.SameCity;

import android.content.Context;
import android.util.Log;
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

public class NewActionAdapter extends BaseAdapter {

	private Context mContext = null;
	/**
	 * Shared across all getView calls and reassigned on each one, so it only refers to the holder
	 * of the row currently being bound.
	 */
	private ViewHolder mHolder = null;
	private List<ActionBean> mList = null;

	public NewActionAdapter(Context context, List<ActionBean> list) {

		this.mContext = context;
		this.mList = list;

	}

	@Override
	public int getCount() {

		// A null list reports zero rows, so getView is not asked for any position.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns null only when the list itself is null; a non-null list with an out-of-range
		// position throws from List.get.
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.same_city_new_item, null);
			mHolder.action_status = (ImageView) convertView
					.findViewById(R.id.action_status_new);
			mHolder.action_theme = (ImageView) convertView
					.findViewById(R.id.action_theme_new);
			mHolder.action_result = (TextView) convertView
					.findViewById(R.id.sign_result_new);
			mHolder.action_title = (TextView) convertView
					.findViewById(R.id.action_title_new);
			mHolder.action_time = (TextView) convertView
					.findViewById(R.id.action_time_new);
			mHolder.action_place = (TextView) convertView
					.findViewById(R.id.action_place_new);
			mHolder.action_close_time = (TextView) convertView
					.findViewById(R.id.action_closing_time_new);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// No null check on mList here: getView is only reached for positions below getCount, which
		// is zero for a null list.
		ActionBean actionBean = mList.get(position);
		if (actionBean != null) {
			// 根据状态改变图片
			if (actionBean.getStatus() == 0) {
				// Status 0 selects the done drawable and status 1 the in-progress drawable.
				mHolder.action_status
						.setBackgroundResource(R.drawable.same_city_done);
			} else if (actionBean.getStatus() == 1) {
				mHolder.action_status
						.setBackgroundResource(R.drawable.same_city_doing);
			}
			// IMAGE_URL + actionBean.getAvatar()得到URL即可显示
			if (actionBean.getAvatar() != null
					&& !actionBean.getAvatar().equals("")) {
				// A non-empty avatar path is appended to RequestConsts.IMAGE_URL and loaded by
				// BitmapUtil. A null or empty path sets default_small instead, replacing whatever
				// image a recycled row still showed.
				BitmapUtil.getInstance().loadImg(
						RequestConsts.IMAGE_URL + actionBean.getAvatar(),
						mHolder.action_theme, mContext, 2);
				Log.i("tag", actionBean.getAvatar());
			} else {
				mHolder.action_theme.setImageResource(R.drawable.default_small);
			}
			if (actionBean.getApplyNum()>0) {
				// For example, an applyNum of 3 produces 已有3人报名; zero or a negative count takes
				// the else branch.
				mHolder.action_result.setText("已有" + actionBean.getApplyNum() + "人报名");
			}else{
				mHolder.action_result.setText("没有人报名");
			}
			
			mHolder.action_title.setText(actionBean.getTitle());
			// Each date is turned into a string by concatenating "" and passed to
			// DateUtil.getTimeYear1, and the two results are joined with "~".
			mHolder.action_time.setText("时间："
					+ DateUtil.getTimeYear1(actionBean.getBeginDate() + "")
					+ "~"
					+ DateUtil.getTimeYear1(actionBean.getEndDate() + ""));
			mHolder.action_place.setText("地点：" + actionBean.getAddress());
			mHolder.action_close_time.setText("报名截止时间："
					+ DateUtil.getTimeYear1(actionBean.getApplyEndDate() + ""));
		}

		return convertView;
	}

	/**
	 * Child views of one inflated row, found once and reused whenever the row is recycled.
	 */
	public class ViewHolder {
		public ImageView action_status;
		public ImageView action_theme;
		public TextView action_result;
		public TextView action_title;
		public TextView action_time;
		public TextView action_place;
		public TextView action_close_time;
	}

}
