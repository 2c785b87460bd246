/*
 * Five screen-location codes, 0 to 4: main, brain training and its game info, and mindfulness and
 * its info.
 */
package it.cynevia.brainwellness.smartphone.ui.constants;

public class navigation_place {
	public static final int PLACE_MAIN=0;
	public static final int PLACE_BRAINTRAINING=1;
	public static final int  PLACE_BRAINTRAINING_INFOGAME=2;
	public static final int  PLACE_MINDFULNESS=3;
	public static final int  PLACE_MINDFULNESS_INFO=4;
	
}
