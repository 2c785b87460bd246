/*
 * Runs a timed Stroop colour-naming round of 24 trials: 8 animal words in random ink colours, 8
 * colour names in their own colour and 8 colour names in a different colour, all shuffled. A
 * background AsyncTask busy-waits through a start delay, a blank pause before each trial and a
 * trial window whose length comes from the level. Meanwhile four click listeners on the UI thread
 * write the chosen colour, the press time and a press flag that the loop polls. After the round it
 * averages the reaction times of correct answers by type and computes accuracy, may move the
 * level, and saves results and play time through BWResultsHelper. A round starts from the start
 * dialog or a tap on the game layout, guarded by round_in_corso; onDestroyView saves the level and
 * cancels the task.
 */
package it.cynevia.brainwellness.games.game.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynevia.brainwellness.contentproviders.BWContract.Results;

import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.costants.esercizi_costants;
import it.cynevia.brainwellness.games.database.BWResultsHelper;
import it.cynevia.brainwellness.games.database.Risultato_DA;
import it.cynevia.brainwellness.games.game.util.BarraAvanzamento;
import it.cynevia.brainwellness.games.game.util.Levels;
import it.cynevia.brainwellness.games.game.util.StroopWord;
import it.cynevia.brainwellness.games.util.EndGameDialog;

import java.util.ArrayList;
import java.util.Collections;

public class StroopTestFragment extends Fragment{

	private String USERNAME;
	private int level;
	private boolean isShowEndDialog;

	/**
	 * Game id used both to read and save the level in preferences and in every stored result row.
	 */
	private final int ID_GIOCO = 2;

	/**
	 * These volatile fields are written by the click listeners on the UI thread and polled by
	 * doInBackground on another thread; volatile makes each write visible to the busy loop.
	 */
	private volatile int color_selected;

	private volatile boolean press;  // controlla se è stato cliccato un bottone
	private BarraAvanzamento barraAvanzamento;

	private EndGameDialog resultDialog;
	/**
	 * Holds first the start of the initial delay, then the start of each trial; a correct answer's
	 * reaction time is end_time minus this value.
	 */
	private long start_time;  
	private volatile long end_time;    

	/**
	 * Set here in onCreateView and reset in onPreExecute, so the saved play time covers only the
	 * last round.
	 */
	private long tempo_gioco;

	private Dialog startDialog;

	private String date;
	private boolean isProgressLevel;

	// GRAFICA
	private TextView btn_r, btn_v, btn_g, btn_b;
	private TextView txt_risultato;
	private TextView txt_target;
	private LinearLayout lytStroopTest;
	/**
	 * True from the tap that starts a round until onPostExecute, so repeated taps during a round
	 * do not launch a second task.
	 */
	private boolean round_in_corso;

		//COLORI 
		final private int ROSSO = 0;
		final private int VERDE = 1;
		final private int GIALLO = 2;
		final private int BLU = 3;

	//	----- Tag -----
	private String tag = "StroopTestFragment";

	private startGame game;

	

	//Numero di trials
	private int numero_trial = 24;

	private ArrayList<StroopWord> domande;

	private int numero_neutri = 8;
	private int numero_coerenti = 8;
	private int numero_incoerenti = 8;
	private int numero_parole = 20;
	private int numero_colori = 4;

	/**
	 * Times in milliseconds; tempo_trial is overwritten from Levels.LEVELS in doInBackground.
	 */
	private long tempo_intra_trial = 500;
	private long tempo_trial = 2000;

	private Long[] tempi = new Long[numero_trial];
	private Boolean[] esatte = new Boolean[numero_trial];
	private String[] domande_parole = new String[numero_trial];
	private Integer[] domande_colori = new Integer[numero_trial];
	private Integer[] domande_tipo = new Integer[numero_trial];


	private Integer[] colori = new Integer[numero_colori];
	private String[] nome_colori = new String[numero_colori];


	// parole neutre (nomi di animali)
	private String[] parole  = new String[numero_parole] ;


	// inizio del gioco
	class startGame extends AsyncTask<Void,Integer,Void>{

