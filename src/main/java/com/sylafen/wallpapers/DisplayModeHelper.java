package com.sylafen.wallpapers;

import android.content.Context;

/**
 * The mode a screen is displayed in: the orientation of the current configuration.
 */
public class DisplayModeHelper {

	public static int getDisplayMode(Context context) {
		return context.getResources().getConfiguration().orientation;
	}
}
