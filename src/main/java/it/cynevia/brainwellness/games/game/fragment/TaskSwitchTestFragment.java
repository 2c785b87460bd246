/*
 * Runs a timed number-and-colour task-switch exercise inside a fragment. A start dialog launches
 * an AsyncTask that prepares 25 random trials, shows them one by one, and waits on each for one of
 * four buttons or the level's time limit. On a blue background the right answer is max for numbers
 * above 4 and min otherwise; on pink it is pari for even numbers and dispari for odd ones. The
 * click listeners on the UI thread pass answers to the background loop through the volatile fields
 * press, risposta_utente and end_time. After the last round, onPostExecute works out timing and
 * accuracy, moves the level, stores the results and opens the end dialog, whose repeat button
 * brings back the start dialog.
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
import android.widget.LinearLayout;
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

/**
 * Task Switch: implementa il gioco.
 * 
 * 
 * @see Dialog
 * @see Fragment
 * 
 **/
public class TaskSwitchTestFragment extends Fragment{

	String tag = TaskSwitchTestFragment.class.getSimpleName();

	private Dialog startDialog;

	/**
	 * Set to true by any answer button and cleared by the background loop at the start of each
	 * round; being volatile, the loop's busy-wait sees a change made on the UI thread.
	 */
	private volatile boolean press;

	private TextView testo_target;							// Testo stimolo
	private Button max;										// PRESSIONE MAX
	private Button min;										// PRESSIONE MIN
	private Button pari;									// PRESSIONE PARI
	private LinearLayout lyt_target;						// Layout colorato
	private Button dispari;									// PRESSIONE DISPARI
	/**
	 * Resolved colour ints for the two cues; each trial stores one of them in domande_colore, and
	 * comparing it with blu picks the rule for that trial.
	 */
	private int blu;
	private int rosa;
	private TextView txt_risultati;	
	private EndGameDialog resultDialog;

	/**
	 * Code of the last button pressed (1 max, 2 min, 3 pari, 4 dispari), or 0 when a round ends
	 * without a press.
	 */
	private volatile int risposta_utente = 0;

	/**
	 * The arrays below are sized from this value when the fragment is built, so changing it later
	 * would not resize them.
	 */
	private int numero_trial=25;							// NUMERO DI ROUND

	/**
	 * Replaced from the level table at the start of each game; it is also the time recorded for a
	 * wrong or missed round.
	 */
	private long tempo_trial=3000;								// LIMITE CONCESSO PER RISPONDERE.
	private BarraAvanzamento barraAvanzamento;

	/**
	 * Stops a second task from starting while one runs; cleared in onPostExecute and
	 * onDestroyView.
	 */
	private boolean round_in_corso = false;

	/**
	 * All six arrays are indexed by round 0..numero_trial-1: onPreExecute fills the questions and
	 * correct answers, doInBackground fills the answers, correctness and times.
	 */
	private Long tempi_round [] = new Long[numero_trial];						// ARRAY DEI TEMPI DI REAZIONE
	private Integer domande_numero [] = new Integer[numero_trial];						// ARRAY DELLE DOMANDE CON I NUMERI
	private Integer domande_colore [] = new Integer[numero_trial];						// ARRAY DELLE DOMANDE CON I COLORI
	private Integer risposte_utente [] = new Integer[numero_trial];					// ARRAY DELLE RISPOSTE DATE DALL'UTENTE
	private Integer risposte_esatte [] = new Integer[numero_trial];; 						// array delle risposte corrette
	private Boolean corrette_round [] = new Boolean[numero_trial];				// ARRAY DEI ROUND GIUSTI E SBAGLIATI

	private int level;										// CHIAVE DEL LIVELLO DI GIOCO

	private startGame game;											// TASK ASINCRONO PER IL GIOCO

	/**
	 * start_time marks when the current stimulus appeared, end_time is stamped by a button click,
	 * and tempo_gioco is the session start used for total play time.
	 */
	private volatile long start_time,								// INIZIO E FINE DEL TRIAL, 
	end_time,
	tempo_gioco;											// E TEMPO COMPLESSIVO
	private int round;

