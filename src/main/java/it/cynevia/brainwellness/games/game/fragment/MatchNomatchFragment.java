/*
 * Runs a timed match/no-match letter round. The fragment shows four colored letters per trial, and
 * two buttons record the player's answer. A click on the start dialog launches an AsyncTask. Its
 * onPreExecute builds the shuffled questions, and its background loop shows each trial through
 * publishProgress and polls the answer fields that the button listeners write. onPostExecute
 * scores the answers, adjusts the level when progression is enabled, and stores accuracy, reaction
 * times and level. It then either shows the end dialog or finishes the activity, and onDestroyView
 * writes the level back to preferences.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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
import it.cynevia.brainwellness.games.game.util.Lettera_MNM;
import it.cynevia.brainwellness.games.game.util.Levels;
import it.cynevia.brainwellness.games.game.util.Quartetto;
import it.cynevia.brainwellness.games.util.EndGameDialog;

import java.util.ArrayList;
import java.util.Collections;

public class MatchNomatchFragment extends Fragment {

	private LinearLayout lyt_gioco;
	private Button btn_match, btn_nomatch;
	private TextView txt_target_1, txt_target_2, txt_target_3, txt_target_4, txt_risultati;
	
	/**
	 * MOSTRA_LETTERE is a progress-update code read in onProgressUpdate, while MATCH, NO_MATCH and
	 * UNDEFINE are answer codes held in isMatch, so sharing the value 0 does not mix them.
	 */
	private final int MOSTRA_LETTERE = 0, MATCH = 0, NO_MATCH = 1, UNDEFINE = -1;

	private startGame game;
	private Dialog startDialog;
	private EndGameDialog resultDialog;
	private final String tag = "MatchNomatchFragment";

	/**
	 * round_in_corso becomes true on the start click and false once results are shown or the view
	 * is destroyed, which keeps a second task from starting while one runs.
	 */
	private boolean round_in_corso = false, isShowEndDialog, isProgressLevel;
	/**
	 * press and isMatch are volatile because the click listeners write them on the UI thread while
	 * doInBackground reads them in its polling loop.
	 */
	private volatile boolean press;
	/**
	 * tempo_trial is replaced per level in doInBackground, and tempo_gioco is reset at round start
	 * so the saved play time covers only that round.
	 */
	private long tempo_trial = 3000, tempo_gioco;
	/**
	 * 25 trials per round, 10 of which are matches.
	 */
	private int trial = 25, n_match = 10, rosso, bianco, level;
	private volatile int isMatch;
	private BarraAvanzamento barraAvanzamento;
	private String USERNAME;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fr_match_nomatch, container, false);

		lyt_gioco = (LinearLayout) view.findViewById(R.id.lyt_mnm_gioco);
		btn_match = (Button) view.findViewById(R.id.btn_mnm_match);
		btn_nomatch = (Button) view.findViewById(R.id.btn_mnm_nomatch);
		txt_target_1 = (TextView) view.findViewById(R.id.txt_mnm_1);
		txt_target_2 = (TextView) view.findViewById(R.id.txt_mnm_2);
		txt_target_3 = (TextView) view.findViewById(R.id.txt_mnm_3);
		txt_target_4 = (TextView) view.findViewById(R.id.txt_mnm_4);

		// These two colors are handed to Quartetto to color the letters of each trial.
		rosso = getResources().getColor(R.color.tst_rosa);
		bianco = getResources().getColor(R.color.bianco);

		USERNAME = GamePreference.getPreferenceContext(getActivity());
		level = GamePreference.getLevelFromPreference(getActivity(), esercizi_costants.GAMECODE__MATCHNOMATCH);
		isShowEndDialog = GamePreference.getShowEndDialog(getActivity());
		isProgressLevel = GamePreference.getProgressLevel(getActivity());
		barraAvanzamento = (BarraAvanzamento) view
				.findViewById(R.id.barra_avanzamento_match_nomatch);
		barraAvanzamento.setTrials(trial);
		
		btn_match.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// isMatch is written before press, so by the time the background loop sees press
				// it also sees this answer.
				isMatch = MATCH;
				press = true;
			}
		});

		btn_nomatch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isMatch = NO_MATCH;
				press = true;
			}
		});

		startDialog = new Dialog(getActivity());
		startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The start dialog cannot be cancelled, and its key listener consumes every key, so only a
		// tap on its layout or Back leaves it.
		startDialog.setContentView(R.layout.begin_custom_dialog);
		startDialog.setCancelable(false);

		LinearLayout lyt_startDialog = (LinearLayout) startDialog
				.findViewById(R.id.lyt_nback_custom_allert);

		startDialog.setOnKeyListener(new Dialog.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Back on the start dialog ends the whole activity rather than just closing
					// the dialog.
					getActivity().finish();
					startDialog.dismiss();
				}

				return true;
			}
		});

		resultDialog = new EndGameDialog(getActivity());
		resultDialog
				.setName(getResources()
						.getString(
								R.string.testi__trainingcognitivo__esercizidescrizioni___matchnomatch__nome));

		resultDialog.setRipetiButtonListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Repeat reopens the start dialog, and since onPostExecute has already cleared
				// round_in_corso, the next tap starts a fresh task.
				resultDialog.dismiss();
				startDialog.show();
			}
		});

		resultDialog.setEsciButtonListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		// The start dialog appears on view creation only when no round is running.
		if (!round_in_corso)
			startDialog.show();

		lyt_startDialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!round_in_corso) {
					round_in_corso = true;
					// A new task is created for each round because an AsyncTask instance can be
					// executed only once.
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
	public void onDestroyView() {
		super.onDestroyView();
		Log.i(tag, "Cancello il task del gioco");
		// The level, possibly changed by onPostExecute, is persisted when the view goes away.
		GamePreference.saveLevelToPreferences(getActivity(), 13, level);
		Log.d(tag, "Preferences salvate (LIVELLO)");
		// Cancelling with interrupt makes isCancelled() true, which the background loops check to
		// stop waiting.
		if (game != null) {
			Log.i(tag, game.getStatus().toString());
			while (game.cancel(true));
			if (game.cancel(true))
				Log.i(tag, "Task del gioco cancellato");
			else
				Log.e(tag, "Task del gioco non cancellato");
		}
		resultDialog.dismiss();
		round_in_corso = false;
		// Tearing down the view also finishes the activity.
		getActivity().finish();
	}

	class startGame extends AsyncTask<Void, Integer, Void> {

		/**
		 * All four lists are indexed by trial number: the first and last are filled in
		 * onPreExecute, and the middle two get one entry per trial in doInBackground.
		 */
		private ArrayList<Boolean> lista_match = new ArrayList<Boolean>();
		private ArrayList<Integer> risposte_utente = new ArrayList<Integer>();
		private ArrayList<Long> timings = new ArrayList<Long>();
		private ArrayList<ArrayList<Lettera_MNM>> lista_domande = new ArrayList<ArrayList<Lettera_MNM>>();

		@Override
		protected void onPreExecute() {
			tempo_gioco = System.currentTimeMillis();

			// With trial 25 and n_match 10, indexes 0 to 9 are true and 10 to 24 false before
			// shuffling.
			for (int i = 0; i < n_match; i++)
				lista_match.add(true);
			for (int i = n_match; i < trial; i++)
				lista_match.add(false);

			Collections.shuffle(lista_match);
			Quartetto quartetto = new Quartetto(rosso, bianco);

			// Each quartet is built from its trial's match flag, so lista_domande.get(i) matches
			// lista_match.get(i).
			for (int i = 0; i < lista_match.size(); i++)
				lista_domande.add(quartetto.getQuartetto(lista_match.get(i)));
		}

		@Override
		protected Void doInBackground(Void... params) {

			// level indexes the timing table directly. Level changes in onPostExecute keep it
			// between 0 and 9.
			tempo_trial = Levels.LEVELS_INTEGRAZIONE[level];
			
			// breve attesa prima del primo trial
			long start_time = System.currentTimeMillis();
			while ((System.currentTimeMillis() - start_time) < esercizi_costants.TIME_START)
				;

			for (int i = 0; i < trial; i++) {
				if (isCancelled()) break;
				
				// The quartet for trial i is drawn on the UI thread in onProgressUpdate.
				publishProgress(MOSTRA_LETTERE, i);

				// Resetting both fields here keeps a press from the previous trial from ending
				// this one, and a trial that times out records UNDEFINE, which scores as wrong.
				press = false;
				isMatch = UNDEFINE;
				long t = System.currentTimeMillis();
				// attende la risposta o lo scadere del tempo del trial
				while (press == false) {
					if (isCancelled()) break;
					if (System.currentTimeMillis() - t >= tempo_trial) break;
				}
				
				risposte_utente.add(isMatch);
				// Elapsed time is stored whether answered or not, so a timed-out trial adds about
				// tempo_trial.
				timings.add(System.currentTimeMillis() - t);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Only the MOSTRA_LETTERE code is handled, with values[1] as the trial index.
			switch (values[0]) {
			case MOSTRA_LETTERE:
				
				barraAvanzamento.setTrial(values[1]);
				
				ArrayList<Lettera_MNM> quartetto = lista_domande.get(values[1]);

				Log.v(tag,	lista_match.get(values[1]) + "");
				for (int i = 0; i < quartetto.size(); i++)
					Log.v(tag,
							"COLORE: "+ Integer.toString(quartetto.get(i).getColore())
									+ ", LETTERA: "+ quartetto.get(i).getLettera());

				// Each quartet is read as exactly four letters, one per target view.
				txt_target_1.setText(quartetto.get(0).getLettera());
				txt_target_1.setTextColor(quartetto.get(0).getColore());
				txt_target_2.setText(quartetto.get(1).getLettera());
				txt_target_2.setTextColor(quartetto.get(1).getColore());
				txt_target_3.setText(quartetto.get(2).getLettera());
				txt_target_3.setTextColor(quartetto.get(2).getColore());
				txt_target_4.setText(quartetto.get(3).getLettera());
				txt_target_4.setTextColor(quartetto.get(3).getColore());
				break;
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			int risposte_esatte = 0;
			long totTimings = 0;
			
			// An answer is correct when it equals the code expected by that trial's flag, and the
			// response times are summed in the same pass.
			for (int i = 0; (i < trial) && !isCancelled(); i++) {

				if (lista_match.get(i)) {
					if (risposte_utente.get(i) == MATCH)
						risposte_esatte++;
				} else {
					if (risposte_utente.get(i) == NO_MATCH)
						risposte_esatte++;
				}
				totTimings += timings.get(i);
			}
			
			// Accuracy divides by the full trial count, so 23 correct gives 23/25 = 0.92, shown as
			// 92.0%.
			float percentuale = ((float) risposte_esatte / trial);
			
			Log.d(tag, "PERCENTUALE: " + percentuale);
			// The level is shown one-based, so internal level 0 appears as level 1.
			String msg = getActivity().getResources().getString(R.string.str_livello) + " " + (level+1) + " \n" 
					+ (percentuale*100) + "% \n";
			
			long data = System.currentTimeMillis();
			ArrayList<Risultato_DA> ris;
			ris = new ArrayList<Risultato_DA>();
			
			
			if (isProgressLevel) {
				// Only a perfect round levels up. Below 0.8 (for example 19/25 = 0.76) levels
				// down. 20/25 is exactly 0.8F, so it repeats. At level 9 or level 0 the level
				// stays and so does the repeat status set here.
				resultDialog.setGameStatus(EndGameDialog.GameStatus.REPEAT);
				if (percentuale == Levels.LEVEL_UP) {
					if (level < 9) {
						level++;
						msg += getActivity().getResources().getString(R.string.str_level_up);
						resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_UP);
					}
				}
				else if(percentuale < Levels.LEVEL_DOWN) {
					if (level > 0) {
						level--;
						msg += getActivity().getResources().getString(R.string.str_level_down);
						resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_DOWN);
					}
				}
				else {
					msg += getActivity().getResources().getString(R.string.str_level_equal);
					resultDialog.setGameStatus(EndGameDialog.GameStatus.REPEAT);
				}
				
			}
			
			BWResultsHelper database = new BWResultsHelper(getActivity());
			
			ris.add(new Risultato_DA(
					Results.VALUE_TYPE_ACCURACY, esercizi_costants.GAMECODE__MATCHNOMATCH, USERNAME, percentuale * 100.0, Long.toString(data), -1));
			// Mean time is integer division of a long, so 30010 ms over 25 trials stores 1200.
			ris.add(new Risultato_DA(Results.VALUE_TYPE_MEAN_RT, esercizi_costants.GAMECODE__MATCHNOMATCH, USERNAME, totTimings / trial, Long.toString(data), -1));
			// Minimum and maximum come from the per-trial times, including timed-out trials.
			ris.add(new Risultato_DA(Results.VALUE_TYPE_MIN_RT, esercizi_costants.GAMECODE__MATCHNOMATCH, USERNAME, Collections.min(timings),Long.toString(data), -1));
			ris.add(new Risultato_DA(Results.VALUE_TYPE_MAX_RT, esercizi_costants.GAMECODE__MATCHNOMATCH, USERNAME, Collections.max(timings),Long.toString(data), -1));
			// The stored level is the one after any adjustment above, one-based.
			ris.add(new Risultato_DA(Results.VALUE_TYPE_LEVEL, esercizi_costants.GAMECODE__MATCHNOMATCH, USERNAME, level + 1,Long.toString(data), -1));
			
			database.saveResults(ris);
			database.saveTime(USERNAME, esercizi_costants.GAMECODE__MATCHNOMATCH, System.currentTimeMillis() - tempo_gioco);
			
			// With the end dialog disabled, results are saved, a toast is shown and the activity
			// ends.
			if (!isShowEndDialog) {
				resultDialog.dismiss();
				Toast.makeText(getActivity(), getActivity().getString(R.string.str_end_game), Toast.LENGTH_LONG).show();
				getActivity().finish();
				return;
			} 
			// Otherwise the dialog shows the new level and accuracy, and clearing round_in_corso
			// lets Repeat start a new round.
			resultDialog.setLevel(level + 1);
			resultDialog.setAccuratezzaGame(percentuale);
			resultDialog.show();
			round_in_corso = false;
		}

	}

}
