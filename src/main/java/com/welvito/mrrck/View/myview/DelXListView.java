package com.welvito.mrrck.View.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.welvito.mrrck.View.CustomView.ListViewonSingleTapUpListenner;
import com.welvito.mrrck.View.CustomView.OnDeleteListioner;
import com.welvito.mrrck.View.CustomView.SlideDeleteHelper;
import com.welvito.mrrck.View.myview.xlist.XListView;

/**
 * XListView whose rows show their delete view on a left swipe (see SlideDeleteHelper). Like
 * XListView it holds two rows ahead of the data.
 */
public class DelXListView extends XListView {

	public interface IXListViewListener extends XListView.IXListViewListener {
	}

	private final SlideDeleteHelper mSlide = new SlideDeleteHelper(this, false);

	public DelXListView(Context context) {
		super(context);
	}

	public DelXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DelXListView(Context context, AttributeSet attrs, int defStyle) {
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
