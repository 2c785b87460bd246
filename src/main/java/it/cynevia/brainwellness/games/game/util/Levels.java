/*
 * Groups two ten-step tables of long values, one entry per level from LEVEL_MIN to LEVEL_MAX, and
 * each table falls as the level rises.
 */
package it.cynevia.brainwellness.games.game.util;

public interface Levels 
{				
	/**
	 * Fields declared in an interface are implicitly public, static and final, so none of these
	 * can be reassigned, though the elements of the two arrays can still be changed.
	 */
	public static int LEVEL_MAX = 10;
	public static int LEVEL_MIN = 1;
	public static float LEVEL_DOWN = (float) 0.8;
	public static float LEVEL_UP = (float) 1.0;
	
	public static long LEVEL_INTEGRAZIONE_1 = 4000;
	public static long LEVEL_INTEGRAZIONE_2 = 3000;
	public static long LEVEL_INTEGRAZIONE_3 = 2000;
	public static long LEVEL_INTEGRAZIONE_4 = 1500;
	public static long LEVEL_INTEGRAZIONE_5 = 1000;
	public static long LEVEL_INTEGRAZIONE_6 = 800;
	public static long LEVEL_INTEGRAZIONE_7 = 600;
	public static long LEVEL_INTEGRAZIONE_8 = 400;
	public static long LEVEL_INTEGRAZIONE_9 = 300;
	public static long LEVEL_INTEGRAZIONE_10 = 200;
	/**
	 * Ten entries running from 4000 down to 200, so with levels 1 to 10 the value for level n sits
	 * at index n - 1.
	 */
	public static long[] LEVELS_INTEGRAZIONE = { LEVEL_INTEGRAZIONE_1,
			LEVEL_INTEGRAZIONE_2, LEVEL_INTEGRAZIONE_3, LEVEL_INTEGRAZIONE_4,
			LEVEL_INTEGRAZIONE_5, LEVEL_INTEGRAZIONE_6, LEVEL_INTEGRAZIONE_7,
			LEVEL_INTEGRAZIONE_8, LEVEL_INTEGRAZIONE_9, LEVEL_INTEGRAZIONE_10 };
	
	public static long LEVEL_1 = 2000;
	public static long LEVEL_2 = 1600;
	public static long LEVEL_3 = 1300;
	public static long LEVEL_4 = 850;
	public static long LEVEL_5 = 570;
	public static long LEVEL_6 = 490;
	public static long LEVEL_7 = 410;
	public static long LEVEL_8 = 330;
	public static long LEVEL_9 = 250;
	public static long LEVEL_10 = 170;
	/**
	 * Same layout as LEVELS_INTEGRAZIONE, with values from 2000 down to 170.
	 */
	public static long[] LEVELS = { LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4,
			LEVEL_5, LEVEL_6, LEVEL_7, LEVEL_8, LEVEL_9, LEVEL_10 };	

}
