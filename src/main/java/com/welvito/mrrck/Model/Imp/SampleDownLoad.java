package com.welvito.mrrck.Model.Imp;

import java.io.File;

/**
 * 单文件后台下载, 进度通过OnDownloadListener回调(在下载线程上)
 */
public class SampleDownLoad {

	/**
	 * 下载回调
	 */
	public interface OnDownloadListener {
		/** 开始下载, total为文件总字节数(未知时为-1) */
		void onStart(int id, long total);

		/** 从start字节处续传; 本类总是整个重新下载, 不会调用 */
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
	 * @param isGoon 续传标记; 文件总是整个重新下载
	 */
	public void start(boolean isGoon) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}).start();
	}

	private void download() {
		try {
			listener.onStart(id, -1);
			new SmartFileDownloader(null, url, file.getParentFile(), 1, file.getName())
					.download(new SmartDownloadProgressListener() {
						@Override
						public void onDownloadSize(int size) {
							listener.onPublish(id, size);
						}

						@Override
						public void onDownloadCompleted(boolean sucess) {
						}
					});
			listener.onSuccess(id);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(id);
		}
	}
}
