/*
 * Stops ancestors from taking over touch events on each touch, so this pager keeps its swipes; it
 * needs at least two ancestors.
 */
package com.welvito.mrrck.View.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyCloseScrollViewPager extends ViewPager {

	public MyCloseScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyCloseScrollViewPager(Context context) {
		super(context);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		
		 getParent().getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(event);

	}
	
}
