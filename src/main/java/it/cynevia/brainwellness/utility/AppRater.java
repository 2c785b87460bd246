/*
 * Decides at each launch whether to ask for a rating. app_launched reads a private preferences
 * file and stops at once if the user already rated or declined. Otherwise it increments and saves
 * the launch count, and opens the dialog once the count reaches the threshold. The rate and no
 * buttons set the flag that ends all future prompts; the later button leaves it unset.
 */
package it.cynevia.brainwellness.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import it.cynevia.brainwellness.games.costants.esercizi_costants;
import it.cynevia.brainwellness.ui.R;

/**
 * Counts the launches in its own preferences file and, from the LAUNCHES_UNTIL_PROMPT-th on,
 * asks to rate the app on the Play Store until the user rates it or says no.
 */
public class AppRater {

	private final static String PREFERENCES_NAME = "it.cynevia.bw.apprater";
	private final static String LAUNCH_COUNT = "launch_count";
	private final static String DONT_SHOW_AGAIN = "dontshowagain";

	private final static int LAUNCHES_UNTIL_PROMPT = 5;

	public static void app_launched(Context mContext) {
		final SharedPreferences prefs = mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		if (prefs.getBoolean(DONT_SHOW_AGAIN, false))
			return;

		// e.g. launches 1 to 4 only save the count. The fifth saves 5 and shows the dialog, and
		// each later launch (6, 7, …) shows it again until the flag is set.
		long launch_count = prefs.getLong(LAUNCH_COUNT, 0) + 1;
		// commit writes synchronously, so the new count is stored before any dialog opens.
		prefs.edit().putLong(LAUNCH_COUNT, launch_count).commit();

		if (launch_count >= LAUNCHES_UNTIL_PROMPT)
			showRateDialog(mContext, prefs);
	}

	private static void showRateDialog(final Context mContext, final SharedPreferences prefs) {
		// mContext must be an Activity context, because the AlertDialog needs a window to attach
		// to.
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle(R.string.apprater_titolo);
		dialog.setMessage(R.string.apprater_messaggio);
		dialog.setPositiveButton(R.string.apprater_valuta, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				// The flag is committed before the store is opened, so prompts stop even if
				// starting that activity throws.
				prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(esercizi_costants.APP_URL)));
			}
		});
		// "Più tardi": the question comes back at the next launch
		dialog.setNeutralButton(R.string.apprater_dopo, null);
		dialog.setNegativeButton(R.string.apprater_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
			}
		});
		dialog.create().show();
	}
}
