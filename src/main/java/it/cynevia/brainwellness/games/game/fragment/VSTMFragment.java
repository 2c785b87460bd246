/*
 * Runs a visual short-term memory exercise. Each of 25 trials flashes four distinct colors on four
 * distinct cells of a 5x5 grid, blanks them, then shows a probe color in the center cell and asks
 * whether that color was among them. onCreateView wires up the grid, the yes/no buttons and the
 * start and result dialogs. Tapping the start dialog launches a startGame task: onPreExecute
 * builds the trials, doInBackground times each phase and drives the UI through numbered progress
 * codes, and onPostExecute scores the round, adjusts the level and stores results. The buttons and
 * the task share risposta, press and end_time across threads, and round_in_corso allows only one
 * round at a time.
 */
package it.cynevia.brainwellness.games.game.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.cynevia.brainwellness.contentproviders.BWContract.Results;

import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.costants.esercizi_costants;
import it.cynevia.brainwellness.games.database.BWResultsHelper;
import it.cynevia.brainwellness.games.database.Risultato_DA;
import it.cynevia.brainwellness.games.game.util.BarraAvanzamento;
import it.cynevia.brainwellness.games.game.util.Levels;
import it.cynevia.brainwellness.games.util.EndGameDialog;

import java.util.ArrayList;
import java.util.Collections;

public class VSTMFragment extends Fragment{
	
	//componenti per la gestione dei dati;
	private String USERNAME;
	/**
	 * Zero-based level index read from preferences. It selects the exposure time from
	 * Levels.LEVELS_INTEGRAZIONE and is shown and stored as level+1.
	 */
	private int level;
	
	//variabili per la gestione del gioco
	private String tag = VSTMFragment.class.getSimpleName();
	/**
	 * Trial count. The first half (integer division, 12 of 25) become yes-trials and the remaining
	 * 13 become no-trials before shuffling.
	 */
	private int numero_trial = 25;
	
	/**
	 * Answer code shared with the button listeners: 1 for yes, 2 for no, and 0 when no button was
	 * pressed in the window. It is volatile because the UI thread writes it and the background
	 * task reads it.
	 */
	private volatile int risposta;
	private long tempo_esposizione;
	private long tempo_blank;
	private long tempo_risposta;
	private long start_time;
	private volatile long end_time;
	/**
	 * Per-trial response time in ms: click time minus window start, or the full tempo_risposta
	 * when the trial went unanswered.
	 */
	private Long[] tempi;
	/**
	 * A listener writes end_time before setting this flag, so when the background thread sees
	 * press as true, volatile ordering guarantees it also sees that click's end_time.
	 */
	private volatile boolean press;
	private boolean round_in_corso;
	
	/**
	 * Positions and colors within a trial are drawn distinct, and no-trials need a color outside
	 * the shown ones. This count must therefore stay below numero_colori and at most
	 * numero_quadrati, or the redraw loops never end.
	 */
	private int numero_q_colorati = 4;
	private int numero_quadrati = 25;
	private int numero_colori = 8;
	/**
	 * Grid cells in row-major order, with index = (row-1)*5 + (col-1) from the view ids, so index
	 * 12 is the center cell used for the probe.
	 */
	private ImageView griglia[]; 
	private Integer colori[];
	/**
	 * Probe color index per trial, shown in the center cell during the response window.
	 */
	private Integer domande[];
	/**
	 * Per trial, the color indexes of the four shown cells, parallel to the cell indexes in
	 * domande_posizione.
	 */
	private Integer domande_colori[][];
	private Integer domande_posizione[][];
	/**
	 * The code the user gave per trial, with 0 for no press. It is compared slot by slot with
	 * risposte_esatte when scoring.
	 */
	private Integer risposte_utente[];
	/**
	 * Expected answer per trial: 1 when the probe color was shown, 2 when it was not.
	 */
	private Integer risposte_esatte[];
	
