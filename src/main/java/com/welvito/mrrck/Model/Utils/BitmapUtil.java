package com.welvito.mrrck.Model.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.concurrent.Executor;

/**
 * 网络图片加载(universal-image-loader). A failed load (offline, bad url) leaves the view's
 * current image in place.
 */
public class BitmapUtil {

	private static BitmapUtil instance;

	/** 只缓存在内存 */
	private final DisplayImageOptions memoryOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.build();
	/** 缓存在内存和磁盘 */
	private final DisplayImageOptions diskOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).build();

	private BitmapUtil() {
	}

	public static synchronized BitmapUtil getInstance() {
		if (instance == null) {
			instance = new BitmapUtil();
		}
		return instance;
	}

	/**
	 * 异步加载url到view
	 * 
	 * @param type 2: 同时缓存到磁盘; 其他: 只缓存在内存
	 */
	public void loadImg(String url, ImageView view, Context context, int type) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			Executor pool = ImageManager.newDaemonPool(3, "image-loader");
			loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext()).taskExecutor(pool)
					.taskExecutorForCachedImages(pool).build());
		}
		loader.displayImage(url, view, type == 2 ? diskOptions : memoryOptions);
	}
}
