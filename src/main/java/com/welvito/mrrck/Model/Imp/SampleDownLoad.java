package com.welvito.mrrck.Model.Imp;

import com.welvito.mrrck.Model.Utils.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 单文件后台下载(可续传), 进度通过OnDownloadListener回调(在下载线程上)
 */
public class SampleDownLoad {

	/**
	 * 下载回调
	 */
	public interface OnDownloadListener {
		/** 开始下载, total为文件总字节数(未知时为-1) */
		void onStart(int id, long total);

		/** 从start字节处续传 */
		void onGoon(int id, long start);

		/** 已下载progress字节 */
		void onPublish(int id, long progress);

		void onSuccess(int id);

		void onPause(int id);

		void onError(int id);

		void onCancel(int id);
	}

	private final int id;
	private final String url;
	private final File file;
	private OnDownloadListener listener;

	/**
	 * @param id 回调时带回的下载编号
	 * @param dirPath 保存目录
	 * @param fileName 保存文件名
	 */
	public SampleDownLoad(int id, String url, String dirPath, String fileName) {
		this.id = id;
		this.url = url;
		new File(dirPath).mkdirs();
		this.file = new File(dirPath, fileName);
	}

	public void setOnDownloadListener(OnDownloadListener listener) {
		this.listener = listener;
	}

	/**
	 * 在新线程中开始下载
	 * 
	 * @param isGoon true: 从已下载的部分续传(Range请求); false: 重新下载
	 */
	public void start(final boolean isGoon) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(isGoon);
			}
		}).start();
	}

	private void download(boolean isGoon) {
		long start = isGoon && file.exists() ? file.length() : 0;
		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10 * 1000);
			if (start > 0) {
				conn.setRequestProperty("Range", "bytes=" + start + "-");
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new java.io.IOException("HTTP " + code);
			}
			if (code == HttpURLConnection.HTTP_OK) {
				start = 0; // the server sent the whole file
			}
			if (start > 0) {
				listener.onGoon(id, start);
			} else {
				listener.onStart(id, conn.getContentLength());
			}
			in = conn.getInputStream();
			out = new RandomAccessFile(file, "rw");
			out.setLength(start);
			out.seek(start);
			byte[] buf = new byte[8192];
			long progress = start;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				progress += n;
				listener.onPublish(id, progress);
			}
			out.close();
			out = null;
			listener.onSuccess(id);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(id);
		} finally {
			FileUtils.safeClose(in);
			FileUtils.safeClose(out);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