	private String USERNAME;							// Variabile che conterrà il nome del paziente


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Inizializzazione degli elementi UI (componenti del layout XML) e dei dialoghi di inizio e fine gioco.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fr_task_switch_test, container, false);

		// An empty name makes onPostExecute skip scoring and saving.
		USERNAME = GamePreference.getPreferenceContext(getActivity());

		// Estrazione del livello salvato nelle Shared Preferences
		level = GamePreference.getLevelFromPreference(getActivity(),esercizi_costants.GAMECODE__TASTKSWITCH);

		testo_target = (TextView) view.findViewById(R.id.txt_tst_target);
		max = (Button)view.findViewById(R.id.btn_tst_max);
		min =(Button)view.findViewById(R.id.btn_tst_min);
		pari = (Button)view.findViewById(R.id.btn_tst_pari);
		lyt_target = (LinearLayout) view.findViewById(R.id.lyt_tst_target_text);
		dispari = (Button)view.findViewById(R.id.btn_tst_dispari);


		blu=getResources().getColor(R.color.tst_blue);
		rosa=getResources().getColor(R.color.tst_rosa);

		// NUMERO DI ROUND
		barraAvanzamento = (BarraAvanzamento)view.findViewById(R.id.barra_avanzamento_flanker);
		// The bar is given the total count so that setTrial in onProgressUpdate can show the
		// current round against it.
		barraAvanzamento.setTrials(numero_trial);

		// Each of the four buttons stores its answer code; a tap between rounds is harmless
		// because the loop resets press and risposta_utente before each wait.
		max.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// end_time and the answer are written before press, so the waiting loop can read
				// them as soon as press is set.
				end_time=System.currentTimeMillis();
				risposta_utente=1;
				press=true;
			}
		});

		min.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				end_time=System.currentTimeMillis();
				risposta_utente=2;
				press=true;
			}
		});

		pari.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				end_time=System.currentTimeMillis();
				risposta_utente=3;
				press=true;
			}
		});


		dispari.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				end_time=System.currentTimeMillis();
				risposta_utente=4;
				press=true;
			}
		});


		// The start dialog cannot be cancelled; its key listener consumes every key, and the back
		// key finishes the activity.
		startDialog = new Dialog(getActivity());
		startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		startDialog.setContentView(R.layout.begin_custom_dialog);
		startDialog.setCancelable(false);
		LinearLayout lyt_startDialog = (LinearLayout)startDialog.findViewById(R.id.lyt_nback_custom_allert);
		startDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					getActivity().finish();
					startDialog.dismiss();
				}
				return true;
			}

		});

		resultDialog=new EndGameDialog(getActivity());
		resultDialog.setName(getResources().getString(R.string.testi__trainingcognitivo__esercizidescrizioni___taskswitch__nome));
		resultDialog.setRipetiButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resultDialog.dismiss();
				startDialog.show();
			}
		});

		resultDialog.setEsciButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}

		});


		// Shown on creation, so the player must tap it before any round begins.
		if(round_in_corso==false){
			startDialog.show();
		}

		lyt_startDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(round_in_corso==false){ 
					round_in_corso=true;
					// A fresh task is created each time because an AsyncTask instance can be
					// executed only once.
					game = new startGame();
					startDialog.dismiss();
					game.execute();
					Log.i(tag, "Gioco partito");
				}
			}
		});

		// Provisional start; onPreExecute resets it when a game actually begins.
		tempo_gioco=System.currentTimeMillis();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		Log.i(tag, "Cancello il task del gioco");
		// Persists the level, which onPostExecute may have changed, before the task is cancelled.
		GamePreference.saveLevelToPreferences(getActivity(),3,level);
		Log.d(tag, "Preferences salvate (LIVELLO)");
		Log.i(tag, "Cancello il task del gioco");
		if(game != null){
			Log.i(tag, game.getStatus().toString());
			// The round loop checks isCancelled only between rounds, so a cancelled task can still
			// finish its current wait.
			if(game.cancel(true))
				Log.i(tag, "Task del gioco cancellato");
			else
				Log.e(tag, "Task del gioco non cancellato");
		}
		round_in_corso = false;
		getActivity().finish();
	}

	/*********************************************************************************************************	
	 **********************************|  CLASSE TASK ASINCRONO PER IL GIOCO  |********************************	
	 *********************************************************************************************************/

	class startGame extends AsyncTask<Void, Integer, Void> {

		/**
		 * Runs on the UI thread before the rounds and fills the questions and answers. For example
		 * 7 on blue gives 1 (max), 3 on blue gives 2 (min), 6 on pink gives 3 (pari), 9 on pink
		 * gives 4 (dispari).
		 */
		protected void onPreExecute() {


			//GENERAZIONE CASUALE DELLA DOMANDA ---> SOLUZIONE: 1--> MAX 2--> MIN 3--> PARI 4--> DISPARI
			for (int i = 0; i < numero_trial; i++) {
				// Candidate stimuli; 0 and 5 are not among them.
				Integer numeri[]={1, 2, 3, 4, 6, 7, 8, 9};
				int numero=(int)(Math.random()*10);
				while(numero>8||numero<1){
					numero=(int)(Math.random()*10);
				}

				// Math.random()*8 truncated gives an index from 0 to 7, so each of the eight
				// values is equally likely.
				domande_numero[i] = numeri[(int)(Math.random()*8)];

				// (int)(Math.random()*10) is 0..9; 5..9 give pink and 0..4 blue, so each colour
				// has an even chance.
				if ((int)(Math.random()*10)>4) domande_colore[i]= rosa;
				else domande_colore[i]= blu;

				if (domande_colore[i]==blu){
					if(domande_numero[i]>4)risposte_esatte[i]=1;
					else risposte_esatte[i]=2;
				}
				else{
					if (domande_numero[i]%2==0)risposte_esatte[i]=3;
					else risposte_esatte[i]=4;
				}		
			}

			// Restarted here so the saved total play time counts from the start of the game.
			tempo_gioco=System.currentTimeMillis();

		}

		protected Void doInBackground(Void... arg) {
			round=0;
			// The answer time limit comes from the level table. onPostExecute only raises the
			// level while it is below 9 and only lowers it while it is above 0.
			tempo_trial=Levels.LEVELS_INTEGRAZIONE[level];
			start_time=System.currentTimeMillis();

			// Busy-waits TIME_START ms before the first stimulus; this runs on the background
			// thread, so the UI stays responsive.
			while(System.currentTimeMillis()-start_time<esercizi_costants.TIME_START){}
			while(round<numero_trial&&!isCancelled()) {
				// Hands number, colour and round index to onProgressUpdate on the UI thread, so
				// the stimulus appears shortly after, not at once.
				publishProgress(domande_numero[round],domande_colore[round],round);
				start_time=System.currentTimeMillis();
				// Cleared before the wait so that a tap from an earlier round does not count here.
				press=false;				
				risposta_utente=0;

				// Spins until a press or until tempo_trial passes; with a 2000 ms limit and a tap
				// at 850 ms, end_time - start_time gives 850.
				while(press==false&&System.currentTimeMillis()-start_time<tempo_trial){}

				risposte_utente[round]=risposta_utente;
				// A timeout leaves 0, which matches none of the answer codes 1..4, so the round
				// counts as wrong.
				if (risposte_esatte[round]==risposta_utente)corrette_round[round]=true;
				else corrette_round[round]=false;

				if (corrette_round[round]==true) tempi_round[round] = end_time - start_time; 	
				else tempi_round[round]=tempo_trial;

				round++;
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// progress[1] is a colour int and is applied to both the text and its layout.
			testo_target.setText(Integer.toString(progress[0]));
			testo_target.setBackgroundColor(progress[1]);
			lyt_target.setBackgroundColor(progress[1]);

			barraAvanzamento.setTrial(progress[2]);

		}

		protected void onPostExecute(Void unused) {

			// Clears the stimulus so no number stays on screen behind the end dialog.
			testo_target.setText("");

			// With no user name nothing is scored or saved, though the end dialog still shows.
			if(!isCancelled() && !"".equals(USERNAME)){

				long tot_tempi=0;
				long tot_tempo_task_switch=0;
				long tot_tempo_task_repeat=0;
				int tot_task_switch=0;
				int tot_task_repeat=0;
				int attuale, precedente=0;
				int tot_corrette=0;
				ArrayList <Long> tempi = new ArrayList<Long>();

				// Timing statistics skip the first two rounds. attuale is 1 for blue and 2 for
				// pink, and a correct round whose colour matches the previous one goes to the
				// repeat totals, otherwise to the switch totals. precedente starts at 0, so round
				// 2 counts as a switch, and it is updated even after wrong rounds. Example: blue,
				// blue, pink from round 2 gives switch, repeat, switch.
				for (int i = 2; i < numero_trial; i++){
					if (domande_colore[i]==blu) attuale=1;
					else attuale=2;

					if (corrette_round[i]){
						tempi.add(tempi_round[i]);
						tot_tempi=tot_tempi+tempi_round[i];
						if (precedente==attuale){
							tot_tempo_task_repeat=tot_tempo_task_repeat+tempi_round[i];
							tot_task_repeat++;
						}
						else{
							tot_tempo_task_switch=tot_tempo_task_switch+tempi_round[i];
							tot_task_switch++;
						}
					}
					precedente=attuale;
					Log.v(tag,String.valueOf(corrette_round[i])+", "+String.valueOf(tempi_round[i]));
				}

				// CALCOLO PERCENTUALE DI RISPOSTE CORRETTE
				for (int i = 0; i < numero_trial; i++){
					// Accuracy counts all rounds, including the first two left out of the timing.
					if (corrette_round[i]==true) tot_corrette++;
				}
				long media_tempi=0;
				long media_tempi_switch=0;
				long media_tempi_repeat=0;
				double percentuale_corrette=0;

				// Integer division truncates: three correct times totalling 2000 ms give a mean of
				// 666.
				if (!tempi.isEmpty())media_tempi=tot_tempi/tempi.size();						// CALCOLO DELLA MEDIA DEI TEMPI CORRETTI
				if (tot_task_switch!=0)media_tempi_switch=tot_tempo_task_switch/tot_task_switch;
				if (tot_task_repeat!=0)media_tempi_repeat=tot_tempo_task_repeat/tot_task_repeat;
				// On a 0 to 100 scale for storage, e.g. 20 of 25 gives 80.0, while percentuale
				// below keeps the same value as a fraction.
				if (tot_corrette!=0)percentuale_corrette= (((double) tot_corrette / numero_trial)*100);	// CALCOLO DELLA PERCENTUALE DI RISPOSTE CORRETTE

				float percentuale = (float)tot_corrette/(float)numero_trial;
				Log.d(tag, "PERCENTUALE: " + percentuale);

				//****************************  SALVATAGGIO DEL LIVELLO  **************************
				String msg;

				ArrayList<Risultato_DA> ris = new ArrayList<Risultato_DA>();
				Long data = System.currentTimeMillis();				

				// percentuale is a fraction from 0 to 1. With 25 rounds, 25/25 raises the level,
				// 20/25 = 0.8 keeps it, and 19/25 = 0.76 lowers it. At the top or bottom level,
				// nothing is added to the message, and the repeat status set here stays.
				msg= getActivity().getResources().getString(R.string.str_livello) + " " + (level+1) + " \n" + (100*percentuale) + "% \n";
				resultDialog.setGameStatus(EndGameDialog.GameStatus.REPEAT);
				if(percentuale==Levels.LEVEL_UP){
					if(level<9){
						level++;
						msg = msg + getActivity().getResources().getString(R.string.str_level_up);
						resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_UP);
					}
				}
				else if(percentuale<Levels.LEVEL_DOWN){
					if(level>0){
						level--;
						msg = msg + getActivity().getResources().getString(R.string.str_level_down);
						resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_DOWN);
					}
				}
				else{
					msg = msg + getActivity().getResources().getString(R.string.str_level_equal);
					resultDialog.setGameStatus(EndGameDialog.GameStatus.REPEAT);
				}

				Log.d(tag, "LIVELLO: " + level);
				Log.d(tag, msg);

				BWResultsHelper database = new BWResultsHelper(getActivity());

				// The five rows share one timestamp string. Max and min fall back to 0 when no
				// round was timed, because Collections.max and min throw on an empty list. The
				// level row holds the level after adjustment.
				ris.add(new Risultato_DA(Results.VALUE_TYPE_MEAN_RT,esercizi_costants.GAMECODE__TASTKSWITCH, USERNAME, media_tempi, Long.toString(data),-1));
				ris.add(new Risultato_DA(Results.VALUE_TYPE_MAX_RT,esercizi_costants.GAMECODE__TASTKSWITCH, USERNAME, tempi.isEmpty() ? 0L : Collections.max(tempi).longValue(), Long.toString(data),-1));
				ris.add(new Risultato_DA(Results.VALUE_TYPE_MIN_RT,esercizi_costants.GAMECODE__TASTKSWITCH, USERNAME, tempi.isEmpty() ? 0L : Collections.min(tempi).longValue(), Long.toString(data),-1));
				ris.add(new Risultato_DA(Results.VALUE_TYPE_ACCURACY,esercizi_costants.GAMECODE__TASTKSWITCH, USERNAME, percentuale_corrette, Long.toString(data),-1));
				ris.add(new Risultato_DA(Results.VALUE_TYPE_LEVEL,esercizi_costants.GAMECODE__TASTKSWITCH, USERNAME, level+1, Long.toString(data),-1));

				// Total session time runs from tempo_gioco, set in onPreExecute.
				database.saveTime(USERNAME, esercizi_costants.GAMECODE__TASTKSWITCH, System.currentTimeMillis()-tempo_gioco);
				database.saveResults(ris);

				Log.v(tag, "Tempo medio di reazione: "+Long.toString(media_tempi) + ", Percentuale corrette: "+Double.toString(percentuale_corrette)+"%, " +
						"Media Switch: "+Long.toString(media_tempi_switch)+ " Media Repeat: "+Long.toString(media_tempi_repeat)); 

				// The dialog gets the adjusted level, one-based, and accuracy as a fraction.
				resultDialog.setLevel(level+1);
				resultDialog.setAccuratezzaGame(percentuale);
			}

			// Shown whether or not results were saved, and round_in_corso is cleared so the start
			// dialog can launch a new game.
			resultDialog.show();
			round_in_corso = false;

		}
	}






}
