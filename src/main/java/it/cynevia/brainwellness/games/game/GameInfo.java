/*
 * Gathers the display data for one training game from Android resources, given the game's integer
 * code. The constructor calls loadGameInfo, which picks a branch by code and fills a map keyed by
 * the private Attributes enum. The constructor then casts each entry into a public final field.
 * Instruction and description texts are run through Html.fromHtml and flattened to plain strings.
 * The preference key comes from the static getGameLevelPreferenceName, so it can be built without
 * a Context. A code that matches no branch throws a RuntimeException, so no object is built for
 * it.
 */
package it.cynevia.brainwellness.games.game;

import android.content.Context;
import android.text.Html;

import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.costants.esercizi_costants;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance describes one game. All fields are fixed at construction except isLocked, which
 * callers may change afterwards.
 */
public class GameInfo {
    private static final String LOG_TAG = GameInfo.class.getSimpleName();
    private static final int ATTRIBUTE_LENGTH = 5;

    public final String name;
    public final String instructions;
    public final String whatIsIt;
    /**
     * The array holds one to three reference pairs, depending on which branch of loadGameInfo
     * matched. Entries appear in the order the branch lists them, so index 0 is the first
     * reference resource.
     */
    public final GameReference[] references;
    /**
     * This is a drawable resource id, not an image. It is boxed because it is read back from the
     * Object-valued map; pass it to a resource lookup to get the actual picture.
     */
    public final Integer gamePreview;
    /**
     * This is the key produced by getGameLevelPreferenceName for gameCode. For the same code it
     * always matches what the static method returns, so other code can rebuild it without an
     * instance.
     */
    public final String preference;
    /**
     * This is the only mutable field and it starts as true. Nothing in this class clears it, so
     * whatever unlocks a game must set it on the instance.
     */
    public boolean isLocked;
    public final int gameCode;

    /**
     * ctx must be able to resolve the app's string and drawable resources. code must equal one of
     * the esercizi_costants game codes, or the RuntimeException from loadGameInfo escapes this
     * constructor.
     */
    public GameInfo(Context ctx, int code) {
        // All resource reads happen here, before any field is assigned. A failing code therefore
        // aborts construction before the object can be seen half-filled. Each construction reads
        // the resources again; nothing is cached.
        Map<Attributes, Object> infoMap = loadGameInfo(ctx, code);
        // The casts below depend on the types each branch stores. If a branch left a key out, get
        // would return null, the cast would succeed, and the field would be null instead of an
        // error being raised.
        this.name = (String) infoMap.get(Attributes.NAME);
        this.instructions = (String) infoMap.get(Attributes.INSTRUCTIONS);
        this.whatIsIt = (String) infoMap.get(Attributes.WHAT_IS_IT);
        this.references = (GameReference[]) infoMap.get(Attributes.REFERENCES);
        this.gamePreview = (Integer) infoMap.get(Attributes.GAME_PREVIEW);
        // The key is taken straight from the code rather than from the map. It depends only on
        // code and the prefix constant, not on ctx.
        this.preference = getGameLevelPreferenceName(code);
        this.gameCode = code;
        this.isLocked = true;
    }

    /**
     * Simple class for keep together reference text and its url
     */
    public static class GameReference {
        /**
         * This is the label shown for the reference, read from a string resource.
         */
        public final String text;
        /**
         * This is the link for the reference, also read from a string resource. It is stored as a
         * plain string and not parsed or checked.
         */
        public final String url;

        /**
         * Both values are stored exactly as passed, with no null or format checks.
         */
        public GameReference(String text, String url) {
            this.text = text;
            this.url = url;
        }
    }

    /**
     * Enumerator for deal with attributes of Game Info
     */
    private enum Attributes {
        /**
         * These keys exist only inside loadGameInfo's map. The trailing comment on each one names
         * the Java type stored under it, and the constructor's casts rely on that match. If a
         * branch starts storing a different type, the cast in the constructor must change with it,
         * or a ClassCastException follows at construction.
         */
        NAME,           // String
        INSTRUCTIONS,   //String
        WHAT_IS_IT,     // String
        REFERENCES,     // GameReference[]
        GAME_PREVIEW,   // Integer (drawable resource id)
        PREFERENCE,     // String
        IS_LOCKED,      // boolean
        CODE            // int
    }

