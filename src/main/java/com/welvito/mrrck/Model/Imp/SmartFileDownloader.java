package com.welvito.mrrck.Model.Imp;

import android.content.Context;
import android.util.Log;

import com.welvito.mrrck.Model.Utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载器: HTTP GET of one url into dir/fileName. download() blocks, so callers run it on
 * their own thread.
 */
public class SmartFileDownloader {

	private static final String TAG = SmartFileDownloader.class.getSimpleName();

	private final String downloadUrl;
	private final File saveFile;

	/**
	 * @param threadNum 下载线程数; the file is fetched in one stream, callers pass 1
	 */
	public SmartFileDownloader(Context context, String downloadUrl, File fileSaveDir, int threadNum,
			String fileName) {
		this.downloadUrl = downloadUrl;
		fileSaveDir.mkdirs();
		this.saveFile = new File(fileSaveDir, fileName);
	}

	/**
	 * Downloads into a temporary file and renames it to the target when complete. Reports the bytes
	 * received so far to listener.onDownloadSize, then onDownloadCompleted(true); on failure
	 * onDownloadCompleted(false) and the exception is thrown.
	 * 
	 * @return 下载的字节数
	 */
	public int download(SmartDownloadProgressListener listener) throws IOException {
		File tmp = new File(saveFile.getPath() + ".tmp");
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		int size = 0;
		try {
			conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(60 * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + downloadUrl);
			}
			in = conn.getInputStream();
			out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				size += n;
				if (listener != null) {
					listener.onDownloadSize(size);
				}
			}
			out.close();
			out = null;
			saveFile.delete();
			if (!tmp.renameTo(saveFile)) {
				throw new IOException("cannot write " + saveFile);
			}
			if (listener != null) {
				listener.onDownloadCompleted(true);
			}
			return size;
		} catch (IOException e) {
			Log.e(TAG, "download failed: " + downloadUrl, e);
			tmp.delete();
			if (listener != null) {
				listener.onDownloadCompleted(false);
			}
			throw e;
		} finally {
			FileUtils.safeClose(in);
			FileUtils.safeClose(out);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
