package com.belrozo.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.belrozo.emoji.model.Emojicon;

/**
 * 表情选择面板: a grid of emoji; tapping one reports it to the OnEmojiconClickedListener. The last
 * cell, U+1F540, is the delete key (callers send a backspace for it).
 */
public class EmojiconChooseView extends GridView {

	public interface OnEmojiconClickedListener {
		void onEmojiconClicked(Emojicon emojicon);
	}

	private static final int[] CODES = { 0x1f600, 0x1f601, 0x1f602, 0x1f603, 0x1f604, 0x1f605, 0x1f606, 0x1f609,
			0x1f60a, 0x1f60d, 0x1f61c, 0x1f622, 0x1f44d, 0x1f540 };

	private OnEmojiconClickedListener mListener;

	public EmojiconChooseView(Context context) {
		super(context);
		init();
	}

	public EmojiconChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EmojiconChooseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setEmojiClickListener(OnEmojiconClickedListener l) {
		mListener = l;
	}

	private void init() {
		final int size = (int) (40 * getResources().getDisplayMetrics().density);
		setNumColumns(7);
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return CODES.length;
			}

			@Override
			public Object getItem(int position) {
				return CODES[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView v = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
				v.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, size));
				v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				v.setPadding(size / 5, size / 5, size / 5, size / 5);
				v.setImageResource(getResources().getIdentifier("emoji_" + Integer.toHexString(CODES[position]),
						"drawable", getContext().getPackageName()));
				return v;
			}
		});
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mListener != null) {
					mListener.onEmojiconClicked(Emojicon.fromCodePoint(CODES[position]));
				}
			}
		});
	}
}
