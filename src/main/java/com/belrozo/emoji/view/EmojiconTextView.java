package com.belrozo.emoji.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows each emoji code point of its text as the image drawable emoji_&lt;hex&gt;
 * (e.g. U+1F600 as emoji_1f600); code points without such a drawable stay text.
 */
public class EmojiconTextView extends TextView {

	public EmojiconTextView(Context context) {
		super(context);
	}

	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		SpannableStringBuilder b = new SpannableStringBuilder(text == null ? "" : text);
		addEmojis(getContext(), b, (int) getTextSize(), 0, b.length());
		super.setText(b, type);
	}

	/** Puts an ImageSpan of size x size px on each emoji code point in text[start, end) that has a drawable. */
	static void addEmojis(Context context, Spannable text, int size, int start, int end) {
		for (int i = start; i < end;) {
			int cp = Character.codePointAt(text, i);
			int n = Character.charCount(cp);
			if (Character.isSupplementaryCodePoint(cp)) {
				int id = context.getResources().getIdentifier("emoji_" + Integer.toHexString(cp), "drawable",
						context.getPackageName());
				if (id != 0) {
					Drawable d = context.getResources().getDrawable(id);
					d.setBounds(0, 0, size, size);
					text.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), i, i + n, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			i += n;
		}
	}
}
