/*
 * Callback that hands its listener a new boolean checked state.
 */
package com.welvito.mrrck.View.CustomView;

public interface OnChangedListener {
	public abstract void OnChanged(boolean checkState);
}
