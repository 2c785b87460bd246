/*
 * Carries the data for one item of an exercise's information view. The type field takes one of the
 * six INFO_ESERCIZIO__TYPE_* codes, 0 to 5, and defaults to 0, the plain-text kind. The other
 * fields hold texts, statistic titles and values, a game code, GameInfo references and an
 * Activity, and stay null or zero until a caller sets them.
 */
package it.cynevia.brainwellness.smartphone.ui.adapter.object;

import android.app.Activity;

import it.cynevia.brainwellness.games.game.GameInfo;

public class info_esercizio {
	public static final int INFO_ESERCIZIO__TYPE_TEXT = 0;
	public static final int INFO_ESERCIZIO__TYPE_TEXT2 = 1;
	public static final int INFO_ESERCIZIO__TYPE_IMG = 2;
	public static final int INFO_ESERCIZIO__TYPE_STATISTICS_DIARIO = 3;
	public static final int INFO_ESERCIZIO__TYPE_STATISTICS_OGGI = 4;
	public static final int INFO_ESERCIZIO__TYPE_REFERENCES = 5;
	public int type = 0;
	public String testo = null;
	public int gamecode;
	public String voce_menu = null;
	public String titolo = null;
	public String statistica_titolo1 = null;
	public String statistica_titolo2 = null;
	public String statistica_titolo3 = null;
	public String statistica_valore1 = null;
	public String statistica_valore2 = null;
	public String statistica_valore4 = null;
	public int codice_statistica;
	public GameInfo.GameReference[] collegamenti=null;
	public Activity activity=null;
}
