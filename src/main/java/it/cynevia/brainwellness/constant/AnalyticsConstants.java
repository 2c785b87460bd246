/*
 * Holds the fixed strings sent to analytics: screen names for area, game-info and game screens,
 * plus event categories, actions and labels. Three lookup methods turn a game code from
 * esercizi_costants into the matching game-info screen name, game screen name or event label. Each
 * one compares the code against the same fifteen constants in the same order. The game screen
 * names and the game labels have identical text, so the second and third lookups return equal
 * strings for every code. An unknown code makes each lookup throw, so callers must pass one of the
 * fifteen handled codes.
 */
package it.cynevia.brainwellness.constant;

import it.cynevia.brainwellness.games.costants.esercizi_costants;

/**
 * Has only static members, so it is used without creating an instance.
 */
public class AnalyticsConstants {

    //SCREEN (for Screen Views)
    public static final String SCREEN_HOME = "Home";
    /**
     * No method here looks up these five area screen names, so callers use the constants directly.
     */
    public static final String SCREEN_AREA_EXECUTIVE_FUNCTIONS = "Area executive functions";
    public static final String SCREEN_AREA_ATTENTION = "Area attention";
    public static final String SCREEN_AREA_PERCEPTION = "Area perception";
    public static final String SCREEN_AREA_MEMORY = "Area memory";
    public static final String SCREEN_AREA_MOTOR_RESPONSE = "Area motor response";

    //SCREEN INFO (for Screen Views)
    public static final String SCREEN_GAME_INFO_NBACK = "Game info N-Back";
    /**
     * gameCodeToScreenInfoName maps each of the fifteen game codes to one of these names, and all
     * of them start with "Game info ".
     */
    public static final String SCREEN_GAME_INFO_STROOP = "Game info Stroop";
    public static final String SCREEN_GAME_INFO_TASK_SWITCH = "Game info Task Switch";
    public static final String SCREEN_GAME_INFO_PSM = "Game info PSM";
    public static final String SCREEN_GAME_INFO_TEST_VSTM = "Game info Test VSTM";
    public static final String SCREEN_GAME_INFO_FLANKER = "Game info Flanker";
    public static final String SCREEN_GAME_INFO_COCKTAIL_PARTY = "Game info Cocktail Party";
    public static final String SCREEN_GAME_INFO_VISUAL_SEARCH = "Game info Visual Search";
    public static final String SCREEN_GAME_INFO_MAJOR_SYSTEM = "Game info Major System";
    public static final String SCREEN_GAME_INFO_SIGNS = "Game info Signs";
    public static final String SCREEN_GAME_INFO_METHOD_OF_LOCI = "Game info Method of Loci";
    public static final String SCREEN_GAME_INFO_MATCH_NO_MATCH = "Game info Match No Match";
    public static final String SCREEN_GAME_INFO_INTEGRATION = "Game info Integration";
    public static final String SCREEN_GAME_INFO_SPATIAL_CWM = "Game info Spatial CWM";
    public static final String SCREEN_GAME_INFO_VERBAL_CWM = "Game info Verbal CWM";

    //GAME (for Screen Views)
    public static final String SCREEN_GAME_NBACK = "Game N-Back";
    /**
     * Returned by gameCodeToScreenName. The Method of Loci entry uses underscores, unlike its
     * info-screen name, so reports that match exact text treat the two differently.
     */
    public static final String SCREEN_GAME_STROOP = "Game Stroop";
    public static final String SCREEN_GAME_TASK_SWITCH = "Game Task Switch";
    public static final String SCREEN_GAME_PSM = "Game PSM";
    public static final String SCREEN_GAME_TEST_VSTM = "Game Test VSTM";
    public static final String SCREEN_GAME_FLANKER = "Game Flanker";
    public static final String SCREEN_GAME_COCKTAIL_PARTY = "Game Cocktail Party";
    public static final String SCREEN_GAME_VISUAL_SEARCH = "Game Visual Search";
    public static final String SCREEN_GAME_MAJOR_SYSTEM = "Game Major System";
    public static final String SCREEN_GAME_SIGNS = "Game Signs";
    public static final String SCREEN_GAME_METHOD_OF_LOCI = "Game Method_of_Loci";
    public static final String SCREEN_GAME_MATCH_NO_MATCH = "Game Match No Match";
    public static final String SCREEN_GAME_INTEGRATION = "Game Integration";
    public static final String SCREEN_GAME_SPATIAL_CWM = "Game Spatial CWM";
    public static final String SCREEN_GAME_VERBAL_CWM = "Game Verbal CWM";

