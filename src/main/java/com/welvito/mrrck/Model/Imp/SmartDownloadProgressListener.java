/*
 * Callbacks that report a download size value and whether the download completed successfully.
 */
package com.welvito.mrrck.Model.Imp;

public interface SmartDownloadProgressListener {
	public void onDownloadSize(int size);
	
	public void onDownloadCompleted(boolean sucess);
}
