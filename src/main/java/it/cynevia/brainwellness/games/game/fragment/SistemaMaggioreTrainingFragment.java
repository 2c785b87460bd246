/*
 * Runs a training round that maps digits to consonant sounds: the user picks a length, sees a
 * random number of that many digits, types a word whose consonant sounds encode it, and the word
 * is decoded back into digits and compared. Click listeners change lunghezza and set volatile
 * flags on the UI thread. The startGame task polls those flags in the background, decodes the
 * answer, and sends each screen change back to the UI thread as a publishProgress code. A decoded
 * answer is shown in a non-cancelable dialog and saved with the elapsed time, and onPause cancels
 * the running round.
 */
package it.cynevia.brainwellness.games.game.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevia.brainwellness.contentproviders.BWContract.Results;

import it.cynevia.brainwellness.games.EsercizioActivity;
import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.costants.esercizi_costants;
import it.cynevia.brainwellness.games.database.BWResultsHelper;
import it.cynevia.brainwellness.games.database.Risultato_DA;
import it.cynevia.brainwellness.games.game.util.CoupleCF;
import it.cynevia.brainwellness.games.game.util.CouplePosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * One instance holds the views, both phoneme tables and the flags shared between threads; each
 * press of OK runs a new startGame round over that shared state.
 */
public class SistemaMaggioreTrainingFragment extends Fragment{

    private LinearLayout lyt_game;
	private LinearLayout lyt_lunghezza;
	private LinearLayout lyt_risultati;
	private Button btn_piu;
	private Button btn_meno;
	private Button btn_ok;
	private Button btn_verifica;
	private Button btn_hint;
	private Button btn_ripeti;
	private Button btn_esci;
	private TextView txt_numero;
	private TextView txt_lunghezza;
	private TextView txt_risultati;
	private TextView txt_hint;
	private EditText txt_risposta;

	/**
	 * Gives the digit for each phoneme found in the answer; every phoneme in conversione needs a
	 * key here, or the lookup returns null and unboxing it while building the answer string
	 * throws.
	 */
	private HashMap<String, Integer> lettere_numeri;
	/**
	 * Phonemes searched for in the answer; their order does not matter because the matches are
	 * sorted before use.
	 */
	private ArrayList<CoupleCF> conversione;

	/**
	 * Latest round task, kept only so onPause can cancel it; OK replaces it each time.
	 */
	private startGame game;

	private String tag = "SistemaMaggioreTrainingFragment";

	/**
	 * Digits per round, starting at 1; the minus button keeps it at least 1 and the plus button
	 * has no upper limit.
	 */
	private int lunghezza;
	private String suggerimento;

	private String USERNAME;
	/**
	 * Set in onPreExecute and subtracted when results are saved, so the saved time covers the
	 * whole round including hint and typing.
	 */
	private long tempo_gioco;

	// mostra la schermata con la scelta della lunghezza
	private final int SHOW_LUNGHEZZA = 0;

	// mostra la schermata di gioco
	private final int SHOW_GAME = 1;

	// mostra la schermata col risultato
	private final int SHOW_RISULTATO = 2;

	// cambia il numero di cifre della lunghezza
	private final int PRESSED_MORELESS = 3;

	// fa diventare visibile il suggerimento
	private final int PRESSED_HINT = 4;

	// aggiorna l'esito
	private final int SHOW_ESITO = 5;

	// fonemi delle cifre
    private String[] consonanti = new String[10];


	// dialog
	private Dialog resultDialog;

	// booleano che tiene traccia del fatto se è stato premuto il pulsante
	// del suggerimento
	private volatile boolean hint_pressed;
	// true se il suggerimento è già stato mostrato
	private boolean hint_showed;
	// true pulsante di verifica premuto
	private volatile boolean press;

	/**
	 * Written by the background thread and read on the UI thread in SHOW_ESITO, hence the
	 * synchronized accessors; it is never cleared, but it is read only after being set in the same
	 * round.
	 */
	private String number_string = "";
	
	synchronized private void setStringNumber(String s){
		number_string=s;
	}
	
	synchronized private String getStringNumber(){
		return number_string;
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fr_sm_training, container, false);

		USERNAME = GamePreference.getPreferenceContext(getActivity());

