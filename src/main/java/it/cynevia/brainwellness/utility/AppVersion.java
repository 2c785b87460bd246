package it.cynevia.brainwellness.utility;

/**
 * Classe a supporto della versione dell'applicazione, determinata dal valore della field "version"
 */
public class AppVersion {

    /*
    Tipo di versione
     */
    private enum VersionType { DEBUG, PLAY_STORE, BUSINESS };

    /*
        Tipo di versione
         */
    private static final VersionType version = VersionType.PLAY_STORE;

    /**
     * Restituisce se la versione è Play Store
     * @return valore di ritorno
     */
    public static boolean isPlayStore() { return version.equals(VersionType.PLAY_STORE); }

    /**
     * Restituisce se la versione è di debug
     * @return valore di ritorno
     */
    public static boolean isDebug() { return version.equals(VersionType.DEBUG); }


    /**
     * Restituisce se la versione è business
     * @return valore di ritorno
     */
    public static boolean isBusinessVersion() { return version.equals(VersionType.BUSINESS); }


}
