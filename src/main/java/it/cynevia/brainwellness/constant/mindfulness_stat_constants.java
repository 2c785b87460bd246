/*
 * Three distinct int codes, 0 to 2, used as selector values.
 */
package it.cynevia.brainwellness.constant;

public class mindfulness_stat_constants {

    public static final int STAT_GIORNO = 0;
    public static final int STAT_MESE = 1;
    public static final int STAT_ANNO = 2;
}
