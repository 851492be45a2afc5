package com.welvito.mrrck.View.Adapter.IM;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.Response.FriendListResponseBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.IM.NotLookFriendCircle;
import com.welvito.mrrck.View.CustomView.RoundImageView;

import java.util.List;

/**
 * Shows friend avatars in a grid whose delete badges depend on the mode set through setType. An
 * entry with id -1000 is drawn as an add tile and never gets a badge. In mode 2, tapping a badge
 * stores the index in currentPos and asks the hosting NotLookFriendCircle activity to request
 * ignoring that friend, passing myhandler. When myhandler receives what 0 with result code 1000,
 * it removes the entry at currentPos and refreshes the grid. What 600 and 601 show a network error
 * toast, and every message closes the progress dialog.
 */
public class ChooseFriendAdapter extends BaseAdapter {

	private Context context;
	private List<FriendListResponseBean> data;
	/**
	 * Overwritten by each getView call and holds the entry being bound. The click listener uses
	 * its own local variable instead, because this field has moved on by the time a tap happens.
	 */
	private FriendListResponseBean bean;
	/**
	 * Mode 2 shows delete badges and mode 1 hides them. With the default 0, badge visibility is
	 * never touched.
	 */
	private int type;
	/**
	 * Index of the last badge tapped. myhandler reads it to know which entry to remove once the
	 * server confirms.
	 */
	private int currentPos;

	public ChooseFriendAdapter(List<FriendListResponseBean> data,
			Context context) {
		this.data = data;
		this.context = context;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		// There is no null check here, so data must be non-null.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		bean = data.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_friend_gridview_item, null);
			holder = new ViewHolder();
			holder.pic = (RoundImageView) convertView.findViewById(R.id.pic);
			holder.delete = (ImageView) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Refreshed on every bind so the badge's listener resolves the entry this row currently
		// shows.
		holder.delete.setTag(position);
		if (type == 2) {
			if (bean.getId() != -1000) {
				holder.delete.setVisibility(View.VISIBLE);
				// A new listener replaces the old one on each bind of a mode-2 row; the index
				// still comes from the tag.
				holder.delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						currentPos = (Integer) v.getTag();
						// Casting context ties this adapter to NotLookFriendCircle; any other
						// context throws ClassCastException on tap.
						FriendListResponseBean bean = data.get(currentPos);
						((NotLookFriendCircle) context).requestIgnoreFriend(
								bean.getId(), 1, myhandler);
					}
				});
			} else {
				holder.delete.setVisibility(View.GONE);
			}
		} else if (type == 1) {
			holder.delete.setVisibility(View.GONE);
		}
		// -1000 marks the add tile, which always shows the add drawable instead of an avatar.
		if (bean.getId() == -1000) {
			holder.pic.setImageResource(R.drawable.avatar_add);
		} else {
			if (!Util.strIsEmp(bean.getAvatar())) {
				BitmapUtil.getInstance().loadImg(
						FusionCode.IAMGE_URL + bean.getAvatar(), holder.pic,
						context, 2);
			} else {
				holder.pic.setImageResource(R.drawable.default_small);
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public RoundImageView pic;
		public ImageView delete;
	}

	/**
	 * Created without an explicit Looper, so it binds to the looper of the thread that constructs
	 * the adapter.
	 */
	Handler myhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			// 600 and 601 fall through to the same network error toast.
			case 600:
			case 601:
				ToastUtil.showShortToast(context,
						context.getResources().getString(
								R.string.txt_http_error));
				break;
			case 0:
				// Only result code 1000 removes the entry. For example, a tap on index 3 followed
				// by a 1000 reply calls data.remove(3); any other code leaves the grid unchanged.
				int result = ParseManager.getInstance().parseResultCode(
						msg.obj.toString(), context);
				if (result == 1000) {
					ToastUtil.showShortToast(context, "删除成功");
					data.remove(currentPos);
					notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}

	};

}
