package com.welvito.mrrck.View.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that acts as a button: it dims while pressed.
 */
public class UIButton extends ImageView {

	public UIButton(Context context) {
		super(context);
	}

	public UIButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UIButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		setAlpha(isPressed() ? 0.5f : 1f);
	}
}
