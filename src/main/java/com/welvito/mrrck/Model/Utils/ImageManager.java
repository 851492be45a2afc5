package com.welvito.mrrck.Model.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;

import net.tsz.afinal.bitmap.download.SimpleDownloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 聊天图片下载与本地图片处理(单例)
 */
public class ImageManager {

	/** 图片下载完成的消息, obj为Bitmap */
	public static final int MSG_IMAGE_LOADED = 302;

	private static ImageManager instance;

	/** 已下载图片的内存缓存(按url) */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
	private final ExecutorService executor = newDaemonPool(2, "chat-image");

	private ImageManager() {
	}

	public static synchronized ImageManager getInstance() {
		if (instance == null) {
			instance = new ImageManager();
		}
		return instance;
	}

	/**
	 * Returns the bitmap at once when it was downloaded before; otherwise returns null, downloads
	 * it in the background and sends it to handler as MSG_IMAGE_LOADED (302). A failed download
	 * sends nothing.
	 */
	public Bitmap DownImage(final String url, final Handler handler) {
		Bitmap cached = cache.get(url);
		if (cached != null) {
			return cached;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				byte[] data = new SimpleDownloader().download(url);
				Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap != null) {
					cache.put(url, bitmap);
					handler.sendMessage(handler.obtainMessage(MSG_IMAGE_LOADED, bitmap));
				}
			}
		});
		return null;
	}

	/**
	 * 守护线程的线程池, 不会阻止进程退出
	 */
	static ExecutorService newDaemonPool(int size, final String name) {
		return Executors.newFixedThreadPool(size, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, name);
				t.setDaemon(true);
				return t;
			}
		});
	}

	/**
	 * 压缩读取本地图片
	 */
	public Bitmap compressImageMK(String path) {
		return BitmapTool.compressImageMK(path);
	}

	/**
	 * 以JPEG保存图片
	 */
	public boolean saveBitmap(Bitmap bitmap, String path) {
		return BitmapTool.saveBitmap(bitmap, path);
	}
}
