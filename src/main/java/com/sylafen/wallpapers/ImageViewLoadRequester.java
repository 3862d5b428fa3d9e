package com.sylafen.wallpapers;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Receives a thumbnail for an ImageView, which takes it only while its tag still names that asset:
 * a recycled view may have been bound to another asset meanwhile.
 */
public class ImageViewLoadRequester {

	private final ImageView imageView;
	private final String assetPath;

	public ImageViewLoadRequester(ImageView imageView, String assetPath) {
		this.imageView = imageView;
		this.assetPath = assetPath;
	}

	void onThumbnailLoaded(BitmapDrawable drawable) {
		if (assetPath.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
			imageView.setTag(null);
		}
	}
}
