/*
 * Runs a flanker reaction-time exercise: a centre arrow sits between four flanking arrows that
 * point either the same way or the opposite way, and the player taps left or right to match the
 * centre arrow. onCreateView finds the views, reads the level and options from preferences, wires
 * the listeners and shows a start dialog. Tapping that dialog or the continue button launches a
 * startGame task. That task builds and shuffles the trials, then busy-waits through each one while
 * reading the answer that the click listeners write into shared volatile fields. It draws or
 * blanks the arrows on the UI thread, and at the end it scores the round, adjusts the level,
 * stores the results and shows an end dialog or a toast. The level is written back to preferences
 * when the view is destroyed.
 */
package it.cynevia.brainwellness.games.game.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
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
import it.cynevia.brainwellness.games.util.EndGameDialog;

import java.util.ArrayList;
import java.util.Collections;

public class FlankerFragment extends Fragment 
{
	/**
	 * ESERCITAZIONE - FLANKER
	 * 
	 * 25 trials, random uno freccia sulle altre (18 congruenti e 7 incongruenti)
	 */
	
	
	// ++++++++++++ACTIVITY++++++++++
	private EndGameDialog resultDialog;
	/**
	 * Shown when the view is created and again after "repeat". A tap on its layout starts a round,
	 * and the back key closes the whole activity.
	 */
	private Dialog startDialog;
	
	private Button btn_continua;
	private Button btn_esci;
	private Button btn_ripeti;
	
	/**
	 * DISEGNA_TARGET and AZZERA_TARGET are sent as the first publishProgress value, so
	 * onProgressUpdate can tell whether to draw the trial's arrows or blank them.
	 */
	private final int DISEGNA_TARGET = 0;
	private final int AZZERA_TARGET = 1;
	
	
	private final String tag = "FlankerFragment";

	// +++++++++++++++++ VIEW ++++++++++++++++++++++
	// gestione del gioco
	private ImageView target;
	
	private ImageView left;
	private ImageView right;
	
	private int n_freccie = 4;
	/**
	 * These are the four flanker views around the centre target, and in each trial all four show
	 * the same direction.
	 */
	private ImageView[] freccie = new ImageView[n_freccie];

	// layouts
	private LinearLayout lyt_arrows;
	private LinearLayout lyt_risultati;
	
	private BarraAvanzamento barraAvanzamento;
	
	// ++++++++++++GIOCO+++++++++++++

	private int level;
	private boolean isShowEndDialog;		// mostra il dialog a fne livello
	/**
	 * When this is false the level is never changed after a round, and only the results are
	 * stored.
	 */
	private boolean isProgressLevel;		// progressione del livello da un minimo di 0
	
	/**
	 * 0 means no answer, 1 means left and 2 means right. The click listeners write it on the UI
	 * thread and the background loop reads it, so it is volatile.
	 */
	private volatile int risposta_attuale;
	
	private int numero_trial = 25;

	/**
	 * The first generation loop ends at numero_trial - numero_incongruenti, which is 18, so this
	 * value only sets the left/right split: 18 / 2 = 9 left and 9 right.
	 */
	private int numero_congruenti = 18;
	private int numero_incongruenti = 7;
	
	/**
	 * This 2000 ms default is overwritten in doInBackground by Levels.LEVELS[level] before any
	 * trial runs.
	 */
	private long tempo_trial = 2000;
	private long tempo_intra_trial = 500;

	/**
	 * Each entry holds a direction code, 1 for left and 2 for right, for one trial. A trial is
	 * congruent when the flanker entry equals the target entry at the same index.
	 */
	private Integer[] domande_freccie = new Integer[numero_trial];
	private Integer[] domande_target = new Integer[numero_trial];

	private Integer[] risposte_utente = new Integer[numero_trial];
	/**
	 * For each trial this holds the reaction time in ms, or the whole response window when no
	 * answer came.
	 */
	private Long[] tempi = new Long[numero_trial]; // in millisecondi
	
	private long start_time;
	/**
	 * Stamped by the click listeners at the moment of the press and read by the background loop.
	 */
	private volatile long end_time;
	private startGame game = null;

	
	/**
	 * Set at view creation and reset in onPreExecute. The elapsed time since then is saved as the
	 * session time.
	 */
	private long tempo_gioco;	
	
