package com.welvito.mrrck.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A menu of buttons, one per title with the background of the same index of backgrounds. A tap
 * closes the menu and sends the button's index to handler as msg.what.
 */
public class BottomMenuDialog extends Dialog implements View.OnClickListener {
	private Handler handler;

	public BottomMenuDialog(Context context, Handler handler, String[] titles, int[] backgrounds) {
		super(context);
		this.handler = handler;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		for (int i = 0; i < titles.length; i++) {
			Button button = new Button(context);
			button.setText(titles[i]);
			button.setBackgroundResource(backgrounds[i]);
			button.setTag(i);
			button.setOnClickListener(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = pad;
			layout.addView(button, params);
		}
		setContentView(layout);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		handler.sendEmptyMessage((Integer) v.getTag());
	}
}
