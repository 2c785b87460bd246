/*
 * Builds a screen with three collapsible sections (cont1, cont2, cont3), each opened by its own
 * title button. It also fills a list of facts read from two raw text resources and a list of news
 * read from news_db. The three click handlers share one rule: divider___news1 being GONE marks
 * that exactly one section is shown alone. grab_grainfact takes up to 30 lines from brainfatcs and
 * appends up to 30 lines from grab_beautyfact. It then shuffles the merged list before handing it
 * to the adapter.
 */
package it.cynevia.brainwellness.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import it.cynevia.brainwellness.object.news.news_db;
import it.cynevia.brainwellness.ui.adapter.News_ArrayAdapter;
import it.cynevia.brainwellness.ui.adapter.Pillole_ArrayAdapter;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.util.ByteArrayBuffer;

public class News_Fragment extends Fragment {

	/**
	 * Opened and closed within a single onCreateView call. The field only keeps the last instance
	 * created.
	 */
	private news_db database;

	// gestione visualizzazione elementi 
	private LinearLayout cont1;
	private LinearLayout cont2;
	private LinearLayout cont3;
	private View divider___news1;
	private View divider___news2;
	
	private ListView news_list;
	private ListView brainfact_list;
	
	public News_Fragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_news, null);

		// One font instance styles both reference blocks and the two reference buttons. Only the
		// title button uses it in bold.
		Typeface font_neuzeit = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeuzeitSLTStd-Book.otf"); 
		Button but___referenze__title = (Button) v
			.findViewById(R.id.but___referenze__title);
		but___referenze__title.setTypeface(font_neuzeit,Typeface.BOLD);
		Button but___referenze__subtitle = (Button) v
			.findViewById(R.id.but___referenze__subtitle);
		but___referenze__subtitle.setTypeface(font_neuzeit);
		
		
		// Lista delle referenze 
		TextView txt_reference1___titolo = (TextView) v
			.findViewById(R.id.txt_reference1_title);
		TextView txt_reference1___sottotitolo = (TextView) v
			.findViewById(R.id.txt_reference1_subtitle);
		TextView txt_reference1___data = (TextView) v
			.findViewById(R.id.txt_reference1_data);
		TextView txt_reference1___autore = (TextView) v
			.findViewById(R.id.txt_reference1_autore);
		TextView txt_reference1___testo = (TextView) v
			.findViewById(R.id.txt_reference1_testo);
		txt_reference1___titolo.setTypeface(font_neuzeit);
		txt_reference1___sottotitolo.setTypeface(font_neuzeit);
		txt_reference1___data.setTypeface(font_neuzeit);
		txt_reference1___autore.setTypeface(font_neuzeit);
		txt_reference1___testo.setTypeface(font_neuzeit);
		
		// Lista referenza 2
		TextView txt_reference2___titolo = (TextView) v
			.findViewById(R.id.txt_reference2_title);
		TextView txt_reference2___sottotitolo = (TextView) v
			.findViewById(R.id.txt_reference2_subtitle);
		TextView txt_reference2___data = (TextView) v
			.findViewById(R.id.txt_reference2_data);
		TextView txt_reference2___autore = (TextView) v
			.findViewById(R.id.txt_reference2_autore);
		TextView txt_reference2___testo = (TextView) v
			.findViewById(R.id.txt_reference2_testo);
		txt_reference2___titolo.setTypeface(font_neuzeit);
		txt_reference2___sottotitolo.setTypeface(font_neuzeit);
		txt_reference2___data.setTypeface(font_neuzeit);
		txt_reference2___autore.setTypeface(font_neuzeit);
		txt_reference2___testo.setTypeface(font_neuzeit);

		
		// These five views are shared by all three click handlers below. Each handler reads their
		// visibility to decide whether to collapse or expand.
		cont1 = (LinearLayout) v.findViewById(R.id.container___news1);
		cont2 = (LinearLayout) v.findViewById(R.id.container___news2);
		cont3 = (LinearLayout) v.findViewById(R.id.container___news3);
		divider___news1 = v.findViewById(R.id.divider___news1);
		divider___news2 = v.findViewById(R.id.divider___news2);
		
		
		but___referenze__title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Se il box è già l'unico aperto si mostrano tutti, altrimenti si apre solo questo
				if( (divider___news1.getVisibility() == View.GONE) 
					&&
					(cont1.getVisibility() == View.VISIBLE) 
					) {
					// Example starting with everything visible: the first click shows only cont1
					// and hides both dividers. A second click on the same button restores
					// everything. Clicking another title while cont1 is alone switches straight to
					// that section alone.
					cont1.setVisibility(View.VISIBLE); cont2.setVisibility(View.VISIBLE); cont3.setVisibility(View.VISIBLE);
					divider___news1.setVisibility(View.VISIBLE); divider___news2.setVisibility(View.VISIBLE);
				} else {
					// Both dividers are hidden in solo mode. divider___news1 is the flag that
					// every handler tests, so this step keeps the next click's test correct.
					cont1.setVisibility(View.VISIBLE); cont2.setVisibility(View.GONE); cont3.setVisibility(View.GONE);
					divider___news1.setVisibility(View.GONE); divider___news2.setVisibility(View.GONE);
				}
				
			}
		});

		// Per le pillole
		Button but___pillole__title = (Button) v.findViewById(R.id.but___pillole__title);
		but___pillole__title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the same test as for the references button, keyed on cont2. If cont2 is
				// already shown alone, everything is restored.
				if( (divider___news1.getVisibility() == View.GONE) 
					&&
					(cont2.getVisibility() == View.VISIBLE) ) {
					cont1.setVisibility(View.VISIBLE); cont2.setVisibility(View.VISIBLE); cont3.setVisibility(View.VISIBLE);
					divider___news1.setVisibility(View.VISIBLE); divider___news2.setVisibility(View.VISIBLE);
				} else {
					cont2.setVisibility(View.VISIBLE); cont1.setVisibility(View.GONE); cont3.setVisibility(View.GONE);
					divider___news1.setVisibility(View.GONE); divider___news2.setVisibility(View.GONE);
				}
			}
		});

		// lista delle news
		Button but___news__title = (Button) v.findViewById(R.id.but___news__title);
		but___news__title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the same test again, keyed on cont3.
				if( (divider___news1.getVisibility() == View.GONE ) 
					&&
					(cont3.getVisibility() == View.VISIBLE) ) {
					cont1.setVisibility(View.VISIBLE); cont2.setVisibility(View.VISIBLE); cont3.setVisibility(View.VISIBLE);
					divider___news1.setVisibility(View.VISIBLE); divider___news2.setVisibility(View.VISIBLE);
				} else {
					cont3.setVisibility(View.VISIBLE); cont2.setVisibility(View.GONE); cont1.setVisibility(View.GONE);
					divider___news1.setVisibility(View.GONE); divider___news2.setVisibility(View.GONE);
				}
			}
		});
		
		//--------------------------------------------------------------------------------------------------
		// Gestisco i brainfatcs
		//--------------------------------------------------------------------------------------------------
		brainfact_list = (ListView) v.findViewById(R.id.brainfact_list);
		// grab_grainfact returns null when reading either raw resource fails. That value is passed
		// to the adapter unchanged.
		Pillole_ArrayAdapter adapter_dati = new Pillole_ArrayAdapter(
			getActivity(), 
			grab_grainfact()
		);
		brainfact_list.setAdapter(adapter_dati);
		
		//--------------------------------------------------------------------------------------------------
		// Gestisco le news salvate nel database
		//--------------------------------------------------------------------------------------------------
		news_list = (ListView) v.findViewById(R.id.news_list);
		// The database is opened before getCount and fetchAllRssData and closed right after. When
		// getCount is 0, no adapter is set and the list stays empty.
		database = new news_db(getActivity());
		database.open();
		if (database.getCount()>0) {
			News_ArrayAdapter adapter = new News_ArrayAdapter(getActivity(), database.fetchAllRssData());
			news_list.setAdapter(adapter);
		}
		database.close();
		
		
		
		
		// fine
		return v;
	}

	/**
	 * Recupero il testo delle informazioni cerebrali da mostrare
	 */
	private ArrayList<String> grab_grainfact() {
        // Stays null if any step below throws. That includes a failed read of the beauty resource,
        // because adding its null result throws.
        ArrayList<String> lista_facts = null;
        
        try{
            // The raw resource is read entirely into memory before it is split into lines.
            InputStream is = this.getResources().openRawResource(R.raw.brainfatcs);
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
 
            int current = 0;
            // Bytes are read one at a time until read returns -1 at end of stream. The buffer
            // grows past its initial capacity of 50 as needed.
            while ((current = bis.read()) != -1){
                baf.append((byte)current);
            }
            bis.close();
 
            byte[] myData = baf.toByteArray();
            // Bytes are decoded with the platform default charset and split on "\n", and
            // String.split drops trailing empty entries. So "a\nb\n" gives ["a","b"], and lines
            // ending in "\r\n" keep the "\r".
            final String[] words = (new String(myData)).split("\n");
            	// At most 30 lines are kept. A 45-line file yields its first 30 lines, and a
            	// 10-line file yields all 10.
            	lista_facts = new ArrayList<String>();
            	// prendo i primi 30 brainfact
            	for(int i=0;i<Math.min(words.length, 30); i++)
            		lista_facts.add(words[i]);
            	
            	// Recupero i caratteri di bellezza
            	lista_facts.addAll(grab_beautyfact(lista_facts));
            	// This shuffle interleaves the two sources so the beauty lines do not sit together
            	// at the end.
            	Collections.shuffle(lista_facts);
        } catch (Exception e) {
            // Any exception from opening, reading or merging lands here.
            lista_facts = null;
        }
        
        return lista_facts;
    }
	
	
	/**
	 * Reads beautyfatcs the same way grab_grainfact reads its resource and keeps at most 30 lines.
	 * It returns them shuffled, or null if any step throws.
	 */
	private ArrayList<String> grab_beautyfact(final ArrayList<String> lista_facts) {
        try{
            InputStream is = this.getResources().openRawResource(R.raw.beautyfatcs);
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
 
            int current = 0;
            while ((current = bis.read()) != -1){
                baf.append((byte)current);
            }
            bis.close();
 
            byte[] myData = baf.toByteArray();
            final String[] words = (new String(myData)).split("\n");
            	ArrayList<String> lista_beautyfacts = new ArrayList<String>();
            	// prendo i primi 30 beautyfact
            	for(int i=0;i<Math.min(words.length, 30); i++)
            		lista_beautyfacts.add(words[i]);
            	Collections.shuffle(lista_beautyfacts);
            	return lista_beautyfacts;
        } catch (Exception e) { }
        
        // This is reached only when the try block throws.
        return null;
        
    }
	
	// fine apertura recupero informazioni cervello

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		
	}
 
	
}
