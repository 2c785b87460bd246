/*
 * Shared biofeedback palette: each static field holds an opaque color packed as an ARGB int by
 * Color.rgb, for drawing code to use.
 */
package it.cynevia.brainwellness.ui.graphics.constant;

import android.graphics.Color;

public class color {


    /**
     * Color.rgb sets alpha to 255, so none of these colors is translucent.
     */
    public static int biofeedback_rosso =  Color.rgb(158,130,23);


    public static int biofeedback_verde =  Color.rgb(49,180,75);



    public static int biofeedback_giallo =  Color.rgb(194,146,25);


    public static int biofeedback_respirazione =  Color.rgb(81,159,168);

    public static int biofeedback_frequenzacardiaca =  Color.rgb(201,76,90);

    public static int biofeedback_variabilitacardiaca =  Color.rgb(135,78,93);

    public static int biofeedback_elettromiografia =  Color.rgb(198,149,139);


    public static int biofeedback_attenzione = Color.rgb(227,214,121);


    public static int biofeedback_testi =   Color.rgb(121,121,121);


}
