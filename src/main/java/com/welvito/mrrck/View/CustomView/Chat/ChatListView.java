package com.welvito.mrrck.View.CustomView.Chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welvito.mrrck.R;
import com.welvito.mrrck.View.myview.xlist.XListView;

/**
 * The chat's message list: pulling the top down calls onRefresh, which loads older messages; the
 * header shows when that last happened.
 */
public class ChatListView extends XListView {

	public interface IXListViewListener extends XListView.IXListViewListener {
	}

	public ChatListView(Context context) {
		super(context);
	}

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(getContext().getString(R.string.vb_xlist_time, time));
		mHeaderTime.setVisibility(View.VISIBLE);
	}
}
