/*
 * Lists bars with their post and member counts and a join control driven by each bean's
 * joinStatus. Tapping join on a public bar sends an applyjoin request whose reply arrives in
 * myhandler. A private bar opens BarVerifyActivity for a result instead. In both cases pos records
 * the tapped row, and changeView uses it to update that row's status in the data and redraw it in
 * the parent captured on the first getView. The context must be an AllBarActivity, because the
 * click handler and changeView cast to it.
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
import com.welvito.mrrck.View.Activity.MKBar.AllBarActivity;
import com.welvito.mrrck.View.Activity.MKBar.BarVerifyActivity;

import java.util.HashMap;
import java.util.List;

public class AllBarAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Set by each join tap, so changeView always acts on the row tapped last.
	 */
	public int pos;
	private ViewGroup parent;

	/**
	 * The default constructor binds this handler to the creating thread's looper. A message with
	 * what 0 carries the applyjoin reply, and a result code of 1000 marks the row joined; 600 and
	 * 601 show a network-error toast. The progress dialog opened in addbar is closed for every
	 * message.
	 */
	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("========申请加入吧", msg.obj.toString()+"--");
				int result = ParseManager.getInstance().parseResultCode(
						msg.obj.toString(), context);
				if (result == 1000) {
					ToastUtil.showShortToast(context,"添加成功");
					changeView(false);
				}
				break;
			case 600:
			case 601:
				ToastUtil.showShortToast(context,context.getResources().getString(R.string.txt_http_error));
				break;
			}

		}
	};

	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
	}

	public AllBarAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Must be set through SetList before rows are drawn; getCount treats null as empty.
	 */
	private List<BarBean> list;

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
		if (this.parent == null) {
			this.parent = parent;
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_allbar, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.detail = (TextView) convertView.findViewById(R.id.detail);
			holder.icon = (ImageView) convertView.findViewById(R.id.img);
			holder.addimg = convertView.findViewById(R.id.addimg);
			holder.addtxt = (TextView) convertView.findViewById(R.id.added);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The button tag is the Integer position and the text tag is the String position plus
		// "txt". This lets showaddimg find each view with findViewWithTag without one matching the
		// other.
		holder.addimg.setTag(position);
		holder.addtxt.setTag(position + "txt");
		final BarBean bean = list.get(position);
		if (null != bean) {
			holder.name.setText(bean.name);
			holder.detail.setText("话题  " + bean.postsNum + " | 成员  "
					+ bean.memberNum);
			// Loading is skipped when the avatar is empty, is the bare image base URL, or is the
			// literal string null.
			if (bean.avatar != null && !bean.avatar.equals("")
					&& !bean.avatar.equals(FusionCode.IAMGE_URL)
					&& !bean.avatar.equals("null")) {
				BitmapUtil.getInstance().loadImg(bean.avatar, holder.icon,
						context, 2);
			}
			
			if (bean.joinStatus.equals("0")) {//未加入 显示加入
				holder.addimg.setVisibility(View.VISIBLE);
				holder.addtxt.setVisibility(View.GONE);
			} else if (bean.joinStatus.equals("1")) {//审核中 隐藏button 显示文字“审核中”
				holder.addimg.setVisibility(View.GONE);
				holder.addtxt.setVisibility(View.VISIBLE);
				holder.addtxt.setText("审核中");
			} else if (bean.joinStatus.equals("2")) {//已加入吧
				holder.addimg.setVisibility(View.GONE);
				holder.addtxt.setVisibility(View.VISIBLE);
				holder.addtxt.setText("已加入");
			}
			holder.addimg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// isPrivate 0 joins directly with an empty reason; any other value goes
					// through verification with request code 10000.
					if (bean.isPrivate.equals("0")) {
						addbar(bean.id, "");
						pos = position;
					} else {
						pos = position;
						Intent intent = new Intent(context,
								BarVerifyActivity.class);
						intent.putExtra("id", bean.id);
						((AllBarActivity) context).startActivityForResult(
								intent, 10000);
					}
				}
			});

		}
		return convertView;
	}

	class ViewHolder {
		private TextView name, detail;
		private ImageView icon;
		private View addimg;
		private TextView addtxt;
	}

	/**
	 * 
	 * 显示文字，隐藏button
	 * 
	 * @param p
	 *            按钮的tag（列表位置）
	 * @param sh
	 *            true显示“审核中”，false显示“已加入”
	 * @return void
	 * 
	 */
	private void showaddimg(int p, Boolean sh) {
		// If the row is off screen, no view has the tag and nothing is redrawn. The data updated
		// in changeView still gives the row the right look at its next bind.
		View addimg = parent.findViewWithTag(p);
		TextView txt = (TextView) parent.findViewWithTag(p + "txt");
		if (addimg != null) {
			addimg.setVisibility(View.GONE);
			txt.setVisibility(View.VISIBLE);
			if (sh) {

				txt.setText("审核中");

			} else {
				txt.setText("已加入");
			}

		}
	}

	private void addbar(String id, String applyReason) {
		// The progress dialog stays up until myhandler receives a message, and the reply comes
		// back as what 0.
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(context);
		AddBarBean bean = new AddBarBean();
		bean.barId = id;
		bean.applyReason = applyReason;
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				context, "Bar", "applyjoin", bean);
		Request.getInstance().sendRequest(myhandler, titleMap, bodyMap,
				0);
	}

	/**
	 * true marks row pos as pending ("1"); false marks it joined ("2") and also appends the bean
	 * to the activity's addbarlist. Removing and reinserting at pos keeps the row order unchanged.
	 */
	public void changeView(Boolean issh) {

		showaddimg(pos, issh);
		BarBean bean = list.get(pos);
		list.remove(pos);
		if (issh) {
			bean.joinStatus = "1";
		} else {
			bean.joinStatus = "2";
			((AllBarActivity) context).addbarlist.add(bean);
		}
		list.add(pos, bean);
	}
}
