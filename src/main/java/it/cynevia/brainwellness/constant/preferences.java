/*
 * Holds a preferences file name and the string keys stored under it. Most keys share the
 * preferences__ prefix, and several come as a key plus a matching _num key. The keys declared with
 * plain static are not final, so they can be reassigned at runtime and any later lookup would use
 * the new string. The final keys are compile-time constants copied into the calling code.
 */
package it.cynevia.brainwellness.constant;

public class preferences {

    //****** NOME DEL FILE DELLE PREFERENZE *******
    public static String PREFERECE__NAME = "it.cynevia.bw.tc.preferences";

    //****** GESTIONE ORARIO *****//
    public final static long TIME_START = 1000;

    //****** ID DELLE VARIE PREFERENZE *****//
    public static String PREFERECE__USERINFO_NAME = "preferences__username";
    /**
     * Each key string must stay unique, because two settings with the same key would read and
     * write one stored value.
     */
    public static String PREFERECE__USERINFO_SURNAME = "preferences__usersurname";
    public static String PREFERECE__USERINFO_AVATAR = "preferences__avatar";
    public static String PREFERECE__TYPESERVICE_NAME = "preferences__typeservicename";
    public static String PREFERECE__TYPESERVICE_COD = "preferences__typeservicecod";
    public static String PREFERECE__TYPESERVICE_COLOR = "preferences__typeservicecolor";


    public static String PREFERECE__BOOKMARK = "preferences__bookmark";
    public static String PREFERECE__BOOKMARK_NUM = "preferences__bookmark_num";

    /**
     * Final keys are compiled into their callers, so editing their text needs a rebuild of every
     * user.
     */
    public static final String PREFERECE__CATEGORIA = "preferences__categoria";
    public static final String PREFERECE__LEZIONI = "preferences__lezionimidfulness";
    public static final String PREFERECE__LEZIONI_NUM = "preferences__lezionimidfulness_num";

    public static final String PREFERECE__LEZIONI_LOCK = "preferences__lezionimidfulness_lock";

    public static final String PREFERECE__MINDFULNESS__TEMPO_MEDITAZIONE_LIBERA = "preferences__mindfulness__tempo_meditazione_libera";
    /**
     * Unlike the other keys, this one ends with an underscore.
     */
    public static final String PREFERECE__MINDFULNESS__QUESTION_ = "preferences__mindfulness__question_";
    public static final String PREFERECE__MINDFULNESS__QUESTION_NUM = "preferences__mindfulness__question_num";

    public static final String PREFERECE__PACK  = "preferences__pack";
    public static final String PREFERECE__PACK_NUM = "preferences__pack_num";


    //STATISTICS
    public static String PREFERECE__STATISTICS = "preferences__statistics";
    public static String PREFERECE__STATISTICS_NUM = "preferences__statistics_num";

    //STATISTICS
    public static final String PREFERECE__STATISTICS_AREE_RISPOSTAMOTORIA = "preferences__statistics_aree__rispostamotoria";
    /**
     * The suffixes follow the AREA__COD_ names in aree_constants, but nothing in this class links
     * the two.
     */
    public static final String PREFERECE__STATISTICS_AREE_ATTENZIONE = "preferences__statistics_aree__attenzione";
    public static final String PREFERECE__STATISTICS_AREE_PERCEZIONE = "preferences__statistics_aree__percezione";
    public static final String PREFERECE__STATISTICS_AREE_MEMORIA = "preferences__statistics_aree__memoria";
    public static final String PREFERECE__STATISTICS_AREE_FUNZIONIESECUTIVE = "preferences__statistics_aree__funzioniesecutive";

    public static final String PREFERECE__GPI_USER  = "preferences__gpi_username";

    //per payload di test
    public static final String DEVEL_PAYLOAD_PURCHASE  = "devel_payload_purchase";
}
