package it.cynevia.brainwellness.object.brainfact;

import android.content.Context;

import it.cynevia.brainwellness.constant.data_costants;
import it.cynevia.brainwellness.ui.R;

import java.io.BufferedInputStream;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;

/**
 * This class contains the list of facts on the brain
 * <ul>
 * <li>load_data: loads the list of facts from the raw resource brainfatcs, one fact per line</li>
 * <li>the other methods (get/set, pickOneRandom, picAll, picAllRandom) are inherited from general_facts</li>
 * </ul>
 *
 */
public class brain_facts extends general_facts{

	//Function that controls the loading of data facbrain
		//Loads at most BRAIN_FACTS__NUMMAX facts
		//Parameter: context
		@Override 
		public void load_data(Context ctx) {
			// Caps the brain list at BRAIN_FACTS__NUMMAX, so lines beyond that count in the
			// resource are ignored.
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
			    // Reads one byte at a time until read() returns -1 at end of stream; the buffer
			    // grows past its initial 50 bytes as needed.
			    while (( current =  bis.read()) != -1){
			         baf.append((byte)current);
			    }
			    bis.close();
			    // Split drops trailing empty strings, so a final newline adds no empty fact.
			    byte[] myData = baf.toByteArray();			
				//we create an array of strings from the raw file
				String[] words = new String(myData).split("\n");
				
				//create our "database" on facts, starting from an empty list
				setFacts(new facts());
				
				// A num_max of zero or less leaves the list empty but not null.
				for (int i = 0; i < Math.min(words.length, num_max); i ++) {
					//we add a single fact to our list
					add(new fact(words[i]));
				}				
								
			} catch (Exception e) {
				// Any failure leaves the list null, so callers must check getFacts() before size,
				// get or add.
				setFacts(null);
			}			

		}
}
