/*
 * A base for support-library fragments that gives subclasses a root-view field and a
 * FragmentManager field.
 */
package com.welvito.mrrck.View.Fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * 
 * TODO:碎片的基类继承自android.support.v4的兼容包.
 */
public class BaseFragment extends Fragment {

	protected View layout_view = null;// 碎片的根布局

	public FragmentManager fragmentManager = null;// 碎片管理器
}