	//componenti per la gestione dell'interfaccia;
	private startGame game;
	private TextView txt_risultati;
	private Button btn_yes, btn_no;
	private LinearLayout lyt_bottoni;
	private BarraAvanzamento barraAvanzamento;
	private Dialog startDialog;
	private EndGameDialog resultDialog;
	private TableLayout lyt_griglia;
	
	private long tempo_gioco;//istante di inizio del gioco
	
	
	public VSTMFragment() {
		super();
		// Default timings in ms. tempo_esposizione is replaced from the level table when the task
		// starts.
		tempo_esposizione = 500;
		tempo_blank = 1000;
		tempo_risposta = 2000;
		
		// All per-trial arrays are allocated once here and refilled by each new round's
		// onPreExecute.
		tempi = new Long[numero_trial];
		round_in_corso = false;
		
		domande_colori = new Integer[numero_trial][numero_q_colorati];
		domande_posizione = new Integer[numero_trial][numero_q_colorati];
		domande = new Integer[numero_trial];
		colori = new Integer[numero_colori];
		risposte_utente = new Integer[numero_trial];
		risposte_esatte = new Integer[numero_trial];
		
		griglia = new ImageView[numero_quadrati];
		
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.fr_vstm,container, false);
	    
	    USERNAME = GamePreference.getPreferenceContext(getActivity());
		level = GamePreference.getLevelFromPreference(getActivity(), esercizi_costants.GAMECODE__VSTM);
	    
	    barraAvanzamento = (BarraAvanzamento) view.findViewById(R.id.barra_avanzamento_vstm);
		barraAvanzamento.setTrials(numero_trial);
		
		lyt_bottoni = (LinearLayout) view.findViewById(R.id.lyt_vstm_bottoni);
		lyt_griglia = (TableLayout) view.findViewById(R.id.lyt_vstm_griglia);
		
