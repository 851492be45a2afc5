/*
 * Shows a grid of friend avatars with an optional per-item delete button, and removes a friend
 * from the list once the server confirms the removal. In delete mode, getView attaches a click
 * listener that records the item's position in currentPos and asks the hosting
 * ShieldFriendActivity to send the request, with myhandler as the reply target. myhandler later
 * reads currentPos to drop that item and refresh the grid. The context passed in must be a
 * ShieldFriendActivity for the delete click to work.
 */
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
import com.welvito.mrrck.View.Activity.IM.ShieldFriendActivity;
import com.welvito.mrrck.View.CustomView.RoundImageView;

import java.util.List;

public class ShieldFriendAdapter extends BaseAdapter {

	private List<FriendListResponseBean> data;
	private Context context;
	private int type;
	private FriendListResponseBean bean;
	/**
	 * Holds the position of the last delete click and is shared between the click listener and
	 * myhandler, so a second click before the first reply arrives changes which item that reply
	 * removes.
	 */
	private int currentPos;

	public ShieldFriendAdapter(List<FriendListResponseBean> data,
			Context context) {
		this.data = data;
		this.context = context;
	}

	/**
	 * 1 隐藏删除按钮 2 显示删除按钮
	 * 
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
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
		ViewHolder holder = null;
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
		// The position is stored on the button itself, so the listener reads the current position
		// at click time even when the view has been recycled for another item.
		holder.delete.setTag(position);

		// Any other type value, including the default 0, leaves the delete button's visibility as
		// the layout or an earlier bind set it.
		if (type == 2) {
			// -1000 marks the "add" placeholder item
			if (bean.getId() != -1000) {
				holder.delete.setVisibility(View.VISIBLE);
				holder.delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						currentPos = (Integer) v.getTag();
						FriendListResponseBean bean = data
								.get(currentPos);
						((ShieldFriendActivity) context)
								.requestIgnoreFriend(bean.getId(),
										1, myhandler);
					}
				});
			} else {
				holder.delete.setVisibility(View.GONE);
			}
		} else if (type == 1) {
			holder.delete.setVisibility(View.GONE);
		}

		// The placeholder gets the add icon, and a friend with an empty avatar path falls back to
		// the default picture instead of loading a URL.
		if (bean.getId() == -1000) {
			holder.pic.setImageResource(R.drawable.avatar_add);
		} else {
			if (!Util.strIsEmp(bean.getAvatar()))
				BitmapUtil.getInstance().loadImg(
						FusionCode.IAMGE_URL + bean.getAvatar(), holder.pic,
						context, 2);
			else
				holder.pic.setImageResource(R.drawable.default_small);
		}
		return convertView;
	}

	public class ViewHolder {
		public RoundImageView pic;
		public ImageView delete;

	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the adapter.
	 */
	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog is closed before the switch, so it goes away for every message
			// code, including unknown ones.
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0: {
				int code = ParseManager.getInstance().parseResultCode(
						msg.obj.toString(), context);
				// Only a result code of 1000 removes the entry at currentPos; any other code
				// leaves the list unchanged and shows no toast.
				if (code == 1000) {
					ToastUtil.showShortToast(context, "删除成功");
					data.remove(currentPos);
					ShieldFriendAdapter.this.notifyDataSetChanged();
				}
				break;
			}
			case 600: {
				ToastUtil.showShortToast(context, context.getResources()
						.getString(R.string.txt_http_error));
				break;
			}
			case 601: {
				ToastUtil.showShortToast(context, context.getResources()
						.getString(R.string.txt_http_error));
				break;
			}
			}
		}
	};
}
