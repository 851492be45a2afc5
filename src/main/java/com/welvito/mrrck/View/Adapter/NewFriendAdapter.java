/*
 * Shows incoming friend requests in a list and lets the user accept or refuse each one. The agree
 * and refuse listeners built in getView record the tapped row in pos and send an audit request.
 * The reply comes back to the shared handler tagged 76 for agree or 77 for refuse. On success the
 * handler updates that bean's status, and changeView hides the buttons of the visible row, found
 * by tag. Tapping the head picture opens FriendPageActivity for the requester.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Request.AuditFriendBean;
import com.welvito.mrrck.Model.Bean.Response.NewFriendBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Contact.FriendPageActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendAdapter extends BaseAdapter {
	private Context context;
	private List<NewFriendBean> dataList;
	/**
	 * The first parent passed to getView, which changeView searches by tag after a reply arrives;
	 * it stays null until a row has been built.
	 */
	private ViewGroup parent;
	/**
	 * Row of the most recent agree or refuse tap, read by the handler when a reply arrives, so
	 * with two requests in flight both replies act on the row tapped last.
	 */
	private int pos;

	public NewFriendAdapter(Context context, List<NewFriendBean> data) {
		this.context = context;
		this.dataList = data;

	}

	/**
	 * Swaps the list reference only; the list view redraws from it after notifyDataSetChanged.
	 */
	public void setList(List<NewFriendBean> list) {
		dataList = list;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent)
	{
			if (this.parent == null) {
				this.parent = parent;
			}
			// 行视图每次都重新创建，点击监听中使用的是当前 position
			ViewHolder mHolder = null;
			if (mHolder == null) {
				mHolder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(
						R.layout.item_newfriend, null);
				mHolder.imageView_headpic = (ImageView) view
						.findViewById(R.id.imageView_headpic);
				mHolder.imageView_headpic
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Uses the position captured when this row was built; userId must
								// parse as an integer or Integer.valueOf throws
								// NumberFormatException.
								NewFriendBean newBean = dataList.get(position);

								Intent intent = new Intent(context,
										FriendPageActivity.class);
								intent.putExtra("id",
										Integer.valueOf(newBean.userId));
								Log.d("tag", newBean.userId + "");
								intent.putExtra("avatar", newBean.avatar);
								intent.putExtra("nickname", newBean.nickname);
								context.startActivity(intent);
							}
						});

				mHolder.avatar = (ImageView) view
						.findViewById(R.id.imageView_avatar);
				mHolder.name = (TextView) view
						.findViewById(R.id.textView_friendName);
				mHolder.content = (TextView) view
						.findViewById(R.id.textView_content);
				mHolder.relativeLayout_agree = (RelativeLayout) view
						.findViewById(R.id.relativeLayout_agree);
				mHolder.relativeLayout_refuse = (RelativeLayout) view
						.findViewById(R.id.relativeLayout_refuse);
				mHolder.textView_have = (TextView) view
						.findViewById(R.id.textView_have);

				// 同意
				mHolder.relativeLayout_agree
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Recorded before sending so the handler can find this row's bean
								// and tagged views when the reply arrives.
								pos = position;
								HashMap<String, String> titleMap = RequestDataCreate
										.creataTitleMap(context);
								// The audit carries the request's id, not the user id, with 1 for
								// agree; the refuse listener sends 0.
								AuditFriendBean bean = new AuditFriendBean(
										Integer.valueOf(dataList
												.get(position).id),
										1);
								Log.d("tag",dataList.get(position).id);
								HashMap<String, String> bodyMap = RequestDataCreate
										.creataBodyMap(context, "Member",
												"auditfriendrequest", bean);
								// The reply reaches handler with arg1 76, which selects its agree
								// branch.
								Request.getInstance().sendRequest(handler,
										titleMap, bodyMap, 76);
							}
						});
				// 不同意
				mHolder.relativeLayout_refuse
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								pos = position;
								HashMap<String, String> titleMap = RequestDataCreate
										.creataTitleMap(context);
								AuditFriendBean bean = new AuditFriendBean(
										Integer.valueOf(dataList
												.get(position).id),
										0);
								HashMap<String, String> bodyMap = RequestDataCreate
										.creataBodyMap(context, "Member",
												"auditfriendrequest", bean);
								// Code 77 routes the reply to the refuse branch of handler.
								Request.getInstance().sendRequest(handler,
										titleMap, bodyMap, 77);
							}
						});
				view.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) view.getTag();
			}

		// These tags let changeView find the row later: position 3 gives "3agree" and "3refuse",
		// and the result text keeps the Integer 3, which findViewWithTag matches by equals.
		mHolder.relativeLayout_agree.setTag(position + "agree");
		mHolder.relativeLayout_refuse.setTag(position + "refuse");
		mHolder.textView_have.setTag(position);

		// status must be non-null, since the branches below call equals on it.
		NewFriendBean bean = dataList.get(position);
		MrrckApplication.finalBitmap.configLoadfailImage(R.drawable.default_small);
		MrrckApplication.finalBitmap.configLoadingImage(R.drawable.default_small);
		// The head picture, not the separate avatar view, gets the image, from IMAGE_URL followed
		// by the bean's avatar path.
		MrrckApplication.finalBitmap.display(mHolder.imageView_headpic, RequestConsts.IMAGE_URL
				+ bean.avatar);
		mHolder.name.setText(bean.nickname);
		mHolder.content.setText(bean.addReason);
		// Status "0" shows both buttons. "1" and "2" hide them and show the result text. Any other
		// value leaves visibility as inflated.
		if (bean.status.equals("0")) {
			mHolder.relativeLayout_agree.setVisibility(View.VISIBLE);
			mHolder.relativeLayout_refuse.setVisibility(View.VISIBLE);
		} else if (bean.status.equals("1")) {
			mHolder.textView_have.setText("已同意");
			mHolder.textView_have.setVisibility(View.VISIBLE);
			mHolder.relativeLayout_agree.setVisibility(View.GONE);
			mHolder.relativeLayout_refuse.setVisibility(View.GONE);

		} else if (bean.status.equals("2")) {
			mHolder.textView_have.setText("已拒绝");
			mHolder.textView_have.setVisibility(View.VISIBLE);
			mHolder.relativeLayout_agree.setVisibility(View.GONE);
			mHolder.relativeLayout_refuse.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Hides the buttons and shows the result text for row pos, looking each view up by the tags
	 * set in getView. A row scrolled out of parent yields null and is skipped; the status the
	 * handler stored lets getView redraw it later. type 1 writes the agreed text, any other value
	 * the refused text.
	 */
	private void changeView(int type) {
		RelativeLayout agreeView = (RelativeLayout) parent
				.findViewWithTag(pos + "agree");
		RelativeLayout refuseView = (RelativeLayout) parent
				.findViewWithTag(pos + "refuse");
		TextView txt = (TextView) parent.findViewWithTag(pos);
		if (agreeView != null)
			agreeView.setVisibility(View.GONE);
		if (refuseView != null)
			refuseView.setVisibility(View.GONE);
		if (txt != null)
			txt.setVisibility(View.VISIBLE);
		String str;
		if (type == 1) {
			str = "已同意";
		} else {
			str = "已拒绝";
		}
		if (txt != null)
			txt.setText(str);
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the adapter. Only what 0 is handled; arg1 picks the branch and obj carries the reply text.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.arg1 == 76) {
					Log.i("tag", msg.obj.toString());
					JSONObject json;
					try {
						json = new JSONObject(msg.obj.toString());
						// Only a result of "1000" changes state; any other result leaves the row
						// as is, and a JSONException is only printed.
						if (json.getString("result").equals("1000")) {
							// Status is written before changeView so a later getView on this
							// position shows the agreed text.
							dataList.get(pos).status = "1";
							changeView(1);
							// 发送一个接收添加朋友的广播
							Intent intent = new Intent();
							intent.setAction("request_friend");
							context.sendBroadcast(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else if (msg.arg1 == 77) {
					JSONObject json;
					try {
						json = new JSONObject(msg.obj.toString());
						if (json.getString("result").equals("1000")) {
							dataList.get(pos).status = "2";
							changeView(2);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};

	class ViewHolder {
		private ImageView avatar, imageView_headpic;
		private TextView name, content, textView_have;
		private RelativeLayout relativeLayout_agree, relativeLayout_refuse;
	}
}
