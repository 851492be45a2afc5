package com.welvito.mrrck.Model.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
	private final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "chat-image");
			t.setDaemon(true);
			return t;
		}
	});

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
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap != null) {
						cache.put(url, bitmap);
						handler.sendMessage(handler.obtainMessage(MSG_IMAGE_LOADED, bitmap));
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
		return null;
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
