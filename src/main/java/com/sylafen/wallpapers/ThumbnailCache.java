package com.sylafen.wallpapers;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes thumbnails from the app's assets off the main thread and keeps the most recent in memory.
 */
public class ThumbnailCache {

	private static ThumbnailCache instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(100);

	private ThumbnailCache(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ThumbnailCache getInstance(Context context) {
		if (instance == null) {
			instance = new ThumbnailCache(context);
		}
		return instance;
	}

	/**
	 * Returns the cached thumbnail of an asset, or null after starting its decode, whose result is
	 * cached and handed to the requester on the main thread.
	 */
	public BitmapDrawable loadThumbnail(final String assetPath, final ImageViewLoadRequester requester) {
		BitmapDrawable cached = cache.get(assetPath);
		if (cached == null) {
			AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					try (InputStream stream = context.getAssets().open(assetPath)) {
						final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(stream));
						cache.put(assetPath, drawable);
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								requester.onThumbnailLoaded(drawable);
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		}
		return cached;
	}
}
