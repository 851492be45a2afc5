package com.welvito.mrrck.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 进度对话框: 转圈和一行提示文字, 布局在代码中创建
 */
public class ProgressDialog extends Dialog {

	private final TextView messageView;

	public ProgressDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		messageView = new TextView(context);
		messageView.setPadding(pad, 0, 0, 0);
		layout.addView(messageView);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 设置提示文字
	 */
	public void setMessage(CharSequence message) {
		messageView.setText(message);
	}
}
