/*
 * Wraps a BottomMenuDialog with three entries and routes its picks through a Handler to an
 * OnPicDialogItemClickListener. showDialog anchors the window at the bottom with the mystyle
 * animation before showing it.
 */
package com.welvito.mrrck.View.Dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;

import com.welvito.mrrck.R;

public class PicDialog {
	private BottomMenuDialog dialog;
	private Context context;
	private String[] titles = new String[] { "本地照片", "拍 照", "取 消" };
	private int[] iconList = new int[] { R.drawable.btn_box_red, R.drawable.btn_box_red, R.drawable.btn_red };
	private OnPicDialogItemClickListener listener;

	public interface OnPicDialogItemClickListener {
		public void onPicLocal();

		public void onPicCamera();
	}

	public PicDialog(Context context) {
		this.context = context;
		// handler is a field initializer, so it already exists when the constructor passes it
		// here.
		dialog = new BottomMenuDialog(context, handler, titles, iconList);
	}

	public void showDialog() {
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		dialog.show();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what 0 and 1 reach the listener, as onPicLocal and onPicCamera. Other values,
			// and any message while no listener is set, are ignored.
			switch (msg.what) {
			case 0:
				if (listener != null) {
					listener.onPicLocal();
				}
				break;
			case 1:
				if (listener != null) {
					listener.onPicCamera();
				}
				break;
			}
		}
	};

	public void setListener(OnPicDialogItemClickListener listener) {
		this.listener = listener;
	}
}