    /**
     * Resolves a game code to its info screen name by testing the fifteen game codes one after
     * another and returning at the first equal one, so if two game codes shared a value the
     * earlier branch would win. For example, a code equal to GAMECODE__STROOP returns "Game info
     * Stroop". For a code c that matches none, it throws a RuntimeException whose message reads
     * Game Code c not found.
     */
    public static String gameCodeToScreenInfoName(int gameCode){
        // Branch order is the same in all three lookups. Keep them aligned when adding a game so
        // that every method gives a result for each code.
        if(gameCode == esercizi_costants.GAMECODE__COCKTAILPARTY) return SCREEN_GAME_INFO_COCKTAIL_PARTY;
        else if(gameCode == esercizi_costants.GAMECODE__FLANKER) return SCREEN_GAME_INFO_FLANKER;
        else if(gameCode == esercizi_costants.GAMECODE__INTEGRAZIONE) return SCREEN_GAME_INFO_INTEGRATION;
        else if(gameCode == esercizi_costants.GAMECODE__MATCHNOMATCH) return SCREEN_GAME_INFO_MATCH_NO_MATCH;
        else if(gameCode == esercizi_costants.GAMECODE__METODODELLUOGO) return SCREEN_GAME_INFO_METHOD_OF_LOCI;
        else if(gameCode == esercizi_costants.GAMECODE__NBACK) return SCREEN_GAME_INFO_NBACK;
        else if(gameCode == esercizi_costants.GAMECODE__PSM) return SCREEN_GAME_INFO_PSM;
        else if(gameCode == esercizi_costants.GAMECODE__SEGNI) return SCREEN_GAME_INFO_SIGNS;
        else if(gameCode == esercizi_costants.GAMECODE__SISTEMAMAGGIORE) return SCREEN_GAME_INFO_MAJOR_SYSTEM;
        else if(gameCode == esercizi_costants.GAMECODE__SPATIAL_CWM) return SCREEN_GAME_INFO_SPATIAL_CWM;
        else if(gameCode == esercizi_costants.GAMECODE__STROOP) return SCREEN_GAME_INFO_STROOP;
        else if(gameCode == esercizi_costants.GAMECODE__TASTKSWITCH) return SCREEN_GAME_INFO_TASK_SWITCH;
        else if(gameCode == esercizi_costants.GAMECODE__VERBAL_CWM) return SCREEN_GAME_INFO_VERBAL_CWM;
        else if(gameCode == esercizi_costants.GAMECODE__VISUALSEARCH) return SCREEN_GAME_INFO_VISUAL_SEARCH;
        else if(gameCode == esercizi_costants.GAMECODE__VSTM) return SCREEN_GAME_INFO_TEST_VSTM;
        else throw new RuntimeException("Game Code " + gameCode + " not found");
    }

    /**
     * Uses the same chain as gameCodeToScreenInfoName but returns the game screen name, for
     * example "Game Flanker" for GAMECODE__FLANKER. An unmatched code throws the same
     * RuntimeException.
     */
    public static String gameCodeToScreenName(int gameCode){
        if(gameCode == esercizi_costants.GAMECODE__COCKTAILPARTY) return SCREEN_GAME_COCKTAIL_PARTY;
        else if(gameCode == esercizi_costants.GAMECODE__FLANKER) return SCREEN_GAME_FLANKER;
        else if(gameCode == esercizi_costants.GAMECODE__INTEGRAZIONE) return SCREEN_GAME_INTEGRATION;
        else if(gameCode == esercizi_costants.GAMECODE__MATCHNOMATCH) return SCREEN_GAME_MATCH_NO_MATCH;
        else if(gameCode == esercizi_costants.GAMECODE__METODODELLUOGO) return SCREEN_GAME_METHOD_OF_LOCI;
        else if(gameCode == esercizi_costants.GAMECODE__NBACK) return SCREEN_GAME_NBACK;
        else if(gameCode == esercizi_costants.GAMECODE__PSM) return SCREEN_GAME_PSM;
        else if(gameCode == esercizi_costants.GAMECODE__SEGNI) return SCREEN_GAME_SIGNS;
        else if(gameCode == esercizi_costants.GAMECODE__SISTEMAMAGGIORE) return SCREEN_GAME_MAJOR_SYSTEM;
        else if(gameCode == esercizi_costants.GAMECODE__SPATIAL_CWM) return SCREEN_GAME_SPATIAL_CWM;
        else if(gameCode == esercizi_costants.GAMECODE__STROOP) return SCREEN_GAME_STROOP;
        else if(gameCode == esercizi_costants.GAMECODE__TASTKSWITCH) return SCREEN_GAME_TASK_SWITCH;
        else if(gameCode == esercizi_costants.GAMECODE__VERBAL_CWM) return SCREEN_GAME_VERBAL_CWM;
        else if(gameCode == esercizi_costants.GAMECODE__VISUALSEARCH) return SCREEN_GAME_VISUAL_SEARCH;
        else if(gameCode == esercizi_costants.GAMECODE__VSTM) return SCREEN_GAME_TEST_VSTM;
        else throw new RuntimeException("Game Code " + gameCode + " not found");
    }

