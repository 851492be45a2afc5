package com.belrozo.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that shows the emoji typed or inserted into it as images, as EmojiconTextView does.
 */
public class EmojiconEditText extends EditText {

	public EmojiconEditText(Context context) {
		super(context);
	}

	public EmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (lengthAfter > 0 && getText() != null) {
			EmojiconTextView.addEmojis(getContext(), getText(), (int) getTextSize(), start, start + lengthAfter);
		}
	}
}
