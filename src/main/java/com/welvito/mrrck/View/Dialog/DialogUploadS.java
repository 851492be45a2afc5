package com.welvito.mrrck.View.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvito.mrrck.R;

/**
 * Tells that the business licence was uploaded (in the dialog_onsh layout). Its button closes the
 * dialog and the screen that showed it.
 */
public class DialogUploadS extends Dialog implements View.OnClickListener {
	private Context context;

	public DialogUploadS(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_onsh);
		((TextView) findViewById(R.id.title)).setText(R.string.v_upload_ok);
		((TextView) findViewById(R.id.txt)).setText(R.string.v_upload_ok_txt);
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
