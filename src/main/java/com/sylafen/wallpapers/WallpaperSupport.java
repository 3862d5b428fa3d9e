package com.sylafen.wallpapers;

/**
 * Whether this build of the app leaves out setting a photo as wallpaper. It does not.
 */
public class WallpaperSupport {

	public static boolean isWallpaperDisabled() {
		return false;
	}
}
