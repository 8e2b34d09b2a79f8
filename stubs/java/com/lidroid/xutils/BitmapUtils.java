/* Stand-in for the xUtils 2 BitmapUtils: a small working replacement written for this project. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Loads pictures over HTTP on a thread pool, keeps the last ones in memory and sets them on the main thread. */
public class BitmapUtils {

	/**
	 * Holds at most 60 pictures, each counting as one because sizeOf is not overridden. The cache
	 * is shared by every instance and kept only in memory; xUtils sizes its memory cache in bytes
	 * and adds a disk cache.
	 */
	private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(60);
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
	private Bitmap.Config config = Bitmap.Config.ARGB_8888;
	private final ThreadPoolExecutor pool = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 1, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());
	private int loadingImage, failedImage, generation;
	private Animation animation;
	private boolean paused;

	public BitmapUtils(Context context) {
		pool.allowCoreThreadTimeOut(true);
	}

	public void configDefaultBitmapConfig(Bitmap.Config config) {
		this.config = config;
	}

	public void configDefaultLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void configDefaultLoadFailedImage(int resId) {
		failedImage = resId;
	}

	public void configThreadPoolSize(int size) {
		pool.setCorePoolSize(size);
	}

	public void configDefaultImageLoadAnimation(Animation animation) {
		this.animation = animation;
	}

	/** Pictures are always decoded at their own size, so there is nothing to switch. */
	public void configDefaultShowOriginal(boolean showOriginal) {
	}

	public void display(final ImageView view, final String url) {
		wanted.put(view, url);
		Bitmap bitmap = memory.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		if (loadingImage != 0) {
			view.setImageResource(loadingImage);
		}
		final int gen = generation;
		pool.execute(new Runnable() {
			public void run() {
				Bitmap b = null;
				try {
					synchronized (BitmapUtils.this) {
						while (paused) {
							BitmapUtils.this.wait();
						}
					}
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = config;
					InputStream in = new URL(url).openStream();
					b = BitmapFactory.decodeStream(in, null, options);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap loaded = b;
				main.post(new Runnable() {
					public void run() {
						if (gen != generation || !url.equals(wanted.get(view))) {
							return;
						}
						if (loaded == null) {
							if (failedImage != 0) {
								view.setImageResource(failedImage);
							}
							return;
						}
						memory.put(url, loaded);
						view.setImageBitmap(loaded);
						if (animation != null) {
							view.startAnimation(animation);
						}
					}
				});
			}
		});
	}

	public synchronized void pause() {
		paused = true;
	}

	public synchronized void resume() {
		paused = false;
		notifyAll();
	}

	/** Drops every load still running; later display calls work again. */
	public void cancel() {
		generation++;
		resume();
	}
}
