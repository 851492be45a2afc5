/*
 * Callbacks that ask whether a position may be deleted, delete it, or go back.
 */
package com.welvito.mrrck.View.CustomView;

public interface OnDeleteListioner {
	//是否可以删除
	public boolean isCandelete(int position);
	//执行删除回调
	public void onDelete(int position);
	//返回回调
	public void onBack();
}