    /**
     * This method load information info accoridng to the game code and deploy a map of atttributes.
     * <p/>
     * Information are loaded as hard encoded
     *
     * @param code the game code
     * @return a map that contains all attributes describing details of game
     */
    private Map<Attributes, Object> loadGameInfo(Context ctx, int code) {
        // A new map is created for every call, so instances never share map state. Only the keys
        // written by the matching branch are present.
        Map<Attributes, Object> infoMap = new HashMap<>();

        // The if/else chain compares code with each constant in turn and the first equal one wins.
        // If two constants had the same value, only the earlier branch would ever run. A new game
        // needs its own branch here, or construction for its code throws.
        if (code == esercizi_costants.GAMECODE__VSTM) {
            // The name is used as the raw string resource, without HTML parsing, so any markup in
            // it would be kept literally.
            infoMap.put(Attributes.NAME, ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___vstm__nome));
            // Html.fromHtml turns the resource's markup into a styled Spanned, and toString keeps
            // only the text. For example, bold tags around a word leave just the word, and
            // entities are decoded to their characters.
            infoMap.put(Attributes.INSTRUCTIONS, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___vstm__istruzioni_valore)).toString());
            infoMap.put(Attributes.WHAT_IS_IT, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___vstm__cosaserve_valore)).toString());
            // R.drawable ids are ints that get autoboxed to Integer here. This matches the Integer
            // cast in the constructor.
            infoMap.put(Attributes.GAME_PREVIEW, R.drawable.preview_game_vstm);
            // Each GameReference pairs a text resource with the url resource of the same index.
            // Keeping the two in step is what makes a label open the right link.
            infoMap.put(Attributes.REFERENCES, new GameReference[]{
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___vstm__approfondimenti_1_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___vstm__approfondimenti_1_url)),
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___vstm__approfondimenti_2_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___vstm__approfondimenti_2_url))
            });
        } else if (code == esercizi_costants.GAMECODE__TASTKSWITCH){
            // This branch follows the same pattern: plain name, HTML-flattened instructions and
            // description, preview drawable, then two references.
            infoMap.put(Attributes.NAME, ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___taskswitch__nome));
            infoMap.put(Attributes.INSTRUCTIONS, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___taskswitch__istruzioni_valore)).toString());
            infoMap.put(Attributes.WHAT_IS_IT, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___taskswitch__cosaserve_valore)).toString());
            infoMap.put(Attributes.GAME_PREVIEW, R.drawable.preview_game_taskswitch);
            infoMap.put(Attributes.REFERENCES, new GameReference[]{
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___taskswitch__approfondimenti_1_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___taskswitch__approfondimenti_1_url)),
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___taskswitch__approfondimenti_2_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___taskswitch__approfondimenti_2_url))
            });
        } else if (code == esercizi_costants.GAMECODE__PSM){
            // This game stores a single reference, so its references array has length 1.
            infoMap.put(Attributes.NAME, ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___psm__nome));
            infoMap.put(Attributes.INSTRUCTIONS, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___psm__istruzioni_valore)).toString());
            infoMap.put(Attributes.WHAT_IS_IT, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___psm__cosaserve_valore)).toString());
            infoMap.put(Attributes.GAME_PREVIEW, R.drawable.preview_game_psm);
            // Here the text key has two underscores before the game tag and the url key has three.
            // Each name must match its resource exactly, or the build fails.
            infoMap.put(Attributes.REFERENCES, new GameReference[]{
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni__psm__approfondimenti_1_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___psm__approfondimenti_1_url))
            });
        } else if(code == esercizi_costants.GAMECODE__STROOP) {
            // This branch follows the same layout as the others and supplies two references.
            infoMap.put(Attributes.NAME, ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__nome));
            infoMap.put(Attributes.INSTRUCTIONS, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__istruzioni_valore)).toString());
            infoMap.put(Attributes.WHAT_IS_IT, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__cosaserve_valore)).toString());
            infoMap.put(Attributes.GAME_PREVIEW, R.drawable.preview_game_stroop);
            infoMap.put(Attributes.REFERENCES, new GameReference[]{
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___stroop__approfondimenti_1_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___stroop__approfondimenti_1_url)),
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___stroop__approfondimenti_2_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___stroop__approfondimenti_2_url))
            });
        } else if(code == esercizi_costants.GAMECODE__VERBAL_CWM){
            // The name resource uses one tag and the instruction and description resources use
            // another. Each id must be kept exactly as it is defined among the resources.
            infoMap.put(Attributes.NAME, ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___vcwm__nome));
            infoMap.put(Attributes.INSTRUCTIONS, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___verbal_cwm__istruzioni_valore)).toString());
            infoMap.put(Attributes.WHAT_IS_IT, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___verbal_cwm__cosaserve_valore)).toString());
            infoMap.put(Attributes.GAME_PREVIEW, R.drawable.preview_game_vcwm);
            infoMap.put(Attributes.REFERENCES, new GameReference[]{
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___vcwm__approfondimenti_1_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___vcwm__approfondimenti_1_url)),
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___vcwm__approfondimenti_2_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___vcwm__approfondimenti_2_url))
            });
        } else if(code == esercizi_costants.GAMECODE__VISUALSEARCH) {
            // The preview and reference resource names spell the game differently from the text
            // names. They are taken as written.
            infoMap.put(Attributes.NAME, ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___visualserch__nome));
            infoMap.put(Attributes.INSTRUCTIONS, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___visualserch__istruzioni_valore)).toString());
            infoMap.put(Attributes.WHAT_IS_IT, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___visualserch__cosaserve_valore)).toString());
            infoMap.put(Attributes.GAME_PREVIEW, R.drawable.preview_game_visualserach);
            infoMap.put(Attributes.REFERENCES, new GameReference[]{
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___visualserach__approfondimenti_1_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___visualserach__approfondimenti_1_url)),
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___visualserach__approfondimenti_2_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___visualserach__approfondimenti_2_url))
            });
        } else if(code == esercizi_costants.GAMECODE__FLANKER) {
            // This game has only one reference, so the array has length 1.
            infoMap.put(Attributes.NAME, ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___flanker__nome));
            infoMap.put(Attributes.INSTRUCTIONS, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___flanker__istruzioni_valore)).toString());
            infoMap.put(Attributes.WHAT_IS_IT, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___flanker__cosaserve_valore)).toString());
            infoMap.put(Attributes.GAME_PREVIEW, R.drawable.preview_game_flanker);
            infoMap.put(Attributes.REFERENCES, new GameReference[]{
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni__flanker__approfondimenti_1_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___flanker__approfondimenti_1_url))
            });
        } else if(code == esercizi_costants.GAMECODE__SEGNI) {
            // This game also has a single reference pair.
            infoMap.put(Attributes.NAME, ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___segni__nome));
            infoMap.put(Attributes.INSTRUCTIONS, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___segni__istruzioni_valore)).toString());
            infoMap.put(Attributes.WHAT_IS_IT, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___segni__cosaserve_valore)).toString());
            infoMap.put(Attributes.GAME_PREVIEW, R.drawable.preview_game_segni);
            infoMap.put(Attributes.REFERENCES, new GameReference[]{
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni__segni__approfondimenti_1_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___segni__approfondimenti_1_url))
            });
        } else if(code == esercizi_costants.GAMECODE__INTEGRAZIONE) {
            // This game also stores just one reference pair.
            infoMap.put(Attributes.NAME, ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___integrazione__nome));
            infoMap.put(Attributes.INSTRUCTIONS, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___integrazione__istruzioni_valore)).toString());
            infoMap.put(Attributes.WHAT_IS_IT, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___integrazione__cosaserve_valore)).toString());
            infoMap.put(Attributes.GAME_PREVIEW, R.drawable.preview_game_integrazione);
            infoMap.put(Attributes.REFERENCES, new GameReference[]{
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni__integrazione__approfondimenti_1_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___integrazione__approfondimenti_1_url))
            });
        } else if(code == esercizi_costants.GAMECODE__METODODELLUOGO) {
            // This game has three reference pairs, the largest set here. Readers of references
            // must not assume a fixed length.
            infoMap.put(Attributes.NAME, ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___metodoluogo__nome));
            infoMap.put(Attributes.INSTRUCTIONS, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___metodoluogo__istruzioni_valore)).toString());
            infoMap.put(Attributes.WHAT_IS_IT, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___metodoluogo__cosaserve_valore)).toString());
            infoMap.put(Attributes.GAME_PREVIEW, R.drawable.preview_game_mdl);
            infoMap.put(Attributes.REFERENCES, new GameReference[]{
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___mdl__approfondimenti_1_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___mdl__approfondimenti_1_url)),
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___mdl__approfondimenti_2_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___mdl__approfondimenti_2_url)),
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___mdl__approfondimenti_3_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___mdl__approfondimenti_3_url))
            });
        } else if(code == esercizi_costants.GAMECODE__COCKTAILPARTY) {
            // The reference resource names here use a different spelling than the name and
            // description resources. Each id must match its resource exactly.
            infoMap.put(Attributes.NAME, ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___cocktailparty__nome));
            infoMap.put(Attributes.INSTRUCTIONS, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___cocktailparty__istruzioni_valore)).toString());
            infoMap.put(Attributes.WHAT_IS_IT, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___cocktailparty__cosaserve_valore)).toString());
            infoMap.put(Attributes.GAME_PREVIEW, R.drawable.preview_game_cocktailparty);
            infoMap.put(Attributes.REFERENCES, new GameReference[]{
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___coktailparty__approfondimenti_1_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___coktailparty__approfondimenti_1_url)),
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___coktailparty__approfondimenti_2_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___coktailparty__approfondimenti_2_url))
            });
        } else if(code == esercizi_costants.GAMECODE__SPATIAL_CWM){
            // As with the verbal variant, the name id uses a short tag while the instruction and
            // description ids use a longer one.
            infoMap.put(Attributes.NAME, ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___scwm__nome));
            infoMap.put(Attributes.INSTRUCTIONS, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___spatial_cwm__istruzioni_valore)).toString());
            infoMap.put(Attributes.WHAT_IS_IT, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___spatial_cwm__cosaserve_valore)).toString());
            infoMap.put(Attributes.GAME_PREVIEW, R.drawable.preview_game_scwm);
            infoMap.put(Attributes.REFERENCES, new GameReference[]{
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___scwm__approfondimenti_1_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___scwm__approfondimenti_1_url)),
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___scwm__approfondimenti_2_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___scwm__approfondimenti_2_url))
            });
        } else if(code == esercizi_costants.GAMECODE__MATCHNOMATCH) {
            // This branch has two references and follows the standard layout.
            infoMap.put(Attributes.NAME, ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___matchnomatch__nome));
            infoMap.put(Attributes.INSTRUCTIONS, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___matchnomatch__istruzioni_valore)).toString());
            infoMap.put(Attributes.WHAT_IS_IT, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___matchnomatch__cosaserve_valore)).toString());
            infoMap.put(Attributes.GAME_PREVIEW, R.drawable.preview_game_matchnomatch);
            infoMap.put(Attributes.REFERENCES, new GameReference[]{
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___matchnomatch__approfondimenti_1_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___matchnomatch__approfondimenti_1_url)),
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___matchnomatch__approfondimenti_2_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___matchnomatch__approfondimenti_2_url))
            });
        } else if(code == esercizi_costants.GAMECODE__NBACK) {
            // This game has three reference pairs, like the other three-reference branch. Indexes
            // 0 to 2 map to resources numbered 1 to 3.
            infoMap.put(Attributes.NAME, ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___nback__nome));
            infoMap.put(Attributes.INSTRUCTIONS, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___nback__istruzioni_valore)).toString());
            infoMap.put(Attributes.WHAT_IS_IT, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___nback__cosaserve_valore)).toString());
            infoMap.put(Attributes.GAME_PREVIEW, R.drawable.preview_game_nback);
            infoMap.put(Attributes.REFERENCES, new GameReference[]{
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___nback__approfondimenti_1_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___nback__approfondimenti_1_url)),
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___nback__approfondimenti_2_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___nback__approfondimenti_2_url)),
                    new GameReference(ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___nback__approfondimenti_3_txt),
                            ctx.getResources().getString(R.string.smartphone__braintraining__esercizidescrizioni___nback__approfondimenti_3_url))
            });
        } else if(code == esercizi_costants.GAMECODE__METODOPITAGORICI) {
            infoMap.put(Attributes.NAME, ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___metodipitagorici__nome));
            infoMap.put(Attributes.INSTRUCTIONS, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___metodipitagorici__istruzioni_valore)).toString());
            infoMap.put(Attributes.WHAT_IS_IT, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___metodipitagorici__cosaserve_valore)).toString());
            infoMap.put(Attributes.GAME_PREVIEW, R.drawable.ic_launcher);
            throw new RuntimeException("Game Metodo dei pitagorici, not yet implemented");
        } else if(code == esercizi_costants.GAMECODE__SISTEMAMAGGIORE) {
            // The text resources for this game come from ids with the same spelling throughout its
            // entries.
            infoMap.put(Attributes.NAME, ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___sitemamaggiore__nome));
            infoMap.put(Attributes.INSTRUCTIONS, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___sitemamaggiore__istruzioni_valore)).toString());
            infoMap.put(Attributes.WHAT_IS_IT, Html.fromHtml(ctx.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___sitemamaggiore__cosaserve_valore)).toString());
            infoMap.put(Attributes.GAME_PREVIEW, R.drawable.preview_game_sistemamaggiore);
            infoMap.put(Attributes.REFERENCES, new GameReference[]{
                    new GameReference(ctx.getResources().getString(R.string.testi__trainingcognitivo__esercizidescrizioni___sitemamaggiore__approfondimenti_1_txt),
                            ctx.getResources().getString(it.cynevia.brainwellness.ui.R.string.testi__trainingcognitivo__esercizidescrizioni___sitemamaggiore__approfondimenti_1_url)),
                    new GameReference(ctx.getResources().getString(R.string.testi__trainingcognitivo__esercizidescrizioni___sitemamaggiore__approfondimenti_2_txt),
                            ctx.getResources().getString(R.string.testi__trainingcognitivo__esercizidescrizioni___sitemamaggiore__approfondimenti_2_url))
            });
        } else {
            // Any code that matches no branch ends here. The message includes the numeric code,
            // and the exception passes up through the constructor to the caller.
            throw new RuntimeException("Game code not found: " + code);
        }
        // For a matched code, the map holds NAME, INSTRUCTIONS, WHAT_IS_IT, GAME_PREVIEW and
        // REFERENCES. The constructor reads exactly these five.
        return infoMap;
    }

    /**
     * Gets shared game preference ID associated at the <code>gameCode</code>
     * @param gameCode the game
     * @return the preference name for the game level
     */
    public static String getGameLevelPreferenceName(int gameCode) {
        // The key is the prefix followed by the code in decimal with no separator. For example,
        // code 7 gives the prefix then "7", and code 12 gives the prefix then "12". A negative
        // code keeps its minus sign, so -3 gives the prefix then "-3".
        StringBuilder b = new StringBuilder(GamePreference.PREFERENCE_LEVEL_PREFIX);
        b.append(Integer.toString(gameCode));

        // Equal codes always produce equal strings. Each game therefore gets one stable key per
        // code, but two games with the same code would share a key.
        return b.toString();
    }
}
