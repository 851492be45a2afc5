/*
 * Binds a list of nearby people to rows that show an avatar, a nickname, a distance and a
 * friend-request button. Each row's views are kept in a ViewHolder stored in the row's tag. The
 * button listener is attached once, when a row is inflated, and reads the row's current position
 * from the button's tag. Because getView refreshes that tag on every bind, a click opens
 * VertifyFriendActivity with the id of the person now shown, not the one the row was first built
 * for.
 */
package com.welvito.mrrck.View.Adapter.Contact;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.AroundPeopleBean;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Contact.VertifyFriendActivity;
import com.welvito.mrrck.View.CustomView.RoundImageView;

import java.util.List;

public class AroundPeopleAdapter extends BaseAdapter {

	private Context mContext = null;
	/**
	 * Held by reference, not copied; getCount reports 0 while it is null, so getView is not asked
	 * for rows of a null list.
	 */
	private List<AroundPeopleBean> mListBean = null;

	public AroundPeopleAdapter(Context context, List<AroundPeopleBean> listBean) {
		mContext = context;
		mListBean = listBean;

	}

	@Override
	public int getCount() {
		return mListBean == null ? 0 : mListBean.size();
	}

	@Override
	public Object getItem(int position) {
		return mListBean == null ? null : mListBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		AroundPeopleBean aroundPeopleBean = mListBean.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.contact_aroundpeople_listitem, null);
			holder = new ViewHolder();

			holder.avatarView = (RoundImageView) convertView
					.findViewById(R.id.around_people_avatar);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.aroundpeople_name);
			holder.introduce = (TextView) convertView
					.findViewById(R.id.aroundpeople_introduce);
			holder.plus = (TextView) convertView.findViewById(R.id.plus);

			// 添加监听事件
			holder.plus.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 启动验证页面
					int iPosition = (Integer) v.getTag();
					Intent intent = new Intent();
					// The id comes from the list at click time, so a list changed after binding
					// yields whatever entry now sits at that index.
					intent.putExtra("id", mListBean.get(iPosition).getId());
					intent.setClass(mContext, VertifyFriendActivity.class);
					mContext.startActivity(intent);
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind, not only at inflation: recycled rows move to new positions, and the
		// listener created at inflation relies on this tag.
		holder.plus.setTag(position);

		if (aroundPeopleBean != null) {
			// 头像
			if (!Util.strIsEmp(aroundPeopleBean.getAvatar())) {
				// The avatar URL is the FusionCode.IAMGE_URL prefix joined with the bean's
				// relative path. An empty path falls back to the bundled drawable, so a recycled
				// row does not keep the previous person's picture.
				String url = FusionCode.IAMGE_URL + aroundPeopleBean.getAvatar();
				BitmapUtil.getInstance().loadImg(url, holder.avatarView,
						mContext, 2);
			} else {
				holder.avatarView.setImageResource(R.drawable.avatar);
			}

			// 昵称
			if (!Util.strIsEmp(aroundPeopleBean.getNickName())) {
				holder.nickname.setText(aroundPeopleBean.getNickName());
			} else {
				// Cleared explicitly so a recycled row never keeps an earlier nickname.
				holder.nickname.setText("");
			}

			// 获取距离
			holder.introduce.setText(aroundPeopleBean.getDistance() + "千米");

			// 根据好友状态更改UI
			if (aroundPeopleBean.getFriendStatus() == 0) {
				// 非好友
				holder.plus.setVisibility(View.VISIBLE);
				holder.plus.setText("添加");
				holder.plus.setEnabled(true);
			} else if (aroundPeopleBean.getFriendStatus() == 1) {
				// 申请中
				holder.plus.setVisibility(View.VISIBLE);
				holder.plus.setText("验证中");
				// A disabled button ignores clicks, so pending (1) and existing friends (2) cannot
				// reopen verification. A status outside 0 to 2 sets nothing, and the button keeps
				// whatever text, state and visibility the recycled row last had.
				holder.plus.setEnabled(false);
			} else if (aroundPeopleBean.getFriendStatus() == 2) {
				// 已经是好友
				holder.plus.setVisibility(View.VISIBLE);
				holder.plus.setText("已添加");
				holder.plus.setEnabled(false);
			}
		}
		return convertView;
	}

	public class ViewHolder {

		public RoundImageView avatarView = null;
		public TextView nickname = null;
		public TextView introduce = null;
		public TextView plus = null;

	}

}
