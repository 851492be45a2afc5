/*
 * A base support-library activity for hosting fragments. It hides the title bar, slides in any
 * activity it starts and slides itself out when it finishes. Subclasses override handlerMsg to
 * process messages posted to baseFragmentHandler, and pd, if set, is dismissed after each message
 * is handled.
 */
package com.welvito.mrrck.View.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Dialog.ProgressDialog;

/**
 * 
 * TODO:承载碎片的父Activity的基类.
 */

public class BaseFragmentActivity extends FragmentActivity {

	protected FragmentManager fragmentManager = null;

	public ProgressDialog pd;

	// 处理消息后关闭进度对话框
	protected Handler baseFragmentHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The subclass hook runs before the dismiss, so the progress dialog stays up while the
			// message is being processed.
			handlerMsg(msg);
			if (pd != null) {
				pd.dismiss();
			}
		}
	};

	protected void handlerMsg(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before content is set, so subclasses must call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// The new screen slides in from the right while this one stays in place.
		overridePendingTransition(R.anim.frame_anim_base_slide_right_in,
				R.anim.frame_anim_base_slide_remain);
	}

	@Override
	public void finish() {
		// The exit animation is set before finishing so that it applies to this activity as it
		// closes.
		overridePendingTransition(0, R.anim.frame_anim_base_slide_right_out);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
