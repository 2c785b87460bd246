/*
 * Two compile-time boolean switches, both off, which are inlined into callers so changing them
 * needs recompiling.
 */
package it.cynevia.brainwellness.constant;

public class debug_constants {
    public static final boolean DEBUG = false;
    public static final boolean DEMO_MODE = false;
}
