package it.cynevia.brainwellness.utility;

import android.content.Context;

/**
 * Utility lavoro con le risorse
 */
public class resorces {

    /**
     * Restituisce la stringa della risorsa indicata
     */
    public static String s(Context ctx, int resource_cod) {
        // Short form of getString. An id that does not exist throws Resources.NotFoundException.
        return ctx.getResources().getString(resource_cod);
    }
}
