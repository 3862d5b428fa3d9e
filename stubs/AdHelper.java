package com.sylafen.wallpapers;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and hides the ad area.
 */
public class AdHelper {

	public static void setupContentAd(Activity activity, LinearLayout adLayout) {
		adLayout.setVisibility(View.GONE);
	}
}
