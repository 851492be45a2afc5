package com.welvito.mrrck.View.CustomView;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button whose background darkens while it is pressed. After the background is changed,
 * initMyButton takes the new one as the background to darken.
 */
public class IphoneButton extends Button {

	private Drawable mBg;

	public IphoneButton(Context context) {
		super(context);
		initMyButton();
	}

	public IphoneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMyButton();
	}

	public IphoneButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initMyButton();
	}

	public void initMyButton() {
		mBg = getBackground() == null ? null : getBackground().mutate();
		if (mBg != null) {
			mBg.clearColorFilter();
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (mBg != null) {
			if (isPressed()) {
				mBg.setColorFilter(0x40000000, PorterDuff.Mode.SRC_ATOP);
			} else {
				mBg.clearColorFilter();
			}
		}
	}
}
