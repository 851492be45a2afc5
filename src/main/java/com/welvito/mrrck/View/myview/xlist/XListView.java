package com.welvito.mrrck.View.myview.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.R;

/**
 * 下拉刷新、上拉加载更多的列表。
 * Two fixed rows come before the data: the refresh header and a zero-height spacer row, so in
 * onItemClick the data index is position - 2 (one more for each header the caller adds). Pulling
 * the top down past the header's height and letting go calls onRefresh; tapping the footer, or
 * pulling the bottom up, calls onLoadMore. The listener ends each load with stopRefresh /
 * stopLoadMore.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** Finger travel is divided by this before it moves the header. */
	private static final float RATIO = 1.8f;
	/** Pull-up distance (px) past which letting go loads more. */
	private static final int FOOT_PULL = 50;

	private IXListViewListener mListener;
	private View mHeader, mArrow, mHeaderProgress, mFooter, mFooterContent, mFooterProgress;
	private TextView mHeaderHint, mFooterHint;
	protected TextView mHeaderTime;
	private int mHeaderHeight;
	private float mLastY = -1, mFootPull;
	private boolean mRefreshEnable = true, mLoadEnable, mRefreshing, mLoading, mFooterAdded;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.vb_xlistview_header, this, false);
		mHeader = header.findViewById(R.id.vb_xlist_header);
		mArrow = header.findViewById(R.id.vb_xlist_arrow);
		mHeaderProgress = header.findViewById(R.id.vb_xlist_header_progress);
		mHeaderHint = (TextView) header.findViewById(R.id.vb_xlist_header_hint);
		mHeaderTime = (TextView) header.findViewById(R.id.vb_xlist_header_time);
		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.vb_xlist_header_height);
		addHeaderView(header, null, false);
		// the second fixed row ahead of the data
		addHeaderView(new View(context), null, false);

		mFooter = inflater.inflate(R.layout.vb_xlistview_footer, this, false);
		mFooterContent = mFooter.findViewById(R.id.vb_xlist_footer);
		mFooterProgress = mFooter.findViewById(R.id.vb_xlist_footer_progress);
		mFooterHint = (TextView) mFooter.findViewById(R.id.vb_xlist_footer_hint);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// the footer goes in once, after every header, so it stays the last row
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooter, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mRefreshEnable = enable;
		if (!enable && !mRefreshing) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mLoadEnable = enable;
		mLoading = false;
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.vb_xlist_more);
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooterContent.setOnClickListener(enable ? new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		} : null);
	}

	/** Turns load-more off and shows a fixed note in the footer instead. */
	public void setFootTxt() {
		setPullLoadEnable(false);
		mFooterHint.setText(R.string.vb_xlist_foot_txt);
		mFooterContent.setVisibility(View.VISIBLE);
	}

	public void stopRefresh() {
		if (mRefreshing) {
			mRefreshing = false;
			mArrow.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.GONE);
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mLoading) {
			mLoading = false;
			mFooterProgress.setVisibility(View.GONE);
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterHint.setText(R.string.vb_xlist_more);
		}
	}

	private void startLoadMore() {
		if (mLoading || !mLoadEnable) {
			return;
		}
		mLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setVisibility(View.GONE);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private int headerHeight() {
		return mHeader.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		height = Math.max(height, 0);
		mHeader.getLayoutParams().height = height;
		mHeader.requestLayout();
		if (!mRefreshing) {
			boolean ready = height > mHeaderHeight;
			mArrow.setRotation(ready ? 180 : 0);
			mHeaderHint.setText(ready ? R.string.vb_xlist_ready : R.string.vb_xlist_pull);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mRefreshEnable && getFirstVisiblePosition() == 0 && (headerHeight() > 0 || dy > 0)) {
				setHeaderHeight(headerHeight() + (int) (dy / RATIO));
				setSelection(0);
			} else if (mLoadEnable && !mLoading && getLastVisiblePosition() == getCount() - 1
					&& (mFootPull > 0 || dy < 0)) {
				mFootPull = Math.max(0, mFootPull - dy / RATIO);
				mFooterHint.setText(mFootPull > FOOT_PULL ? R.string.vb_xlist_ready_more : R.string.vb_xlist_more);
			}
			break;
		default:
			mLastY = -1;
			if (headerHeight() > 0) {
				if (mRefreshEnable && !mRefreshing && headerHeight() > mHeaderHeight) {
					mRefreshing = true;
					mArrow.setVisibility(View.GONE);
					mHeaderProgress.setVisibility(View.VISIBLE);
					mHeaderHint.setText(R.string.vb_xlist_loading);
					if (mListener != null) {
						mListener.onRefresh();
					}
				}
				setHeaderHeight(mRefreshing ? mHeaderHeight : 0);
			}
			if (mFootPull > FOOT_PULL) {
				startLoadMore();
			}
			mFootPull = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
