/*
 * Lists bar join applications or invitations and lets the user agree to or refuse each one,
 * depending on whether type is "apply" or "invite". Tapping agree or refuse reads the row index
 * from the button's tag and stores it in pos. It then sends an audit request with code 118 for
 * agree or 119 for refuse. The adapter's own handler closes the progress dialog. On a "1000"
 * result it marks the row at pos as agreed or refused and redraws, so that row swaps its buttons
 * for a status label.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Request.BarAuditApplyRequestBean;
import com.welvito.mrrck.Model.Bean.Request.BarAuditInviteRequestBean;
import com.welvito.mrrck.Model.Bean.SystemMessageBar;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMsgBarAdapter extends BaseAdapter {

	private ViewHolder mHolder = null;
	private Context context;
	private List<SystemMessageBar> dataList;
	private String type;

	/**
	 * Row of the latest agree or refuse tap; the handler updates this row when a response arrives,
	 * so pos must still name the tapped row at that time.
	 */
	private int pos;

	public SystemMsgBarAdapter(Context context, List<SystemMessageBar> dataList,String type) {
		super();
		this.context = context;
		this.dataList = dataList;
		this.type=type;
	}

	@Override
	public int getCount() {
		// dataList must not be null; this adapter has no null check.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_new_apply, null);
			mHolder.name = (TextView) convertView
					.findViewById(R.id.textView_friendName);
			mHolder.content = (TextView) convertView
					.findViewById(R.id.textView_content);
			mHolder.relativeLayout_agree = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_agree);
			mHolder.relativeLayout_refuse = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_refuse);
			mHolder.textView_have = (TextView) convertView
					.findViewById(R.id.textView_have);

			// Listeners are attached once per inflated view and find their row through the tags
			// set below on every getView call.
			mHolder.relativeLayout_agree.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pos = (Integer)v.getTag();
					SystemMessageBar bean = dataList.get(pos);
					Log.i("tag",bean.getUserId()+""+bean.getId());
					if("apply".equals(type)) {
						// The bar id is held as a string and parsed here, so a non-numeric value
						// throws NumberFormatException; result 1 means agree.
						auditApplyBar(Integer.parseInt(bean.getBarId()), bean.getId(), 1);
					}else if("invite".equals(type)){
						auditInviteBar(Integer.parseInt(bean.getBarId()), bean.getId(), 1);
					}

				}
			});

			mHolder.relativeLayout_refuse.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pos = (Integer)v.getTag();
					SystemMessageBar bean = dataList.get(pos);
					if("apply".equals(type)) {
						// Result 0 means refuse; a type other than "apply" or "invite" sends
						// nothing.
						auditApplyBar(Integer.parseInt(bean.getBarId()),bean.getId(), 0);
					}else if("invite".equals(type)){
						auditInviteBar(Integer.parseInt(bean.getBarId()), bean.getId(), 0);
					}
				}
			});

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.relativeLayout_agree.setTag(position);
		mHolder.relativeLayout_refuse.setTag(position);
		mHolder.textView_have.setTag(position);
		SystemMessageBar bean = dataList.get(position);
		if ("apply".equals(type)) {
			mHolder.name.setText(bean.getNickname() + "  申请加入  " + bean.getBarName());
			mHolder.content.setText(bean.getApplyReason());
			mHolder.content.setVisibility(View.VISIBLE);
		}else if("invite".equals(type)){
			mHolder.name.setText(bean.getBarName() +"  您邀请加入  ");
			mHolder.content.setVisibility(View.GONE);
		}
		// Result 0 is pending and shows both buttons; results 1 and 2 hide the buttons and show
		// the agreed or refused label.
		if (bean.getResult() == 0) {
			mHolder.relativeLayout_agree.setVisibility(View.VISIBLE);
			mHolder.relativeLayout_refuse.setVisibility(View.VISIBLE);
			mHolder.textView_have.setVisibility(View.GONE);
		} else if (bean.getResult() == 1) {
			mHolder.textView_have.setText("已同意");
			mHolder.textView_have.setVisibility(View.VISIBLE);
			mHolder.relativeLayout_agree.setVisibility(View.GONE);
			mHolder.relativeLayout_refuse.setVisibility(View.GONE);
		} else if (bean.getResult() == 2) {
			mHolder.textView_have.setText("已拒绝");
			mHolder.textView_have.setVisibility(View.VISIBLE);
			mHolder.relativeLayout_agree.setVisibility(View.GONE);
			mHolder.relativeLayout_refuse.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
	 * that builds the adapter, and that thread must have one.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed for every message, including error codes and unknown codes.
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
				case 0:
					if (msg.arg1 == 118) { //请求成功
                        Log.i("tag",msg.obj.toString());
						try {
							// A "result" of "1000" marks row pos as agreed (1); any other value
							// leaves the row pending, and a body that is not JSON or has no result
							// is only printed as a stack trace.
							JSONObject object = new JSONObject(msg.obj.toString());
							if (object.getString("result").equals("1000")) {
								dataList.get(pos).setResult(1);
								notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (msg.arg1 == 119) {
						try {
							JSONObject object = new JSONObject(msg.obj.toString());
							if (object.getString("result").equals("1000")) {
								// A refusal sets result 2, the refused state in getView.
								dataList.get(pos).setResult(2);
								notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				// Code 601 shows the HTTP error toast and leaves every row as it was.
				case 601:
					ToastUtil.showShortToast(context,context.getResources().getString(R.string.txt_http_error));
					break;
			}
		}
	};


	public class ViewHolder {
		private TextView name;
		private TextView content;
		private RelativeLayout relativeLayout_agree;
		private RelativeLayout relativeLayout_refuse;
		private TextView textView_have;
	}
	  /*
     * 同意/拒绝加入吧
     */
    private void auditApplyBar(int barId,int applyId, int result){

            // Sends Bar/auditapply with the bar id, application id and result. The handler
            // compares msg.arg1 with the code 118 or 119 to pick the row's new state. The progress
            // dialog opens after sendRequest returns and is closed by the handler.
            HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
            BarAuditApplyRequestBean bean = new BarAuditApplyRequestBean(barId,applyId, result);
            HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(context, "Bar", "auditapply", bean);

			if(result==1){
				Request.getInstance().sendRequest(handler, titleMap, bodyMap, 118);
			}else {
				Request.getInstance().sendRequest(handler, titleMap, bodyMap, 119);
			}

            ProgressDialogUtil.getInstance().showProgressDialog(context, false);

    }

	/*
	 * 同意/拒绝加入吧邀请
	 */

	private void auditInviteBar(int barId,int inviteId, int result){

		// Follows the same flow as auditApplyBar, but uses an invitation id and the
		// Bar/auditinvite action, with the same 118/119 codes and handler branches.
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
		BarAuditInviteRequestBean bean = new BarAuditInviteRequestBean(barId,inviteId, result);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(context, "Bar", "auditinvite", bean);
		if(result==1){
			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 118);
		}else {
			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 119);
		}
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);

	}
}
