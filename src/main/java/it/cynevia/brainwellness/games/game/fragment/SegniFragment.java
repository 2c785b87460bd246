/*
 * Runs a 25-trial matching game: each trial shows two coloured shapes, and the player presses the
 * match button only when both shape and colour are the same. An AsyncTask builds and shuffles the
 * trials in onPreExecute, then plays them on a background thread by polling the volatile press
 * flag set from the UI thread. Figures and the progress bar are updated through publishProgress.
 * When the round ends, onPostExecute scores it, moves the level up or down, saves accuracy, level
 * and play time, and shows the result dialog. From there the player can repeat through the start
 * dialog or leave.
 */
package it.cynevia.brainwellness.games.game.fragment;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.RelativeLayout;

import com.cynevia.brainwellness.contentproviders.BWContract.Results;

import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.costants.esercizi_costants;
import it.cynevia.brainwellness.games.database.BWResultsHelper;
import it.cynevia.brainwellness.games.database.Risultato_DA;
import it.cynevia.brainwellness.games.game.util.BarraAvanzamento;
import it.cynevia.brainwellness.games.game.util.CoppiaFigura;
import it.cynevia.brainwellness.games.game.util.DrawingSegni;
import it.cynevia.brainwellness.games.game.util.Figura;
import it.cynevia.brainwellness.games.game.util.Levels;
import it.cynevia.brainwellness.games.util.EndGameDialog;

import java.util.ArrayList;
import java.util.Collections;

public class SegniFragment extends Fragment{

