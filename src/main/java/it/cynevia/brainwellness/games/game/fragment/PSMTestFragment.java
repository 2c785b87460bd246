/*
 * Runs a timed reaction test in which the player presses either button for each up triangle and
 * holds back on each of a few down triangles, then scores the round and adjusts a stored
 * difficulty level. A tap on the start dialog creates a background task that prepares a shuffled
 * trial sequence and drives the timed display. The two buttons only record a press flag and
 * timestamp, which the task's polling loop reads. When the task ends it turns the answers into
 * counts, percentages and reaction times, saves them under the stored user name and shows the
 * result dialog, whose repeat button reopens the start dialog for another round.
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

public class PSMTestFragment extends Fragment {

	/**
	 * Codes sent through publishProgress; onProgressUpdate switches on the first value to pick the
	 * image or update the progress bar.
	 */
	private static final int TRIANGOLO_GIU = 1;
	private static final int TRIANGOLO_SU = 2;
	private static final int TRASPARENTE = 3;

	private static final int BARRA_AVANZAMENTO = 4;

	// / Stringhe statiche
	private String USERNAME;

	// / Layout
	private Button btn_left, btn_right;

	private Dialog startDialog;

	private EndGameDialog resultDialog;

	private TextView txt_risultati;

	private startGame game;

	private ImageView img;

	private BarraAvanzamento barraAvanzamento;

	boolean round_in_corso = false;
	volatile boolean press = false;

	// / Statistiche

	private String tag = "PSMTestFragment";

	// / Gioco

	private int level;
	/**
	 * The three arrays below are sized from this value when the fragment is built, so they always
	 * hold one slot per trial; the number of down-triangle trials must not exceed it.
	 */
	private int numero_trial = 25;
	private int pecore_nere = 3;
	private int fake_trial = 2;
	private long tempo_trial = 1000;
	private long tempo_intra_trial = 400;
	private long range_intra_trial = 200;

	private long start_time, tempo_gioco;
	private volatile long end_time;

	/**
	 * domande holds true for a down-triangle trial; risposte_utente holds true when no button was
	 * pressed, so a trial is correct when the two entries match.
	 */
	private Boolean[] domande = new Boolean[numero_trial];
	private Boolean[] risposte_utente = new Boolean[numero_trial];
	private Long[] tempi_risposte = new Long[numero_trial];

	private Drawable triangoloSu = null;
	private Drawable triangoloGiu = null;
	private Drawable transparent = null;


	@Override
	public View onCreateView (LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fr_psm_test, container, false);

		this.USERNAME = GamePreference.getPreferenceContext(getActivity());
		this.level = GamePreference.getLevelFromPreference(getActivity(),esercizi_costants.GAMECODE__PSM);

		Log.v(tag, "USERNAME: " + USERNAME);

		this.btn_left = (Button) view.findViewById(R.id.btn_psmt_left);
		this.btn_right = (Button) view.findViewById(R.id.btn_psmt_right);
		this.img = (ImageView) view.findViewById(R.id.img_psmt_face);

		this.triangoloSu = getResources().getDrawable(R.drawable.triangolo_su);
		this.triangoloGiu = getResources().getDrawable(R.drawable.triangolo_giu);
		this.transparent = getResources().getDrawable(R.drawable.transparent);

		this.barraAvanzamento = (BarraAvanzamento)view.findViewById(R.id.barra_avanzamento_psm);
		this.barraAvanzamento.setTrials(numero_trial);

		// Both buttons do the same thing, so the side pressed is not recorded. press is volatile
		// because it is written on the UI thread and polled by the background loop.
		this.btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick (View v) {
				end_time = System.currentTimeMillis();
				press = true;

			}
		});


		this.btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick (View v) {
				end_time = System.currentTimeMillis();
				press = true;

			}
		});

		this.startDialog = new Dialog(getActivity());
		this.startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.startDialog.setContentView(R.layout.begin_custom_dialog);
		this.startDialog.setCancelable(false);

		LinearLayout lyt_startDialog = (LinearLayout)this.startDialog.findViewById(R.id.lyt_nback_custom_allert);

		this.startDialog.setOnKeyListener(new Dialog.OnKeyListener() {

			@Override
			public boolean onKey (DialogInterface arg0, int keyCode, KeyEvent event) {
				// Back finishes the activity, and the method returns true so every key is consumed
				// and the dialog stays open.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					getActivity().finish();
					startDialog.dismiss();
				}
				return true;
			}
		});

		this.resultDialog = new EndGameDialog(getActivity());
		this.resultDialog.setName(getResources().getString(R.string.testi__trainingcognitivo__esercizidescrizioni___psm__nome));
		// Repeat only reopens the start dialog; the new round begins from a tap on that dialog's
		// layout.
		this.resultDialog.setRipetiButtonListener(new View.OnClickListener() {

			@Override
			public void onClick (View v) {

				resultDialog.dismiss();
				startDialog.show();
			}
		});

		this.resultDialog.setEsciButtonListener(new View.OnClickListener() {

			@Override
			public void onClick (View v) {

				getActivity().finish();
			}
		});

		if (!round_in_corso) {
			this.startDialog.show();
		}

		lyt_startDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick (View v) {
				// The flag blocks a second task while a round runs. A new task object is built
				// each time because an AsyncTask can be executed only once.
				if (!round_in_corso) {

					round_in_corso = true;

					game = new startGame();
					startDialog.dismiss();
					game.execute();
					Log.i(tag, "Gioco partito");
				}
			}

		});

		return view;
	}

	/**
	 * Viene eseguito quando viene rimossa la view del fragment
	 */
	@Override
	public void onDestroyView () {
		super.onDestroyView();
		Log.i(tag, "Cancello il task del gioco");

		// The level is saved whenever the view goes, including after a level change made by the
		// last finished round.
		GamePreference.saveLevelToPreferences(getActivity(), 4, level);
		Log.d(tag,"Preferences salvate (LIVELLO)");

		if (game != null) {
			Log.i(tag, game.getStatus().toString());
			if (game.cancel(true)) {
				Log.i(tag, "Task del gioco cancellato");
			}
			else {
				Log.e(tag, "Task del gioco non cancellato");
			}
		}
		// Cleared so a later view can show the start dialog again.
		round_in_corso = false;
		getActivity().finish();
		return;
	}

	class startGame extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute () {

			// For example, with 3 down trials out of 25, slots 0 to 2 start true and 3 to 24 false
			// before the swaps below.
			for (int i = 0; i < pecore_nere; i++) {
				domande[i] = true;
			}

			for (int i = pecore_nere; i < numero_trial; i++) {
				domande[i] = false;
			}

			// Mescolo
			for (int i = 0; i < numero_trial; i++) {
				// Math.random is below 1, so pos ranges over 0 to 24 for 25 trials and stays
				// inside the array.
				int pos = (int) (Math.random() * (numero_trial));
				Boolean app = domande[i];
				domande[i] = domande[pos];
				domande[pos] = app;

			}
			//N.B the level start in 0. (here is 1)
			tempo_trial = Levels.LEVELS[level];
			// Start of the whole round, used later for the saved play time.
			tempo_gioco = System.currentTimeMillis();

		}

		@Override
		protected Void doInBackground (Void... params) {
			//pausa iniziale
			start_time = System.currentTimeMillis();
			// Busy-waits the initial pause on the background thread and does not check
			// cancellation during it.
			while (System.currentTimeMillis() - start_time < esercizi_costants.TIME_START){
				
				
			}

			for (int i = 0; i < numero_trial; i++) {

				if(isCancelled()){
					break;
				}

				publishProgress(BARRA_AVANZAMENTO, i);

				if (domande[i] == true) {
					publishProgress(TRIANGOLO_GIU);

				}
				else {
					publishProgress(TRIANGOLO_SU);

				}
				// Reaction times are measured from this moment, when the triangle is requested.
				start_time = System.currentTimeMillis();
				// Random display time: for example, with a level time of 800 and a range of 200,
				// intra falls between 800 and 999 ms.
				long intra = (long) (Math.random() * range_intra_trial) + tempo_trial;
				Log.v(tag, Long.toString(intra));
				press = false;
				while (!press) {
					if (System.currentTimeMillis() - start_time >= intra) {
						break;
					}

				}

				// After the triangle is cleared the loop waits tempo_intra_trial ms; press is read
				// only afterwards, so a tap during this blank gap still counts as a press.
				publishProgress(TRASPARENTE);
				long t = System.currentTimeMillis();
				while (System.currentTimeMillis() - t < tempo_intra_trial) {

				}

				risposte_utente[i] = !press;
				if (domande[i] == risposte_utente[i]) {
					tempi_risposte[i] = end_time - start_time;
				}
				else {
					// Wrong answers are given the level's display time instead of a measured time.
					tempi_risposte[i] = tempo_trial;
				}

			}

			return null;
		}

		@Override
		protected void onProgressUpdate (Integer... values) {
			// The progress case has no break but falls into the default break, so nothing else
			// runs.
			switch (values[0]) {
			case TRIANGOLO_GIU:
				img.setImageDrawable(triangoloGiu);
				break;
			case TRIANGOLO_SU:
				img.setImageDrawable(triangoloSu);
				break;
			case TRASPARENTE:
				img.setImageDrawable(transparent);
				break;
			case BARRA_AVANZAMENTO:
				barraAvanzamento.setTrial(values[1]);
			default:
				break;
			}
		}

		@Override
		protected void onPostExecute (Void result) {
			//Variabili per i risultati 
			int risposte_esatte_bianche = 0;
			int risposte_esatte_nere = 0;
			long t_reazione_bianco = 0;
			long tmr_binache = 0;
			long somma_tempi = 0;
			float percentuale;
			int tot_esatte = 0, giu_esatte=0;
			double percentuale_bianche, percentuale_nere;
			ArrayList<Long> tempi = new ArrayList<Long>();

			if(!isCancelled() && !"".equals(USERNAME)){
				//Ignoro se il primo trial è corretto o no
				boolean precedente = domande[1];
				for (int i = 0; i < numero_trial; i++) {

					if (domande[i] == risposte_utente[i]) {
						tot_esatte++;
						if (domande[i] && domande[i] == risposte_utente[i]) {
							giu_esatte++;
						}

						if (domande[i] == true) {
							// Correct trials that directly follow a down triangle are left out of
							// both counts and the time list but still count in tot_esatte. For
							// example, in up, down, up the final correct up adds no time.
							if (precedente != true) {
								risposte_esatte_nere++;
							}
						}
						else {
							if (precedente != true) {
								risposte_esatte_bianche++;
								t_reazione_bianco = t_reazione_bianco + tempi_risposte[i];
								tempi.add(tempi_risposte[i]);
							}
						}

					}
					precedente = domande[i];
				}

				// Divides by trials minus twice the down trials: 25 - 3 * 2 = 19.
				percentuale_bianche = (double) risposte_esatte_bianche / (numero_trial - pecore_nere * 2) * 100;
				percentuale_nere = (((double) risposte_esatte_nere / pecore_nere)) * 100;
				if (risposte_esatte_bianche != 0) {
					tmr_binache = t_reazione_bianco / risposte_esatte_bianche;
				}

				for (int i = 0; i < tempi.size(); i++) {

					somma_tempi += tempi.get(i);
				}

				// Fraction of down triangles withheld: for example, 2 of 3 gives about 0.667,
				// shown as about 66.7% in the message.
				percentuale = (float) giu_esatte / pecore_nere;

				Log.d(tag, "PERCENTUALE: " + percentuale);

				ArrayList<Risultato_DA> ris = new ArrayList<Risultato_DA>();
				long data = System.currentTimeMillis();

				//Se la percentuale di scelte giuste è il 100 incremento il  livello. Altrimenti decremento
				String msg = (getActivity().getResources().getString(R.string.str_livello)) +" "+(level+1) + " \n" + 100*percentuale + "% \n";
				// Level rises only when every down triangle was withheld, and never past 9;
				// exactly one miss keeps the level, two or more lower it but not below 0; at
				// either bound the level stays, and so does this repeat status.
				resultDialog.setGameStatus(EndGameDialog.GameStatus.REPEAT);
				if(giu_esatte==pecore_nere){
					if(level<9){
						level++;
						msg += (getActivity().getResources().getString(R.string.str_level_up));
						resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_UP);
					}
					//Non decremento se l'utente mette due freccety giu invece che 3
				}else if(giu_esatte<pecore_nere-1){
					if(level>0){
						level--;
						msg += (getActivity().getResources().getString(R.string.str_level_down));
						resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_DOWN);
					}
				}else{
					msg += (getActivity().getResources().getString(R.string.str_level_equal));
					resultDialog.setGameStatus(EndGameDialog.GameStatus.REPEAT);

				}
				Log.d(tag,"LIVELLO: " + level);

				BWResultsHelper database = new BWResultsHelper(getActivity());

				Log.d(tag, "SOMMA TEMPI: " + somma_tempi + ", TEMPI SIZE: " + tempi.size());
				// Results and play time are saved only when at least one counted up-triangle time
				// was collected, which also keeps Collections.max and min off an empty list.
				if (tempi.size() > 0) {
					ris.add(new Risultato_DA(Results.VALUE_TYPE_MEAN_RT, esercizi_costants.GAMECODE__PSM, USERNAME, (somma_tempi / tempi.size()), Long.toString(data),-1));
					ris.add(new Risultato_DA(Results.VALUE_TYPE_MAX_RT, esercizi_costants.GAMECODE__PSM, USERNAME, Collections.max(tempi), Long.toString(data),-1));
					ris.add(new Risultato_DA(Results.VALUE_TYPE_MIN_RT, esercizi_costants.GAMECODE__PSM, USERNAME, Collections.min(tempi), Long.toString(data),-1));
					// Accuracy divides by all 25 trials, though skipped and down-triangle
					// follow-up trials cannot add to the numerator.
					ris.add(new Risultato_DA(Results.VALUE_TYPE_ACCURACY, esercizi_costants.GAMECODE__PSM, USERNAME, ((double) (risposte_esatte_bianche + risposte_esatte_nere) / (numero_trial)) * 100, Long.toString(data),-1));
					ris.add(new Risultato_DA(Results.VALUE_TYPE_TARGET_ACCURACY, esercizi_costants.GAMECODE__PSM, USERNAME, percentuale*100.0, Long.toString(data),-1));
					// Stored and shown one-based, after any level change.
					ris.add(new Risultato_DA(Results.VALUE_TYPE_LEVEL, esercizi_costants.GAMECODE__PSM, USERNAME, level + 1, Long.toString(data),-1));
					database.saveTime(USERNAME, esercizi_costants.GAMECODE__PSM, System.currentTimeMillis() - tempo_gioco);
					database.saveResults(ris);
				}
				resultDialog.setLevel(level + 1);
				resultDialog.setAccuratezzaGame(percentuale);
				Log.d(tag,"Percentuale dialogo: " + (percentuale*100));
				Log.d(tag,"Percentuale server " + ((double)(risposte_esatte_bianche + risposte_esatte_nere + giu_esatte)/ (numero_trial)) * 100);

				Log.v(tag, "TMR Su: " + Long.toString(tmr_binache) + ", % Su: " + Double.toString(percentuale_bianche) + ", % Giu: " + Double.toString(percentuale_nere));

			}
			// The dialog is shown even after cancellation or with no user name, keeping whatever
			// values it held from earlier.
			resultDialog.show();
			round_in_corso = false;
			img.setImageDrawable(transparent);
		}
	}
}
