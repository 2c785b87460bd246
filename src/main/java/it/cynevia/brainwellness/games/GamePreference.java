/*
 * Keeps game settings and per-game levels in one private SharedPreferences file through static
 * helpers, each write committed synchronously. Levels are stored under the key GameInfo builds
 * from a game code. Next to them is a date stamp: saveLevelToPreferences writes it only when none
 * exists, and resetLevelsPreferences compares it with today and removes the stamp and eleven
 * games' levels when they differ. Reading a level after that reset gives the default of 1. The
 * class also stores a context string, a username and two boolean flags.
 */
package it.cynevia.brainwellness.games;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import it.cynevia.brainwellness.games.costants.esercizi_costants;
import it.cynevia.brainwellness.games.game.GameInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GamePreference {
	
	/* Preference names */
	public static final String PREFERENCE_NAME = "it.cynevia.games.preferences";
	
	/**
	 * The key strings are used exactly as written; both boolean flags stored under these keys
	 * default to true when absent.
	 */
	public static final String PREFERENCE_PROGRESS_LEVEL = "NO_PROGRESS_LEVEL";
    public static final String PREFERENCE_SHOW_END_DIALOG = "NO_END_DIALOG";
    public static final String PREFERENCE_CONTEXT = "preference_context";
    /**
     * Used both as the default context and as the value the one-argument setPreferenceContext
     * writes, so "reset" and "never set" read the same.
     */
    public static final String PREFERENCE_NO_CONTEXT = "NO_CONTEXT";
    public static final String PREFERENCE_USERNAME = "preference_username";

	public static final String PREFERENCE_LEVEL_PREFIX = "preference_level";
    public static final String PREFERENCE__LEVEL_DATE = "preferences__game_level_date";
	
	public static final String LOG_TAG = GamePreference.class.getSimpleName();


	/**
	 * The level is written as an int; the date stamp keeps its existing value and only gets
	 * today's date when none is stored. The stamp therefore marks the day of the first save since
	 * the last reset.
	 */
	public static void saveLevelToPreferences(Context context, int gameCode, int level) {
        // Mode 0 is Context.MODE_PRIVATE; every method here opens the same file by name, so all of
        // them share these keys.
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, 0);
        Editor editor = settings.edit();
        editor.putInt(GameInfo.getGameLevelPreferenceName(gameCode), level);
        Calendar c = Calendar.getInstance();
        // The date is formatted in the default locale, and the reset compares these strings
        // exactly, so only an identical formatted day counts as the same day.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String date = df.format(c.getTime());
        editor.putString(PREFERENCE__LEVEL_DATE, settings.getString(PREFERENCE__LEVEL_DATE, date));
        editor.commit();
        Log.d(LOG_TAG, "DATA ESERCIZI: " + date);
	}
	
	/**
	 * Meant to run before levels are read. If the stamp is from another day, or missing, the stamp
	 * and the listed levels are removed. Otherwise the current levels are only logged.
	 */
	public static void resetLevelsPreferences(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, 0);
        Editor editor = settings.edit();        
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String date = df.format(c.getTime());
        // A missing stamp reads as "", which never equals a formatted date, so the removal branch
        // runs.
        String last_date =settings.getString(PREFERENCE__LEVEL_DATE, "");
        Log.d(LOG_TAG, "DATA LIVELLI: " + last_date + ", DATA ODIERNA: " + date);
        if(!last_date.equals(date)) {
        	Log.d(LOG_TAG, "RESETTO I LIVELLI");
        	// With SharedPreferences, putString with null is the same as remove, so this also
        	// clears keys that hold ints. The next saveLevelToPreferences then writes a fresh
        	// stamp.
        	editor.putString(PREFERENCE__LEVEL_DATE, null);
        	// Only these eleven game codes are cleared. Levels for N-back, visual search, the
        	// major system, the method of loci and the Pythagorean method are kept across days.
        	editor.putString(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__SEGNI), null);
        	editor.putString(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__STROOP), null);
        	editor.putString(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__COCKTAILPARTY), null);
        	editor.putString(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__PSM), null);
        	editor.putString(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__FLANKER), null);
        	editor.putString(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__MATCHNOMATCH), null);
        	editor.putString(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__TASTKSWITCH), null);
        	editor.putString(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__VSTM), null);
        	editor.putString(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__VERBAL_CWM), null);
        	editor.putString(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__SPATIAL_CWM), null);
        	editor.putString(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__INTEGRAZIONE), null);
        } else {
        	Log.d(LOG_TAG, "LIVELLO SEGNI: " + settings.getInt(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__SEGNI), 0));
        	Log.d(LOG_TAG, "LIVELLO STROOP: " + settings.getInt(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__STROOP), 0));
        	// The log subtracts 1 from the Cocktail Party level, with a default of 1, so an unset
        	// level logs as 0. The other games log their raw value with a default of 0.
        	Log.d(LOG_TAG, "LIVELLO COCKTAIL PARTY: " + (settings.getInt(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__COCKTAILPARTY), 1)-1));
        	Log.d(LOG_TAG, "LIVELLO PSM: " + settings.getInt(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__PSM), 0));
        	Log.d(LOG_TAG, "LIVELLO FLANKER: " + settings.getInt(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__FLANKER), 0));
        	Log.d(LOG_TAG, "LIVELLO MATCH NO_MATCH: " + settings.getInt(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__MATCHNOMATCH), 0));
        	Log.d(LOG_TAG, "LIVELLO MATCH TASK SWITCH: " + settings.getInt(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__TASTKSWITCH), 0));
        	Log.d(LOG_TAG, "LIVELLO VSTM: " + settings.getInt(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__VSTM), 0));
        	Log.d(LOG_TAG, "LIVELLO VERBAL CWM: " + settings.getInt(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__VERBAL_CWM), 0));
        	Log.d(LOG_TAG, "LIVELLO SPATIAL CWM: " + settings.getInt(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__SPATIAL_CWM), 0));
        	Log.d(LOG_TAG, "LIVELLO INTEGRATION: " + settings.getInt(GameInfo.getGameLevelPreferenceName(esercizi_costants.GAMECODE__INTEGRAZIONE), 0));
        }
        // Commits in both branches; in the else branch the editor holds no changes.
        editor.commit();
	}
	
	public static int getLevelFromPreference(Context context, int gameCode) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, 0);
		// Unsaved or reset levels come back as 1, so level 1 is the starting level for every game.
		return settings.getInt(GameInfo.getGameLevelPreferenceName(gameCode), 1);
	}

    public static String getPreferenceContext(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, 0);
        return settings.getString(PREFERENCE_CONTEXT, PREFERENCE_NO_CONTEXT);
    }

    public static void setPreferenceContext(Context context, String preferenceContext) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, 0);
        Editor editor = settings.edit();
        editor.putString(PREFERENCE_CONTEXT, preferenceContext);
        editor.commit();
    }

    public static void setUsername(Context context, String username) {
        SharedPreferences settings = context.getSharedPreferences(GamePreference.PREFERENCE_NAME, 0);
        Editor editor = settings.edit();
        editor.putString(GamePreference.PREFERENCE_USERNAME, username);
        editor.commit();
    }

    public static String getUsername(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, 0);
        // An unset username reads as the empty string, not null.
        return settings.getString(PREFERENCE_USERNAME, "");
    }

    /**
     * Overload that resets the context to PREFERENCE_NO_CONTEXT rather than removing the key.
     */
    public static void setPreferenceContext(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, 0);
        Editor editor = settings.edit();
        editor.putString(PREFERENCE_CONTEXT, PREFERENCE_NO_CONTEXT);
        editor.commit();
    }

    public static void setShowEndDialog(Context context, boolean showEndDialog) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, 0);
        Editor editor = settings.edit();
        editor.putBoolean(PREFERENCE_SHOW_END_DIALOG, showEndDialog);
        editor.commit();
    }

    public static void setProgressLevel(Context context, boolean isProgressLevel) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, 0);
        Editor editor = settings.edit();
        editor.putBoolean(PREFERENCE_PROGRESS_LEVEL, isProgressLevel);
        editor.commit();
    }

    public static boolean getShowEndDialog(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, 0);
        return settings.getBoolean(PREFERENCE_SHOW_END_DIALOG, true);
    }

    public static boolean getProgressLevel(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, 0);
        return settings.getBoolean(PREFERENCE_PROGRESS_LEVEL, true);
    }
	
}
