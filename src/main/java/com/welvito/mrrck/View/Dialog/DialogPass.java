/*
 * Shows a result message, set through setS, with one button whose action depends on the activity
 * flag. Both setters work only if called before the first show, since initView reads them once in
 * onCreate.
 */
package com.welvito.mrrck.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Login.CompanyAuthentication.UploadCompanyZZActivity;
import com.welvito.mrrck.View.Activity.Message.CompanyAuthentication;

public class DialogPass extends Dialog implements View.OnClickListener {
	private Button sure;
	private TextView result;
	private String Str;
	private int activity = 0;

	private Context context;

	public DialogPass(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public void setS(String Str) {
		this.Str = Str;
	}

	public void setactivity(int activity) {
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_companypass);
		initView();
	}

	private void initView() {
		sure = (Button) findViewById(R.id.submit);
		result = (TextView) findViewById(R.id.resulttxt);
		result.setText(Str);
		if (activity == 1) {
			sure.setText("重新上传");
		}
		sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// With flag 1 the dialog only closes and the current screen stays. Otherwise the
			// upload screen is started and the CompanyAuthentication host is finished, so the
			// context must be that activity.
			if (activity == 1) {
				this.cancel();
			} else {
				Intent intent = new Intent(context, UploadCompanyZZActivity.class);
				context.startActivity(intent);
				((CompanyAuthentication) context).finish();
			}
			break;
		}
	}
}
