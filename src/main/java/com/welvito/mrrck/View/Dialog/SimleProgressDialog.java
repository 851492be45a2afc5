/*
 * Progress dialog that sets its content view in the constructor, optionally with a message, and
 * filters keys: menu and search are always consumed, and back is consumed unless needCancle is
 * true, in which case it dismisses the dialog and passes the key on.
 */
package com.welvito.mrrck.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.welvito.mrrck.R;

public class SimleProgressDialog extends Dialog {
	
	private boolean needCancle = false;

	public SimleProgressDialog(Context context,boolean b) {
		super(context, R.style.simple_dialog);
		setContentView(R.layout.frame_layout_simpleprogressdialog);
		needCancle = b;
	}

	public SimleProgressDialog(String msg, Context context,boolean b) {
		super(context, R.style.simple_dialog2);
		setContentView(R.layout.frame_layout_simpleprogressdialog);
		needCancle = b;
		TextView textView = (TextView) findViewById(R.id.progress_msg);
		textView.setText(msg);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_MENU
				|| keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!needCancle) {
				return flag;
			}
			this.dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}
}
