/*
 * Builds sets of four items, each a digit in one of two colours, either all different or with one
 * item repeated.
 */
package it.cynevia.brainwellness.games.game.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class Quartetto 
{	
	private int colore1;
	private int colore2;
	
	private String tag = "Quartetto";
	
	public Quartetto(int colore1, int colore2) 
	{		
		this.colore1 = colore1;
		this.colore2 = colore2;
	}
	
	/* Il metodo restituice i 4 valori di colore e valore nel caso in cui siano tutti
	 * diversi oppure ne restutisce solo 3, l'ultimo è identico ad un altro valore
	 * dei restanti, così da introdurre un match tra due lettere */
	public ArrayList<Lettera_MNM> getQuartetto(boolean isMatch)
	{
		ArrayList<Lettera_MNM> lettere = new ArrayList<Lettera_MNM>();
		
		// Codes 1 to 9 stand for a digit in colore1 and 10 to 90 for a tens digit in colore2,
		// giving 18 distinct items; after the shuffle, taking from the front gives distinct picks.
		ArrayList<Integer> mappa = new ArrayList<Integer>();
		mappa.add(new Integer(1));
		mappa.add(new Integer(2));
		mappa.add(new Integer(3));
		mappa.add(new Integer(4));
		mappa.add(new Integer(5));
		mappa.add(new Integer(6));
		mappa.add(new Integer(7));
		mappa.add(new Integer(8));
		mappa.add(new Integer(9));
		mappa.add(new Integer(10));
		mappa.add(new Integer(20));
		mappa.add(new Integer(30));
		mappa.add(new Integer(40));
		mappa.add(new Integer(50));
		mappa.add(new Integer(60));
		mappa.add(new Integer(70));
		mappa.add(new Integer(80));
		mappa.add(new Integer(90));
		Collections.shuffle(mappa);
				
		int i = 0;
		for (; i < 3; i++) 
		{
			int codifica = mappa.get(i);
			// codifica / 10 < 1 holds only for 1 to 9; for example, 70 becomes digit "7" in
			// colore2.
			if (codifica / 10 < 1) 
				lettere.add(new Lettera_MNM(this.colore1, Integer.toString(codifica)));
			else 
				lettere.add(new Lettera_MNM(this.colore2, Integer.toString(codifica / 10)));															
		}
				
		// A match adds the very same Lettera_MNM object already at index 1, so the list holds one
		// reference twice.
		if (isMatch) 
			lettere.add(lettere.get(1));	
		else 
		{
			// Index 4 is taken and index 3 skipped; it is still distinct from the first three
			// picks, so without a match all four items differ.
			int codifica = mappa.get(4);
			if (codifica / 10 < 1) 
				lettere.add(new Lettera_MNM(this.colore1, Integer.toString(codifica)));
			else 
				lettere.add(new Lettera_MNM(this.colore2, Integer.toString(codifica / 10)));			
		}
		
		// Shuffles so the repeated item is not always last.
		Collections.shuffle(lettere);	
		
		Log.v(this.tag, Boolean.toString(isMatch));
		
		for(i=0; i < lettere.size(); i++)		
			Log.v(this.tag, "COLORE: "+Integer.toString(lettere.get(i).getColore())+", LETTERA: "+lettere.get(i).getLettera());
		
		return lettere;
	}
}
