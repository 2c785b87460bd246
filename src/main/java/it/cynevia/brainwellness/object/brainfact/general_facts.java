package it.cynevia.brainwellness.object.brainfact;

import android.content.Context;
import android.util.Log;

import it.cynevia.brainwellness.constant.data_costants;
import it.cynevia.brainwellness.ui.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Collections;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Questa classe contiene:
 * <ul>
 * <li>load_data: carica l'elenco dei fatti dalla risorsa raw</li>
 * <li>get e set sulla classe facts</li>
 * <li>size: calcola la dimensione </li>
 * <li>pickOneRandom: preleva un fatto a caso dalla lista</li>
 * <li>picAll: preleva l'intera lista di fatti</li>
 * <li>picAllRandom: prende l'intera lista di fatti in ordine casuale</li>
 * </ul>
 *
 */

public class general_facts extends general_facts_abstract {
	//property
	private facts mFacts;

	//mix all facts in the list
		@Override
		public void shuffle() {
			Collections.shuffle(mFacts);
		}
		
	//Function that controls the loading of data facbrain
	//Loads at most BRAIN_FACTS__NUMMAX facts
	//Parameter: context
	@Override 
	public void load_data(Context ctx) {
		// The base class defaults to the brain resource and the BRAIN_FACTS__NUMMAX cap.
		load_data(ctx, data_costants.BRAIN_FACTS__NUMMAX);
	}
	
	/*
	 * Function that controls the loading of data facbrain
	 * We read the raw resource "brainfatcs", one fact per line
	 * Parameter: context, maximum number of facts to load
	 */
	@Override 
	public void load_data(Context ctx, int num_max) {		
		try {
							
			//we simply read the raw resource and put it into an array, one element per line 
			InputStream is=ctx.getResources().openRawResource(R.raw.brainfatcs);
		    BufferedInputStream bis = new BufferedInputStream(is);
		    ByteArrayBuffer baf = new ByteArrayBuffer(50);
		    int current = 0;
		    while (( current =  bis.read()) != -1){
		         baf.append((byte)current);
		    }
		    bis.close();
		    byte[] myData = baf.toByteArray();			
			//we create an array of strings from the raw file
			String[] words = new String(myData).split("\n");
			
			//create our "database" on facts, starting from an empty list
			mFacts= new facts();
			
			// A num_max of zero or less leaves the list empty but not null.
			for (int i = 0; i < Math.min(words.length, num_max); i ++) {
				//we add a single fact to our list
				mFacts.add(new fact(words[i]));
			}				
							
		} catch (Exception e) {
			// Any failure leaves the list null, and every accessor below then throws.
			mFacts=null;
		}			

	}
	
	
	//Function to take one random fact
	@Override
	public fact pickOneRandom() {
		//We get an index at random
		int random_idx=(int)(Math.random()*size());
		Log.d("NOW","Valore idx random = "+random_idx);
		// Math.random() is in [0,1), so the index is 0 to size-1. For example, 10 facts and 0.57
		// give index 5. An empty list gives index 0, and get then throws.
		return get(random_idx);
	}
	
	//Picks the entire list of facts
	@Override
	public facts picAll() {
		// Returns the held list itself, so changes made by the caller change this object.
		return mFacts;
	}
	
	//Take all the facts mixing
	@Override
	public facts picAllRandom() {
		// Shuffles the stored list in place, so later picAll and get calls see the new order too.
		shuffle();
		return mFacts;
	}

	//return the item i-th in the list of facts
	@Override
	public fact get(int index) {
		return mFacts.get(index);
	}
	
	//size of the list of general facts
	@Override
	public int size() {
		return mFacts.size();
	}
	
	//Added a new fact
	@Override
	public void add(fact newFact) {
		mFacts.add(newFact);
	}
	
	//return the entire list of facts
	@Override
	public facts getFacts() {
		return mFacts;
	}
	
	//set the list of facts
	@Override
	public void setFacts(facts newFacts) {
		mFacts = newFacts;
	}
	
	//Append a new list of facts to the current one
	@Override
	public void addFacts(facts newFacts) {
		// Requires a list set by load_data or setFacts; it is null until then.
		mFacts.addAll(newFacts);
	}
	
	//remove all facts
	@Override
	public void clean() {
		mFacts.clear();
	}
}
