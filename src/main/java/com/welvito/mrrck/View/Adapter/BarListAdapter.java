/*
 * Shows bars as list rows with a name, topic and member counts, an avatar and a join button for
 * bars the user has not joined. Tapping the button either sends a join request at once through
 * addbar, whose reply comes back to myhandler, or, for a private bar, opens BarVerifyActivity for
 * a result. The pos field links these steps: the click records the row, and both the handler and
 * getbean later read the list at pos. getView keeps the first parent it sees so showaddimg can
 * later find a row's button by its Integer position tag.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.AddBarBean;
import com.welvito.mrrck.Model.Bean.BarBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.MKBar.BarVerifyActivity;
import com.welvito.mrrck.View.Activity.MKBar.MKBarActivity;

import java.util.HashMap;
import java.util.List;

public class BarListAdapter extends BaseAdapter {

	/**
	 * Bar rows, set through SetList; getCount treats null as an empty list.
	 */
	private List<BarBean> list;
	private Context context;
	private ViewHolder holder;
	/**
	 * Row of the last tapped join button; getbean and the join reply handler both read it.
	 */
	private int pos;
	private ViewGroup parent;

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public BarListAdapter(Context context) {
		this.context = context;
	}

	public void SetList(List<BarBean> list) {
		this.list = list;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only the first parent is kept, and showaddimg searches it for a button by tag.
		if (this.parent == null) {
			this.parent = parent;
		}

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_barlist, null);

			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.detail = (TextView) convertView.findViewById(R.id.detail);
			holder.icon = (ImageView) convertView.findViewById(R.id.img);
			holder.addimg = convertView.findViewById(R.id.addimg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The button is tagged with its Integer row, so findViewWithTag(position) in showaddimg
		// finds this row's button while the row is on screen.
		holder.addimg.setTag(position);
		final BarBean bean = list.get(position);
		if (bean != null) {
			holder.name.setText(bean.name);
			holder.detail.setText("话题  " + bean.postsNum + " | 成员  "
					+ bean.memberNum);
			if (bean.avatar != null && !bean.avatar.equals("")
					&& !bean.avatar.equals(FusionCode.IAMGE_URL)) {
				BitmapUtil.getInstance().loadImg(bean.avatar, holder.icon,
						context, 2);
			}
			// joinStatus "0" shows the join button; any other value hides it.
			if (bean.joinStatus.equals("0")) {
				holder.addimg.setVisibility(View.VISIBLE);
			} else {
				holder.addimg.setVisibility(View.GONE);
			}
			holder.addimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// isPrivate "0" joins at once with an empty reason; any other value needs
					// verification, so BarVerifyActivity is started for a result with request code
					// 1000, and the context must be an MKBarActivity for this cast to work.
					if (bean.isPrivate.equals("0")) {
						addbar(bean.id, "");
						pos = position;
					} else {
						pos = position;
						Intent intent = new Intent(context,
								BarVerifyActivity.class);
						intent.putExtra("id", bean.id);
						((MKBarActivity) context).startActivityForResult(
								intent, 1000);
					}

				}
			});
		}
		return convertView;
	}

	/**
	 * The new BarBean is replaced by the list's own object, so setting joinStatus to "1" changes
	 * the row in place and getView hides its button on the next redraw.
	 */
	public BarBean getbean() {
		BarBean bean = new BarBean();
		bean = list.get(pos);
		bean.joinStatus = "1";
		return bean;

	}

	class ViewHolder {
		TextView name;
		TextView detail;
		View addimg;
		ImageView icon;

	}

	/**
	 * 隐藏添加图片
	 * 
	 * @param position
	 */
	private void showaddimg(int position) {
		// Only a row attached under parent can be found; an off-screen row gets its button state
		// from joinStatus when getView draws it again.
		if (parent.findViewWithTag(position) != null) {
			parent.findViewWithTag(position).setVisibility(View.GONE);
		}
	}

	/**
	 * 申请加入吧的回调
	 */
	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog opened by addbar is closed for every reply, whatever its what
			// value.
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {

			case 0:
				Log.e("========申请加入吧", msg.obj.toString() + "--");
				int resultcode = ParseManager.getInstance().parseResultCode(
						msg.obj.toString(), context);
				// Only result code 1000 counts as joined; the button is hidden and the bean at pos
				// is put back with joinStatus "2", so later getView calls keep the button hidden.
				if (resultcode == 1000) {
					ToastUtil.showShortToast(context, "添加成功");
					showaddimg(pos);
					BarBean bean = list.get(pos);
					list.remove(pos);
					bean.joinStatus = "2";
					list.add(pos, bean);

				}

				break;
			case 600:
			case 601:
				// 错误提示
				ToastUtil.showShortToast(context,
						context.getResources().getString(
								R.string.txt_http_error));
				break;

			}

		}
	};

	/**
	 * 申请加入吧
	 * 
	 * @param id
	 *            吧ID
	 * @param applyReason
	 *            验证信息
	 * 
	 */
	private void addbar(String id, String applyReason) {
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(context);
		AddBarBean bean = new AddBarBean();
		bean.barId = id;
		bean.applyReason = applyReason;
		// The body names module "Bar" and action "applyjoin", with the bar id and the reason
		// carried in an AddBarBean.
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				context, "Bar", "applyjoin", bean);
		Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
	}

}