        // inizializzo i fonemi delle cifre
        consonanti[0] = getActivity().getString(R.string.str_sm_0_lettere);
        consonanti[1] = getActivity().getString(R.string.str_sm_1_lettere);
        consonanti[2] = getActivity().getString(R.string.str_sm_2_lettere);
        consonanti[3] = getActivity().getString(R.string.str_sm_3_lettere);
        consonanti[4] = getActivity().getString(R.string.str_sm_4_lettere);
        consonanti[5] = getActivity().getString(R.string.str_sm_5_lettere);
        consonanti[6] = getActivity().getString(R.string.str_sm_6_lettere);
        consonanti[7] = getActivity().getString(R.string.str_sm_7_lettere);
        consonanti[8] = getActivity().getString(R.string.str_sm_8_lettere);
        consonanti[9] = getActivity().getString(R.string.str_sm_9_lettere);

		// Keys are upper case because the answer is upper-cased before matching.
		lettere_numeri = new HashMap<String, Integer>();
		lettere_numeri.put("T", 1);
		lettere_numeri.put("D", 1);
		lettere_numeri.put("N", 2);
		lettere_numeri.put("M", 3);
		lettere_numeri.put("R", 4);
		lettere_numeri.put("L", 5);
		lettere_numeri.put("CI", 6);
		lettere_numeri.put("GI", 6);
		lettere_numeri.put("CE", 6);
		lettere_numeri.put("GE", 6);
		lettere_numeri.put("CH", 7);
		lettere_numeri.put("GH", 7);
		lettere_numeri.put("CA", 7);
		lettere_numeri.put("GA", 7);
		lettere_numeri.put("CO", 7);
		lettere_numeri.put("GO", 7);
		lettere_numeri.put("CU", 7);
		lettere_numeri.put("GU", 7);
		lettere_numeri.put("K", 7);
		lettere_numeri.put("F", 8);
		lettere_numeri.put("V", 8);
		lettere_numeri.put("P", 9);
		lettere_numeri.put("B", 9);
		lettere_numeri.put("S", 0);
		lettere_numeri.put("Z", 0);

		// lista delle combinazioni di fonemi possibili con la cifra corrispondente
		conversione=new ArrayList<CoupleCF>();
		conversione.add(new CoupleCF("T", 1));
		conversione.add(new CoupleCF("D", 1));
		conversione.add(new CoupleCF("N", 2));
		conversione.add(new CoupleCF("M", 3));
		conversione.add(new CoupleCF("R", 4));
		conversione.add(new CoupleCF("L", 5));
		conversione.add(new CoupleCF("CI", 6));
		conversione.add(new CoupleCF("GI", 6));
		conversione.add(new CoupleCF("CE", 6));
		conversione.add(new CoupleCF("GE", 6));
		conversione.add(new CoupleCF("CH", 7));
		conversione.add(new CoupleCF("GH", 7));
		conversione.add(new CoupleCF("CA", 7));
		conversione.add(new CoupleCF("GA", 7));
		conversione.add(new CoupleCF("CU", 7));
		conversione.add(new CoupleCF("GU", 7));
		conversione.add(new CoupleCF("CO", 7));
		conversione.add(new CoupleCF("GO", 7));
		conversione.add(new CoupleCF("K", 7));
		conversione.add(new CoupleCF("F", 8));
		conversione.add(new CoupleCF("V", 8));
		conversione.add(new CoupleCF("P", 9));
		conversione.add(new CoupleCF("B", 9));
		conversione.add(new CoupleCF("S", 0));
		conversione.add(new CoupleCF("Z", 0));

		lunghezza = 1;
		suggerimento = "suggerimento";

		// Built once per view and reused; it cannot be dismissed by back or outside touch, so only
		// its two buttons close it, and both finish the activity.
		resultDialog = new Dialog(getActivity());
		resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		resultDialog.setContentView(R.layout.risultati_custom_dialog);
		resultDialog.setCancelable(false);

		btn_ripeti = (Button) resultDialog.findViewById(R.id.btn_risultati_custom_dialog_ripeti);
		btn_esci = (Button) resultDialog.findViewById(R.id.btn_risultati_custom_dialog_esci);
		txt_risultati = (TextView) resultDialog.findViewById(R.id.txt_risultati_custom_dialog);

