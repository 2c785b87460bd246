/*
 * Runs a dual n-back game: each stimulus lights one of eight squares and plays one of 21 letter
 * sounds, and the player taps a letter or position button when that channel repeats the stimulus
 * seen N steps earlier. onCreateView wires the dialogs and buttons, and any of them can launch a
 * GameTask. The task's background thread scripts each round, times every trial in busy-wait loops
 * and drives the UI through publishProgress codes handled in onProgressUpdate. Click handlers on
 * the UI thread talk back through the volatile flags lettera_press, posizione_press and press.
 * After each round the task scores both channels, moves the level up, down or leaves it, saves
 * accuracy and level, and waits for the continue dialog.
 */
package it.cynevia.brainwellness.games.game.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cynevia.brainwellness.contentproviders.BWContract.Results;

import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.costants.esercizi_costants;
import it.cynevia.brainwellness.games.database.BWResultsHelper;
import it.cynevia.brainwellness.games.database.Risultato_DA;
import it.cynevia.brainwellness.games.game.util.NBackArrayAdapter;
import it.cynevia.brainwellness.games.game.util.Round;

import java.util.ArrayList;
import java.util.Collections;

public class NBackFragment extends Fragment {
	private final int ID_GIOCO = 8;
	/**
	 * First value of every publishProgress call; onProgressUpdate switches on it.
	 */
	private static final int TASTO_PREMUTO = 0;
	private static final int COLORO_QUADRATO = 1;
	private static final int SCOLORO_QUADRATO = 2;
	private static final int GIOCO = 3;
	private static final int RISULTATO = 4;
	private static final int AGGIORNA_STORICO = 5;
	private String USERNAME;
	private String tag ="NBackFragment";

	/**
	 * Values stored in mappa_domande. The generator's switch uses the literal cases 0 to 3, so
	 * these must keep exactly these values.
	 */
	private static int LETTERA = 0;
	private static int POSIZIONE = 1;
	private static int POSIZIONE_LETTERA = 2;
	private static int NEUTRA = 3;
	/**
	 * Second value of a RISULTATO update. Only LEVEL_UP and LEVEL_DOWN get their own colour; any
	 * other value gets the black background.
	 */
	private static int LEVEL_UP = 0;
	private static int LEVEL_DOWN = 1;
	private static int LEVEL_EQUALS = 3;

	private int background;
	private int sfondo_bottone;
	private int rosso;
	private int verde;
	private int blu;

	private Drawable quadrato_grigio;
	private Drawable quadrato_blu;

	private long start_time;
	private long end_time;
	/**
	 * Times are in milliseconds. Each trial accepts answers for 3000 ms, and its square stays lit
	 * for the first 500 ms. A 1000 ms pause follows, and the red or green verdict is cleared 100
	 * ms into it.
	 */
	private long tempo_trial = 3000;
	private long tempo_esposizione = 500;
	private long tempo_intra_trial = 1000;
	private long tempo_errore =100;

	private long tempo_gioco;
	
	/**
	 * Each round scripts 20 matched trials: 4 letter-only, 4 position-only, 2 on both and the
	 * remaining 10 on neither. The filling loop stops at numero_trial, so any kinds beyond that
	 * count are cut.
	 */
	private int numero_trial=20;
	private int risposte_lettera = 4;
	private int risposte_posizione = 4;
	private int risposte_pos_lett = 2;
	/**
	 * Per-channel correct counts, reset at the start of every round and read for the Round summary
	 * and the level decision.
	 */
	private int risposte_esatte_lettera;
	private int risposte_esatte_posizione;
	/**
	 * N of the n-back. Each trial is compared with the one N steps earlier, and N unscored lead-in
	 * stimuli are prepended, so a round shows numero_trial+level stimuli.
	 */
	private int level = 1;
	private GameTask game = null;
	
	/**
	 * Set true by the continue dialog and polled by the spin wait between rounds; volatile so the
	 * background thread sees the UI-thread write.
	 */
	private volatile boolean press = false;
	private Round round;
	private boolean round_in_corso = false;

	/**
	 * Set by button clicks during a trial and cleared by the task at each trial start; once set, a
	 * flag stays true until the trial ends.
	 */
	private volatile boolean lettera_press = false;
	private volatile boolean posizione_press = false;
	
	/**
	 * Shuffled kinds of the scored trials, one per trial; entry i-level decides stimulus i.
	 */
	private ArrayList<Integer> mappa_domande = new ArrayList<Integer>();
	private Integer[] domande_posizione = null;
	private Integer[] domande_lettera = null;

