/*
 * Lets the user replace the account's phone number in two server steps: request a verification
 * code for the new number, then submit the number with that code. Both steps first check that the
 * field holds a valid mobile number that differs from the value stored under "uno". Asking for a
 * code starts a countdown on timeHandler, driven by mCount, that locks the button and the phone
 * field; handlerMsg can also change mCount. Replies come back through handlerMsg and are told
 * apart by arg1 (48 for the code, 50 for the change), and a successful change sends the user to
 * the login screen.
 */
package com.welvito.mrrck.View.Activity.IM;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Request.ChangePhoneBean;
import com.welvito.mrrck.Model.Bean.Request.ChangePhoneGetCodeBean;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Login.LoginActivity;
import com.welvito.mrrck.View.CustomView.IphoneButton;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPhoneNumber extends BaseActivity implements
		View.OnClickListener {
	private EditText mNewPhoneNumEdit = null;
	private ImageView mCloseNewPhoneNum = null;
	private ImageView mCloseNewIdentifyCode = null;
	private IphoneButton mGetIdentifyCodeBtn = null;
	private EditText mShowNewPhoneCode = null;

	private ImageView mBackView = null;
	private TextView mRightTxt = null;
	/**
	 * Seconds left on the resend countdown: set to 60 by a code request, lowered by one on each
	 * timeHandler tick, and forced to 1 by a failed code reply so that the next tick ends the
	 * countdown.
	 */
	private int mCount = 0;
	private Context mContext = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifynumber);
		mContext = this;
		initView();
	}

	@Override
	protected void onDestroy() {
		// Drops any queued countdown tick so handleMessage does not touch this activity's views
		// after it is destroyed.
		timeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void initView() {
		mRightTxt = (TextView) findViewById(R.id.right_txt_title);
		mBackView = (ImageView) findViewById(R.id.left_res_title);
		mNewPhoneNumEdit = (EditText) findViewById(R.id.new_phonenum_edit);
		// The clear icon shows while the field holds text.
		mNewPhoneNumEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					mCloseNewPhoneNum.setVisibility(View.VISIBLE);
				} else {
					mCloseNewPhoneNum.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		mCloseNewPhoneNum = (ImageView) findViewById(R.id.close_new_phonenum);
		mCloseNewIdentifyCode = (ImageView) findViewById(R.id.close_new_phonecode);
		mGetIdentifyCodeBtn = (IphoneButton) findViewById(R.id.btn_getcode);
		mShowNewPhoneCode = (EditText) findViewById(R.id.code_num);
		mShowNewPhoneCode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					mCloseNewIdentifyCode.setVisibility(View.VISIBLE);
				} else {
					mCloseNewIdentifyCode.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		mBackView.setOnClickListener(this);
		mRightTxt.setOnClickListener(this);
		mCloseNewPhoneNum.setOnClickListener(this);
		mCloseNewIdentifyCode.setOnClickListener(this);
		mGetIdentifyCodeBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The clear icons empty their fields, and the watchers above then hide the icons because
		// the length drops to zero.
		case R.id.close_new_phonenum:
			mNewPhoneNumEdit.setText("");
			break;
		case R.id.close_new_phonecode:
			mShowNewPhoneCode.setText("");
			break;
		case R.id.btn_getcode:
			// isRightForTel returns true when the number is empty or not a mobile number, so a
			// true result rejects the input.
			if (isRightForTel()) {
				ToastUtil.showShortToast(this, "您输入的手机号码有误");
				return;
			}
			if (isNewForTel()) {
				ToastUtil.showShortToast(this, "请输入新手机号!");
				return;
			}
			// Locks the button and the phone field before sending, so the number cannot be edited
			// while the code is pending; the first tick runs at once and shows 59.
			mCount = 60;
			mGetIdentifyCodeBtn.setEnabled(false);
			mNewPhoneNumEdit.setEnabled(false);
			timeHandler.sendEmptyMessage(0);

			// Requests a code for the trimmed new number with type "changephone", and tags the
			// request 48 for handlerMsg.
			HashMap<String, String> titleMap = RequestDataCreate
					.creataTitleMap(mContext);
			ChangePhoneGetCodeBean getCodeBean = new ChangePhoneGetCodeBean();
			getCodeBean.setPhone(mNewPhoneNumEdit.getText().toString().trim());
			getCodeBean.setType("changephone");
			HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
					mContext, "User", "getvalidmsg", getCodeBean);
			Request.getInstance()
					.sendRequest(handler, titleMap, bodyMap, 48);
			break;
		case R.id.left_res_title:
			finish();
			break;
		case R.id.right_txt_title:
			submit();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns true for a bad number: true when the field is missing or empty, or when
	 * Util.isMobileNum rejects its text, and false otherwise; it checks the untrimmed text.
	 */
	private boolean isRightForTel() {
		Boolean isNull = false;
		if (mNewPhoneNumEdit != null
				&& !Util.strIsEmp(mNewPhoneNumEdit.getText().toString())) {
		} else {
			isNull = true;
			return isNull;
		}
		if (Util.isMobileNum(mNewPhoneNumEdit.getText().toString())) {
		} else {
			isNull = true;
			return isNull;
		}
		return isNull;
	}

	/**
	 * Returns true when the entered text equals the stored "uno" value, so a true result means the
	 * number is not new.
	 */
	private boolean isNewForTel() {
		Boolean isNull = false;
		String oldTelNum = SharedPreferencesUtils.getSharedPreferences(this,
				"uno");
		if (oldTelNum.equals(mNewPhoneNumEdit.getText().toString())) {
			isNull = true;
		} else {
			isNull = false;
		}
		return isNull;
	}

	/**
	 * 提交
	 */
	private void submit() {
		// Runs the same two phone checks as the code button, then requires a non-empty code before
		// it sends the change request with tag 50.
		if (isRightForTel()) {
			ToastUtil.showShortToast(this, "您输入的手机号码有误");
			return;
		}
		if (isNewForTel()) {
			ToastUtil.showShortToast(this, "请输入新手机号!");
			return;
		}
		if (null == mShowNewPhoneCode
				|| Util.strIsEmp(mShowNewPhoneCode.getText().toString())) {
			ToastUtil.showShortToast(this, "验证码不能为空!");
		} else {
			
			HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(mContext);
			ChangePhoneBean phoneBean = new ChangePhoneBean();
			String tempCode = mShowNewPhoneCode.getText().toString().trim();
			phoneBean.setCode(tempCode);
			String tempPhone = mNewPhoneNumEdit.getText().toString().trim();
			
			phoneBean.setPhone(tempPhone);
			HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
					mContext, "User", "changephone", phoneBean);
			Request.getInstance()
					.sendRequest(handler, titleMap, bodyMap, 50);
		}
	}

	/**
	 * 读秒对象
	 */
	@SuppressLint("HandlerLeak")
	Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each tick lowers mCount first. From 60 the first tick shows 59, and the 60th tick,
			// about 59 seconds after the click, reaches 0, which re-enables both views and resets
			// the button text.
			mCount--;
			if (mCount > 0) {
				mGetIdentifyCodeBtn.setText(mCount + "秒后重新发送");
				timeHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				mGetIdentifyCodeBtn.setEnabled(true);
				mNewPhoneNumEdit.setEnabled(true);
				mGetIdentifyCodeBtn.setText("重新获取验证码");
				mGetIdentifyCodeBtn.initMyButton();
			}
		}
	};

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		switch (msg.what) {
		case 0:
			if (msg.arg1 == 48) {
				if (!Util.strIsEmp(msg.obj.toString())) {
					try {
						JSONObject jObject = new JSONObject(msg.obj.toString());
						if (jObject.getString("result").equals("1000")) {
							String data = jObject.getString("data");
							// Parses data only so that a malformed payload throws JSONException
							// and skips the timer step below.
							new JSONObject(data);
							// Queues a tick only when none is pending, so a second tick chain
							// never stacks on a running countdown.
							if (!timeHandler.hasMessages(0)) {
								timeHandler.sendEmptyMessage(0);
							}
						} else {
							if (jObject.has("msg")) {
								ToastUtil.showShortToast(this,
										jObject.getString("msg"));
								// With mCount at 1, the next tick drops it to 0, which ends the
								// countdown and unlocks the field and button for a retry.
								mCount = 1;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Log.d("tag", msg.obj.toString());
			} else if (msg.arg1 == 50) {
				try {
					JSONObject jObject = new JSONObject(msg.obj.toString());
					// Tag 50 is the change reply: on "1000" the user is sent to the login screen;
					// otherwise the server's msg is shown if it is present.
					if (jObject.getString("result").equals("1000")) {
						ToastUtil.showShortToast(this, "修改手机号码成功 ，请重新登录");
						jumpToPage(LoginActivity.class, null, true);
					} else if (jObject.has("msg")) {
						ToastUtil.showShortToast(this, jObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}

}
