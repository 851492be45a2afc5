package com.belrozo.emoji.model;

import java.io.Serializable;

/**
 * One emoji, kept as the text of its code point.
 */
public class Emojicon implements Serializable {

	private static final long serialVersionUID = 1L;

	private String emoji;

	public static Emojicon fromCodePoint(int codePoint) {
		Emojicon e = new Emojicon();
		e.emoji = new String(Character.toChars(codePoint));
		return e;
	}

	public String getEmoji() {
		return emoji;
	}
}
