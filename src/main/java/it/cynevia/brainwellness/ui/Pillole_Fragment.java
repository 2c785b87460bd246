/*
 * Shows a shuffled list that merges facts from brain_facts and beauty_facts, rendered by
 * Facts_ArrayAdapter. A detail box can display one fact's text: avvia_dettaglio makes it visible,
 * and tapping the box hides it again. The adapter receives the fragment itself, and nothing in
 * this class calls avvia_dettaglio.
 */
package it.cynevia.brainwellness.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import it.cynevia.brainwellness.object.brainfact.beauty_facts;
import it.cynevia.brainwellness.object.brainfact.brain_facts;
import it.cynevia.brainwellness.object.brainfact.general_facts;
import it.cynevia.brainwellness.ui.adapter.Facts_ArrayAdapter;

public class Pillole_Fragment extends Fragment {

	private ListView lista_pillole;
	
	private LinearLayout detail_pillole;
	private TextView detail_testo;
	
	
	public Pillole_Fragment() {
		
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_pillolescientifiche, null);
	
		lista_pillole = (ListView) v.findViewById(R.id.list_pillole);
		
		detail_pillole = (LinearLayout) v.findViewById(R.id.detail_pillole);
		detail_testo = (TextView) v.findViewById(R.id.detail_testo);
		// Tapping anywhere on the detail box hides it. Its text stays set until the next call to
		// avvia_dettaglio.
		detail_pillole.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Chiudo il box
				detail_pillole.setVisibility(View.GONE);
			}
		});
		
		
		// Both collections are used through the general_facts type. Each must load its data before
		// getFacts returns anything to merge.
		general_facts lista_facts = new brain_facts();
		lista_facts.load_data(getActivity());
		
		// Mischio le pillole scientifiche
		general_facts lista_beautyfacts = new beauty_facts();
		lista_beautyfacts.load_data(getActivity());
		
		// The beauty facts are appended into lista_facts, which then holds both kinds. The single
		// shuffle that follows mixes them, so the order changes each time the view is created.
		lista_facts.addFacts(lista_beautyfacts.getFacts());
		lista_facts.shuffle();
		
		
		Facts_ArrayAdapter adapter_dati = new Facts_ArrayAdapter(
			this, 
			lista_facts
		);
		lista_pillole.setAdapter(adapter_dati);
		
		lista_pillole.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				// An item click only writes its position to the log. It does not open the detail
				// box.
				Log.d("TAG", "Valore = "+position);
			} 
		}); 
				
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
	
	
	// Avvio il dettaglio della pillola
	public void avvia_dettaglio(String testo) {
		
		// The fields are assigned in onCreateView, so this must not be called before that method
		// has run.
		detail_pillole.setVisibility(View.VISIBLE);
		detail_testo.setText(testo);
		
	}
}
