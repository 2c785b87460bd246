/*
 * Holds the integer game codes shared by the activity switch, level preference keys and result
 * rows.
 */
package it.cynevia.brainwellness.games.costants;

public class esercizi_costants {

	public static final long TIME_START = 500;
	
	public static final String APP_URL = "https://play.google.com/store/apps/details?id=it.cynevia.brainwellness.ui";
    public static final String URL_BANNER = "https://play.google.com/store/apps/details?id=com.cynevia.mindfulness";
	
	/**
	 * Each code from 1 to 16 appears once. Because they are compile-time constants used as case
	 * labels in EsercizioActivity, two equal codes, or a code equal to a sub-screen code such as
	 * 91, would stop that switch from compiling.
	 */
	public static final int GAMECODE__NBACK = 1;
	public static final int GAMECODE__SEGNI = 7;
	public static final int GAMECODE__STROOP = 2;
	public static final int GAMECODE__COCKTAILPARTY = 8;
	public static final int GAMECODE__PSM = 4;
	public static final int GAMECODE__VSTM = 5;
	public static final int GAMECODE__FLANKER = 6;
	public static final int GAMECODE__MATCHNOMATCH = 13;
	public static final int GAMECODE__TASTKSWITCH = 3;
	public static final int GAMECODE__VISUALSEARCH = 10;
	public static final int GAMECODE__INTEGRAZIONE = 11;
	public static final int GAMECODE__SPATIAL_CWM = 12;
	public static final int GAMECODE__VERBAL_CWM = 14;
	public static final int GAMECODE__SISTEMAMAGGIORE = 15;
	public static final int GAMECODE__METODODELLUOGO = 9;
	public static final int GAMECODE__METODOPITAGORICI = 16;
	
	
}
