/*
 * Twelve uppercase Italian month names with January at index 0, so a zero-based month number
 * selects its name directly.
 */
package it.cynevia.brainwellness.constant;

public class mesi_constants {

	public static final String[] mesi = new String[]{"GENNAIO", "FEBBRAIO", "MARZO", "APRILE", "MAGGIO", "GIUGNO", "LUGLIO", "AGOSTO", "SETTEMBRE", "OTTOBRE", "NOVEMBRE", "DICEMBRE"};
}
