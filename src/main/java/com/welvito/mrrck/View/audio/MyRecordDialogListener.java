/*
 * Callbacks for a recording that finished at a path or was cancelled.
 */
package com.welvito.mrrck.View.audio;

public interface MyRecordDialogListener {

	public void onCompleteRecord(String path);
	public void onCancleRecord();
}
