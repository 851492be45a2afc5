/*
 * Collects an interview invitation for one resume and posts it to the server. The host passes the
 * resume through SetresumeId; onCreate then binds the views once the dialog is shown. Tapping the
 * position row requests the company's job options and opens a picker activity, but submit can only
 * proceed once setJob has supplied a job. The time comes from a date-time picker into timeStr.
 * Submit checks each field in turn, shows the shared progress dialog and sends the request; the
 * matching Handler closes the progress dialog and dismisses this dialog on result code 1000.
 */
package com.welvito.mrrck.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.InvitememberBean;
import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.DateUtil;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.PromptDateTimeDialog;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Login.Choose;
import com.welvito.mrrck.View.Activity.Resume.ResumeDetailsActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 面试邀请弹窗
 */
public class SendInviteDialog extends Dialog implements
		android.view.View.OnClickListener {

	/**
	 * Resume being invited; set by SetresumeId and sent as a decimal string when submit builds the
	 * request.
	 */
	private int resumeId;
	private int jobid;
	private View jobTypeView;
	private TextView jobTypetxt;
	private TextView timetxt;
	private View timeView;
	private EditText addressEdit;
	private EditText peopleEdit;
	private EditText phoneEdit;
	private Button submit;
	private Button quxiao;
	private ImageView addressdel;
	private ImageView peopledel;
	private ImageView phonedel;
	/**
	 * Null until setJob runs; submit refuses to send while it is null, and its getId() becomes the
	 * request's jobId.
	 */
	private ZmrrckDBbean jobbean;
	/**
	 * Picked interview date-time as returned by the picker; stays null until onSetDateTime fires,
	 * which submit checks.
	 */
	private String timeStr;

	public SendInviteDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public void SetresumeId(int id,int jobid){
		this.resumeId=id;
		this.jobid=jobid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run after setContentView, because every findViewById looks in this layout;
		// all view fields are null before onCreate.
		setContentView(R.layout.dialog_send_invite);
		initView();
	}
	private Context context;

	private void initView() {
		jobTypeView = this.findViewById(R.id.job_type_view);
		jobTypetxt = (TextView) this.findViewById(R.id.job_type_txt);
		timeView = this.findViewById(R.id.job_time_view);
		timetxt = (TextView) this.findViewById(R.id.job_time);
		addressEdit = (EditText) this.findViewById(R.id.job_address_edit);
		addressdel = (ImageView) findViewById(R.id.jobadressdel);
		addressdel.setOnClickListener(this);
		// Each text field gets a watcher that shows its clear icon only while the trimmed text is
		// non-empty, so whitespace-only input still hides it.
		addressEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (addressEdit.getText().toString().trim().equals("")) {
					addressdel.setVisibility(View.GONE);
				} else {
					addressdel.setVisibility(View.VISIBLE);
				}
			}

		});
		peopleEdit = (EditText) this.findViewById(R.id.job_people);
		peopledel = (ImageView) findViewById(R.id.peopledel);
		peopledel.setOnClickListener(this);
		// Same show/hide rule for the contact name's clear icon.
		peopleEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (peopleEdit.getText().toString().trim().equals("")) {
					peopledel.setVisibility(View.GONE);
				} else {
					peopledel.setVisibility(View.VISIBLE);
				}
			}

		});
		phoneEdit = (EditText) this.findViewById(R.id.job_phone);
		phonedel = (ImageView) findViewById(R.id.phonedel);
		phonedel.setOnClickListener(this);
		// Same show/hide rule for the phone number's clear icon.
		phoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (phoneEdit.getText().toString().trim().equals("")) {
					phonedel.setVisibility(View.GONE);
				} else {
					phonedel.setVisibility(View.VISIBLE);
				}
			}

		});
		submit = (Button) this.findViewById(R.id.job_submit);
		quxiao = (Button) this.findViewById(R.id.job_quxiao);

		jobTypeView.setOnClickListener(this);
		timeView.setOnClickListener(this);
		submit.setOnClickListener(this);
		quxiao.setOnClickListener(this);
	}
	
	/**
	 * Writes to jobTypetxt, so it must run after onCreate has bound the views or it throws a
	 * NullPointerException.
	 */
	public void setJob(ZmrrckDBbean bean){
		this.jobbean=bean;
		jobTypetxt.setText(jobbean.getValue());
	}

	/**
	 * Receives the job-options reply; built with the default constructor, so handleMessage runs on
	 * the thread that created the dialog and may touch views. what 0 carries the response text in
	 * obj, 600 and 601 show the network error toast; the progress dialog opened by the click is
	 * closed first for every code.
	 */
	Handler jobhandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("========公司发布的所有职位返回值", msg.obj.toString() + "--");
				ArrayList<ZmrrckDBbean> zlist = (ArrayList<ZmrrckDBbean>) ParseManager.getInstance()
						.parsegetjoboption(msg.obj.toString(), context);
				if (zlist != null && zlist.size() > 0) {
					// Opens the picker through the hosting activity, so the result with request
					// code 1000 reaches that activity's onActivityResult; the cast means this
					// dialog must be created with a ResumeDetailsActivity as its context.
					Intent intent = new Intent(context, Choose.class);
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("list", zlist);
					bundle.putString("title", "面试岗位");
					bundle.putInt("type", 5);
					intent.putExtras(bundle);
					((ResumeDetailsActivity) context).startActivityForResult(
							intent, 1000);

				} else {
					ToastUtil.showShortToast(context, "您还未发布职位");
				}
				break;
			case 600:
			case 601:
				ToastUtil.showShortToast(context, context.getResources()
						.getString(R.string.txt_http_error));
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		HashMap<String, String> Map;
		switch (v.getId()) {
		// Fetches the company's published jobs; the reply goes to jobhandler.
		case R.id.job_type_view:
			HashMap<String, String> titleMap = RequestDataCreate
					.creataTitleMap(context);
			ProgressDialogUtil.getInstance().showProgressDialog(context, false);
			Map = RequestDataCreate.creataBodyMap(context, "Company",
					"joboption", "");
			Request.getInstance()
					.sendRequest(jobhandler, titleMap, Map, 0);
			break;
		case R.id.job_time_view:
			// Seeds the picker with the current hour, minute and today's date.
			Calendar calendar = Calendar.getInstance();
			showDateTimeDialog(calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), DateUtil.getCurrentDateStr());
			break;
		// Clearing a field fires its watcher, which hides the matching clear icon again.
		case R.id.jobadressdel:
			addressEdit.setText("");
			break;
		case R.id.peopledel:
			peopleEdit.setText("");
			break;
		case R.id.phonedel:
			phoneEdit.setText("");
			break;
		case R.id.job_submit:
			// Checks stop at the first failure, in the order job, time, address, contact, phone;
			// each failure shows one toast and sends nothing.
			String addressStr = addressEdit.getText().toString().trim();
			String peopleStr = peopleEdit.getText().toString().trim();
			String phoneStr = phoneEdit.getText().toString().trim();
			if(jobbean==null){
				ToastUtil.showShortToast(context, "您还未选择面试岗位");
				return;
			}
			if(timeStr==null||timeStr.equals("")){
				ToastUtil.showShortToast(context, "您还未设置面试时间");
				return;
			}
			if (TextUtils.isEmpty(addressStr)) {
				ToastUtil.showShortToast(context, "您还未填写面试地点");
				return;
			}
			if (TextUtils.isEmpty(peopleStr)) {
				ToastUtil.showShortToast(context, "您还未填写联系人");
				return;
			}
			// Phone needs at least six characters after trimming: "12345" is rejected, "123456"
			// passes; no other format check is made.
			if(TextUtils.isEmpty(phoneStr)||phoneStr.length()<6){
				ToastUtil.showShortToast(context, "您输入的电话有误");
				return;
			}
			ProgressDialogUtil.getInstance().showProgressDialog(context, false);
			HashMap<String, String> titleMap1= RequestDataCreate
					.creataTitleMap(context);
			// resumeId becomes text by string concatenation, e.g. 42 becomes "42".
			InvitememberBean bean=new InvitememberBean();
			bean.resumeId=resumeId+"";
			bean.jobId=jobbean.getId();
			bean.interviewDate=timeStr;
			bean.interviewAddr=addressStr;
			bean.contactName=peopleStr;
			bean.contactPhone=phoneStr;
			Map = RequestDataCreate.creataBodyMap(context, "Company",
					"invitemember", bean);
			// The reply goes to myhandler, which closes the progress dialog opened above.
			Request.getInstance()
					.sendRequest(myhandler, titleMap1, Map, 0);
			break;
		case R.id.job_quxiao:
			cancel();
			break;
		}
	}
	
	/**
	 * Only a confirmed date-time (onSetDateTime) updates timeStr and the label; onSetDate and
	 * onCanel leave any earlier choice in place.
	 */
	private void showDateTimeDialog(int hour, int min, String date) {
		PromptDateTimeDialog dialog = new PromptDateTimeDialog(context);
		dialog.setShowType(1);
		dialog.set(date, hour, min);
		dialog.setOnButtonListener(new PromptDateTimeDialog.OnButtonListener() {

			@Override
			public void onSetDateTime(String currentDateTime) {
				timeStr=currentDateTime;
				timetxt.setText(timeStr);
			}

			@Override
			public void onSetDate(String currentDate) {
			
			}

			@Override
			public void onCanel() {
			
			}
		});
		dialog.show();
	}
	
	/**
	 * Handles the invite reply: the dialog closes only when the parsed result code is 1000; any
	 * other code leaves it open with the entered values so the user can send again.
	 */
	Handler myhandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("========公司邀请返回值", msg.obj.toString() + "--");
				if (ParseManager.getInstance().parseResultCode(
						msg.obj.toString(), context) == 1000) {
					ToastUtil.showShortToast(context, "发送成功");
					cancel();
				}
				break;
			case 600:
			case 601:
				ToastUtil.showShortToast(context, context.getResources()
						.getString(R.string.txt_http_error));
				break;
			}
		};
	};
}
