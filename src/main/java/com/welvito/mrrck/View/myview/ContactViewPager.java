package com.welvito.mrrck.View.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the contacts and same-city pages (friends / companies, new / hot).
 */
public class ContactViewPager extends ViewPager {

	public ContactViewPager(Context context) {
		super(context);
	}

	public ContactViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