		/**
		 * Runs on the UI thread before doInBackground and rebuilds the question list; neutral
		 * words are type 1, drawn at random from parole with a random ink, so repeats are
		 * possible.
		 */
		protected void onPreExecute(){

			domande.clear();

			for(int i  = 0; i< numero_neutri;i++){
				StroopWord parola = new StroopWord();
				parola.parola = parole[(int)(Math.random()*numero_parole)];
				parola.colore = (int)(Math.random()*numero_colori);
				parola.tipo = 1;
				domande.add(parola);
			}
			// Congruent items, type 2: the same random index picks both the colour name and its
			// ink.
			for(int i  = numero_neutri; i< numero_neutri + numero_coerenti ;i++){
				StroopWord parola = new StroopWord();
				int elemento = (int)(Math.random()*numero_colori);
				parola.parola = nome_colori[elemento];
				parola.colore = elemento;
				parola.tipo = 2;
				domande.add(parola);
			}
			// Incongruent items, type 3: the ink is redrawn until it differs from the named
			// colour; with 4 colours each draw succeeds three times in four.
			for(int i  = numero_neutri + numero_coerenti; i< numero_trial ;i++){
				StroopWord parola = new StroopWord();
				int elemento = (int)(Math.random()*numero_colori);
				parola.parola = nome_colori[elemento];
				int colore = (int)(Math.random()*numero_colori);
				parola.colore = colore;
				while(elemento == colore){
					colore = (int)(Math.random()*numero_colori);
					parola.colore = colore;
				}
				parola.tipo = 3;
				domande.add(parola);
			}

			// Shuffling mixes the three blocks, and the tipo field still lets onPostExecute score
			// each item by type.
			Collections.shuffle(domande);
			tempo_gioco = System.currentTimeMillis();

		}

		/**
		 * Drives the round off the UI thread with busy-wait loops, sending progress codes to
		 * onProgressUpdate: 1 clears the word for the pause, and 0 with the index shows word i.
		 */
		@Override
		protected Void doInBackground(Void... voids) {

			// The trial length depends on the level; this class moves level only within 0..9, so
			// LEVELS is read at those indexes.
			tempo_trial = Levels.LEVELS[level];


			start_time = System.currentTimeMillis();
			while(System.currentTimeMillis() - start_time < esercizi_costants.TIME_START){} // attende 0.5 secondi per far partire il gioco
			// Cancellation is checked only here between trials; the wait loops themselves do not
			// check it, so a cancel takes effect at the next trial.
			for(int i = 0; i < numero_trial && !isCancelled(); i++){

				publishProgress(1);

				// pausa tra un trial e l'altro
				long intra_time  = System.currentTimeMillis();
				while(System.currentTimeMillis() - intra_time< tempo_intra_trial){}

				publishProgress(new Integer[]{0,i});
				// Clearing press after the word is published discards clicks made during the
				// pause, so only answers in the trial window count.
				press = false;

				start_time = System.currentTimeMillis();
				// Polls until a button sets press or the trial time runs out; start_time is taken
				// here, so the measured time starts when the word is requested, not when it is
				// drawn.
				while(!press && (System.currentTimeMillis() - start_time < tempo_trial)){}

				if(press){ // il tasto è stato cliccato

					// Correct means the ink colour, not the word, matches the button; for the word
					// for red shown in blue, only BLU scores. Only a correct answer gets a
					// reaction time here.
					if(color_selected == domande.get(i).colore){
						domande.get(i).tempo_reazione = end_time - start_time;
						domande.get(i).isEsatta = true;
						Log.d(tag, "ESATTO");
					}
					else{
						domande.get(i).isEsatta = false;
						Log.d(tag, "SBAGLIATO");
					}
				}
				else{
					domande.get(i).isEsatta = false;
					Log.d(tag, "SBAGLIATO");
				}
			}
			return null;
		}

		/**
		 * Code 0 shows word params[1] at 60 dip in its ink colour and moves the progress bar to
		 * that trial; code 1 blanks the word.
		 */
		protected void onProgressUpdate(Integer... params){

			switch(params[0]){
				case 0:
					txt_target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
					txt_target.setText(domande.get(params[1]).parola);
					txt_target.setTextColor(colori[domande.get(params[1]).colore]);
					barraAvanzamento.setTrial(params[1]);
					break;
				case 1:
					txt_target.setText("");
					break;

				case 2:
					resultDialog.show();
					break;
			}
		}

