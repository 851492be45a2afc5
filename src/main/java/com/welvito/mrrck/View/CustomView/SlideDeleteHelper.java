package com.welvito.mrrck.View.CustomView;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.welvito.mrrck.R;

/**
 * Row swiping shared by DelSlideListView, DelXListView and SlideCutListView. A left fling on a row
 * shows the row's delete view (id delete_action or layout_delete, which the adapter wires to the
 * delete); a right fling, a vertical scroll or a tap outside it hides it again (onBack). With cut
 * set, a left fling slides the row out and then clicks its delete view. Positions given to the
 * OnDeleteListioner are data indexes (header rows left out).
 */
public class SlideDeleteHelper extends GestureDetector.SimpleOnGestureListener {

	private final ListView mList;
	private final GestureDetector mDetector;
	private final boolean mCut;
	private View mShown;
	private boolean mConsumed;
	private OnDeleteListioner deleteListener;
	private ListViewonSingleTapUpListenner tapListener;

	public SlideDeleteHelper(ListView list, boolean cut) {
		mList = list;
		mCut = cut;
		mDetector = new GestureDetector(list.getContext(), this);
	}

	public void setDeleteListioner(OnDeleteListioner l) {
		deleteListener = l;
	}

	public void setSingleTapUpListenner(ListViewonSingleTapUpListenner l) {
		tapListener = l;
	}

	/** Feeds one touch event; true when the list must take it as cancelled (a swipe, or a tap that only hid the delete view). */
	public boolean onTouch(MotionEvent ev) {
		mConsumed = false;
		mDetector.onTouchEvent(ev);
		return mConsumed;
	}

	/** Hides the delete view that is shown, if any. */
	public void hide() {
		if (mShown != null) {
			mShown.setVisibility(View.GONE);
			mShown = null;
		}
	}

	private void back() {
		hide();
		if (deleteListener != null) {
			deleteListener.onBack();
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (tapListener != null) {
			tapListener.onSingleTapUp();
		}
		Rect r = new Rect();
		if (mShown != null && !(mShown.getGlobalVisibleRect(r) && r.contains((int) e.getRawX(), (int) e.getRawY()))) {
			back();
			mConsumed = true;
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		if (mShown != null && Math.abs(dy) > Math.abs(dx)) {
			back();
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
		if (e1 == null || Math.abs(vx) <= 2 * Math.abs(vy)) {
			return false;
		}
		mConsumed = true;
		if (vx > 0) {
			back();
			return true;
		}
		int pos = mList.pointToPosition((int) e1.getX(), (int) e1.getY());
		final View row = pos == ListView.INVALID_POSITION ? null : mList.getChildAt(pos - mList.getFirstVisiblePosition());
		View del = row == null ? null : row.findViewById(R.id.delete_action);
		if (del == null && row != null) {
			del = row.findViewById(R.id.layout_delete);
		}
		if (del == null || (deleteListener != null && !deleteListener.isCandelete(pos - mList.getHeaderViewsCount()))) {
			return true;
		}
		hide();
		if (mCut) {
			final View d = del;
			row.animate().translationX(-row.getWidth()).withEndAction(new Runnable() {
				@Override
				public void run() {
					row.setTranslationX(0);
					d.performClick();
				}
			});
		} else {
			del.setVisibility(View.VISIBLE);
			mShown = del;
		}
		return true;
	}
}
