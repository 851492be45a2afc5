package com.welvito.mrrck.View.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;

import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Dialog.ProgressDialog;

/**
 * Base of the app's activities. Subclasses set their content view and then call initView and
 * initData themselves; replies sent to handler arrive in handlerMsg.
 */
public abstract class BaseActivity extends Activity {

	/** Progress dialog shown by showNetRequestDialog; handler closes it after each message. */
	public ProgressDialog pd;

	/** Runs the subclass hook on the main thread, then dismisses pd if it is showing. */
	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handlerMsg(msg);
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		}
	};

	protected abstract void initView();

	protected abstract void initData();

	protected void handlerMsg(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses call super.onCreate before setContentView, so the title bar can still go.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/** Shows pd (made on first use) while a request is under way. */
	public void showNetRequestDialog(Context context) {
		if (pd == null) {
			pd = new ProgressDialog(context);
		}
		pd.setMessage("数据加载中...");
		pd.show();
	}

	public void jumpToPage(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/** anim 1 slides the new page up from the bottom (it leaves with page_push_down_*). */
	public void jumpToPage(Class<?> cls, int anim) {
		jumpToPage(cls);
		if (anim == 1) {
			overridePendingTransition(R.anim.v_push_up_in, R.anim.v_hold);
		}
	}

	/** Starts cls with the bundle (may be null) as extras; finishSelf closes this page. */
	public void jumpToPage(Class<?> cls, Bundle bundle, boolean finishSelf) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		if (finishSelf) {
			finish();
		}
	}
}
