package com.welvito.mrrck.View.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 左滑显示删除按钮的列表: a left swipe on a row shows its delete view, a right swipe or a tap
 * elsewhere hides it (see SlideDeleteHelper).
 */
public class DelSlideListView extends ListView {

	private final SlideDeleteHelper mSlide = new SlideDeleteHelper(this, false);

	public DelSlideListView(Context context) {
		super(context);
	}

	public DelSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DelSlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDeleteListioner(OnDeleteListioner l) {
		mSlide.setDeleteListioner(l);
	}

	public void setSingleTapUpListenner(ListViewonSingleTapUpListenner l) {
		mSlide.setSingleTapUpListenner(l);
	}

	/** Hides the delete view once its row has been deleted. */
	public void deleteItem() {
		mSlide.hide();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mSlide.onTouch(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
}
