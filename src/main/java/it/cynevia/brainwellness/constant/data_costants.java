/*
 * Two limits copy FACTS__NUMMAX (30) once at class load, so reassigning it later leaves them
 * unchanged.
 */
package it.cynevia.brainwellness.constant;

public class data_costants {
    public static int FACTS__NUMMAX = 30;

    public static int BRAIN_FACTS__NUMMAX =  FACTS__NUMMAX;
    public static int BEAUTY_FACTS__NUMMAX = FACTS__NUMMAX;
}
