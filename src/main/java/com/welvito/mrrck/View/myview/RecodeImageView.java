/*
 * A press-and-hold voice record button. Pressing starts recording through RecordManager; if that
 * succeeds, it notifies the listener, starts a TimeThread that ends recording after 120 s, and
 * shows a MyRecordDialog. Sliding the finger well above the view marks the take as cancelled, and
 * sliding back clears that mark. On release or cancel, a press of 1000 ms or less reports a short
 * end and deletes the current file, a longer one reports a normal end, and the take is then
 * cancelled or stopped and the dialog dismissed.
 */
package com.welvito.mrrck.View.myview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Constants.StaticVariable;
import com.welvito.mrrck.Model.Utils.FileUtil;
import com.welvito.mrrck.Model.Utils.Record.RecordManager;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.audio.MyRecordDialog;

import java.io.File;

public class RecodeImageView extends ImageView implements View.OnFocusChangeListener {

	private static final String TAG = RecodeImageView.class.getSimpleName();
	public static final int RECODE_TYPE_END = 1;
	public static final int RECODE_TYPE_LONG = 2;
	public static final int RECODE_TYPE_SHORT = 3;
	/**
	 * A new TimeThread is started for each recording and told to stop when the finger lifts.
	 */
	private TimeThread timeThread = null;
	private long time_touch_down;
	private long time_touch_up;
	private String currentRecodeFileName = "";

	private boolean isRecord = false;
	private MyRecordDialog recDialog;
	private boolean isCancleRecord;

	private RecordManager recordManager;
	private Context context;

	public RecodeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RecodeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RecodeImageView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		recordManager = RecordManager.getInstance(this.context);
	}

	
	public String getCurrentRecodeFileName() {
		return currentRecodeFileName;
	}

	/**
	 * Reads the stored login object for the user id, deletes the previous file, then builds
	 * VOICE_RESUME_PATH + id + "/" + id + fileEnd, creating the folder and file; it fails if no
	 * login object is stored.
	 */
	private String getRecodeFileName() {
		LoginResponseBean loginBean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(
				context, "loginbean");
		String userID = loginBean.getId();
		FileUtil.getInstance().deleteFile(currentRecodeFileName);
		String fileName = StaticVariable.VOICE_RESUME_PATH + userID;
		FileUtil.getInstance().createFolder(fileName);
		fileName = fileName + "/" + userID + RecordManager.fileEnd;
		FileUtil.getInstance().createFile(fileName);
		currentRecodeFileName = fileName;
		Log.i(TAG, "getRecodeFileName -> fileName ->" + fileName);
		return fileName;
	}

	private void startRecode() {
		if (onRecodeListener != null) {
			onRecodeListener.onRecodeStart();
		}
		timeThread = new TimeThread();
		timeThread.start();
		startCircle();
	}

	private void stopRecode(int type) {
		// When RecordManager reports state 2, neither the listener nor recStop is called.
		if (recordManager.getState() != 2) {
			if (onRecodeListener != null) {
				onRecodeListener.onRecodeEnd(type);
			}
			recordManager.recStop(null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float temp = event.getY();

		switch (event.getAction()) {

		// Cancel is treated like release, so a gesture the parent takes over still ends the
		// recording.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			Log.i(TAG, "onTouchEvent -> ACTION_UP -> run");
			time_touch_up = System.currentTimeMillis();
			// Only a recording that really started is timed and reported.
			if (isRecord) {
				checkRecodeShort();
			}
			if (isCancleRecord) {
				RecordManager.getInstance(context).cancleRecording();
			} else {

				RecordManager.getInstance(context).getDuration();
				RecordManager.getInstance(context).StopRecording();
				
			}

			if (isRecord) {
				recDialog.executeRecordingState(isCancleRecord);
			}
			long min_time = time_touch_down + 1000;
			if (time_touch_up <= min_time) {
				if (recDialog != null && recDialog.isShowing()) {
					recDialog.dismiss();
				}
			}
			if (recDialog != null && recDialog.isShowing()) {
				recDialog.dismiss();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			Log.i(TAG, "onTouchEvent -> ACTION_MOVE -> run -> " + temp);
			// Y is relative to the view, so negative values are above it. Cancel turns on at -60
			// or less and off above -30; between the two the previous choice holds, so small
			// movements do not flip it.
			if (temp <= -60) {
				isCancleRecord = true;
				if (isRecord) {
					recDialog.executeRecordingState(isCancleRecord);
				}
			} else if (temp > -30) {
				isCancleRecord = false;

				if (isRecord) {
					recDialog.executeRecordingState(isCancleRecord);
				}
			}
			break;
		case MotionEvent.ACTION_DOWN:
			time_touch_down = System.currentTimeMillis();
			isCancleRecord = false;
			// The timer, dialog and listener start only if RecordManager started recording.
			isRecord = RecordManager.getInstance(context).StartRecording();

			Log.i(TAG, "onTouchEvent -> ACTION_MOVE -> run -> " + isRecord);
			if (isRecord) {
				startRecode();
			}
			break;
		default:
			break;
		}
		// Consuming every event ensures the move and up events of the gesture reach this view.
		return true;
	}

	private void checkRecodeShort() {

		// Example: down at 5000 ms and up at 5800 ms gives 5800 <= 6000, so the take is short and
		// its file is deleted; up at 6500 ms gives a normal end.
		long min_time = time_touch_down + 1000;
		if (time_touch_up <= min_time) {
			stopRecode(RECODE_TYPE_SHORT);
			if (!TextUtils.isEmpty(currentRecodeFileName)) {
				File file = new File(currentRecodeFileName);
				if (file.exists()) {
					file.delete();
				}
			}
			timeThread.stopCheck();
		} else {
			stopRecode(RECODE_TYPE_END);
			timeThread.stopCheck();
		}

	}

	/**
	 * Receives message 1 from TimeThread, so stopRecode runs on the thread whose looper the
	 * handler uses rather than on the timer thread.
	 */
	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				stopRecode(RECODE_TYPE_LONG);
				break;
			}
		}

	};

	class TimeThread extends Thread {
		volatile boolean isBreak = false;

		public void reSet() {
			isBreak = false;
		}

		public void stopCheck() {
			isBreak = true;
		}

		@Override
		public void run() {
			// The deadline counts from the press, not from when the thread starts; the loop runs
			// until stopCheck is called or the deadline passes, then posts once.
			long max_time = time_touch_down + 120 * 1000;
			while (!isBreak) {
				long sys_time = System.currentTimeMillis();
				if (sys_time > max_time) {
					isBreak = true;
					uiHandler.sendEmptyMessage(1);
				}
			}

		}
	}

	private void startCircle() {

		// The dialog is built on first use and reused for later recordings.
		if (recDialog == null) {
			recDialog = new MyRecordDialog(context, R.style.custom_dialog);
		}
		recDialog.show();
	}

	private void stopCircle() {
	}

	public void setOnRecodeListener(OnRecodeListener onRecodeListener) {
		this.onRecodeListener = onRecodeListener;
	}

	private OnRecodeListener onRecodeListener;

	public interface OnRecodeListener {
		public void onRecodeStart();

		public void onRecodeEnd(int start_type);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

}
