/*
 * ListView that keeps a reference to an enclosing ScrollView, given through setParentScrollView,
 * so the parent's touch interception can be switched.
 */
package com.welvito.mrrck.View.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 可与父容器ScrollView配合使用的ListView
 */
public class InnerListView extends ListView  {

	public InnerListView(Context context) {
		super(context);
	}
	 
	public InnerListView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	 
	public InnerListView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
	}
	
	//模块里用与设置父容器ScrollView的触摸行为
	private void setParentScrollAble(boolean flag){
		// With flag false the parent is asked not to intercept touches, leaving them to this list;
		// a null parent makes this a no-op.
		if (parentScrollView != null) {
	      parentScrollView.requestDisallowInterceptTouchEvent(!flag);
		}
	}
	//父容器的ScrollView
	private ScrollView parentScrollView;
	
	public void setParentScrollView(ScrollView scv){
		parentScrollView = scv ;
	}

	
}
