package com.welvito.mrrck.View.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引栏: the letters A-Z and # from top to bottom. Touching or sliding over it reports each
 * newly touched letter to the listener and shows it in the TextView given by setTextView until the
 * finger lifts.
 */
public class LetterSeclectBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener mListener;
	private TextView mDialog;
	private int mChoose = -1;

	public LetterSeclectBar(Context context) {
		super(context);
	}

	public LetterSeclectBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetterSeclectBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener l) {
		mListener = l;
	}

	public void setTextView(TextView dialog) {
		mDialog = dialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight() / (float) LETTERS.length;
		mPaint.setTextSize(Math.min(h * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? 0xFF3399FF : 0xFF666666);
			canvas.drawText(LETTERS[i], (getWidth() - mPaint.measureText(LETTERS[i])) / 2, h * (i + 0.75f), mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			if (mDialog != null) {
				mDialog.setVisibility(View.INVISIBLE);
			}
		} else {
			int c = (int) (ev.getY() / getHeight() * LETTERS.length);
			if (c != mChoose && c >= 0 && c < LETTERS.length) {
				mChoose = c;
				if (mListener != null) {
					mListener.onTouchingLetterChanged(LETTERS[c]);
				}
				if (mDialog != null) {
					mDialog.setText(LETTERS[c]);
					mDialog.setVisibility(View.VISIBLE);
				}
			}
		}
		invalidate();
		return true;
	}
}
