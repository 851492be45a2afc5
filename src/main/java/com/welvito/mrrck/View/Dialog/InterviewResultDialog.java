/*
 * Collects an interview result and a written reason for one resume and job and posts them to the
 * server. The result is chosen on a Choose screen that the host ResumeDetailsActivity starts for
 * result, and is handed in through setResult, which also changes the hint. Submit checks that a
 * result is set and text entered, shows a progress dialog and sends the request. myhandler closes
 * the progress dialog on every reply and, on success, cancels the dialog and tells the host.
 */
package com.welvito.mrrck.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.IResultBean;
import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Login.Choose;
import com.welvito.mrrck.View.Activity.Resume.ResumeDetailsActivity;

import java.util.HashMap;

public class InterviewResultDialog extends Dialog implements View.OnClickListener {
	private TextView result_txt;
	private EditText editText;
	private Button submit;
	private Context context;
	private int jobid;
	private int resumeId;
	private ZmrrckDBbean bean;
	private Button quxiao;
	private View result_view;

	public InterviewResultDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Both ids stay 0 if this is never called, and they are sent as decimal strings in the request
	 * body.
	 */
	public void SetresumeId(int resumeId, int jobid) {
		this.resumeId = resumeId;
		this.jobid = jobid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_interview_result);
		initView();
	}

	private void initView() {
		result_txt = (TextView) findViewById(R.id.result_txt);
		result_view = findViewById(R.id.result_view);
		editText = (EditText) findViewById(R.id.cause_edit);
		submit = (Button) findViewById(R.id.submit);
		quxiao = (Button) findViewById(R.id.quxiao);
		result_view.setOnClickListener(this);
		quxiao.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	/**
	 * Must be called after the dialog is created, because it writes to views found in onCreate. A
	 * null bean is ignored and keeps any earlier choice. Id "1" gets the hint asking for report
	 * time, place and contact, and any other id gets the hint asking for a rejection reason.
	 */
	public void setResult(ZmrrckDBbean bean) {
		if (bean != null) {
			this.bean = bean;
			result_txt.setText(bean.getValue());
			if (bean.getId().equals("1")) {
				editText.setHint("请填写录用后报到时间、报到地点、联系人等信息");
			} else {
				editText.setHint("请填写弃用的原因");
			}
		}
	}

	/**
	 * Built with the no-argument constructor, so it handles messages on the looper of the thread
	 * that constructs the dialog. what 0 carries the response text; 600 and 601 both show the
	 * txt_http_error message.
	 */
	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("=======面试结果返回值", msg.obj.toString() + "--");

				// 1000 is the server's success code
				if (ParseManager.getInstance().parseResultCode(
						msg.obj.toString(), context) == 1000) {
					ToastUtil.showShortToast(context, "设置成功");
					cancel();
					((ResumeDetailsActivity) context).setInterResult();
				}
				break;
			case 600:
			case 601:
				ToastUtil.showShortToast(context,
						context.getResources().getString(R.string.txt_http_error));
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.result_view:
			Intent intent = new Intent(context, Choose.class);
			// The host activity, not the dialog, receives the reply for request code 1001, so the
			// context must be a ResumeDetailsActivity.
			intent.putExtra("type", 15);
			((ResumeDetailsActivity) context).startActivityForResult(intent,
					1001);
			break;
		case R.id.quxiao:
			cancel();
			break;
		case R.id.submit:
			String txt = editText.getText().toString().trim();
			// The checks run in order: no result chosen first, then an empty reason after
			// trimming, so text made only of spaces counts as empty. The request is sent only when
			// both pass.
			if (bean == null) {
				ToastUtil.showShortToast(context, "请选择面试结果");
			} else if (TextUtils.isEmpty(txt)) {
				if (bean.getId().equals("1")) {
					ToastUtil
							.showShortToast(context, "请填写录用后报到时间、报到地点、联系人等信息");
				} else {
					ToastUtil.showShortToast(context, "请填写弃用的原因");
				}
			} else {
				ProgressDialogUtil.getInstance().showProgressDialog(context,
						false);
				HashMap<String, String> titleMap = RequestDataCreate
						.creataTitleMap(context);
				IResultBean ibean = new IResultBean();
				// The ids become strings by concatenation, for example jobid 42 becomes "42";
				// result carries the chosen bean's id.
				ibean.jobId = jobid + "";
				ibean.resumeId = resumeId + "";
				ibean.result = bean.getId();
				ibean.reason = txt;
				HashMap<String, String> bodyMap = RequestDataCreate
						.creataBodyMap(context, "Company",
								"setinterviewresult", ibean);
				Request.getInstance().sendRequest(myhandler, titleMap, bodyMap,
						0);
			}
			break;
		}

	}

}
