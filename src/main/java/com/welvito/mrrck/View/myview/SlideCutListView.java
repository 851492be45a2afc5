package com.welvito.mrrck.View.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.welvito.mrrck.View.CustomView.SlideDeleteHelper;

/**
 * 滑动删除的列表: swiping a row to the left slides it out and then clicks the row's delete view
 * (layout_delete), whose listener in the adapter does the deleting.
 */
public class SlideCutListView extends ListView {

	private final SlideDeleteHelper mSlide = new SlideDeleteHelper(this, true);

	public SlideCutListView(Context context) {
		super(context);
	}

	public SlideCutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideCutListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mSlide.onTouch(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
}
