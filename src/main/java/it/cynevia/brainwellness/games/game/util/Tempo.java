/*
 * Millisecond constants for one second up to a 365-day year, and a formatter that turns a
 * millisecond span into hour, minute and second text using localized unit names from string
 * resources.
 */
package it.cynevia.brainwellness.games.game.util;

import android.content.Context;

import it.cynevia.brainwellness.games.R;

public class Tempo {
	public static final long secondo = 1000;
	public static final long minuto = 60*secondo;
	public static final long ora = 60*minuto;
	public static final long giorno = 24*ora;
	public static final long anno = 365*giorno;
	
	/**
	 * Whole units are peeled off greedily from hours down, zero units are skipped and the
	 * sub-second rest is dropped. For example, 3725500 ms gives "1 <ora> 2 <minuto> 5 <secondo>".
	 * Days are never split out, so 25 hours print as 25 of the hour unit, and any value under one
	 * second, zero or negative returns "0s".
	 */
	public static String getTimeString(long milliseconds, Context context){
		boolean hasTime = false;
		String sData = "";
		long mMilliseconds = milliseconds;
		String sOra = context.getResources().getString(R.string.str_ora);
		String sMinuto = context.getResources().getString(R.string.str_minuto);
		String sSecondo = context.getResources().getString(R.string.str_secondo);
		
		long n = mMilliseconds / ora;
		hasTime |= (n>0);
		if ( n>0 ){
			sData += n + " " + sOra + " ";
			mMilliseconds -= n*ora;
		}
		
		n = mMilliseconds / minuto;
		hasTime |= (n>0);
		if ( n>0 ){
			sData += n + " " + sMinuto + " ";
			mMilliseconds -= n*minuto;
		}
		
		n = mMilliseconds / secondo;
		hasTime |= (n>0);
		if ( n>0 ){
			sData += n + " " + sSecondo;
		}
		
		if ( !hasTime ) sData = "0s";
		
		return sData;
	}
}
