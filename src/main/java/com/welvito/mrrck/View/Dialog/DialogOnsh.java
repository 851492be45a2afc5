/*
 * Shows a one-button company-authentication status dialog and closes the hosting activity when the
 * user confirms or presses back. setType and setactivity must be called before the first show,
 * because onCreate reads both fields once through initView. The activity flag picks which host the
 * context is cast to: 0 for CompanyAuthentication, anything else for UploadCompanyZZActivity.
 */
package com.welvito.mrrck.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Login.CompanyAuthentication.UploadCompanyZZActivity;
import com.welvito.mrrck.View.Activity.Message.CompanyAuthentication;

public class DialogOnsh extends Dialog implements View.OnClickListener {

	private Button sure;
	private TextView txt;
	private TextView title;
	/**
	 * 0 selects the under-review title and message, 1 the authenticated ones; any other value
	 * keeps the layout's own text.
	 */
	private int type = 0;
	private Context context;
	private int activity = 0;

	public DialogOnsh(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_onsh);
		initView();
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setactivity(int activity) {
		this.activity = activity;
	}

	/**
	 * Returning true for menu and search consumes those keys. Back always dismisses, and with a
	 * non-zero activity flag it also finishes the upload screen before the key is passed on.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SEARCH:
			res = true;
			break;
		case KeyEvent.KEYCODE_BACK:
			if (activity == 0) {
				dismiss();
			} else {
				dismiss();
				((UploadCompanyZZActivity) context).finish();
			}
			res = super.onKeyDown(keyCode, event);
			break;
		default:
			res = super.onKeyDown(keyCode, event);
			break;
		}
		return res;
	}

	private void initView() {
		sure = (Button) findViewById(R.id.submit);
		txt = (TextView) findViewById(R.id.txt);
		title = (TextView) findViewById(R.id.title);
		if (type == 0) {
			title.setText("审核中...");
			txt.setText("您的企业身份认证正在审核中，请耐心等待！审核一般需要1个工作日。");
		} else if (type == 1) {
			title.setText("认证成功");
			txt.setText("您的企业已完成认证");
		}
		sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// The host class cast below follows the activity flag, so the flag has to match the
			// real context or the cast fails.
			this.cancel();
			if (activity == 0) {
				((CompanyAuthentication) context).finish();
			} else {
				((UploadCompanyZZActivity) context).finish();
			}
			break;
		}
	}

}
