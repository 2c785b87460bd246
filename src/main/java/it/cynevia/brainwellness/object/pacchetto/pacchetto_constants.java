/*
 * Pairs each package's in-app purchase code string with its integer ID, which pacchetto_info uses
 * to pick the code.
 */
package it.cynevia.brainwellness.object.pacchetto;

public class pacchetto_constants {

//////////////////////  Codici In App Purchase
    final public static String RISPOSTAMOTORIA_COD = "pacchetto_risposta_motoria";
    final public static String MEMORIA_COD = "pacchetto_memoria";
    final public static String FUNZIONIESECUTIVE_COD = "pacchetto_funzioni_esecutive";
    final public static String ATTENZIONE_COD = "pacchetto_attenzione";
    final public static String PERCEZIONE_COD = "pacchetto_percezione";
    final public static String ALL_COD = "pacchetto_all";
    final public static String MINDFULNESS_COD = "pacchetto_mindfulness";

//////////////////////  ID InApp PURCHASE

    final public static int RISPOSTAMOTORIA_ID = 4;
    /**
     * IDs 0 to 4 are the packages that pacchetti.init seeds; pacchetto_info has no branch for
     * MINDFULNESS_ID, so that ID gets the fallback values there.
     */
    final public static int MEMORIA_ID = 3;
    final public static int FUNZIONIESECUTIVE_ID = 2;
    final public static int ATTENZIONE_ID = 1;
    final public static int PERCEZIONE_ID = 0;
    final public static int ALL_ID = 6;
    final public static int MINDFULNESS_ID = 5;
}
