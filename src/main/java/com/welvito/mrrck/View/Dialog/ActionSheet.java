package com.welvito.mrrck.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welvito.mrrck.R;

/**
 * A sheet at the bottom of the screen with a delete button (button 0) and a cancel button.
 */
public class ActionSheet {

	public interface OnActionSheetSelected {
		void onActionClick(int whichButton);
	}

	private ActionSheet() {
	}

	/**
	 * Shows the sheet. Delete reports button 0 to actionSheetSelected and closes the sheet; cancel,
	 * back or a tap outside cancel it, which reports to cancelListener.
	 */
	public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
			DialogInterface.OnCancelListener cancelListener) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button delete = new Button(context);
		delete.setText(R.string.v_delete);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				actionSheetSelected.onActionClick(0);
			}
		});
		Button cancel = new Button(context);
		cancel.setText(R.string.v_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		layout.addView(delete);
		layout.addView(cancel);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(cancelListener);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
		return dialog;
	}
}
