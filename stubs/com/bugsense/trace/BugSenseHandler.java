package com.bugsense.trace;

import android.content.Context;

/**
 * Stand-in for the BugSense crash-reporting service SDK, which can't be had here: it starts no
 * session and reports nothing.
 */
public class BugSenseHandler {

	public static void initAndStartSession(Context context, String apiKey) {
	}
}
