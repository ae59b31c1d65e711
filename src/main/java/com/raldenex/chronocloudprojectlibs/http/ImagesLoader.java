package com.raldenex.chronocloudprojectlibs.http;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.raldenex.chronocloudprojectlibs.application.LibApplication;

/**
 * Loads an image url into an ImageView through the application's Volley queue, with a memory
 * cache. The default image shows until the bitmap arrives, and again if the load fails.
 */
public class ImagesLoader {

	public interface ImageCallback {
		void callbackBitmap(Bitmap bitmap);
	}

	private static ImagesLoader instance;

	private ImageLoader mImageLoader;

	private ImagesLoader() {
	}

	public static synchronized ImagesLoader getInstance() {
		if (instance == null) {
			instance = new ImagesLoader();
		}
		return instance;
	}

	public void loadImages(ImageView iv, String url, int defaultResId) {
		loadImages(iv, url, defaultResId, null);
	}

	public void loadImages(final ImageView iv, String url, final int defaultResId,
			final ImageCallback callback) {
		iv.setImageResource(defaultResId);
		if (url == null || url.length() == 0) {
			return;
		}
		getImageLoader().get(url, new ImageLoader.ImageListener() {

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				// Volley answers once at once with no bitmap when it is not cached yet.
				Bitmap bitmap = response.getBitmap();
				if (bitmap == null) {
					return;
				}
				iv.setImageBitmap(bitmap);
				if (callback != null) {
					callback.callbackBitmap(bitmap);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				iv.setImageResource(defaultResId);
			}
		});
	}

	private ImageLoader getImageLoader() {
		if (mImageLoader == null) {
			final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
					(int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getRowBytes() * value.getHeight();
				}
			};
			mImageLoader = new ImageLoader(LibApplication.getInstance().getRequestQueue(),
					new ImageLoader.ImageCache() {
						@Override
						public Bitmap getBitmap(String url) {
							return cache.get(url);
						}

						@Override
						public void putBitmap(String url, Bitmap bitmap) {
							cache.put(url, bitmap);
						}
					});
		}
		return mImageLoader;
	}
}
