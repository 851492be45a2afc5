/*
 * Lists groups with an avatar and a name and marks the group whose id matches the logged-in user's
 * group id with the imgbg image and year_color text, while other rows get black text. The login
 * bean is read once from shared preferences in the constructor, and getView compares its group id
 * with each row.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.BarQunBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.R;

import java.util.List;

public class BarQunAdapter extends BaseAdapter {

	private List<BarQunBean> list;
	private Context context;
	private LayoutInflater inflater;
	private LoginResponseBean loginBean;

	public BarQunAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		loginBean = (LoginResponseBean) SharedPreferencesUtils
				.getObjectFromSP(context, "loginbean");
	}

	public void setList(List<BarQunBean> list) {
		this.list = list;

	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row index, not the group bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_barqun, null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.txt = (TextView) convertView.findViewById(R.id.txt);
			viewHolder.kutxt = (ImageView) convertView.findViewById(R.id.imgbg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		BarQunBean bean = list.get(position);

		// With no group id no row is marked, and the text colour is set only when a group id
		// exists.
		if (loginBean.getGroupId() != null) {
			if (loginBean.getGroupId().equals(bean.id)) {
				viewHolder.kutxt.setVisibility(View.VISIBLE);
				viewHolder.txt.setTextColor(context.getResources().getColor(
						R.color.year_color));
			} else {
				viewHolder.kutxt.setVisibility(View.GONE);
				viewHolder.txt.setTextColor(context.getResources().getColor(
						R.color.black));
			}
		} else {
			viewHolder.kutxt.setVisibility(View.GONE);

		}
		viewHolder.txt.setText(bean.name);
		// Null, empty, the text "null" or FusionCode.IAMGE_URL all fall back to default_small, so
		// a recycled row never keeps another group's image.
		if (bean.avatar != null && !bean.avatar.equals("")
				&& !bean.avatar.equals("null")
				&& !bean.avatar.equals(FusionCode.IAMGE_URL)) {
			BitmapUtil.getInstance().loadImg(bean.avatar, viewHolder.img,
					context, 2);
		} else {
			viewHolder.img.setImageResource(R.drawable.default_small);
		}
		return convertView;
	}

	private class ViewHolder {

		public ImageView img;
		public TextView txt;
		private ImageView kutxt;
	}

}
