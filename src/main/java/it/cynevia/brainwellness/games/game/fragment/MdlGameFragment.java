/*
 * Runs a word-list memory exercise. The player first sets how many words to show and how long each
 * may stay on screen. A background task then shows the words one at a time, each after a blank
 * pause, and adds up how long each word stayed before a tap. When the list ends, the task builds
 * an XML record in the shared xml field: the list length, the average display time and three
 * answer choices per word. The check and save buttons write that XML to a time-stamped file in the
 * app's "salvataggi" directory and then open EsercizioActivity with a game code. The
 * round_in_corso flag is set when a round starts and cleared when the XML is ready or the view is
 * destroyed; while it is set, taps on the game layout count as presses instead of starting another
 * round.
 */
package it.cynevia.brainwellness.games.game.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.cynevia.brainwellness.games.EsercizioActivity;
import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.costants.esercizi_costants;
import it.cynevia.brainwellness.games.database.BWResultsHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;

import org.xmlpull.v1.XmlSerializer;

public class MdlGameFragment extends Fragment {
	/**
	 * Element names used by startGame.onPostExecute: the root salvataggio holds lunghezza, durata
	 * and one parola per word, and each parola has three risposta children.
	 */
	private static String SALVATAGGIO = "salvataggio";
	private static String LUNGHEZZA = "lunghezza";
	private static String DURATA = "durata";
	private static String PAROLA = "parola";
	private static String RISPOSTA = "risposta";
	
	private Button btn_check, btn_save;
	private Button btn_piu_lunghezza, btn_meno_lunghezza, btn_piu_tempo, btn_meno_tempo, btn_ok, btn_notime;
	private TextView txt_parola, txt_lunghezza, txt_tempo;
	
	/**
	 * Progress codes that startGame.doInBackground sends to onProgressUpdate; the switch there
	 * picks the screen state from values[0], so the three values must stay distinct.
	 */
	private final int MOSTRA_PAROLA = 1;
	private final int BLANK = 2;
	private final int LISTA_FINITA = 3;
	
	/**
	 * dizionario holds every word from the raw resource and is reshuffled when each round starts;
	 * parole receives the first n_parole entries after the shuffle, and onPostExecute reads from
	 * both lists.
	 */
	ArrayList<String> dizionario = new ArrayList<String>();
	ArrayList<String> parole = new ArrayList<String>();
	
	private startGame game;
	private String tag = "MdlGameFragment";
	/**
	 * The game layout's click listener writes end_time and press on the UI thread while
	 * doInBackground spins on them in a worker thread, hence volatile. tempo_gioco is the moment
	 * onCreateView finished, and onPause measures play time from it.
	 */
	private volatile long start_time, end_time, tempo_gioco;
	private String filename = "salvataggio";
	private volatile Boolean press = false;
	/**
	 * Holds the XML of the last finished round; it is reset to empty when a round starts, so check
	 * or save pressed before a round ends writes an empty file.
	 */
	private String xml = "";
	private Boolean no_tempo = false;
	private boolean round_in_corso = false;
	/**
	 * Defaults are 5 words, a 500 ms blank pause before each word and at most 2000 ms per word.
	 * The settings buttons keep n_parole between 1 and 201; tempo_trial stops decreasing once it
	 * is at or below 1000 and has no upper limit.
	 */
	private int n_parole = 5, tempo_intra_trial = 500, tempo_trial = 2000;