	/**
	 * Blocks a second task while one is running. It is set before execute() and cleared at the end
	 * of onPostExecute and in onDestroyView.
	 */
	private boolean round_in_corso = false;
	/**
	 * Set by either arrow button and cleared once the target is drawn, so it can end the response
	 * wait early.
	 */
	private volatile boolean press = false;

	private String USERNAME;
	
	
	private Drawable transparent;
	
	private Drawable left_arrow;
	private Drawable right_arrow;
	
	private TextView txt_risultati;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.fr_flanker, container, false);

		// *-*-*-*-*-*-*-*USERNAME*-*-*-*-*-*-*-*-*-*-*-*-*-*
		USERNAME = GamePreference.getPreferenceContext(getActivity());

		// *-*-*-*-*-*-*-*DIFFICOLTA' GIOCO*-*-*-*-*-*-*-*-*-*-*-*-*-*
		this.level = GamePreference.getLevelFromPreference(getActivity(), esercizi_costants.GAMECODE__FLANKER);
		this.isShowEndDialog = GamePreference.getShowEndDialog(getActivity());
		this.isProgressLevel = GamePreference.getProgressLevel(getActivity());
		
		// *-*-*-*-*-*-*-*FRECCE*-*-*-*-*-*-*-*-*-*-*-*-*-*
		freccie[0] = (ImageView) view.findViewById(R.id.flanker_imageView1);
		freccie[1] = (ImageView) view.findViewById(R.id.flanker_imageView2);
		freccie[2] = (ImageView) view.findViewById(R.id.flanker_imageView4);
		freccie[3] = (ImageView) view.findViewById(R.id.flanker_imageView5);
		
		// *-*-*-*-*-*-*-*GUI*-*-*-*-*-*-*-*-*-*-*-*-*-*
		lyt_arrows = (LinearLayout) view.findViewById(R.id.lyt_flanker_arrows);
		lyt_risultati = (LinearLayout) view.findViewById(R.id.lyt_flanker_risultati);
		
		btn_continua = (Button) view.findViewById(R.id.btn_flanker_continua);

		
		barraAvanzamento = (BarraAvanzamento) view.findViewById(R.id.barra_avanzamento_flanker);
		barraAvanzamento.setTrials(numero_trial);
		
		//***********************TARGET**********************
		target = (ImageView) view.findViewById(R.id.flanker_imageView3);
		
		left_arrow = getResources().getDrawable(R.drawable.arrow_left);
		right_arrow = getResources().getDrawable(R.drawable.arrow_right);
		transparent = getResources().getDrawable(R.drawable.transparent);
		
		left = (ImageView) view.findViewById(R.id.btn_flanker_left);
		right = (ImageView) view.findViewById(R.id.btn_flanker_right);

		
		// Starts a round the same way a tap on the start dialog does, but only when no round is
		// running.
		btn_continua.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!round_in_corso)
				{
					round_in_corso = true;
					game = new startGame();
					game.execute();

					Log.i(tag, "Gioco partito");
				}
			}
		});
		
		// The timestamp is taken before the answer is stored, so the reaction time reflects the
		// click itself. Clicks outside a trial are accepted here, and doInBackground clears them.
		left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{				
				end_time = System.currentTimeMillis();
				risposta_attuale = 1;
				press = true;
			}
		});
		right.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				end_time = System.currentTimeMillis();
				risposta_attuale = 2;
				press = true;				
			}
		});
		
		// custom dialog #############################################
		
		startDialog = new Dialog(getActivity());
		startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);				
		startDialog.setContentView(R.layout.begin_custom_dialog);
		startDialog.setCancelable(false);
		
		LinearLayout lyt_startDialog = (LinearLayout)startDialog.findViewById(R.id.lyt_nback_custom_allert);
		
		// The listener returns true for every key, so the back key closes the activity and all
		// other keys are consumed.
		startDialog.setOnKeyListener(new DialogInterface.OnKeyListener() 
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					getActivity().finish();
					startDialog.dismiss();
				}
				return true;
			}
		});
		
		///****************CREO DIALOG RISULTATI****************************
		resultDialog = new EndGameDialog(getActivity());
		resultDialog.setName(getResources().getString(R.string.testi__trainingcognitivo__esercizidescrizioni___flanker__nome));
		// Hides the results and shows the start dialog again. The next round uses the level as
		// changed by the last scoring.
		resultDialog.setRipetiButtonListener(new View.OnClickListener(){
			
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

		
		/**
		 * **********CREO E MOSTRO DIALOG****************************
		 */				
		
		if(!round_in_corso){
			// round_in_corso starts as false, so a newly created view always shows the start
			// dialog.
			startDialog.show();
		}
		
		/************AL CLICK INIZIA IL GIOCO************************/	
		
		lyt_startDialog.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (!round_in_corso){
					round_in_corso = true;
					game = new startGame();
					startDialog.dismiss();
					game.execute();

					Log.i(tag, "Gioco partito");
				}
				
			}
			
		});
		
		tempo_gioco = System.currentTimeMillis();
		
		return view;
		
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		Log.i(tag, "Cancello il task del gioco");
		

		// Saves the current level, including any change from a finished round, every time the view
		// is destroyed.
		GamePreference.saveLevelToPreferences(getActivity(), 6, level);
		Log.d(tag, "Preferences salvate (LIVELLO)");
		
		
		if (game != null)
		{
			Log.i(tag, game.getStatus().toString());
			// cancel(true) flags the task, but doInBackground only checks isCancelled() in its for
			// condition, so a running round stops at the next trial boundary.
			if (game.cancel(true))
				Log.i(tag, "Task del gioco cancellato");
				else Log.e(tag, "Task del gioco non cancellato");
		}

		resultDialog.dismiss();

		round_in_corso = false;
		getActivity().finish();

	}

	/**
	 * Each round needs a new instance, because an AsyncTask can be executed only once.
	 */
	class startGame extends AsyncTask<Void, Integer, Void>
	{

		@Override
		protected void onPreExecute()
		{

			tempo_gioco = System.currentTimeMillis();
			
			// With 25 trials and 7 incongruent, indices 0 to 17 are congruent. The first 9 (18 /
			// 2) have both arrows left, and the rest have both arrows right.
			for (int i = 0; i < numero_trial - numero_incongruenti; i++){
				// genero i congruenti
				if (i < numero_congruenti / 2)
				{
					domande_freccie[i] = 1;
					domande_target[i] = 1;
				}
				else 
				{
					domande_freccie[i] = 2;
					domande_target[i] = 2;
				}
			}

			// Indices 18 to 24 are incongruent. Because 7 / 2 = 3, indices 18 to 20 have flankers
			// left and target right, and indices 21 to 24 have flankers right and target left.
			for (int i = numero_trial - numero_incongruenti; i < numero_trial; i++){
				// genero gli incongruenti
				if (i < (numero_trial - numero_incongruenti) + (numero_incongruenti / 2 ))
				{
					domande_freccie[i] = 1;
					domande_target[i] = 2;
				}
				else
				{
					domande_freccie[i] = 2;
					domande_target[i] = 1;
				}
			}
			// distribuisco a random le trial
			for (int i = 0; i < numero_trial; i++)
			{
				// Math.random() is below 1, so pos falls in 0 to 24. Both arrays are swapped at
				// the same index, which keeps each flanker and target pair together.
				int pos = (int) (Math.random() * numero_trial);
				int fre = domande_freccie[i];
				int trg = domande_target[i];
				
				domande_freccie[i] = domande_freccie[pos];
				domande_target[i] = domande_target[pos]; 

				domande_freccie[pos] = fre;
				domande_target[pos] = trg;
				
			}
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			
			// The response window depends on the current level, which progression keeps within 0
			// to 9.
			tempo_trial = Levels.LEVELS[level];
			
			// Busy-waits TIME_START ms before the first trial, which blocks this worker thread
			// without sleeping.
			start_time = System.currentTimeMillis();
			while (System.currentTimeMillis() - start_time < esercizi_costants.TIME_START);

			// The cancellation check sits only here, between trials.
			for (int i = 0; i < numero_trial && !isCancelled(); i++){

				risposta_attuale = 0;
				// Blanks every arrow, then waits tempo_intra_trial (500 ms) before the target
				// appears.
				publishProgress(AZZERA_TARGET, i);
				start_time = System.currentTimeMillis();
				while (System.currentTimeMillis() - start_time < tempo_intra_trial);

				publishProgress(DISEGNA_TARGET, i);
				// The answer and the press flag are cleared again once the target is drawn, so a
				// press in the blank pause is not kept and the wait below ends on a click that
				// follows the target.
				risposta_attuale = 0;
				press = false;
				start_time = System.currentTimeMillis();

				while (!press && (System.currentTimeMillis() - start_time < tempo_trial));

				// An answer stores end_time minus the start stamped after the draw was queued, for
				// example a press 640 ms later gives 640. A timeout stores the full tempo_trial.
				risposte_utente[i] = risposta_attuale;
				if (risposta_attuale != 0) tempi[i] = (end_time - start_time);
				else tempi[i] = tempo_trial;
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values)
		{
			// values[0] selects the action and values[1] is the trial index.
			switch (values[0])
			{
			case DISEGNA_TARGET:

				lyt_arrows.setVisibility(View.VISIBLE);
				lyt_risultati.setVisibility(View.GONE);

				// target
				if (domande_target[values[1]] == 1) target.setImageDrawable(left_arrow);
				else target.setImageDrawable(right_arrow);

				// freccie
				for (int i = 0; i < n_freccie; i++)
					if (domande_freccie[values[1]] == 1) freccie[i].setImageDrawable(left_arrow);
					else freccie[i].setImageDrawable(right_arrow);

				// The progress bar gets the 0-based trial index each time a target is drawn.
				barraAvanzamento.setTrial(values[1]);
				break;

			case AZZERA_TARGET:
				lyt_arrows.setVisibility(View.VISIBLE);
				lyt_risultati.setVisibility(View.GONE);

				target.setImageDrawable(transparent);					

				for (int i = 0; i < n_freccie; i++)
				{
					freccie[i].setImageDrawable(transparent);					

				}				

				break;
			}
			
		}

		@Override
		protected void onPostExecute(Void result)
		{
			
			long somma_tempi_congruenti = 0;
			long somma_tempi_incongruenti = 0;

			int esatte_congruenti = 0;
			int esatte_incongruenti = 0;

			ArrayList<Long> lista_tempi = new ArrayList<Long>();

			Log.v(tag, "USERNAME" + USERNAME);
			Log.v(tag, "" + (!isCancelled() && !"".equals(USERNAME)));
			// Nothing is scored or stored when the task was cancelled or the username is empty.
			if (!isCancelled() && !"".equals(USERNAME))
			{
				for (int i = 0; i < numero_trial; i++){
					// An answer counts as correct when it equals the target code, so an unanswered
					// trial (0) never counts. Only correct trials add to the time sums and to
					// lista_tempi.
					if (domande_freccie[i] == domande_target[i]){
						if (domande_target[i] == risposte_utente[i]){
							// risposta corretta 
							somma_tempi_congruenti += tempi[i];
							esatte_congruenti++;
							lista_tempi.add(tempi[i]);
						}
					}else {			
						if (domande_target[i] == risposte_utente[i]){
							// risposta corretta 
							somma_tempi_incongruenti += tempi[i];
							esatte_incongruenti++;
							lista_tempi.add(tempi[i]);
						}
					}
				}

				int tot_esatte = esatte_congruenti + esatte_incongruenti;

				// This is a fraction from 0 to 1, for example 20 correct out of 25 gives 0.8.
				float percentuale = (float)tot_esatte / (float) (numero_trial);

				Log.d(tag, "PERCENTUALE: " + percentuale);

				
				
				// The stored level runs from 0 to 9 and is shown as 1 to 10.
				String msg = getActivity().getResources().getString(R.string.str_livello) + " " + (level + 1) + " \n" + (100 * percentuale) + "% \n";
				
				ArrayList<Risultato_DA> ris = new ArrayList<Risultato_DA>();

				
				Long data = System.currentTimeMillis();

				if(isProgressLevel){

					resultDialog.setGameStatus(EndGameDialog.GameStatus.REPEAT);
					// The level rises only when accuracy exactly equals Levels.LEVEL_UP and falls
					// when it is below LEVEL_DOWN. Anything in between keeps the level with the
					// "equal" message.
					if (percentuale == Levels.LEVEL_UP)
					{
						// Level rises at most to 9 and drops no lower than 0. At either bound no
						// message is added and the status stays the repeat set above.
						if (level < 9){

							level++;
							msg += getActivity().getResources().getString(R.string.str_level_up);
							resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_UP);
						}
					}else if (percentuale < Levels.LEVEL_DOWN){
						if (level > 0){
							level--;
							msg +=getActivity().getResources().getString(R.string.str_level_down);
							resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_DOWN);
						}
					} else {
						msg +=getActivity().getResources().getString(R.string.str_level_equal);
						resultDialog.setGameStatus(EndGameDialog.GameStatus.REPEAT);
					}

				}

				
				Log.d(tag, "LIVELLO: " + level);

				BWResultsHelper database = new BWResultsHelper(getActivity());

				long tempo_medio_contruenti = 0;
				long tempo_medio_incontruenti = 0;

				// The guards avoid dividing by zero, and integer division truncates, for example
				// 5000 ms over 9 correct answers gives 555.
				if(esatte_congruenti > 0)
					tempo_medio_contruenti = somma_tempi_congruenti / esatte_congruenti;

				if(esatte_incongruenti > 0)
					tempo_medio_incontruenti = somma_tempi_incongruenti / esatte_incongruenti;

				// All six rows share the same timestamp string and -1 as their last argument.
				ris.add(new Risultato_DA(Results.VALUE_TYPE_CONGR_MEAN_RT, esercizi_costants.GAMECODE__FLANKER, USERNAME, tempo_medio_contruenti, Long.toString(data), -1));
				ris.add(new Risultato_DA(Results.VALUE_TYPE_INCONGR_MEAN_RT, esercizi_costants.GAMECODE__FLANKER, USERNAME, tempo_medio_incontruenti, Long.toString(data), -1));
				// With no correct answer the list is empty, so 0 is stored instead of calling max/min.
				ris.add(new Risultato_DA(Results.VALUE_TYPE_MAX_RT, esercizi_costants.GAMECODE__FLANKER, USERNAME, lista_tempi.isEmpty() ? 0L : Collections.max(lista_tempi).longValue(), Long.toString(data), -1));
				ris.add(new Risultato_DA(Results.VALUE_TYPE_MIN_RT, esercizi_costants.GAMECODE__FLANKER, USERNAME, lista_tempi.isEmpty() ? 0L : Collections.min(lista_tempi).longValue(), Long.toString(data), -1));
				// Accuracy is stored as a percentage, for example 0.8 becomes 80.0.
				ris.add(new Risultato_DA(Results.VALUE_TYPE_ACCURACY, esercizi_costants.GAMECODE__FLANKER, USERNAME, percentuale * 100.0, Long.toString(data), -1));
				ris.add(new Risultato_DA(Results.VALUE_TYPE_LEVEL, esercizi_costants.GAMECODE__FLANKER, USERNAME, level + 1, Long.toString(data), -1));
					
				// Session time runs from tempo_gioco, which was reset when this round began.
				database.saveTime(USERNAME, esercizi_costants.GAMECODE__FLANKER, (System.currentTimeMillis() - tempo_gioco));		
				
				database.saveResults(ris);
				
				// Without the end dialog the activity closes right away, and the early return
				// skips the round_in_corso reset.
				if(!isShowEndDialog){
					// faccio partire un messagge toast 
					Toast.makeText(getActivity(), getActivity().getString(R.string.str_end_game), Toast.LENGTH_LONG).show();
					getActivity().finish();
					return;
				}
				
				
				// show result game
				resultDialog.setLevel(level + 1);
				resultDialog.setAccuratezzaGame(percentuale);
				
				resultDialog.show();
			}
			// Clearing the flag lets the continue button or the start dialog launch another round.
			round_in_corso = false;

		}

	}

}
