/*
 * Runs a visual search session of 20 trials on a Drawing view and records reaction times. Tapping
 * the start dialog launches a startGame AsyncTask. For each trial the task makes the view
 * clickable, asks the UI thread to draw it, and busy-waits until the view stops being clickable.
 * It then stores the elapsed time, or 0 for a wrong answer, adjusts the view's level and pauses.
 * When the task finishes, onPostExecute turns the stored times into mean, max and min reaction
 * time plus accuracy, saves them and shows the result dialog. The round_in_corso flag, the timing
 * fields and the result arrays are shared between the UI thread and the task.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevia.brainwellness.contentproviders.BWContract.Results;

import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.database.BWResultsHelper;
import it.cynevia.brainwellness.games.database.Risultato_DA;
import it.cynevia.brainwellness.games.game.util.BarraAvanzamento;
import it.cynevia.brainwellness.games.game.util.Drawing;
import it.cynevia.brainwellness.games.util.EndGameDialog;
import it.cynevia.brainwellness.games.util.EndTextGameDialog;

import java.util.ArrayList;
import java.util.Collections;

public class VisualSearchTest extends Fragment{
	
	private Drawing customView;
	private LinearLayout lyt_background;
	private EndTextGameDialog resultDialog;

	/**
	 * Created anew for every round, because an AsyncTask instance can be executed only once.
	 */
	private startGame game;		//thread del gioco
	private BarraAvanzamento barraAvanzamento;
	private long start_time, end_time;
	
	/**
	 * Codes passed as the first value of publishProgress, which onProgressUpdate switches on.
	 */
	private final int CUSTOM_VIEW_VISIBLE = 0;
	private final int CUSTOM_VIEW_DRAW = 1;
	private final int CUSTOM_VIEW_GONE = 2;
	private final int ID_GIOCO = 10;

	private String USERNAME;
	private String tag = "VisualSearchTest";
	private Dialog startDialog;
	
	/**
	 * The arrays are sized from nTrial when the field is initialised, so changing nTrial later
	 * does not resize them. They are reused across rounds, and each trial overwrites its own slot.
	 */
	private int nTrial = 20;
	private Long[] tempi = new Long[nTrial];
	private Integer[] n_quadrati = new Integer[nTrial];

	/**
	 * Pause in milliseconds between one trial and the next.
	 */
	private long tempo_intra_trial = 500;

	/**
	 * Stops a second task from starting while one is running; onPostExecute and onDestroyView
	 * reset it to false.
	 */
	private boolean round_in_corso = false;

	private TextView txt_risultati;

	/**
	 * Set when the view is created and again when the task starts; the total play time saved at
	 * the end is measured from it.
	 */
	private long tempo_gioco;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fr_visual_search, container, false);
		
		USERNAME = GamePreference.getPreferenceContext(getActivity());
		Log.v(tag, "USERNAME: "+USERNAME);
		
		//inizializzazioni
		lyt_background = (LinearLayout) view.findViewById(R.id.lyt_visualsearch_background);
		customView = (Drawing) view.findViewById(R.id.visualsearch_drawingview);
		barraAvanzamento = (BarraAvanzamento) view.findViewById(R.id.barra_avanzamento_flanker);
		barraAvanzamento.setTrials(nTrial);

		
		
		//dialog di inizio round
		startDialog = new Dialog(getActivity());
		startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		startDialog.setContentView(R.layout.begin_custom_dialog);
		startDialog.setCancelable(false);
		final LinearLayout lyt_startDialog = (LinearLayout) startDialog.findViewById(R.id.lyt_nback_custom_allert);
		// Back closes the activity. Returning true consumes every key event, not only Back, so
		// other keys do nothing while the dialog is open.
		startDialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                	getActivity().finish();
                	startDialog.dismiss();
                }
                return true;
            }
        });
		
		
		
		
		//creo il risultato del gioco
		resultDialog = new EndTextGameDialog(getActivity());
		resultDialog.setName(getResources().getString(R.string.testi__trainingcognitivo__esercizidescrizioni___visualserch__nome));
		
		// Reopens the start dialog. round_in_corso is already false after onPostExecute, so the
		// next tap starts a fresh task.
		resultDialog.setRipetiButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resultDialog.dismiss();
				startDialog.show();		//faccio ripartire una nuova partita
				
			}
		});
		
		
		resultDialog.setEsciButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
				
			}
		});
		

		if(!round_in_corso){
			startDialog.show();
		}//end_if
		
		// Taps on the start dialog's layout start a round, but only when none is in progress.
		lyt_startDialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!round_in_corso){
					customView.setRound_in_corso(true);
					round_in_corso = true;
					game= new startGame();
					startDialog.dismiss();
					game.execute();
					
					Log.i(tag, "Gioco partito");
				}
			}
		});
		
		
		tempo_gioco = System.currentTimeMillis();
		
		return view;
	}
	
	
	class startGame extends AsyncTask<Void, Integer, Void>{
		@Override
		protected Void doInBackground(Void... params) { 
			tempo_gioco = System.currentTimeMillis();
			
			publishProgress(CUSTOM_VIEW_VISIBLE);
			Log.i(tag, "Gioco partito");

			for(int trial= 0; trial<nTrial && !isCancelled(); trial++){
				
				// The view is marked clickable before the draw request. The busy-wait below ends
				// when the view reports that it is no longer clickable, or when the task is
				// cancelled.
				customView.setCliccabile(true);
				publishProgress(CUSTOM_VIEW_DRAW,trial);
				
				// Timing starts just after the draw is requested, so the recorded time includes
				// the delay until the UI thread draws.
				start_time = System.currentTimeMillis();
				//attesa attiva finché l'utente non risponde
				while(customView.isCliccabile() && !isCancelled()){}
				end_time = System.currentTimeMillis();
				n_quadrati[trial] = customView.getnDomande();
				
				
				// A correct answer raises the level and keeps the time. A wrong answer lowers the
				// level and stores 0, which the statistics later treat as a wrong trial.
				if(customView.isClickRight()){
					customView.incrementLevel();
					tempi[trial] = end_time - start_time;					
				}//end_if
				else{
					customView.decreaseLevel();
					tempi[trial] = (long)0;
				}//end_else
				
				// Redraws after the answer; the progress bar is set again with the same trial
				// index.
				publishProgress(CUSTOM_VIEW_DRAW,trial);
				start_time = System.currentTimeMillis();
				// Busy-waits tempo_intra_trial ms before the next trial, and exits early on
				// cancel.
				while(!isCancelled() && (System.currentTimeMillis() - start_time)<tempo_intra_trial){}

			}
			
			publishProgress(CUSTOM_VIEW_GONE);
			
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... p) {
			// p[0] is the action code; for CUSTOM_VIEW_DRAW, p[1] is the zero-based trial index,
			// and setTrial adds 1 to it.
			switch (p[0]) {
			case CUSTOM_VIEW_VISIBLE:
				customView.setVisibility(View.VISIBLE);
				Log.v(tag, "Custom view visibile");
				break;
			case CUSTOM_VIEW_DRAW:
				customView.setVisibility(View.VISIBLE);
				customView.draw();
				barraAvanzamento.setTrial(p[1]);
				Log.v(tag, "Disegno");
				break;
			case CUSTOM_VIEW_GONE:
				customView.setVisibility(View.GONE);
				Log.v(tag, "Custom view invisibile");
				break;
			}//end_switch
			
		}//end_onProgressUpdate

		@Override
		protected void onPostExecute(Void unused) {
			// Saving is skipped when the username is empty, but the result dialog is still shown
			// below.
			if(!isCancelled() && !"".equals(USERNAME)){
				
				
				Log.v(tag, "--------   TEMPI   -------");
				ArrayList<Long> lista_tempi = new ArrayList<Long>();
				Long somma_tempi = (long)0;
				int num_esatte = 0;
				// Only non-zero times count as correct, so a correct answer measured as exactly 0
				// ms would be counted as wrong.
				for(int i=0; i<nTrial && !isCancelled(); i++){
					if(tempi[i] != (long)0){
						lista_tempi.add(tempi[i]);
						somma_tempi += tempi[i];
						num_esatte++;
					}
				}//end_for
				
				
				BWResultsHelper database = new BWResultsHelper(getActivity());				
				
				
				
				
				ArrayList<Risultato_DA> ris = new ArrayList<Risultato_DA>();
				long mean_rt = 0;
				float mean_accuracy = 0;
				
				// Collections.max and min need a non-empty list, hence the guard. Example: 15
				// correct out of 20 with a sum of 9000 ms gives mean_rt 9000/15 = 600 (integer
				// division) and accuracy 15/20*100 = 75.0.
				if(num_esatte>0){
					mean_rt = somma_tempi/lista_tempi.size();
					mean_accuracy = (float) num_esatte / nTrial * 100;
					ris.add(new Risultato_DA(Results.VALUE_TYPE_MEAN_RT, ID_GIOCO, USERNAME, mean_rt, Long.toString(System.currentTimeMillis()), -1));
					ris.add(new Risultato_DA(Results.VALUE_TYPE_MAX_RT, ID_GIOCO, USERNAME, Collections.max(lista_tempi), Long.toString(System.currentTimeMillis()), -1));
					ris.add(new Risultato_DA(Results.VALUE_TYPE_MIN_RT, ID_GIOCO, USERNAME, Collections.min(lista_tempi), Long.toString(System.currentTimeMillis()), -1));
				}//end_if
				// Accuracy is saved even when no answer was correct, in which case its value is 0.
				ris.add(new Risultato_DA(Results.VALUE_TYPE_ACCURACY, ID_GIOCO, USERNAME, mean_accuracy, Long.toString(System.currentTimeMillis()), -1));
				
				
				database.saveResults(ris);
				database.saveTime(USERNAME, ID_GIOCO, System.currentTimeMillis()-tempo_gioco);
				
				
				if(num_esatte>0){
					resultDialog.setTesto("Tempo medio: " + somma_tempi/lista_tempi.size());
				}
						
				
						
			}//end_if
			
			// The dialog status is always LEVEL_UP, whatever the score.
			resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_UP);
			resultDialog.show();
			
			Log.v(tag, "Termino il gioco");
			// Clearing the flag here is what lets the next start-dialog tap begin a new round.
			round_in_corso = false;
			customView.resetLevel();
			customView.setRound_in_corso(false);
			Log.v(tag, "Terminazione conclusa");
			
			
			
		}//end_onPostExecute
	};
	
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		//così mi assicuro che venga cancellato il task del gioco
		Log.i(tag, "Cancello il task del gioco");
		// cancel(true) makes isCancelled() true, which ends both busy-wait loops and the trial
		// loop in doInBackground.
		if(game!=null){
			Log.i(tag, game.getStatus().toString());
			if(game.cancel(true))
				Log.i(tag, "Task del gioco cancellato");
			else
				Log.e(tag, "Task del gioco non cancellato");
		}
		
		
		Log.v(tag, "Termino il gioco");
		round_in_corso = false;
		customView.resetLevel();
		customView.setRound_in_corso(false);
		Log.v(tag, "Terminazione conclusa");
	}
}