		btn_yes = (Button) view.findViewById(R.id.btn_vstm_si);
		// The buttons are visible only during the response window (progress code 5), so clicks
		// arrive while the task is polling press.
		btn_yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				risposta = 1;
				end_time = System.currentTimeMillis();
				press = true;
			}
		});
		btn_no = (Button) view.findViewById(R.id.btn_vstm_no);
		btn_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				risposta = 2;
				end_time = System.currentTimeMillis();
				press = true;	
			}
		});
		
		// This order fixes what each color index in domande_colori and domande refers to.
		colori[0] = getResources().getColor(R.color.bianco);
		colori[1] = getResources().getColor(R.color.pink);
		colori[2] = getResources().getColor(R.color.red);
		colori[3] = getResources().getColor(R.color.green);
		colori[4] = getResources().getColor(R.color.grey);
		colori[5] = getResources().getColor(R.color.blue);
		colori[6] = getResources().getColor(R.color.orange);
		colori[7] = getResources().getColor(R.color.yellow);
			
		
		griglia[0] = (ImageView) view.findViewById(R.id.vstm_ImageView11);
		griglia[1] = (ImageView) view.findViewById(R.id.vstm_ImageView12);
		griglia[2] = (ImageView) view.findViewById(R.id.vstm_ImageView13);
		griglia[3] = (ImageView) view.findViewById(R.id.vstm_ImageView14);
		griglia[4] = (ImageView) view.findViewById(R.id.vstm_ImageView15);
		griglia[5] = (ImageView) view.findViewById(R.id.vstm_ImageView21);
		griglia[6] = (ImageView) view.findViewById(R.id.vstm_ImageView22);
		griglia[7] = (ImageView) view.findViewById(R.id.vstm_ImageView23);
		griglia[8] = (ImageView) view.findViewById(R.id.vstm_ImageView24);
		griglia[9] = (ImageView) view.findViewById(R.id.vstm_ImageView25);
		griglia[10] = (ImageView) view.findViewById(R.id.vstm_ImageView31);
		griglia[11] = (ImageView) view.findViewById(R.id.vstm_ImageView32);
		griglia[12] = (ImageView) view.findViewById(R.id.vstm_ImageView33);
		griglia[13] = (ImageView) view.findViewById(R.id.vstm_ImageView34);
		griglia[14] = (ImageView) view.findViewById(R.id.vstm_ImageView35);
		griglia[15] = (ImageView) view.findViewById(R.id.vstm_ImageView41);
		griglia[16] = (ImageView) view.findViewById(R.id.vstm_ImageView42);
		griglia[17] = (ImageView) view.findViewById(R.id.vstm_ImageView43);
		griglia[18] = (ImageView) view.findViewById(R.id.vstm_ImageView44);
		griglia[19] = (ImageView) view.findViewById(R.id.vstm_ImageView45);
		griglia[20] = (ImageView) view.findViewById(R.id.vstm_ImageView51);
		griglia[21] = (ImageView) view.findViewById(R.id.vstm_ImageView52);
		griglia[22] = (ImageView) view.findViewById(R.id.vstm_ImageView53);
		griglia[23] = (ImageView) view.findViewById(R.id.vstm_ImageView54);
		griglia[24] = (ImageView) view.findViewById(R.id.vstm_ImageView55);
		
		startDialog = new Dialog(getActivity());
		startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //Toglie il titolo dalla dialog
		startDialog.setContentView(R.layout.begin_custom_dialog);//Definisce il layout per la dialog
		startDialog.setCancelable(false); //Impedisce la chiusura della Dialog tramite il tasto indietro
		LinearLayout lyt_startDialog = (LinearLayout) startDialog.findViewById(R.id.lyt_nback_custom_allert); //Riferimento al layout della Dialog per far partire il gioco
		
		// Back on the start dialog closes the activity. Returning true consumes every key, so no
		// other key can dismiss it.
		startDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK){
			        getActivity().finish();
			        startDialog.dismiss();
				}
			    return true;
			}
		});
		
		resultDialog = new EndGameDialog(getActivity());
		
		resultDialog.setName(getResources().getString(R.string.testi__trainingcognitivo__esercizidescrizioni___vstm__nome));
		// Repeat only reopens the start dialog; the next round actually starts from that dialog's
		// click handler.
		resultDialog.setRipetiButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resultDialog.dismiss();
				startDialog.show();
			}
		});
		resultDialog.setEsciButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		
		if(round_in_corso == false)
			startDialog.show();
		
		lyt_startDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Blocks a second tap from starting a parallel round. A fresh startGame is built
				// each time because an AsyncTask instance can be executed only once.
				if(round_in_corso == false){
					round_in_corso = true;
					game = new startGame(); //inizio gioco
					startDialog.dismiss();
					game.execute();
					Log.i(tag, "Gioco partito");
				}
				
			}
		});
		
		tempo_gioco = System.currentTimeMillis();
		
		return view;
	}
	
	/**
	 * Al distruggersi della View si salva il livello nelle preferenze
	 * e si cancella il task del gioco.</br>
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		Log.i(tag, "Cancello il task del gioco");
		
		//salvataggio del livello nelle preferenze
		GamePreference.saveLevelToPreferences(getActivity(), 5, level);
		Log.d(tag,"Preferences salvate (LIVELLO)");
		
		if(game != null){
			Log.i(tag, game.getStatus().toString());
			// cancel(true) interrupts the thread, but the trial loop checks isCancelled only
			// between trials, so the running trial's waits still complete.
			if(game.cancel(true)) //il task e' stato cancellato
				Log.i(tag, "Task del gioco cancellato");
			else 
				Log.e(tag, "Task del gioco non cancellato");
		}
		round_in_corso = false;
		getActivity().finish();
	}
	
	/**
	 * Rappresenta il task principale per la gestione del gioco.</br>
	 * */
	class startGame extends AsyncTask<Void,Integer,Void> {
		@Override
		protected void onPreExecute() {
			//genera il numero richiesto di domande
			int app_pos;
			Integer[] app_col;
			Integer[] app_pos1;
			int app_domanda;
			int app_risp_esatte;
			boolean contenuta;
			
			// generazione posizioni e colori			
			for(int i=0; i<numero_trial; i++){
				// The first cell and color need no uniqueness check. Each later entry is redrawn
				// until it differs from every earlier entry in the same row.
				domande_posizione[i][0] = (int) (Math.random() * numero_quadrati);
				
				domande_colori[i][0] = (int) (Math.random() * numero_colori);
				
				for(int k=1; k<numero_q_colorati; k++){
					contenuta = true;
					while(contenuta){
						
						contenuta = false;
						domande_posizione[i][k] = (int) (Math.random() * numero_quadrati);
						
						for(int j=0; j < k; j++)
							if(domande_posizione[i][j] == domande_posizione[i][k])
								contenuta = true;
					}
					
					
					contenuta = true;
					while(contenuta){
						
						contenuta = false;
						domande_colori[i][k] = (int) (Math.random() * numero_colori);
						
						for(int j=0; j<k; j++)
							if(domande_colori[i][j] == domande_colori[i][k])
								contenuta = true;
					}
				}
				
			}//fine generazione posizioni e colori
			
			//genera le domande utente e le risposte esatte relative
			for(int i=0;i<numero_trial/2;i++){
					// Yes-trials reuse the first shown color as the probe. For example, a trial
					// showing colors {5,2,7,0} probes 5 and expects 1.
					domande[i] = domande_colori[i][0];
					risposte_esatte[i] = 1;
			}
			for(int i=numero_trial/2;i<numero_trial;i++){
					
					contenuta = true;
					
					// No-trials redraw the probe until it matches none of the four shown colors.
					// With 8 colors and 4 shown, each draw succeeds half the time.
					while(contenuta){
						contenuta = false;
						domande[i] = (int) (Math.random() * numero_colori);
						
						for(int j=0; j < numero_q_colorati; j++)
							if(domande_colori[i][j] == domande[i])
								contenuta = true;	
					}
					
					
					risposte_esatte[i] = 2;
			}
			
			//mescola l'ordine delle domande
			for(int i=0;i<numero_trial;i++){
				
				// Swaps row i with a random row in all four parallel arrays together, so each
				// trial keeps its positions, colors, probe and expected answer.
				app_pos = (int) (Math.random() * numero_trial);
				
				app_pos1 = domande_posizione[app_pos];
				app_col = domande_colori[app_pos]; 
				app_domanda = domande[app_pos];
				app_risp_esatte = risposte_esatte[app_pos];
				
				domande_posizione[app_pos] = domande_posizione[i];
				domande_colori[app_pos] = domande_colori[i];
				domande[app_pos] = domande[i];
				risposte_esatte[app_pos] = risposte_esatte[i];
				
				domande_posizione[i] = app_pos1;
				domande_colori[i] = app_col;
				domande[i] = app_domanda;
				risposte_esatte[i] = app_risp_esatte;
				
			}
			
			// Starts the session timer used for the saved play time, after trial generation has
			// finished.
			tempo_gioco = System.currentTimeMillis();
		}
		
		@Override
		protected Void doInBackground(Void... values) {
			// Exposure time in ms for this level, indexed by the zero-based level.
			tempo_esposizione = Levels.LEVELS_INTEGRAZIONE[level];
			int stato;
			start_time = System.currentTimeMillis();
			
			while((System.currentTimeMillis() - start_time) < esercizi_costants.TIME_START);
			
			for(int trial=0; trial<numero_trial && !isCancelled(); trial ++){
					risposta = 0;
					
					// Codes sent to onProgressUpdate: 0 paints the trial, 1 blanks its cells, 2
					// shows the probe, 3 blanks the probe, 4 shows the grid only, 5 shows the grid
					// plus buttons, 6 hides both.
					publishProgress(4);
					publishProgress(0, trial);
				
					start_time = System.currentTimeMillis();
					while((System.currentTimeMillis() - start_time) < tempo_esposizione);
					
					publishProgress(1, trial);
					
					start_time = System.currentTimeMillis();
					while((System.currentTimeMillis() - start_time) < tempo_blank);
					
					stato = 2;
					
					publishProgress(5);
					publishProgress(stato, trial);
					
					// press is cleared just before the window opens so an earlier click cannot end
					// it. The loop exits on a click or after tempo_risposta.
					press = false;
					start_time = System.currentTimeMillis();
					while(!press && (System.currentTimeMillis() - start_time) < tempo_risposta);
					
					publishProgress(4);
					publishProgress(3);
					// For example, a click 850 ms into the window stores 850. With no click the
					// trial stores 2000 and risposta stays 0, which never matches an expected
					// answer.
					if(risposta != 0){
						tempi[trial] = end_time - start_time;
					}
					else
						tempi[trial] = tempo_risposta;
						
					risposte_utente[trial] = risposta;
					
					// Blank pause between trials, the same length as the one after exposure.
					start_time = System.currentTimeMillis();
					while((System.currentTimeMillis() - start_time) < tempo_blank);
					
				}
			
			// Hides the grid and buttons before the result dialog appears.
			publishProgress(6);
			
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			ImageView cella;
			
			switch(values[0]){
				
				case 0:{
					for(int i=0; i<numero_q_colorati; i++){
						// values[1] is the trial index sent along with codes 0, 1 and 2.
						cella = griglia[domande_posizione[values[1]][i]];
						cella.setBackgroundColor(colori[domande_colori[values[1]][i]]);
					}
					barraAvanzamento.setTrial(values[1]);
					break;
				}
				
				case 1:{
					for(int i=0; i<numero_q_colorati; i++){
						cella = griglia[domande_posizione[values[1]][i]]; 
						cella.setBackgroundColor(getResources().getColor(R.color.background_game_black));
					}
					break;
				}
				
				case 2:{
					// The probe always goes in the center cell, which case 1 has already blanked
					// even if it held a shown color.
					cella = griglia[12];
					cella.setBackgroundColor(colori[domande[values[1]]]);
					break;
				}
				
				case 3:{
					cella = griglia[12];
					cella.setBackgroundColor(getResources().getColor(R.color.background_game_black));
					break;
				}
				
				case 4:{
					
					lyt_griglia.setVisibility(View.VISIBLE);
					lyt_bottoni.setVisibility(View.GONE);
					break;
				}
				
				case 5:{
					lyt_griglia.setVisibility(View.VISIBLE);
					lyt_bottoni.setVisibility(View.VISIBLE);
					break;
				}
				
				case 6:{
					lyt_griglia.setVisibility(View.GONE);
					lyt_bottoni.setVisibility(View.GONE);
					break;
					}
				}
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			// Scoring and saving happen only for an uncancelled round with a non-empty USERNAME.
			// The result dialog opens either way.
			if(!isCancelled() && !"".equals(USERNAME) ){
				
				//calcolo il tempo medio delle risposte esatte
				int risposte_utente_esatte = 0;
				long media_tempi = 0;
				long somma_tempi = 0;
				ArrayList<Long> lista_tempi = new ArrayList<Long>();
				
				//conta le risposte esatte e ne somma i tempi
				for(int trial=0; trial <numero_trial; trial ++){
					
					// Only correct trials contribute their times to the mean, max and min.
					if(risposte_esatte[trial] == risposte_utente[trial]){
						Log.v(tag,"Risposta "+Integer.toString(trial)+" esatta");
						somma_tempi += tempi[trial];
						lista_tempi.add(tempi[trial]);
						risposte_utente_esatte++;
					}

				}
				
				// Integer mean over correct trials only. For example, 3 correct answers taking
				// 600, 700 and 950 ms give 2250/3 = 750. It stays 0 when no answers are correct.
				if(risposte_utente_esatte != 0)
					media_tempi = somma_tempi / risposte_utente_esatte;
				
				// Fraction of all 25 trials answered correctly. For example, 20 correct gives 0.8,
				// shown in the message as 80.0%.
				float percentuale = (float)(risposte_utente_esatte) / (float)numero_trial;
				Log.d(tag,"PERCENTUALE: "+ percentuale);
				
				// The message shows the 1-based level from before any change made by the checks
				// below.
				String msg = getActivity().getResources().getString(R.string.str_livello) + " "+ (level+1) + " \n"+ percentuale*100 + "% \n";
				
				// Inizializzazione variabile per il salvataggio dei risultati
	    		ArrayList<Risultato_DA> ris = new ArrayList<Risultato_DA>();
	    	    long data = System.currentTimeMillis();
				
				// Only a perfect score (25/25) raises the level, up to 9. With 20/25 = 0.8 it
				// stays, and with 19/25 = 0.76 it goes down, not below 0; at either bound the
				// level stays, and so does this repeat status.
				resultDialog.setGameStatus(EndGameDialog.GameStatus.REPEAT);
				if(percentuale == Levels.LEVEL_UP){ //condizione per salire di livello
					if(level < 9){
						++level;
						msg += getActivity().getResources().getString(R.string.str_level_up);
						resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_UP);
					}
				}
				else if(percentuale < Levels.LEVEL_DOWN){ //condizione per scendere di livello
					if(level > 0){
						--level;
						msg += getActivity().getResources().getString(R.string.str_level_down);
						resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_DOWN);
					}
				}
				else{
					msg += getActivity().getResources().getString(R.string.str_level_equal);
					resultDialog.setGameStatus(EndGameDialog.GameStatus.REPEAT);
				}
				
				Log.d(tag,"LIVELLO: "+level);

				BWResultsHelper database = new BWResultsHelper(getActivity());
				// Five rows share one timestamp: the mean, max and min times of correct answers (0
				// when there are none), accuracy in percent, and the updated 1-based level.
				ris.add(new Risultato_DA(Results.VALUE_TYPE_MEAN_RT, esercizi_costants.GAMECODE__VSTM, USERNAME, media_tempi, Long.toString(data), -1));
				ris.add(new Risultato_DA(Results.VALUE_TYPE_MAX_RT, esercizi_costants.GAMECODE__VSTM, USERNAME, lista_tempi.isEmpty() ? 0L : Collections.max(lista_tempi), Long.toString(data), -1));
				ris.add(new Risultato_DA(Results.VALUE_TYPE_MIN_RT, esercizi_costants.GAMECODE__VSTM, USERNAME, lista_tempi.isEmpty() ? 0L : Collections.min(lista_tempi), Long.toString(data), -1));
				ris.add(new Risultato_DA(Results.VALUE_TYPE_ACCURACY, esercizi_costants.GAMECODE__VSTM, USERNAME, percentuale*100.0, Long.toString(data), -1));
				ris.add(new Risultato_DA(Results.VALUE_TYPE_LEVEL, esercizi_costants.GAMECODE__VSTM, USERNAME, level+1, Long.toString(data), -1));
				// Play time measured from when onPreExecute set tempo_gioco.
				database.saveTime(USERNAME, esercizi_costants.GAMECODE__VSTM, (System.currentTimeMillis() - tempo_gioco));
				database.saveResults(ris);
				
				resultDialog.setLevel(level+1);
				resultDialog.setAccuratezzaGame(percentuale);
			}
			
			resultDialog.show();
			// Clearing the flag lets the start dialog begin another round.
			round_in_corso = false;
		}
		
	}

}
