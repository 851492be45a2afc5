/*
 * Lists bar members with an avatar, a nickname, a one-line summary of city, gender and position,
 * an add-friend button and a delete button. The logged-in user is loaded once in the constructor
 * from shared preferences and is used to hide the add button on the user's own row. Add opens
 * VertifyFriendActivity for that member, while delete only reports the row index to the
 * OnDeleteListioner the caller set, which does any removal.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.BarMemberResultBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Contact.VertifyFriendActivity;
import com.welvito.mrrck.View.CustomView.OnDeleteListioner;

import java.util.List;

public class BarMembarAdapter extends BaseAdapter {

	private List<BarMemberResultBean> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Read in the constructor; getView calls its getId, so a "loginbean" entry must be stored
	 * before rows are drawn.
	 */
	private LoginResponseBean lgoinbean;
	private ViewGroup parent;

	public BarMembarAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		lgoinbean = (LoginResponseBean) SharedPreferencesUtils
				.getObjectFromSP(context, "loginbean");
	}

	public void setList(List<BarMemberResultBean> list) {
		this.list = list;

	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row index, not the member bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 移除监听
	 */
	private OnDeleteListioner mOnDeleteListioner;

	/**
	 * 设置移除监听
	 * 
	 * @param mOnDeleteListioner
	 */
	public void setOnDeleteListioner(OnDeleteListioner mOnDeleteListioner) {
		this.mOnDeleteListioner = mOnDeleteListioner;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (this.parent == null) {
			this.parent = parent;
		}
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_allbarlist, null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.nametxt = (TextView) convertView.findViewById(R.id.name);
			viewHolder.detailtxt = (TextView) convertView
					.findViewById(R.id.txt2);
			viewHolder.add = convertView.findViewById(R.id.addf);
			viewHolder.del = (ImageView) convertView
					.findViewById(R.id.delete_action);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final BarMemberResultBean bean = list.get(position);

		viewHolder.add.setTag(position);

		viewHolder.nametxt.setText(bean.nickname); // 姓名

		String sex = "";
		// gender "1" reads as 男; any other value, including an empty one, reads as 女.
		if (bean.gender.equals("1")) {
			sex = "男";
		} else {
			sex = "女";
		}

		// The add button shows only for non-friends (friendStatus "0") who are not the user;
		// getId() + "" turns the id into a string to compare with bean.id.
		if (bean.friendStatus.equals("0")
				&& !bean.id.equals(lgoinbean.getId() + "")) {
			viewHolder.add.setVisibility(View.VISIBLE);
		} else {
			viewHolder.add.setVisibility(View.GONE);
		}

		String detail = "";

		// City and position are skipped when null, empty or the text "null". Example: city "A",
		// gender "1" and no position give "A，男，", and the trailing comma is cut below to "A，男".
		if (bean.liveCityName != null && !bean.liveCityName.equals("")
				&& !bean.liveCityName.equals("null")) {
			String city = bean.liveCityName;
			detail = detail + city + "，";
		}

		detail = detail + sex + "，";

		if (bean.positionName != null && !bean.positionName.equals("")
				&& !bean.positionName.equals("null")) {
			String jobtype = bean.positionName;
			detail = detail + jobtype;
		}

		if (detail.endsWith("，")) {
			detail = detail.substring(0, detail.length() - 1);
		}

		viewHolder.detailtxt.setText(detail); // 用户简介
		// A missing avatar, or one equal to FusionCode.IAMGE_URL, shows default_small, which also
		// replaces a recycled row's previous image.
		if (bean.avatar != null && !bean.avatar.equals("")
				&& !bean.avatar.equals("null")
				&& !bean.avatar.equals(FusionCode.IAMGE_URL)) {
			BitmapUtil.getInstance().loadImg(bean.avatar, viewHolder.img,
					context, 2);
		} else {
			viewHolder.img.setImageResource(R.drawable.default_small);
		}

		viewHolder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						VertifyFriendActivity.class);
				intent.putExtra("id", bean.id);
				context.startActivity(intent);
			}
		});
		viewHolder.del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, tapping delete does nothing.
				if (mOnDeleteListioner != null) {
					mOnDeleteListioner.onDelete(position);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public ImageView img;
		public TextView nametxt;
		public TextView detailtxt;
		private ImageView del;
		private View add;
	}

}