		btn_ripeti.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();				
			}
		});

		btn_esci.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		lyt_game = (LinearLayout) view.findViewById(R.id.lyt_sm_gioco);
		lyt_lunghezza = (LinearLayout) view.findViewById(R.id.lyt_sm_lunghezza);
		lyt_risultati = (LinearLayout) view.findViewById(R.id.lyt_sm_risultato);
		btn_ok = (Button) view.findViewById(R.id.btn_sm_ok);
		btn_piu = (Button) view.findViewById(R.id.btn_sm_piu);
		btn_meno = (Button) view.findViewById(R.id.btn_sm_meno);
		btn_verifica = (Button) view.findViewById(R.id.btn_sm_verifica);
		btn_hint = (Button) view.findViewById(R.id.btn_sm_hint);
		txt_lunghezza = (TextView) view.findViewById(R.id.txt_sm_lunghezza);
		txt_numero = (TextView) view.findViewById(R.id.txt_sm_numero);
		txt_hint = (TextView) view.findViewById(R.id.txt_sm_suggerimento);
		txt_risposta = (EditText) view.findViewById(R.id.txt_sm_risposta);

		btn_piu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// lunghezza is changed here on the UI thread before the task starts, so the task
				// only has to refresh the label.
				lunghezza++;

				new manageLunghezza().execute(PRESSED_MORELESS);
			}
		});

		btn_meno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A length of 1 is the lower bound; further presses do nothing.
				if (lunghezza>1){
					lunghezza--;

					new manageLunghezza().execute(PRESSED_MORELESS);
				}
			}
		});

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh task is needed because an AsyncTask instance can be executed only once.
				game = new startGame();
				game.execute();
			}
		});

		btn_hint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read by the polling loop in startGame, which shows the hint once per round.
				hint_pressed = true;
			}
		});

		btn_verifica.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ends the polling loop in startGame and starts the decoding of the answer.
				press = true;
			}
		});

		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		Log.i(tag, "Cancello il task del gioco");		

		if(game!=null) {						
			Log.i(tag, game.getStatus().toString());
			// cancel(true) also interrupts the worker and returns false when the task has already
			// finished or was cancelled, which logs the error line.
			if(game.cancel(true))
				Log.i(tag, "Task del gioco cancellato");
			else
				Log.e(tag, "Task del gioco non cancellato");
		}				
	}
	
	@Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // The root view must hold focus to receive key events, or the back-key listener below
        // never fires.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener( new View.OnKeyListener() {
	        @Override
	        public boolean onKey( View v, int keyCode, KeyEvent event ) {
	            if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP ) {
	            	Intent i=new Intent(getActivity(), EsercizioActivity.class);
	        		i.putExtra(EsercizioActivity.EXTRA_GAME_CODE, 15);
	        		startActivity(i);
	        		getActivity().finish();
	        		
	                // Returning true consumes the back key's release, so only the new
	                // EsercizioActivity is started, in place of this one.
	                return true;
	            }
	            return false;
	        }
	    });
    }

	/**
	 * Only bounces the given code through publishProgress so the length label is rewritten on the
	 * UI thread.
	 */
	class manageLunghezza extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... params) {

			publishProgress(params);

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			switch (values[0]){
				case PRESSED_MORELESS:
					txt_lunghezza.setText(Integer.toString(lunghezza));
					break;
			}
		}
	}

	class startGame extends AsyncTask<Void, Integer, Void> {

		// cifre del numero ricavato dalla risposta dell'utente
		ArrayList<Integer> numero_risposta;
		// cifre del numero che viene mostrato
        ArrayList<Integer> numero;
		// posizioni dei fonemi trovati nella risposta
		ArrayList<CouplePosition> posizioni;

		/**
		 * Runs on the UI thread before doInBackground, so the digits exist before SHOW_GAME reads
		 * them.
		 */
		@Override
		protected void onPreExecute() {
			// inizializzo le variabili
			numero = new ArrayList<Integer>();
			numero_risposta = new ArrayList<Integer>();
			posizioni=new ArrayList<CouplePosition>();

			// generazione dei numeri
			for (int i = 0; i < lunghezza; i++){
				// Math.random() is below 1, so each digit is 0 to 9; for example 0.37 * 10 = 3.7
				// truncates to 3.
				numero.add((int) (Math.random()*10));		
			}

			// inizio calcolo tempo trascorso
			tempo_gioco = System.currentTimeMillis();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// gioco in esecuzione
			publishProgress(SHOW_GAME);

			// azzero i booleani che controllano la pressione dei pulsanti
			hint_pressed = false;
			// Flags are cleared at the start of every round, so a hint or press from the previous
			// round does not carry over.
			hint_showed = false;
			press=false;

			// finche' l'utente non preme il pulsante di verifica
			while (!press && !this.isCancelled() ){
				// controllo la pressione del pulsante che mostra il suggerimento
				if (hint_pressed == true && hint_showed == false){
					// hint_showed is set right after, so the hint is published once however many
					// times the button is pressed.
					publishProgress(PRESSED_HINT);
					hint_showed = true;
				}
			}

			// mi salvo la risposta
			String risposta = txt_risposta.getText().toString().toUpperCase() ;

			// scorro la lista di tutte le possibili combinazioni di fonemi
			// e salvo la posizione di ogni occorrenza nella risposta
			for (int i = 0; i<conversione.size() && !this.isCancelled(); i++){
				String s = conversione.get(i).getFonetica();
				int cursore = 0;
				int indice;

				do {
					// Restarting one past the last match finds overlapping occurrences too, so
					// "TTT" gives T at 0, 1 and 2.
					indice = risposta.indexOf(s, cursore);
					if(indice!=-1){					
						posizioni.add(new CouplePosition(indice,conversione.get(i)));
						cursore = indice+1;
					}
				}
				while (indice != -1);
			}

			// Sorting with CouplePosition's own ordering comes before the adjacency check, which
			// compares each entry only with the one kept before it.
			Collections.sort(posizioni);

			// controllo se ci sono ridondanze e le elimino
			if (posizioni.size()!=0){
				// For "TTT", T at 1 is dropped as adjacent to T at 0, then T at 2 is compared
				// again with T at 0, is not adjacent and stays, giving "11".
				CouplePosition app = posizioni.get(0);
				int i = 1;
				while (i<posizioni.size() && !this.isCancelled()){
					// se sono due lettere uguali allora controllo che non sia lo stesso fonema
					if (app.getCouple().getFonetica() == posizioni.get(i).getCouple().getFonetica()) {
						// se due fonemi uguali sono adiacenti elimino il secondo
						if (app.getPosition() + 1 == posizioni.get(i).getPosition()) {
							// i is not advanced, so the entry that slides into slot i is checked
							// against the same kept entry.
							posizioni.remove(i);
							// non vado avanti cosi' posso controllare anche l'ultima cifra
							continue;
						}
					}
					
					app = posizioni.get(i);
					i++;
				}
			}

			for (int i = 0; i < posizioni.size() && !this.isCancelled(); i++){
				Log.v(tag, posizioni.get(i).getPosition()+", "+posizioni.get(i).getCouple().getFonetica()+"\n");
			}

			String s = "";

			// mi salvo i numeri trovati con il giro precedente
			for (int i = 0; i < posizioni.size() && !this.isCancelled(); i++){
				// The digit comes from lettere_numeri by phoneme string, one digit per surviving
				// match, in sorted order.
				numero_risposta.add(lettere_numeri.get(posizioni.get(i).getCouple().getFonetica()));
				s += Integer.toString(numero_risposta.get(i));
			}

			// An answer with no known phoneme publishes nothing, so no dialog or results appear
			// and onPostExecute just returns to the length screen.
			if (!s.equals("")){
				setStringNumber(s);
				publishProgress(SHOW_ESITO);
			}

			Log.v(tag, "Il numero della tua risposta e' "+s);

			return null;
		}

		@Override     
		protected void onProgressUpdate(Integer... values){ 

			// Every code arrives from doInBackground via publishProgress, so all view changes here
			// run on the UI thread.
			switch (values[0]){
				case SHOW_GAME:
					lyt_lunghezza.setVisibility(View.GONE);
					lyt_game.setVisibility(View.VISIBLE);
					lyt_risultati.setVisibility(View.GONE);
					txt_hint.setVisibility(View.INVISIBLE);

					// The loop relies on numero holding exactly lunghezza digits, as built in
					// onPreExecute.
					String s = "";
					for (int i = 0; i < lunghezza; i++){
						s += Integer.toString(numero.get(i));
					}
					txt_numero.setText(s);
					Log.v(tag, Integer.toString(numero.size()));
					break;

				case SHOW_RISULTATO:
					lyt_lunghezza.setVisibility(View.GONE);
					lyt_game.setVisibility(View.GONE);
					lyt_risultati.setVisibility(View.VISIBLE);
					txt_hint.setVisibility(View.INVISIBLE);
					break;

				case SHOW_LUNGHEZZA:
					lyt_lunghezza.setVisibility(View.VISIBLE);
					lyt_game.setVisibility(View.GONE);
					lyt_risultati.setVisibility(View.GONE);
					txt_hint.setVisibility(View.INVISIBLE);
					break;	
					
				case PRESSED_HINT:
					// For digits 3 and 1 the hint reads " ... (" + consonanti[3] + ") ... (" +
					// consonanti[1] + ") ... ".
					String separatore = " ... ";
					suggerimento = separatore;
					for (int i = 0; i < numero.size(); i++){
						suggerimento+="("+consonanti[numero.get(i)]+")"+separatore;
					}
					txt_hint.setText(suggerimento);
					txt_hint.setVisibility(View.VISIBLE);
					break;
					
				case SHOW_ESITO:
					
					// preparo i risultati
		        	long data = System.currentTimeMillis();
		        	
					// Three rows share one timestamp: the length as score, whether the hint button
					// was pressed, and correctness.
					ArrayList<Risultato_DA> ris = new ArrayList<Risultato_DA>();
					
					BWResultsHelper database = new BWResultsHelper(getActivity());
					
					// la lunghezza è il punteggio
					ris.add(new Risultato_DA(Results.VALUE_TYPE_LIST_LENGTH,
												esercizi_costants.GAMECODE__SISTEMAMAGGIORE,
												USERNAME,
												lunghezza,
												Long.toString(data), 
												-1));
					
					// suggerimento
					if(hint_pressed)
						ris.add(new Risultato_DA(Results.VALUE_TYPE_HINT,
							esercizi_costants.GAMECODE__SISTEMAMAGGIORE,
							USERNAME,
							Results.VALUE_HINT,
							Long.toString(data), 
							-1));
					else
						ris.add(new Risultato_DA(Results.VALUE_TYPE_HINT,
								esercizi_costants.GAMECODE__SISTEMAMAGGIORE,
								USERNAME,
								Results.VALUE_NO_HINT,
								Long.toString(data), 
								-1));
					
					// mostro l'esito completo all'utente
					resultDialog.show();
					
					// esito esatto o errato
					String numero_mostrato = "";
					
					for (int i = 0; i < lunghezza; i++){
						numero_mostrato += Integer.toString(numero.get(i));
					}
					
					// For shown "31" the answer "MATTO" decodes as M at 0 to 3, T at 2 to 1, and T
					// at 3 dropped as adjacent, so "31" matches and counts as correct.
					if(numero_mostrato.equals(getStringNumber())) {
						ris.add(new Risultato_DA(Results.VALUE_TYPE_CORRECTNESS,
								esercizi_costants.GAMECODE__SISTEMAMAGGIORE,
								USERNAME,
								Results.VALUE_CORRECT,
								Long.toString(data), 
								-1));
						txt_risultati.setText(getActivity().getResources().getString(R.string.str_esatto));
					}
					else {
						ris.add(new Risultato_DA(Results.VALUE_TYPE_CORRECTNESS,
								esercizi_costants.GAMECODE__SISTEMAMAGGIORE,
								USERNAME,
								Results.VALUE_WRONG,
								Long.toString(data), 
								-1));
						txt_risultati.setText(getActivity().getResources().getString(R.string.str_errato));
					}
					
					// salvo i risultati in database
					database.saveResults(ris);
					
					// salvo il tempo speso dall'utente
					database.saveTime(USERNAME, esercizi_costants.GAMECODE__SISTEMAMAGGIORE, (System.currentTimeMillis()-tempo_gioco));
		            
					break;
			}

		}

		@Override
		protected void onCancelled() {
			// A round cancelled by onPause ends on the length screen too, so OK starts the next.
			onPostExecute(null);
		}

		@Override
		protected void onPostExecute(Void result) {

			// This runs after every round, and through onCancelled after cancelled ones. The
			// result dialog stays on top of the length screen.
			lyt_lunghezza.setVisibility(View.VISIBLE);
			// The game layout is hidden again whether the round was completed, empty or cancelled.
			lyt_game.setVisibility(View.GONE);
			lyt_risultati.setVisibility(View.GONE);
		}
	}
}
