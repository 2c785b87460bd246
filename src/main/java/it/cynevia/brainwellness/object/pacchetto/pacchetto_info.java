/*
 * Maps a package ID to its display text, price and in-app code. Each method tests the ID against
 * the pacchetto_constants IDs in the same order and either reads the matching string resource
 * through the Context or, for the code, returns the constant directly. IDs without a branch,
 * including MINDFULNESS_ID and any value outside 0 to 6, fall through to a fallback: the app name
 * for text and code, and "-1" for the price. The pacchetto Context constructors call all five
 * methods with the same ID.
 */
package it.cynevia.brainwellness.object.pacchetto;

import android.content.Context;

import it.cynevia.brainwellness.ui.R;

public class pacchetto_info {

    /**
     * Checks IDs in the order 0, 1, 2, 3, 4, 6. For example, ID 3 matches MEMORIA_ID and returns
     * the memoria name resource, while ID 5 matches nothing and returns the app name.
     */
    static public String getPacchettoName(Context ctx, int id_pacchetto){

        if(id_pacchetto == pacchetto_constants.PERCEZIONE_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__percezione_name);
        else if(id_pacchetto == pacchetto_constants.ATTENZIONE_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__attenzione_name);
        else if(id_pacchetto == pacchetto_constants.FUNZIONIESECUTIVE_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__funzioniesecutive_name);
        else if(id_pacchetto == pacchetto_constants.MEMORIA_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__memoria_name);
        else if(id_pacchetto == pacchetto_constants.RISPOSTAMOTORIA_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__rispostamotoria_name);
        else if(id_pacchetto == pacchetto_constants.ALL_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__all_name);
        else
            return ctx.getResources().getString(R.string.app_name);
    }

    /**
     * Uses the same branch order as getPacchettoName but reads the _contenuto resources; ALL_ID
     * has its own entry even though init never creates that package.
     */
    static public String getPacchettoContenuto(Context ctx, int id_pacchetto){

        if(id_pacchetto == pacchetto_constants.PERCEZIONE_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__percezione_contenuto);
        else if(id_pacchetto == pacchetto_constants.ATTENZIONE_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__attenzione_contenuto);
        else if(id_pacchetto == pacchetto_constants.FUNZIONIESECUTIVE_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__funzioniesecutive_contenuto);
        else if(id_pacchetto == pacchetto_constants.MEMORIA_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__memoria_contenuto);
        else if(id_pacchetto == pacchetto_constants.RISPOSTAMOTORIA_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__rispostamotoria_contenuto);
        else if(id_pacchetto == pacchetto_constants.ALL_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__all_contenuto);
        else
            return ctx.getResources().getString(R.string.app_name);

    }

    /**
     * Mirrors getPacchettoName branch for branch, reading the _descrizione resources; pacchetto
     * keeps the result as the second field of its preferences string.
     */
    static public String getPacchettoDescrizione(Context ctx, int id_pacchetto){
        if(id_pacchetto == pacchetto_constants.PERCEZIONE_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__percezione_descrizione);
        else if(id_pacchetto == pacchetto_constants.ATTENZIONE_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__attenzione_descrizione);
        else if(id_pacchetto == pacchetto_constants.FUNZIONIESECUTIVE_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__funzioniesecutive_descrizione);
        else if(id_pacchetto == pacchetto_constants.MEMORIA_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__memoria_descrizione);
        else if(id_pacchetto == pacchetto_constants.RISPOSTAMOTORIA_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__rispostamotoria_descrizione);
        else if(id_pacchetto == pacchetto_constants.ALL_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__all_descrizione);
        else
            return ctx.getResources().getString(R.string.app_name);
    }

    /**
     * The price is returned as resource text without parsing, and pacchetto stores it as is; an
     * unknown ID yields the literal "-1", unlike the app-name fallback of the other lookups.
     */
    static public String getPacchettoCosto(Context ctx, int id_pacchetto){
        if(id_pacchetto == pacchetto_constants.PERCEZIONE_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__percezione_prezzo);
        else if(id_pacchetto == pacchetto_constants.ATTENZIONE_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__attenzione_prezzo);
        else if(id_pacchetto == pacchetto_constants.FUNZIONIESECUTIVE_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__funzioniesecutive_prezzo);
        else if(id_pacchetto == pacchetto_constants.MEMORIA_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__memoria_prezzo);
        else if(id_pacchetto == pacchetto_constants.RISPOSTAMOTORIA_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__rispostamotoria_prezzo);
        else if(id_pacchetto == pacchetto_constants.ALL_ID)
            return ctx.getResources().getString(R.string.smartphone__inapp__all_prezzo);
        else
            return "-1";
    }

    /**
     * Only the fallback branch uses ctx here; the six known IDs return constant strings directly,
     * for example ID 6 gives pacchetto_constants.ALL_COD.
     */
    static public String getPacchettoInAppCodice(Context ctx, int id_pacchetto){
        if(id_pacchetto == pacchetto_constants.PERCEZIONE_ID)
            return pacchetto_constants.PERCEZIONE_COD;
        else if(id_pacchetto == pacchetto_constants.ATTENZIONE_ID)
            return pacchetto_constants.ATTENZIONE_COD;
        else if(id_pacchetto == pacchetto_constants.FUNZIONIESECUTIVE_ID)
            return pacchetto_constants.FUNZIONIESECUTIVE_COD;
        else if(id_pacchetto == pacchetto_constants.MEMORIA_ID)
            return pacchetto_constants.MEMORIA_COD;
        else if(id_pacchetto == pacchetto_constants.RISPOSTAMOTORIA_ID)
            return pacchetto_constants.RISPOSTAMOTORIA_COD;
        else if(id_pacchetto == pacchetto_constants.ALL_ID)
            return pacchetto_constants.ALL_COD;
        else
            return ctx.getResources().getString(R.string.app_name);
    }

}
