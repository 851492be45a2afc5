// Stand-in for afinal's FinalBitmap: loads images over HTTP off the main thread into ImageViews, with a memory cache.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import net.tsz.afinal.bitmap.download.SimpleDownloader;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * display(view, url) shows the loading image, fetches url with HttpURLConnection on a loader thread
 * and sets the bitmap on the main thread; on failure it shows the load-fail image if one is set,
 * else leaves the view as it is. Bitmaps stay in a memory cache keyed by url. A view that was
 * given another url meanwhile (recycled list rows) keeps the newer one. There is no disk cache.
 */
public class FinalBitmap {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<ImageView, String> wanted = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private int threadSize = 3;
	private int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
	private int loadingImage;
	private int loadfailImage;
	private ExecutorService loader;
	private LruCache<String, Bitmap> memoryCache;

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	/** Loader threads; takes effect if called before the first display. */
	public FinalBitmap configBitmapLoadThreadSize(int size) {
		threadSize = size;
		return this;
	}

	/** Accepted for compatibility: this stand-in keeps no disk cache. */
	public FinalBitmap configDiskCachePath(String path) {
		return this;
	}

	/** Accepted for compatibility: this stand-in keeps no disk cache. */
	public FinalBitmap configDiskCacheSize(int size) {
		return this;
	}

	/** Memory cache as a share of the VM's max memory; takes effect before the first display. */
	public FinalBitmap configMemoryCachePercent(float percent) {
		memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() * percent);
		return this;
	}

	/** Memory cache size in bytes; takes effect before the first display. */
	public FinalBitmap configMemoryCacheSize(int size) {
		memoryCacheSize = size;
		return this;
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	public void display(final ImageView view, final String url) {
		init();
		if (view == null)	// nothing to show it in: afinal does nothing
			return;
		if (url == null) {	// nothing to load: counts as a failed load
			wanted.remove(view);
			if (loadfailImage != 0)
				view.setImageResource(loadfailImage);
			return;
		}
		Bitmap cached = memoryCache.get(url);
		wanted.put(view, url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		if (loadingImage != 0)
			view.setImageResource(loadingImage);
		final int failImage = loadfailImage;
		loader.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap != null)
					memoryCache.put(url, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!url.equals(wanted.get(view)))
							return;
						wanted.remove(view);
						if (bitmap != null)
							view.setImageBitmap(bitmap);
						else if (failImage != 0)
							view.setImageResource(failImage);
					}
				});
			}
		});
	}

	private synchronized void init() {
		if (loader != null)
			return;
		memoryCache = new LruCache<String, Bitmap>(memoryCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		loader = Executors.newFixedThreadPool(threadSize, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "FinalBitmap");
				t.setDaemon(true);
				return t;
			}
		});
	}

	/** The decoded image, or null when it can't be fetched or decoded. */
	private static Bitmap load(String url) {
		byte[] data = new SimpleDownloader().download(url);
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
