/*
 * Dialog with delete and cancel choices for the image at position current. Delete works only when
 * the host is ImageViewActivity: it returns RESULT_OK with current in the "current" extra and
 * finishes that activity. Cancel only dismisses. Only the three-argument constructor sets current
 * and wires the clicks.
 */
package com.welvito.mrrck.View.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.TalentShow.ImageViewActivity;

/**
 * 用于删除图片的Dialog
 * 
 * 
 */
public class ChoseDeleteImageDialog extends Dialog implements View.OnClickListener {
	private LinearLayout delete, cancel;
	private Context context;
	private int current;

	public ChoseDeleteImageDialog(Context context) {
		super(context);
		this.context = context;
		setContentView(R.layout.chose_delete_dialog);
	}

	public ChoseDeleteImageDialog(Context context, int themeid, int current) {
		super(context, themeid);
		setContentView(R.layout.chose_delete_dialog);
		this.context = context;
		// Kept for the delete click, which sends it back unchanged in the result Intent.
		this.current = current;
		initView();
		initEvent();
	}

	public void initView() {
		delete = (LinearLayout) findViewById(R.id.delete);
		cancel = (LinearLayout) findViewById(R.id.cancel);
	}

	public void initEvent() {
		delete.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete:
			// The simple class name check guards the cast; for any other host the delete click
			// does nothing.
			if (context.getClass().getSimpleName().equals("ImageViewActivity")) {
				Intent it = new Intent();
				it.putExtra("current", current);
				((ImageViewActivity) context).setResult(
						Activity.RESULT_OK, it);
				((ImageViewActivity) context).finish();
			}
			break;
		case R.id.cancel:
			dismiss();
			break;

		}

	}

}
