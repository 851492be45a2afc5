package com.welvito.mrrck.View.myview;

import android.content.Context;
import android.util.AttributeSet;

import com.welvito.mrrck.View.myview.xlist.XListView;

/**
 * The load-more list: an XListView (its callers turn pull-to-refresh off).
 */
public class MyLoadMoreListView extends XListView {

	public interface IXListViewListener extends XListView.IXListViewListener {
	}

	public MyLoadMoreListView(Context context) {
		super(context);
	}

	public MyLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