	/**
	 * One player at a time: the previous one is reset and released before the next letter sound is
	 * created.
	 */
	private MediaPlayer mp = null;

	/**
	 * Random letter indices run 0 to number_letters-1 and index sounds directly, so this count
	 * must equal sounds.length.
	 */
	private static final int number_letters = 21;
	private static final int[] sounds = {
		R.raw.b,
		R.raw.c,
		R.raw.d,
		R.raw.f,
		R.raw.g,
		R.raw.h,
		R.raw.j,
		R.raw.k,
		R.raw.l,
		R.raw.m,
		R.raw.n,
		R.raw.p,
		R.raw.q,
		R.raw.r,
		R.raw.s,
		R.raw.t,
		R.raw.v,
		R.raw.w,
		R.raw.x,
		R.raw.y,
		R.raw.z
	};

	private Dialog startDialog;
	private Dialog continueDialog;

	/**
	 * Sizes griglia and bounds the random positions, so positions 0 to 7 always index an existing
	 * view.
	 */
	private int numero_quadrati = 8;
	private ImageView[] griglia = new ImageView[numero_quadrati];
	private TextView txt_lettera;
	private TextView txt_posizione;
	private TextView txt_coundown;
	private TextView txt_risultato;
	private TextView info;
	private LinearLayout lyt_game;
	private LinearLayout lyt_risultato;
	private LinearLayout lyt_risultato_testo;
	private Button btn_vai;
	private ListView lst_storico;
	/**
	 * Round history shown in lst_storico. It is only appended on the UI thread, in the
	 * AGGIORNA_STORICO update.
	 */
	private ArrayList<Round> storico = new ArrayList<Round>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fr_nback, container, false);
		USERNAME = GamePreference.getPreferenceContext(getActivity());

		// Shown by btn_vai after a round. Its click sets press, which ends the background task's
		// wait and starts the next round.
		continueDialog = new Dialog(getActivity());
		continueDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		continueDialog.setContentView(R.layout.begin_custom_dialog);
		continueDialog.setCancelable(false);
		LinearLayout lyt_continueDialog = (LinearLayout) continueDialog.findViewById(R.id.lyt_nback_custom_allert);
		
		lyt_continueDialog.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
        		continueDialog.dismiss();
        		press = true;
			}
		});

		// Uses the same layout as continueDialog. It is shown when no round is running, and its
		// click launches a fresh GameTask.
		startDialog = new Dialog(getActivity());
		startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		startDialog.setContentView(R.layout.begin_custom_dialog);
		startDialog.setCancelable(false);
		LinearLayout lyt_startDialog = (LinearLayout) startDialog.findViewById(R.id.lyt_nback_custom_allert);
		
		if (!round_in_corso) {
			startDialog.show();
		}
		
		lyt_startDialog.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (!round_in_corso) {
					game = new GameTask();
					startDialog.dismiss();
					game.execute();
				}
			}
		});

		rosso = getResources().getColor(R.color.rosso);
		verde = getResources().getColor(R.color.verde);
		blu = getResources().getColor(R.color.blu);
		sfondo_bottone = getResources().getColor(R.color.button_color_green);
		background = getResources().getColor(R.color.background_game_black);

    	quadrato_grigio = getResources().getDrawable(R.drawable.cubo_grigio);
    	quadrato_blu = getResources().getDrawable(R.drawable.cubo_blu);

    	// Position values from the generator index this array in the order listed here.
    	griglia[0] = (ImageView) v.findViewById(R.id.ImageView11);
    	griglia[1] = (ImageView) v.findViewById(R.id.ImageView12);
    	griglia[2] = (ImageView) v.findViewById(R.id.ImageView13);
    	griglia[3] = (ImageView) v.findViewById(R.id.ImageView21);
    	griglia[4] = (ImageView) v.findViewById(R.id.ImageView23);
    	griglia[5] = (ImageView) v.findViewById(R.id.ImageView31);
    	griglia[6] = (ImageView) v.findViewById(R.id.ImageView32);
    	griglia[7] = (ImageView) v.findViewById(R.id.ImageView33);

    	txt_lettera = (TextView) v.findViewById(R.id.txt_lettera);
    	txt_posizione = (TextView) v.findViewById(R.id.txt_posizione);
    	info = (TextView) v.findViewById(R.id.txt_info);
    	txt_coundown = (TextView) v.findViewById(R.id.txt_nback_countdown);
    	txt_risultato = (TextView) v.findViewById(R.id.txt_nback_risultato);
    	btn_vai = (Button) v.findViewById(R.id.btn_nback_next_round);

    	lyt_game = (LinearLayout) v.findViewById(R.id.lyt_nback_game);
    	lyt_risultato = (LinearLayout) v.findViewById(R.id.lyt_nback_result);
    	lyt_risultato_testo = (LinearLayout) v.findViewById(R.id.lyt_nback_risultato_messaggio);
    	lst_storico = (ListView) v.findViewById(R.id.lst_nback_storico);

    	btn_vai.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				continueDialog.show();
			}
		});

    	// The button has two roles: with no round running it starts a game, otherwise it records a
    	// letter answer for the current trial.
    	txt_lettera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!round_in_corso) {
					round_in_corso = true;
					game = new GameTask();
					game.execute();
					Log.i(tag, "Gioco partito");
				}
				else {
					end_time = System.currentTimeMillis();
					lettera_press = true;
				}
			}
		});

    	// Same two roles as txt_lettera, but a press here records a position answer.
    	txt_posizione.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!round_in_corso) {
					round_in_corso = true;
					game = new GameTask();
					game.execute();
					Log.i(tag, "Gioco partito");
				}
				else {
					end_time = System.currentTimeMillis();
					posizione_press = true;
				}
			}
		});

		// Start of play time, measured again when a task begins and used by onPostExecute to save
		// the session length.
		tempo_gioco = System.currentTimeMillis();
		return v;
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        /* Chiudere la task se la fragment viene distrutta */
        Log.i(tag, "Cancello il task del gioco");
        // With no task ever started there is nothing to cancel and no play time to save.
        if (game != null) {
        	Log.i(tag, game.getStatus().toString());
        	if (game.cancel(true))
        		Log.i(tag, "Task del gioco cancellato");
        	else
        		Log.e(tag, "Task del gioco non cancellato");
        	// Only cancellation ends the task, and a cancelled task never reaches onPostExecute:
        	// the play time is saved here.
        	game.onPostExecute(null);
        }
        // Cleared after the manual onPostExecute, so a new view can launch a game again.
        round_in_corso = false;
    }

	/**
	 * Returns true only when stimulus i repeats, on the asked channel, stimulus i-level. Any
	 * risposta other than POSIZIONE checks the letter. Trials before index level have nothing to
	 * compare with and return false. The boxed values stay between 0 and 20, inside the autoboxing
	 * cache, so == on these Integer objects finds equal values.
	 */
	public boolean checkAnswer(int i, int risposta) {
		boolean output = false;
		if (i >= level) {
			// For example, at level 2, trial 5 is compared with trial 3.
			int j = i - level;
			if (risposta == POSIZIONE) {
				if (domande_posizione[j] == domande_posizione[i])
					output = true;
			}
			else {
				if (domande_lettera[j] == domande_lettera[i])
					output = true;
			}
		}
		return output;
	}
	
	/**
	 * Task che gestisce lo svolgimento del gioco
	 */
	class GameTask extends AsyncTask<Void, Integer, Void> {
		private boolean end_game = false;
		/**
		 * Text for the RISULTATO update. It is set on the background thread before that update is
		 * published.
		 */
		private String message = "";

		@Override
		protected Void doInBackground(Void... arg0) {
			// Play time for onPostExecute counts from task start.
			tempo_gioco = System.currentTimeMillis();
			int k = 1;
			while (!end_game) {
				// Fresh arrays each round, because the length depends on the current level.
				domande_posizione = new Integer[numero_trial+level];
				domande_lettera = new Integer[numero_trial+level];
				
				publishProgress(GIOCO);

				// Marks a round as running even when the task was started from startDialog, whose
				// click does not set this.
				round_in_corso = true;
				risposte_esatte_lettera = 0;
				risposte_esatte_posizione = 0;
				int i,j;
				mappa_domande.clear();
				for (i = 0; i < numero_trial; i++) {
					if (i < risposte_lettera)
						mappa_domande.add(LETTERA);
					else if (i < risposte_lettera + risposte_posizione)
						mappa_domande.add(POSIZIONE);
					else if (i < risposte_lettera + risposte_posizione + risposte_pos_lett)
						mappa_domande.add(POSIZIONE_LETTERA);
					else
						mappa_domande.add(NEUTRA);
				}
				// The shuffle spreads the match kinds randomly over the scored trials.
				Collections.shuffle(mappa_domande);

				/* Preparo le immagini e i suoni da proporre nei primi N trial per ogni livello */
				for (j = 0; j < level; j++) {
					// Lead-in stimuli are fully random; checkAnswer never scores them as matches.
					domande_posizione[j] = (int) (numero_quadrati * Math.random());
					domande_lettera[j] = (int) (number_letters * Math.random());
				}

				// Each scored stimulus is built from the one level steps back. For example, at
				// level 2, if mappa_domande.get(0) is LETTERA, stimulus 2 repeats stimulus 0's
				// letter in a different square.
				for (i = level; i < numero_trial+level; i++) {
					/* Preparo i trial */
					switch (mappa_domande.get(i-level)) {
						case 0:
							//Match sulla lettera
							domande_posizione[i] = (int) (numero_quadrati * Math.random());
							// Redraws until the position differs, so a letter-only trial cannot
							// also match on position by chance.
							while (domande_posizione[i] == domande_posizione[i-level]) {
								domande_posizione[i] = (int) (numero_quadrati * Math.random());
							}
							domande_lettera[i] = domande_lettera[i-level];
							break;
						case 1:
							// Match sulla posizione
							domande_posizione[i] = domande_posizione[i-level];
							domande_lettera[i] = (int) (number_letters * Math.random());
							while (domande_lettera[i] == domande_lettera[i-level]) {
								domande_lettera[i] = (int) (number_letters * Math.random());
							}
							break;
						case 2:
							//Match sulla lettera e sulla posizione
							domande_lettera[i] = domande_lettera[i-level];
							domande_posizione[i] = domande_posizione[i-level];
							break;
						case 3:
							//Non match
							domande_posizione[i] = (int) (numero_quadrati * Math.random());
							// A non-match must differ on both channels; each redraw loop rules out
							// a chance match.
							while (domande_posizione[i] == domande_posizione[i-level]) {
								domande_posizione[i] = (int) (numero_quadrati * Math.random());
							}
							domande_lettera[i] = (int) (number_letters * Math.random());
							while (domande_lettera[i] == domande_lettera[i-level]) {
								domande_lettera[i] = (int) (number_letters * Math.random());
							}
							break;
					}
				}

				for (j = 0; j < level; j++) {
					Log.v(tag, "("+ Integer.toString(domande_lettera[j])+" , " + Integer.toString(domande_posizione[j]) + ")");
				}
				for (j = level; j < numero_trial+level; j++) {
					Log.v(tag, "("+ Integer.toString(domande_lettera[j])+" , " + Integer.toString(domande_posizione[j]) + ")      " + mappa_domande.get(j-level));
				}

				/* Inizio il trial e lo visualizzo */
				boolean right_answer_posizione, right_answer_lettera, stop_esposizione;
				// The loop also stops between trials on cancellation, leaving the round unscored.
				for (i = 0; i < numero_trial + level && !isCancelled(); i++) {
					// Clears the square and buttons and updates the countdown before the next
					// stimulus is lit.
					publishProgress(SCOLORO_QUADRATO, i); /* Spengo il quadrato */
					lettera_press = false;
					posizione_press = false;
					publishProgress(COLORO_QUADRATO, i);
					right_answer_posizione = true;
					right_answer_lettera = true;
					start_time = System.currentTimeMillis();
					stop_esposizione = false;
					// Busy-waits for the whole trial window. A flag set late in the window is
					// still judged.
					while (System.currentTimeMillis() - start_time < tempo_trial) {
						if (System.currentTimeMillis() - start_time >= tempo_esposizione && !stop_esposizione) {
							publishProgress(SCOLORO_QUADRATO, i);
							stop_esposizione = true;
						}

						// While the flag stays set, the verdict is published again on each spin.
						// This keeps the button coloured after the 500 ms clear, and a wrong press
						// cannot be undone within the trial.
						if (lettera_press) {
							// Ho premuto il pulsante della lettera
							if (checkAnswer(i,LETTERA)) {
								publishProgress(TASTO_PREMUTO, 1, 1); /* Ho azzeccato */
							}
							else {
								right_answer_lettera = false;
								publishProgress(TASTO_PREMUTO, 1, 2); /* Ho sbagliato */
							}
						}

						if (posizione_press) {
 							// Ho premuto il pulsante della posizione
							if (checkAnswer(i,POSIZIONE)) {
								publishProgress(TASTO_PREMUTO, 2, 1); /* Ho azzeccato */
							}
							else {
								right_answer_posizione = false;
								publishProgress(TASTO_PREMUTO, 2, 2); /* Ho sbagliato */
							}
						}
					}
					
					// A channel left unanswered is right exactly when it was not a match. Each
					// unmarked match is therefore a miss and shows red.
					if (!lettera_press)
						right_answer_lettera = !checkAnswer(i,LETTERA);
					if (!posizione_press)
						right_answer_posizione = !checkAnswer(i,POSIZIONE);

					/* Il tasto non è stato premuto o la risposta è sbagliata */
					if (!right_answer_lettera)
						publishProgress(TASTO_PREMUTO, 1, 2);
					if (!right_answer_posizione)
						publishProgress(TASTO_PREMUTO, 2, 2);

					/* Tra un trial e l'altro aspetto che scada il tempo intra_trial */
					start_time = System.currentTimeMillis();
					// Pause between trials. After tempo_errore the square and button colours are
					// reset, so verdicts show only briefly.
					stop_esposizione = false;
					while (System.currentTimeMillis() - start_time < tempo_intra_trial) {
						if (System.currentTimeMillis() - start_time >= tempo_errore && !stop_esposizione) {
							publishProgress(SCOLORO_QUADRATO, i);
							stop_esposizione = true;
						}
					}

					// Scores count every stimulus, lead-ins included. A lead-in is only wrong if
					// its button was pressed.
					if (right_answer_lettera)
						risposte_esatte_lettera++;
					if (right_answer_posizione)
						risposte_esatte_posizione++;
					
					Log.v(tag, Integer.toString(risposte_esatte_lettera) + "  " + Integer.toString(risposte_esatte_posizione));
				}
				// A cancelled task leaves here: its fragment may be detached, and getResources
				// would throw.
				if (isCancelled())
					break;

				// The Round starts with the level-equal image and is updated below when the level
				// changes. Scores are shown out of numero_trial+level, for example 20/21 at level
				// 1.
				round = new Round(Integer.toString(k), Integer.toString(risposte_esatte_posizione) + "/" + Integer.toString(numero_trial+level), Integer.toString(risposte_esatte_lettera) + "/" + Integer.toString(numero_trial+level), Integer.toString(level), getResources().getDrawable(R.drawable.level_equal));
				message = getResources().getString(R.string.str_level_equal) + " " + Integer.toString(level);

				if (!isCancelled()) {
					// Errors are counted per channel and the worse channel decides. For example,
					// at level 1 there are 21 stimuli; 19 correct letters and 20 correct positions
					// give 2 and 1 errors, so errori is 2 and the level goes up.
					int errori = Math.max(level + numero_trial - risposte_esatte_lettera, level + numero_trial - risposte_esatte_posizione);
					
					BWResultsHelper database = new BWResultsHelper(getActivity());
					ArrayList<Risultato_DA> ris = new ArrayList<Risultato_DA>();
	                // Accuracy averages both channels. For example, 19 letters and 20 positions
	                // correct at level 1 give 39/42*100, about 92.9.
	                ris.add(new Risultato_DA(Results.VALUE_TYPE_ACCURACY, esercizi_costants.GAMECODE__NBACK, USERNAME, ((double) (risposte_esatte_lettera + risposte_esatte_posizione)/(2*(level+numero_trial))) * 100, Long.toString(System.currentTimeMillis()), -1));
	                Log.v(tag, "Errori: "+Integer.toString(errori));
					// Up at fewer than 3 errors and down at more than 5, but never below level 1.
					// For example, 6 letter errors at level 1 keep the level at 1.
					if (errori < 3) {
						level ++;
						round.setImg(getResources().getDrawable(R.drawable.arrow_up));
						message = getResources().getString(R.string.str_level_up);
						
						// The history update is published before the result screen, so the list
						// already holds this round when the screen appears.
						publishProgress(AGGIORNA_STORICO);
						publishProgress(RISULTATO, LEVEL_UP);
					}
					else if (errori > 5) {
						if (level > 1) {
							level --;
							round.setImg(getResources().getDrawable(R.drawable.arrow_down));
							message = getResources().getString(R.string.str_level_down);
							
							publishProgress(AGGIORNA_STORICO);
							publishProgress(RISULTATO, LEVEL_DOWN);
						}
						else {
							publishProgress(AGGIORNA_STORICO);
							publishProgress(RISULTATO, LEVEL_EQUALS);
						}
					}
					else {
						publishProgress(AGGIORNA_STORICO);
						publishProgress(RISULTATO, LEVEL_EQUALS);
					}
					
					// Saved after the adjustment, so the stored level is the one for the next
					// round.
					ris.add(new Risultato_DA(Results.VALUE_TYPE_LEVEL, esercizi_costants.GAMECODE__NBACK, USERNAME, level, Long.toString(System.currentTimeMillis()), -1));
					database.saveResults(ris);
					Log.v(tag, "Lunghezza storico: "+Integer.toString(storico.size()));

					// Spins until the continue dialog sets press, or until the task is cancelled.
					press = false;
					while (!press && !isCancelled()) {
					}
				}
				else {
					end_game = true;
				}
				k++;
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Updates may arrive after the fragment is detached, so every UI change here waits
			// until an activity exists again.
			if (getActivity() != null) {
				switch (values[0]) {
					case TASTO_PREMUTO:
						// values[1] is 1 for letter and 2 for position, and values[2] is 1 for
						// right and 2 for wrong.
						if (values[1] == 1) { /* Premuto il tasto per la lettera */
							if (values[2] == 1) /* Risposta esatta */
								txt_lettera.setBackgroundColor(verde);
							else /* Risposta errata */
								txt_lettera.setBackgroundColor(rosso);
						}
						else { /* Premuto il tasto per la posizione */
							if (values[2] == 1) /* Risposta esatta */
								txt_posizione.setBackgroundColor(verde);
							else /* Risposta errata */
								txt_posizione.setBackgroundColor(rosso);
						}
						break;
					case COLORO_QUADRATO:
						if (getActivity() != null) {			
							if (mp != null) {
								mp.reset();
								mp.release();
							}
							// values[1] is the stimulus index; its letter picks the sound and its
							// position picks the square.
							mp = MediaPlayer.create(getActivity(), sounds[domande_lettera[values[1]]]);
							mp.start();
							griglia[domande_posizione[values[1]]].setImageDrawable(quadrato_blu);
						}
						break;
					case SCOLORO_QUADRATO:
						info.setText("N = "+Integer.toString(level));
						// Countdown of stimuli left, counting the current one. For example, at
						// level 2, index 0 shows 22 and the last index, 21, shows 1.
						txt_coundown.setText(Integer.toString(level+numero_trial-values[1]));
						griglia[domande_posizione[values[1]]].setImageDrawable(quadrato_grigio);
						txt_posizione.setBackgroundColor(sfondo_bottone);
						txt_lettera.setBackgroundColor(sfondo_bottone);
						break;
					case GIOCO:
						lyt_game.setVisibility(View.VISIBLE);
						lyt_risultato.setVisibility(View.GONE);
						info.setText("N = "+Integer.toString(level));
						break;
					case RISULTATO:
						lyt_game.setVisibility(View.GONE);
						txt_risultato.setText(message);
						if (values[1] == LEVEL_UP) {
							lyt_risultato_testo.setBackgroundColor(getResources().getColor(R.color.verde));
						}
						else if (values[1] == LEVEL_DOWN) {
							lyt_risultato_testo.setBackgroundColor(getResources().getColor(R.color.rosso));
						}
						else
							lyt_risultato_testo.setBackgroundColor(getResources().getColor(R.color.background_game_black));
						lyt_risultato.setVisibility(View.VISIBLE);
						break;
					case AGGIORNA_STORICO:
						// Adds the Round the task built just before publishing and rebuilds the
						// adapter over the whole history.
						storico.add(round);
						NBackArrayAdapter adapter = new NBackArrayAdapter(getActivity(), storico);
						lst_storico.setAdapter(adapter);
						break;
				}
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			// Also runs from onDestroyView, where the text is still set but nothing is shown.
			info.setText("Premi per iniziare");
			// Saves play time only when a round was marked running, so a second call after the
			// flag is cleared saves nothing.
			if (round_in_corso) {
				BWResultsHelper database = new BWResultsHelper(getActivity());
				database.saveTime(USERNAME,esercizi_costants.GAMECODE__NBACK,System.currentTimeMillis()-tempo_gioco);
				Log.d("TEMPO_GIOCO_DESTROY","tempo di gioco "+(System.currentTimeMillis() - tempo_gioco));
			}
			round_in_corso = false;
		} 
	}
}