	private MenuFragment.OnMenufragListener menufragListener;
	private LinearLayout lyt_mdl_checkSave, lyt_mdl_game, lyt_mdl_moreless;
	private String USERNAME;
	private Dialog startDialog;
	
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		//Cancello il task del gioco
		Log.i(tag,"Cancello il task del gioco");
		if (this.game != null){
			Log.i(tag, this.game.getStatus().toString());
			// cancel(true) returns false once the task is already cancelled or has completed,
			// which ends the loop; the press wait in doInBackground checks isCancelled() so it can
			// stop early.
			while (this.game.cancel(true)){}
			if (this.game.cancel(true) == true){
				Log.i(tag,"Task del gioco cancellato");
			}
			else {
				Log.e(tag,"Task del gioco non cancellato");
			}
		}
		// Clearing the flag lets the next tap on the game layout start a fresh round rather than
		// count as a press.
		round_in_corso = false;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fr_mdl_game, container, false);

		/* Collego il controllo per la visualizzazione del check */
		lyt_mdl_checkSave = (LinearLayout) view.findViewById(R.id.lyt_mdl_checksave);
		lyt_mdl_game = (LinearLayout) view.findViewById(R.id.lyt_mdl_game);
		lyt_mdl_moreless = (LinearLayout) view.findViewById(R.id.lyt_mdl_moreless);
		
		/* Collego il controllo per la lettura delle parole */
		txt_parola = (TextView) view.findViewById(R.id.txt_mdl_parola);
		/* Collego il controllo per il check */
		btn_check = (Button) view.findViewById(R.id.btn_mdl_check);
		/* Collego il controllo per il save */
		btn_save = (Button) view.findViewById(R.id.btn_mdl_save);
		/* Collego i controlli per il settaggio */
		btn_piu_lunghezza = (Button) view.findViewById(R.id.btn_mdl_parole_more);
		btn_meno_lunghezza = (Button) view.findViewById(R.id.btn_mdl_parole_less);
		btn_piu_tempo = (Button) view.findViewById(R.id.btn_mdl_tempo_more);
		btn_meno_tempo = (Button) view.findViewById(R.id.btn_mdl_tempo_less);
		btn_ok = (Button) view.findViewById(R.id.btn_mdl_ok);
		btn_notime = (Button) view.findViewById(R.id.btn_mdl_notime);
		
		/* Collego i controlli per informare l'utente */
		txt_tempo = (TextView) view.findViewById(R.id.txt_mdl_tempo);
		txt_lunghezza = (TextView) view.findViewById(R.id.txt_mdl_parole);
		
		txt_lunghezza.setText(Integer.toString(n_parole));
		txt_tempo.setText(Integer.toString(tempo_trial));
		
		// The user name under which onPause records play time.
		USERNAME = GamePreference.getPreferenceContext(getActivity());
		
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each file gets a unique name: "salvataggio", then the current millisecond clock
				// value, then ".xml".
				String nomefile = filename
						+ Long.toString(System.currentTimeMillis());
				File inDir = getActivity().getDir("salvataggi", 0);
				File file = new File(inDir, nomefile + ".xml");
				saveFile(getActivity(), xml, file);
				// loadFile returns only the first line of the file just written, and that line is
				// logged.
				Log.v(tag, loadFile(getActivity(), file));
				Intent intent = new Intent(getActivity(), EsercizioActivity.class);
				// Save passes code 9 and check passes 94; apart from that, the two handlers differ
				// only in that check also records the file location in preferences.
				intent.putExtra(EsercizioActivity.EXTRA_GAME_CODE, 9);
				startActivity(intent);
			}
		});

		btn_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nomefile = filename
						+ Long.toString(System.currentTimeMillis());
				File inDir = getActivity().getDir("salvataggi", 0);
				File file = new File(inDir, nomefile + ".xml");
				saveFile(getActivity(), xml, file);
				Log.v(tag, loadFile(getActivity(), file));
				SharedPreferences settings = getActivity()
						.getSharedPreferences(
								GamePreference.PREFERENCE_NAME, 0);
				SharedPreferences.Editor editor = settings.edit();

				// The folder and file name are stored under "cartella" and "nomefile", and
				// commit() writes them synchronously before the activity is started.
				editor.putString("cartella", "salvataggi");
				editor.putString("nomefile", nomefile + ".xml");
				editor.commit();

				Intent intent = new Intent(getActivity(), EsercizioActivity.class);
				intent.putExtra(EsercizioActivity.EXTRA_GAME_CODE, 94);
				startActivity(intent);
			}
		});
		btn_meno_lunghezza.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each settings button runs a manageButtons task with its action code, and the
				// view change happens in that task's onProgressUpdate on the main thread.
				new manageButtons().execute(1);
			}
		});
		btn_piu_lunghezza.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new manageButtons().execute(2);
			}
		});
		btn_meno_tempo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new manageButtons().execute(3);
			}
		});
		btn_piu_tempo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new manageButtons().execute(4);
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new manageButtons().execute(5);
			}
		});
		btn_notime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is toggled here, before the task runs, so case 6 reads the new value.
				no_tempo = !no_tempo;
				new manageButtons().execute(6);
			}
		});

		/* Carico l'elenco di parole */
		InputStream ins = getActivity().getResources().openRawResource(
				R.raw.dizionario_mdl);
		// The raw resource is copied byte by byte into memory; if reading fails, onCreateView
		// returns null and the fragment has no view.
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int ctr;
		try {
			ctr = ins.read();
			while (ctr != -1) {
				byteArrayOutputStream.write(ctr);
				ctr = ins.read();
			}
			ins.close();
		} catch (IOException e) {
			return null;
		}
		/* Le parole del dizionario sono separate da virgole */
		StringTokenizer st = new StringTokenizer(byteArrayOutputStream.toString(), ",");
		
		while (st.hasMoreElements())
			dizionario.add(st.nextElement().toString());
				
		// The first tap while no round is running starts one. During a round, a tap stamps
		// end_time and sets press, which ends the current word's display early in doInBackground.
		lyt_mdl_game.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (round_in_corso == false){
					//Crea un task per controllare il tempo tra 2 trial
					round_in_corso = true;
					xml = "";
					game = new startGame();
					// startDialog is assigned further down in onCreateView, but this listener runs
					// only after the view is returned, so the dialog exists by then.
					startDialog.dismiss();
					game.execute();
				}
				else{
					end_time = System.currentTimeMillis();
					press = true;
				}
			}
		});
		
		//dialog predefinito che appare in modo iniziale
		startDialog = new Dialog(getActivity());
		startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		startDialog.setContentView(R.layout.begin_custom_dialog);
		startDialog.setCancelable(false);
		LinearLayout lyt_startDialog = (LinearLayout) startDialog.findViewById(R.id.lyt_nback_custom_allert);
		
		// The back key finishes the hosting activity; the listener returns true for every key, so
		// the dialog consumes all key events.
		startDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				//messo handler al bottone back
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					getActivity().finish();
					startDialog.dismiss();
				}
				return true;
			}
		});
		
		//messo click listener al linearLayout
		lyt_startDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This is the same start path as the game layout's listener; once the dialog is
				// dismissed, only the layout listener receives presses.
				if (round_in_corso == false){
					//Crea un task per controllare il tempo tra 2 trial
					round_in_corso = true;
					xml = "";
					game = new startGame();
					startDialog.dismiss();
					game.execute();
					Log.i(tag,"Gioco partito");
				}
			}
		});
		// tempo_gioco marks when the view was built, not when a round starts.
		tempo_gioco = System.currentTimeMillis();
		return view;
	}

	public String[] getListaFiles() {
		// Lists names in the app's internal files directory, which is not the "salvataggi"
		// directory the buttons write to.
		return getActivity().getFilesDir().list();
	}

	public boolean saveFile(Context context, String mytext, File file) {
		Log.i(tag, "SAVE :" + file.getPath());
		try {
			// Overwrites any existing file; on an IOException it prints the stack trace and
			// returns false.
			FileOutputStream fos = new FileOutputStream(file);
			Writer out = new OutputStreamWriter(fos);
			out.write(mytext);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	@Override
	public void onPause(){
		// Play time is saved only if a round is running at pause, and the elapsed time counts from
		// view creation.
		if (round_in_corso == true){
			BWResultsHelper database = new BWResultsHelper(getActivity());
			//salvo il tempo di gioco dell'utente
			
			database.saveTime(USERNAME, esercizi_costants.GAMECODE__METODODELLUOGO, System.currentTimeMillis() - tempo_gioco);
			Log.d("TEMPO_GIOCO_DESTROY","tempo di gioco "+(System.currentTimeMillis() - tempo_gioco));
		}
		super.onPause();
	}

	public String loadFile(Context context, File file) {
		Log.i(tag, "FILE");
		try {
			// Returns only the first line, null for an empty file, or null after logging on an I/O
			// failure.
			FileInputStream fis = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
			String line = reader.readLine();
			reader.close();
			return line;
		} catch (IOException e) {
			e.printStackTrace();
			Log.i(tag, "FILE - false");
			return null;
		}
	}

	/*
	 * Task Asincrono che gestisce i pulsanti delle impostazioni
	 */
	class manageButtons extends AsyncTask<Integer, Integer, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			// Passes the action code straight to onProgressUpdate, so the view changes run on the
			// main thread.
			publishProgress(params);
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Codes: 1 removes a word, 2 adds a word, 3 shortens the time by 100 ms, 4 lengthens
			// it by 100 ms, 5 starts the game screen, 6 refreshes the no-time display.
			switch (values[0]) {
			case 1: // Modifico lunghezza
				if (n_parole > 1) {
					n_parole--;
					txt_lunghezza.setText(Integer.toString(n_parole));
				}
				break;
			case 2:
				if (n_parole < 201) {
					n_parole++;
					txt_lunghezza.setText(Integer.toString(n_parole));
				}
				break;
			case 3: // Modifico tempo
				if (tempo_trial > 1000) {
					tempo_trial -= 100;
					txt_tempo.setText(Integer.toString(tempo_trial));
				}
				break;
			case 4:
				tempo_trial += 100;
				txt_tempo.setText(Integer.toString(tempo_trial));
				break;
			// With no_tempo on, tempo_trial becomes Integer.MAX_VALUE - 10 ms, so the press wait
			// in doInBackground ends only on a tap or a cancel.
			case 5:
				/* Controllo se è presente no tempo */
				if (no_tempo) { // Se è accesso vuol dire che è settato il no
								// tempo
					tempo_trial = Integer.MAX_VALUE - 10;
				}
				/* Rendo visibile il dialog di partenza */
				startDialog.show();
				/* Metto invisibile il layout con i settaggi */
				lyt_mdl_moreless.setVisibility(LinearLayout.GONE);
				/* Metto visibile il layout con il gioco */
				lyt_mdl_game.setVisibility(LinearLayout.VISIBLE);
				break;
			case 6:
				if (no_tempo) { // Disattivo tempo
					btn_meno_tempo.setEnabled(false);
					btn_piu_tempo.setEnabled(false);
					// Only the label and buttons change here; tempo_trial itself is replaced only
					// when OK is pressed.
					txt_tempo.setText(getResources().getString(R.string.str_notime));
				} else { // Attivo tempo
					btn_meno_tempo.setEnabled(true);
					btn_piu_tempo.setEnabled(true);
					txt_tempo.setText(Integer.toString(tempo_trial));
				}
				break;
			default:
				break;
			}
		}
	};
	
	/*
	 * Task Asincrono che gestisce il gioco
	 */
	class startGame extends AsyncTask<Void, Integer, Void> {
		/**
		 * Total milliseconds the words stayed on screen in this round; doInBackground adds to it
		 * and onPostExecute divides it by n_parole.
		 */
		private long tempi;
		
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground. dizionario needs at least n_parole
			// words, otherwise get throws IndexOutOfBoundsException.
			Collections.shuffle(dizionario);
			for (int i =0; i< n_parole;i++){
				parole.add(dizionario.get(i));
			}
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			tempi = 0;
			// Each trial shows a blank screen for tempo_intra_trial ms, then the word until a tap
			// or tempo_trial ms. For example, with the defaults and a tap after 800 ms on each
			// word, tempi ends at 4000; with no taps it ends at 10000.
			for (int trial = 0; trial < n_parole && !isCancelled(); trial++) {
				publishProgress(BLANK);
				//Controllo quanto tempo è passato tra 2 trial
				start_time = System.currentTimeMillis();
				while (System.currentTimeMillis() - start_time < tempo_intra_trial);
				publishProgress(MOSTRA_PAROLA, trial);
				/* Controllo quanto tempo è passato tra 2 press */
				press = false;
				start_time = System.currentTimeMillis();
				while ((press == false)
						&& (System.currentTimeMillis() - start_time < tempo_trial) && !isCancelled())
					;
				if (press)
					tempi += end_time - start_time;
				else
					tempi += tempo_trial;
			}
			publishProgress(LISTA_FINITA);
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			switch (values[0]) {
			case MOSTRA_PAROLA:
				// values[1] is the trial index, from 0 to n_parole - 1.
				txt_parola.setText(parole.get(values[1]));
				lyt_mdl_checkSave.setVisibility(LinearLayout.GONE);
				lyt_mdl_game.setVisibility(LinearLayout.VISIBLE);
				break;
			case BLANK:
				txt_parola.setText("");
				lyt_mdl_checkSave.setVisibility(LinearLayout.GONE);
				lyt_mdl_game.setVisibility(LinearLayout.VISIBLE);
				break;
			case LISTA_FINITA:
				txt_parola.setText(getResources().getString(R.string.str_lista_finita));
				Log.v(tag, "lyt_mdl_checkSave");
				lyt_mdl_checkSave.setVisibility(LinearLayout.VISIBLE);
				lyt_mdl_game.setVisibility(LinearLayout.GONE);
				break;
			default:
				break;
			}
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after doInBackground; AsyncTask skips it when the task was
			// cancelled.
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			try {
				serializer.setOutput(writer);
				serializer.startDocument("UTF-8", true);
				serializer.startTag("", SALVATAGGIO);

				serializer.startTag("", LUNGHEZZA);
				serializer.text(Integer.toString(n_parole));
				serializer.endTag("", LUNGHEZZA);
				serializer.startTag("", DURATA);
				// Integer division of the total by the word count; for example, 4300 ms over 5
				// words gives 860.
				serializer.text(Long.toString(tempi / n_parole));
				serializer.endTag("", DURATA);

				String risp1, risp2, risp3;
				/* Controllo sull'ambito delle riposte */
				int indexs = 0;

				for (int i = 0; i < n_parole; i++) {
					serializer.startTag("", PAROLA);
					serializer.attribute("", "nome", parole.get(i));
					risp1 = parole.get(i);
					// con una sola parola non esiste un'altra risposta da scegliere
					while (n_parole > 1 && risp1 == parole.get(i)){
						risp1 = parole.get((int)(Math.random() * (n_parole)));
					}
					// risp2 and risp3 are taken from dizionario past its first n_parole entries,
					// cycling through them with indexs. For example, with 20 entries and 5 words,
					// word 0 gets indices 5 and 6, word 1 gets 7 and 8, and after 15 picks the
					// cycle wraps back to 5. If dizionario has exactly n_parole entries, the
					// modulo by zero throws ArithmeticException.
					risp2 = dizionario.get(n_parole + (indexs % (dizionario.size() - n_parole)));
					indexs++;
					risp3 = dizionario.get(n_parole + (indexs % (dizionario.size() - n_parole)));
					indexs++;
					serializer.startTag("", RISPOSTA);
					serializer.text(risp1);
					serializer.endTag("", RISPOSTA);
					serializer.startTag("", RISPOSTA);
					serializer.text(risp2);
					serializer.endTag("", RISPOSTA);
					serializer.startTag("", RISPOSTA);
					serializer.text(risp3);
					serializer.endTag("", RISPOSTA);
					serializer.endTag("", PAROLA);
				}

				serializer.endTag("", SALVATAGGIO);
				serializer.endDocument();
				Log.v(tag, writer.toString());
			} catch (Exception e) {
				// Any serializer error is rethrown unchecked, so the xml and flag updates below
				// are skipped.
				throw new RuntimeException(e);
			}
			// The xml field is published and the flag cleared only at the end, so check, save and
			// a new round see a complete document.
			xml = writer.toString();
			round_in_corso = false;
		}
	};
}
