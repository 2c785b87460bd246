/*
 * Assigns five area codes as offsets from a private base of 9000, giving values 9000 to 9004 that
 * are declared out of numeric order.
 */
package it.cynevia.brainwellness.constant;

public class aree_constants {

    private static final int typecode_base = 9000;

    public static final int AREA__COD_RISPOSTAMOTORIA = typecode_base;
    public static final int AREA__COD_ATTENZIONE = typecode_base+4;
    public static final int AREA__COD_FUNZIONIESECUTIVE = typecode_base+2;
    public static final int AREA__COD_MEMORIA = typecode_base+1;
    public static final int AREA__COD_PERCEZIONE = typecode_base+3;
}