	private String tag = "SegniFragment";
	private DrawingSegni customDraw;
	private RelativeLayout lyt_segni;
	private Button btn_match, btn_ripeti, btn_esci;
	/**
	 * Both flags are written on one thread and read on the other, hence volatile. round_in_corso
	 * stops a second round from starting while one is running.
	 */
	private volatile boolean round_in_corso = false, press = false;
	private int n_trial = 25, n_forme = 5, n_colori = 8;
	private int tempo_intra_trial = 500, level = 0;
	// per trial: 1 = no-match trial, 0 = missed match, otherwise reaction time
	private Long tempi[] = new Long[n_trial];
	/**
	 * start_time is reset at each phase of a trial. tempo_gioco is the start of the round, used
	 * for the saved play time.
	 */
	private volatile long start_time, end_time, tempo_trial, tempo_gioco;;
	private startGame game = null;
	private ArrayList<CoppiaFigura> domande = new ArrayList<CoppiaFigura>();
	private EndGameDialog resultDialog;

	
	private BWResultsHelper database;
	private String USERNAME, date;
		
	
	private Dialog startDialog;
	private BarraAvanzamento barraAvanzamento;
	private Context context;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fr_segni, container, false);
		
		
		
		USERNAME=GamePreference.getPreferenceContext(getActivity());
		level = GamePreference.getLevelFromPreference(getActivity(),esercizi_costants.GAMECODE__SEGNI);
		
		database= new BWResultsHelper(this.getActivity());
		
		
		
		
		customDraw = (DrawingSegni) view.findViewById(R.id.segni_drawingview);
		lyt_segni = (RelativeLayout) view.findViewById(R.id.lyt_segni);
		btn_match = (Button) view.findViewById(R.id.btn_segni_match);
		
		barraAvanzamento=(BarraAvanzamento) view.findViewById(R.id.barra_avanzamento_segni);
		barraAvanzamento.setTrials(n_trial);
		
		startDialog = new Dialog(this.getActivity());
		startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		startDialog .setContentView(R.layout.begin_custom_dialog);
		startDialog .setCancelable(false);
		LinearLayout lyt_startDialog = (LinearLayout) startDialog .findViewById(R.id.lyt_nback_custom_allert);
		// Returning true consumes every key while the start dialog is up. Back closes the whole
		// activity instead of just the dialog.
		startDialog .setOnKeyListener(new Dialog.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		        getActivity().finish();
		         startDialog.dismiss();	         
			}
		 return true;
		 }});
		
		resultDialog= new EndGameDialog(this.getActivity());
		resultDialog.setName(getResources().getString(R.string.testi__trainingcognitivo__esercizidescrizioni___segni__nome));
		// Repeat only reopens the start dialog. The level already changed in onPostExecute is
		// reused by the next round.
		resultDialog.setRipetiButtonListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resultDialog.dismiss();
				startDialog.show();
			}
		});
		resultDialog.setEsciButtonListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GamePreference.saveLevelToPreferences(getActivity(),7,level);
				getActivity().finish();
			}
		});
		
		
		
		// The dialog is shown on each view creation unless a round is already running. Tapping its
		// layout is the only way to start a round.
		if (!round_in_corso)
			startDialog.show();
		
		lyt_startDialog.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				
				if (!round_in_corso) {
					round_in_corso = true;
					game = new startGame();
					startDialog.dismiss();
					game.execute();
					Log.i(tag, "Gioco partito");
				}
			}
		});
		
		
		btn_match.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				// end_time is written before press, so the background loop that polls press reads
				// it to compute the reaction time.
				end_time = System.currentTimeMillis();
				press = true;
			}
		});
		
		// onPreExecute sets this again, so the saved time counts from the actual round start.
		tempo_gioco =System.currentTimeMillis();
		
		return view;
	}
	
	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	    super.onDestroy();
	    Log.i(tag, "Cancello il task del gioco");
    	// cancel(true) makes isCancelled() true, which the background loops check to exit early.
    	if (game != null){
    		Log.i(tag,  game.getStatus().toString());
    		if (game.cancel(true))
    			Log.i(tag, "Task del gioco cancellato");
    		else
    			Log.e(tag, "Task del gioco non cancellato");
    	}
    	round_in_corso = false;
    	this.getActivity().finish();
	}
	
	

	/**
	 * The trial list and answers are filled on the UI thread before the background loop reads
	 * them. Per-trial results go into the fragment's tempi array.
	 */
	class startGame extends AsyncTask<Void, Integer, Void> {

		/**
		 * One entry per trial: true if the button was pressed during that trial's display window.
		 */
		Boolean[] risposte_utente = new Boolean[n_trial];

		protected void onPreExecute() {

			tempo_gioco = System.currentTimeMillis();
			
			// Integer division: 25 / 4 = 6, so 3 * 6 = 18 no-match trials and 25 - 18 = 7 match
			// trials.
			int n_noMatch = 3 * (n_trial / 4);

			domande.clear();
			int f1, f2, c1, c2;

			for (int i = 0; i < n_noMatch; i++) {

				f1 = (int) (Math.random() * n_forme) + 1;
				c1 = (int) (Math.random() * n_colori);
				f2 = (int) (Math.random() * n_forme) + 1;
				c2 = (int) (Math.random() * n_colori);

				// With equal shapes the colour is redrawn until it differs, so no no-match pair is
				// identical. With different shapes the colours may coincide.
				if (f1 == f2)
					while (c2 == c1)
						c2 = (int) (Math.random() * n_colori);

				domande.add(new CoppiaFigura(new Figura(f1, c1), new Figura(f2,
						c2), false));
			}

			for (int i = n_noMatch; i < n_trial; i++) {

				f1 = (int) (Math.random() * n_forme) + 1;
				c1 = (int) (Math.random() * n_colori);
				f2 = f1;
				c2 = c1;

				domande.add(new CoppiaFigura(new Figura(f1, c1), new Figura(f2,
						c2), true));
			}

			// Shuffling mixes match and no-match trials. Without it the 7 matches would always
			// come last.
			Collections.shuffle(domande);

			for (int i = 0; i < n_trial; i++) {
				risposte_utente[i] = false;
			}
		}

		@Override
		protected Void doInBackground(Void... params) {


			// Trial length comes from the level. onPostExecute only moves the level within 0..9.
			tempo_trial = Levels.LEVELS[level];

			start_time= System.currentTimeMillis();
			
			while (System.currentTimeMillis() - start_time < esercizi_costants.TIME_START);
			
			
			for (int i = 0; i < n_trial; i++) {
				
				if (isCancelled())
					break;

				// Packs shape1, colour1, shape2, colour2 and the trial index into the Integer
				// varargs that onProgressUpdate unpacks in that order.
				publishProgress(domande.get(i).getFigura1().getFigura(), domande
						.get(i).getFigura1().getColore(), domande.get(i)
						.getFigura2().getFigura(), domande.get(i).getFigura2()
						.getColore(), i);

				// press is cleared before start_time is taken, so a press left over from the
				// previous trial does not count.
				press = false;

				start_time = System.currentTimeMillis();

				// Polls until the player presses or tempo_trial milliseconds pass. Because
				// end_time is written before press, the reaction time is read after the loop.
				while (!press
						&& System.currentTimeMillis() - start_time < tempo_trial);

				if (press)
					risposte_utente[i] = true;

				// All-zero values clear the figures before the pause between trials.
				publishProgress(0, 0, 0, 0, i);

				boolean isMatch = (domande.get(i).getFigura1().getFigura() == domande
						.get(i).getFigura2().getFigura())
						&& (domande.get(i).getFigura1().getColore() == domande
								.get(i).getFigura2().getColore());

				Log.d(tag, "UTENTE: " + risposte_utente[i] + ", SISTEMA: " + domande.get(i).getRisposta());
				
				// Example: a press 430 ms after the figures appear on a match trial stores 430.
				if (isMatch) {
					if (press)
						tempi[i] = end_time - start_time;
					else
						tempi[i] = (long) 0;
				} else {
					tempi[i] = (long) 1;
				}

				// A 500 ms pause between trials; cancellation can cut it short.
				start_time = System.currentTimeMillis();

				while (System.currentTimeMillis() - start_time < tempo_intra_trial
						&& !isCancelled())
					;
			}
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {
			customDraw.drawFigures(progress[0], progress[1], progress[2],
					progress[3]);
			barraAvanzamento.setTrial(progress[4]);
		}

		protected void onPostExecute(Void v) {

			double somma_tempi = 0;
			long tmr = 0;
			int risp_esatte = 0, risp_esatte_match = 0;
			float percentuale;

			// A cancelled round skips scoring and saving, but the dialog below is still shown.
			if (!isCancelled()) {
				
				if(!"".equals(USERNAME)){

					// Skips no-match trials (1). Missed matches add 0 to the sum but are not
					// counted, so tmr is the mean over pressed matches only. Example: presses at
					// 400 and 600 ms and one miss give 1000 / 2 = 500.
					for (int i = 0; i < n_trial && !isCancelled(); i++)
						if (tempi[i] != 1){
							somma_tempi += tempi[i];
							if(tempi[i] != 0)
								risp_esatte_match++;
						}
					// With no pressed matches tmr stays 0 instead of dividing by zero.
					if (risp_esatte_match != 0)
						tmr = (long) (somma_tempi / risp_esatte_match);

					risp_esatte = 0;

					// A trial is correct when the press state equals the expected answer, so
					// withholding on a no-match counts too. Example: 20 correct gives 20 / 25 =
					// 0.8.
					for (int i = 0; i < n_trial; i++)
						if (domande.get(i).getRisposta() == risposte_utente[i])
							risp_esatte++;

					percentuale = (float) risp_esatte / (float) n_trial;

					Log.d(tag, "PERCENTUALE: "+ percentuale);
					
					long data = System.currentTimeMillis();

					ArrayList<Risultato_DA> ris = new ArrayList<Risultato_DA>();
					
							
					String msg_level = getActivity().getResources().getString(R.string.str_livello)+" "+(level+1)+" \n"+100*percentuale+"% \n";
					// Up only at 100% and at most to 9. Below 0.8 it goes down: 19/25 = 0.76
					// drops, while 20/25 = 0.8 stays. At the top or bottom level the repeat status set
					// here stays.
					resultDialog.setGameStatus(EndGameDialog.GameStatus.REPEAT);
					if (percentuale == Levels.LEVEL_UP) {
						if (level < 9) {
							level = level + 1;
							msg_level+= (getActivity().getResources().getString(R.string.str_level_up));
							resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_UP);
						}
					} else if (percentuale < Levels.LEVEL_DOWN) {
						if (level > 0) {
							level = level - 1;
							msg_level+=(getActivity().getResources().getString(R.string.str_level_down));
							resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_DOWN);
						}
					} else {
						msg_level+=(getActivity().getResources().getString(R.string.str_level_equal));
						resultDialog.setGameStatus(EndGameDialog.GameStatus.REPEAT);
					}
					
					
					Log.d(tag, "LIVELLO: "+ level);
					
					// Accuracy is stored as a whole percentage and the level as 1-based, so
					// internal level 0 is saved as 1. Both rows share the timestamp data.
					ris.add(new Risultato_DA(Results.VALUE_TYPE_ACCURACY, esercizi_costants.GAMECODE__SEGNI, USERNAME, (long)(percentuale*100), Long.toString(data), -1));
					ris.add(new Risultato_DA(Results.VALUE_TYPE_LEVEL, esercizi_costants.GAMECODE__SEGNI, USERNAME, level+1, Long.toString(data), -1));
					Log.d(tag, "Ho salvato qualcosa");
					
					database.saveResults(ris);
					
					database.saveTime(USERNAME, esercizi_costants.GAMECODE__SEGNI , System.currentTimeMillis()-tempo_gioco);
					
					resultDialog.setLevel(level+1);
					resultDialog.setAccuratezzaGame(percentuale);
					
					
					Log.v(tag, "TMR: "+Long.toString(tmr));
					
				}
			}
			
			Log.d("BUG_TRECKING", "HO FINITO IL THREAD");
			
			resultDialog.show();
			
			
			
			// Clearing this lets the start dialog launch a new round after Repeat.
			round_in_corso = false;
		}
	}
}
