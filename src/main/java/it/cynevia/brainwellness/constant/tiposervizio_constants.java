/*
 * Gives four type codes, 8000 to 8003 from a private base, each with a name string resource and a
 * color resource matched only by field suffix. All fields are mutable statics.
 */
package it.cynevia.brainwellness.constant;

import it.cynevia.brainwellness.ui.R;

public class tiposervizio_constants {

    private static final int typecode_base = 8000;

    public static int TYPE__COD_BASE = typecode_base;
    public static int TYPE__COD_SPORT = typecode_base+1;
    public static int TYPE__COD_CORPORATE = typecode_base+2;
    public static int TYPE__COD_SPA = typecode_base+3;

    /**
     * The resource numbers do not follow code order: SPORT uses the 4 resources, CORPORATE 2 and
     * SPA 3.
     */
    public static int TYPE__NAME_BASE = R.string.tipo_servizio1_nome;
    public static int TYPE__NAME_SPORT = R.string.tipo_servizio4_nome;
    public static int TYPE__NAME_CORPORATE = R.string.tipo_servizio2_nome;
    public static int TYPE__NAME_SPA = R.string.tipo_servizio3_nome;

    public static int TYPE__COLOR_BASE = R.color.tipo_servizio1;
    public static int TYPE__COLOR_SPORT = R.color.tipo_servizio4;
    public static int TYPE__COLOR_CORPORATE = R.color.tipo_servizio2;
    public static int TYPE__COLOR_SPA = R.color.tipo_servizio3;
}