    /**
     * Uses the same chain again and returns the event label. Each LABEL_ string equals the
     * matching SCREEN_GAME_ string, so the result always equals what gameCodeToScreenName returns
     * for the same code.
     */
    public static String gameCodeToLabelName(int gameCode){
        if(gameCode == esercizi_costants.GAMECODE__COCKTAILPARTY) return LABEL_COCKTAIL_PARTY;
        else if(gameCode == esercizi_costants.GAMECODE__FLANKER) return LABEL_FLANKER;
        else if(gameCode == esercizi_costants.GAMECODE__INTEGRAZIONE) return LABEL_INTEGRATION;
        else if(gameCode == esercizi_costants.GAMECODE__MATCHNOMATCH) return LABEL_MATCH_NO_MATCH;
        else if(gameCode == esercizi_costants.GAMECODE__METODODELLUOGO) return LABEL_METHOD_OF_LOCI;
        else if(gameCode == esercizi_costants.GAMECODE__NBACK) return LABEL_NBACK;
        else if(gameCode == esercizi_costants.GAMECODE__PSM) return LABEL_PSM;
        else if(gameCode == esercizi_costants.GAMECODE__SEGNI) return LABEL_SIGNS;
        else if(gameCode == esercizi_costants.GAMECODE__SISTEMAMAGGIORE) return LABEL_MAJOR_SYSTEM;
        else if(gameCode == esercizi_costants.GAMECODE__SPATIAL_CWM) return LABEL_SPATIAL_CWM;
        else if(gameCode == esercizi_costants.GAMECODE__STROOP) return LABEL_STROOP;
        else if(gameCode == esercizi_costants.GAMECODE__TASTKSWITCH) return LABEL_TASK_SWITCH;
        else if(gameCode == esercizi_costants.GAMECODE__VERBAL_CWM) return LABEL_VERBAL_CWM;
        else if(gameCode == esercizi_costants.GAMECODE__VISUALSEARCH) return LABEL_VISUAL_SEARCH;
        else if(gameCode == esercizi_costants.GAMECODE__VSTM) return LABEL_TEST_VSTM;
        else throw new RuntimeException("Game Code " + gameCode + " not found");
    }

    //CATEGORY (for Events)
    public static final String CATEGORY_GAME_INFO = "Game Info";
    /**
     * Event categories, none of which is returned by any lookup method here.
     */
    public static final String CATEGORY_BRAIN_FACTS = "Brain Facts";
    public static final String CATEGORY_LINK = "Link";

    //ACTION (for Events)
    public static final String ACTION_INSTRUCTION = "Instruction";
    /**
     * Event actions; nothing in this class ties an action to a category.
     */
    public static final String ACTION_WHAT_IS_IT_FOR = "What is it for?";
    public static final String ACTION_MORE_DETAILS = "More details";
    public static final String ACTION_BRAIN_FACTS = "Showing brain facts";
    /**
     * ACTION_BANNER and ACTION_ICON have the same text as LABEL_BANNER and LABEL_ICON below.
     */
    public static final String ACTION_BANNER = "Banner pressed";
    public static final String ACTION_ICON = "Icon pressed";
    public static final String ACTION_TODAY = "Today";

    //LABEL (for Events)
    public static final String LABEL_NBACK = "Game N-Back";
    /**
     * Each game label repeats the text of the SCREEN_GAME_ constant with the same suffix.
     */
    public static final String LABEL_STROOP = "Game Stroop";
    public static final String LABEL_TASK_SWITCH = "Game Task Switch";
    public static final String LABEL_PSM = "Game PSM";
    public static final String LABEL_TEST_VSTM = "Game Test VSTM";
    public static final String LABEL_FLANKER = "Game Flanker";
    public static final String LABEL_COCKTAIL_PARTY = "Game Cocktail Party";
    public static final String LABEL_VISUAL_SEARCH = "Game Visual Search";
    public static final String LABEL_MAJOR_SYSTEM = "Game Major System";
    public static final String LABEL_SIGNS = "Game Signs";
    /**
     * The underscores match SCREEN_GAME_METHOD_OF_LOCI, not the info screen name.
     */
    public static final String LABEL_METHOD_OF_LOCI = "Game Method_of_Loci";
    public static final String LABEL_MATCH_NO_MATCH = "Game Match No Match";
    public static final String LABEL_INTEGRATION = "Game Integration";
    public static final String LABEL_SPATIAL_CWM = "Game Spatial CWM";
    public static final String LABEL_VERBAL_CWM = "Game Verbal CWM";

    /**
     * These labels are not tied to a game code, and no lookup method returns them.
     */
    public static final String LABEL_BRAIN_FACTS_OPENED = "Brain facts opened";
    public static final String LABEL_BRAIN_FACTS_UPDATED = "Brain facts updated";

    public static final String LABEL_BANNER = "Banner pressed";
    public static final String LABEL_ICON = "Icon pressed";
}
