/*
 * Tests numeric text by letting Double.parseDouble try it; null and any parse failure give false.
 */
package it.cynevia.brainwellness.utility;

public class string_utils {

	/**
	 * True when the text reads as a number, decimals included (e.g. "12", "-3.5").
	 */
	public static boolean isNumeric(String str) {
		if (str == null)
			return false;
		try {
			// parseDouble also accepts "NaN", "Infinity", exponents such as "1e3", suffixes such
			// as "2d" and surrounding spaces, so all of these count as numeric.
			Double.parseDouble(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
