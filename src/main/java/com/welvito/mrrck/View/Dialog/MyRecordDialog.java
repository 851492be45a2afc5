/*
 * Shows a recording indicator that cannot be cancelled and whose animation starts as soon as the
 * dialog is created. executeRecordingState swaps between a recording panel and a cancel panel.
 */
package com.welvito.mrrck.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welvito.mrrck.R;

public class MyRecordDialog extends Dialog {
	ImageView recording_v;
	View recording_lay;
	View recording_cancle_lay;
	AnimationDrawable draw;

	/**
	 * The second argument is passed to Dialog as its theme resource.
	 */
	public MyRecordDialog(Context cx, int layoutId) {
		super(cx, layoutId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_dialog);
		recording_v = (ImageView) findViewById(R.id.recording_v);
		recording_lay = findViewById(R.id.recording_lay);
		recording_cancle_lay = findViewById(R.id.recording_cancle_lay);
		// The image's drawable in record_dialog must be an AnimationDrawable, or this cast fails.
		draw = (AnimationDrawable) recording_v.getDrawable();
		draw = (AnimationDrawable) recording_v.getDrawable();
		draw = (AnimationDrawable) recording_v.getDrawable();
		draw.start();
		// The back key cannot close the dialog, so the caller must dismiss it.
		setCancelable(false);
	}

	/**
	 * 处理取消录音和继续录声 时的动画显示
	 * 
	 * @param isCancleRecord
	 *            判断是否取消录音的依据
	 * 
	 */
	public void executeRecordingState(boolean isCancleRecord) {
		// Panels switch only when the current state differs, so repeated calls with the same flag
		// do nothing: true while recording_lay is visible swaps the panels, and a second true
		// leaves them. Call only after onCreate, since the views are null before.
		if (isCancleRecord && recording_lay.getVisibility() == View.VISIBLE) {
			recording_lay.setVisibility(View.INVISIBLE);
			recording_cancle_lay.setVisibility(View.VISIBLE);
		} else if (!isCancleRecord
				&& recording_lay.getVisibility() == View.INVISIBLE) {
			recording_lay.setVisibility(View.VISIBLE);
			recording_cancle_lay.setVisibility(View.INVISIBLE);
		}
	}
}
