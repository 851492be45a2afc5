package com.welvito.mrrck.View.myview.xlist;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same as View.myview.MyListView: takes the full height of its rows, for use inside a
 * ScrollView or another list.
 */
public class MyListView extends com.welvito.mrrck.View.myview.MyListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
