package com.sylafen.wallpapers;

import android.app.Activity;

/**
 * How a photo becomes the wallpaper: a chooser of the apps that take ACTION_ATTACH_DATA and, when none
 * does, the gallery's own WallpaperManager path, since this app ships no fallback screen.
 */
public class WallpaperChooserHelper {

	public static boolean isChooserAvailable() {
		return true;
	}

	public static boolean hasWallpaperFallback() {
		return false;
	}

	public static void showWallpaperFallback(Activity activity) {
		throw new UnsupportedOperationException("no wallpaper fallback screen");
	}
}