		/**
		 * Scores and saves only a round that finished without cancellation, for a non-empty
		 * username.
		 */
		protected void onPostExecute(Void params){

			if(!isCancelled()){

				if (!"".equals(USERNAME)){

					int esatte_neutre = 0;
					int esatte_coerenti = 0;
					int esatte_incoerenti = 0;
					long t_neutri = 0;
					long t_coerenti = 0;
					long t_incoerenti = 0;

					// Counts correct answers and sums their reaction times per type.
					for(int i = 0; i < numero_trial; i++){
						StroopWord parola = domande.get(i);
						if(parola.isEsatta){
							switch(parola.tipo){
								case 1:
									esatte_neutre++;
									t_neutri += parola.tempo_reazione;
									break;
								case 2:
									esatte_coerenti++;
									t_coerenti += parola.tempo_reazione;
									break;
								case 3:
									esatte_incoerenti++;
									t_incoerenti += parola.tempo_reazione;
									break;
							}
						}
					}

					ArrayList<Long> lista_tempi = new ArrayList<Long>();

					// Collects the nonzero reaction times for the max and min rows.
					for(int i = 0; i < numero_trial; i++){
						if(domande.get(i).tempo_reazione != 0)
							lista_tempi.add(domande.get(i).tempo_reazione);
					}

					BWResultsHelper database = new BWResultsHelper(getActivity());
					ArrayList<Risultato_DA> ris = new ArrayList<Risultato_DA>();
					Long data = System.currentTimeMillis();
					Risultato_DA risultato;

					// Each mean is saved only when that type has at least one correct answer,
					// which avoids dividing by zero; integer division truncates, for example 2500
					// / 3 gives 833.
					if(esatte_neutre != 0){
					  	long t_medio_neutri = t_neutri / esatte_neutre;
						risultato = new Risultato_DA(Results.VALUE_TYPE_NEUTR_MEAN_RT,ID_GIOCO, USERNAME, t_medio_neutri, Long.toString(data),-1);
						ris.add(risultato);
					}

					if(esatte_coerenti !=0){
						long t_medio_coerenti = t_coerenti / esatte_coerenti;
						risultato = new Risultato_DA(Results.VALUE_TYPE_CONGR_MEAN_RT,ID_GIOCO,USERNAME, t_medio_coerenti, Long.toString(data),-1);
						ris.add(risultato);
					}

					if(esatte_incoerenti != 0){
						long t_medio_incoerenti = t_incoerenti / esatte_incoerenti;
						risultato = new Risultato_DA(Results.VALUE_TYPE_INCONGR_MEAN_RT,ID_GIOCO,USERNAME, t_medio_incoerenti, Long.toString(data),-1);
						ris.add(risultato);
					}

					
					int tot_esatte = esatte_neutre + esatte_coerenti + esatte_incoerenti;
					// Fraction of all trials answered correctly, from 0 to 1; 18 of 24 gives 0.75.
					float percentuale = (float)tot_esatte/ numero_trial;

					Log.d(tag, "PERCENTUALE: " + percentuale);

					String msg = getActivity().getResources().getString(R.string.str_livello)+" "+(level+1)+ " \n" + percentuale*100 + "% \n";

					if(isProgressLevel){ // monitor progress level is ON

						// Only a perfect round (24 of 24) raises the level, capped at index 9;
						// below 80% lowers it, floored at 0; otherwise the level stays. For
						// example, 21 of 24 is 0.875, a repeat, and 19 of 24 is about 0.79, a
						// level down. At the top or bottom level the repeat status set here stays.
						resultDialog.setGameStatus(EndGameDialog.GameStatus.REPEAT);
						if (percentuale == Levels.LEVEL_UP){
							if(level < 9){
								level+=1;
								msg += getActivity().getResources().getString(R.string.str_level_up);
								resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_UP);
							}
						} else if (percentuale < Levels.LEVEL_DOWN){
							if(level > 0){
								level-=1;
								msg += getActivity().getResources().getString(R.string.str_level_down);
								resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_DOWN);
							}
						} else {
							msg += 	getActivity().getResources().getString(R.string.str_level_equal);
							resultDialog.setGameStatus(EndGameDialog.GameStatus.REPEAT);
						}
					}		


					// The dialog shows the level 1-based, after any change made above.
					resultDialog.setLevel(level+1);
					resultDialog.setAccuratezzaGame(percentuale);



					// Accuracy is stored as a truncated whole percent: 0.875 × 100 gives 87.
					risultato = new Risultato_DA(Results.VALUE_TYPE_ACCURACY,ID_GIOCO,USERNAME, (long) (percentuale*100), Long.toString(data), -1);
					ris.add(risultato);

					// Max, min and level rows are saved only when at least one reaction time was
					// recorded, so a round with no correct answer stores no level row.
					if(lista_tempi.size() != 0){	
						risultato = new Risultato_DA(Results.VALUE_TYPE_MAX_RT,ID_GIOCO,USERNAME, Collections.max(lista_tempi),Long.toString(data),-1);
						ris.add(risultato);

						risultato = new Risultato_DA(Results.VALUE_TYPE_MIN_RT,ID_GIOCO,USERNAME, Collections.min(lista_tempi),Long.toString(data),-1);
						ris.add(risultato);

						risultato = new Risultato_DA(Results.VALUE_TYPE_LEVEL,ID_GIOCO,USERNAME, level+1, Long.toString(data),-1);
						ris.add(risultato);		
					}

					if(ris.size() != 0)
						database.saveResults(ris);

					// Play time is measured from tempo_gioco, reset in onPreExecute, to now.
					database.saveTime(USERNAME, ID_GIOCO, System.currentTimeMillis() - tempo_gioco);

					// Without the end dialog the activity shows a toast and closes; otherwise the
					// dialog's buttons decide whether to repeat or leave.
					if (!isShowEndDialog){
						Toast.makeText(getActivity(),getActivity().getString(R.string.str_end_game), Toast.LENGTH_LONG).show();
						getActivity().finish();
					} else
						resultDialog.show();

				}
			}
			// Reset even when the username is empty or the task was cancelled, so a new round can
			// start.
			round_in_corso = false;
		}


	};

	/**
	 * Reads user, level and dialog preferences, binds views, fills the colour and word tables from
	 * resources, and wires the answer buttons and the two dialogs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fr_stroop_test, container, false);

		// An empty username makes onPostExecute skip scoring, saving and the end dialog.
		USERNAME = GamePreference.getPreferenceContext(getActivity());
		level = GamePreference.getLevelFromPreference(getActivity(), ID_GIOCO);
		isShowEndDialog = GamePreference.getShowEndDialog(getActivity());
		isProgressLevel = GamePreference.getProgressLevel(getActivity());




		barraAvanzamento = (BarraAvanzamento) view.findViewById(R.id.barra_avanzamento_stroop);
		barraAvanzamento.setTrials(numero_trial);

		round_in_corso = false;

		txt_target = (TextView) view.findViewById(R.id.txt_stroop_target);
		btn_r = (TextView) view.findViewById(R.id.txt_stroop_R);
		btn_v = (TextView) view.findViewById(R.id.txt_stroop_V);
		btn_g = (TextView) view.findViewById(R.id.txt_stroop_G);
		btn_b = (TextView) view.findViewById(R.id.txt_stroop_B);

		lytStroopTest = (LinearLayout) view.findViewById(R.id.lytStroopTest);

		colori[ROSSO] = getResources().getColor(R.color.red);
		colori[VERDE] = getResources().getColor(R.color.green);
		colori[GIALLO] = getResources().getColor(R.color.yellow);
		colori[BLU] = getResources().getColor(R.color.blue);
		
		nome_colori[ROSSO] = getResources().getString(R.string.str_rosso);
		nome_colori[VERDE] = getResources().getString(R.string.str_verde);
		nome_colori[GIALLO] = getResources().getString(R.string.str_giallo);
		nome_colori[BLU] = getResources().getString(R.string.str_blu);

		parole[0] = getResources().getString(R.string.str_animale_0);
		parole[1] = getResources().getString(R.string.str_animale_1);
		parole[2] = getResources().getString(R.string.str_animale_2);
		parole[3] = getResources().getString(R.string.str_animale_3);
		parole[4] = getResources().getString(R.string.str_animale_4);
		parole[5] = getResources().getString(R.string.str_animale_5);
		parole[6] = getResources().getString(R.string.str_animale_6);
		parole[7] = getResources().getString(R.string.str_animale_7);
		parole[8] = getResources().getString(R.string.str_animale_8);
		parole[9] = getResources().getString(R.string.str_animale_9);
		parole[10] = getResources().getString(R.string.str_animale_10);
		parole[11] = getResources().getString(R.string.str_animale_11);
		parole[12] = getResources().getString(R.string.str_animale_12);
		parole[13] = getResources().getString(R.string.str_animale_13);
		parole[14] = getResources().getString(R.string.str_animale_14);
		parole[15] = getResources().getString(R.string.str_animale_15);
		parole[16] = getResources().getString(R.string.str_animale_16);
		parole[17] = getResources().getString(R.string.str_animale_17);
		parole[18] = getResources().getString(R.string.str_animale_18);
		parole[19] = getResources().getString(R.string.str_animale_19);

		// Created once here; each round refills it in onPreExecute.
		domande = new ArrayList<StroopWord>();

		// Each listener stores the colour and time before setting press, so when the loop sees
		// press the other two values are already visible to it.
		btn_r.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View view){

				color_selected = ROSSO;
				end_time = System.currentTimeMillis();

				press = true;
			}
		});
		btn_v.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View view){

				color_selected = VERDE;
				end_time = System.currentTimeMillis();

				press = true;
			}
		});
		btn_g.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View view){

				color_selected = GIALLO;
				end_time = System.currentTimeMillis();

				press = true;
			}
		});
		btn_b.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View view){

				color_selected = BLU;
				end_time = System.currentTimeMillis();

				press = true;
			}
		});



		// The start dialog cannot be cancelled by touch; its key listener handles back by closing
		// the activity.
		startDialog = new Dialog(getActivity());
		startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		startDialog.setContentView(R.layout.begin_custom_dialog);
		startDialog.setCancelable(false);


		LinearLayout lyt_startDialog = (LinearLayout) startDialog.findViewById(R.id.lyt_nback_custom_allert);


		startDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					getActivity().finish();
					startDialog.dismiss();
				}
				// Returns true for every key, so the dialog consumes all key events, not only
				// back.
				return true;
			}
		});

		resultDialog = new EndGameDialog(getActivity());
		resultDialog.setName(getResources().getString(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__nome));
		// Repeat closes the result dialog and shows the start dialog again; the next round begins
		// only when that dialog is tapped.
		resultDialog.setRipetiButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				resultDialog.dismiss();
				startDialog.show();
			}
		});
		resultDialog.setEsciButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});


		if(!round_in_corso)
			startDialog.show();



		// A new startGame is built for each round because an AsyncTask instance can execute only
		// once.
		lyt_startDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if(!round_in_corso){

					round_in_corso = true;
					game = new startGame();
					startDialog.dismiss();
					game.execute();

					Log.i(tag, "Gioco partito");
				}
			}
		});


		// Tapping the game layout also starts a round, without the start dialog, when none is
		// running.
		lytStroopTest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!round_in_corso){

					round_in_corso = true;
					game = new startGame();
					game.execute();

					Log.i(tag, "Gioco partito");
				}
			}

		});

		tempo_gioco = System.currentTimeMillis();

		return view;
	}

	/**
	 * Saves the current level, which a finished round may have changed, then cancels any running
	 * task and closes the activity; a cancelled round skips onPostExecute, so nothing of it is
	 * saved.
	 */
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		Log.i(tag,"Cancello il task del gioco");

		GamePreference.saveLevelToPreferences(getActivity(), ID_GIOCO, level);

		Log.d(tag,"Preferences salvate (LIVELLO)");

		if(game != null) {
			Log.i(tag,game.getStatus().toString());
			if (game.cancel(true))
				Log.i(tag,"Task del gioco cancellato");
			else
				Log.e(tag, "Task del gioco non cancellato");
		}
		resultDialog.dismiss();
		round_in_corso = false;
		getActivity().finish();

	}

}
