/*
 * Asks ConnectivityManager for the active network. When there is none, getActiveNetworkInfo
 * returns null and the result is false. A network that is still connecting already counts as
 * online.
 */
package it.cynevia.brainwellness.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class network_utils {

	/**
	 * True when the device has an active network that is connected or connecting.
	 */
	public static boolean isOnline(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}
}
