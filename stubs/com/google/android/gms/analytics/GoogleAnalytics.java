package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the Google Analytics service SDK, which can't be had here: it hands out trackers
 * that send nothing anywhere.
 */
public class GoogleAnalytics {

	private GoogleAnalytics() {
	}

	/**
	 * Returns a new object on every call, unlike Google Analytics, whose getInstance always hands
	 * back one shared instance.
	 */
	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
