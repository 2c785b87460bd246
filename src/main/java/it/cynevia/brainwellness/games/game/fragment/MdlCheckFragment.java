/*
 * Runs a word-recall quiz with two levels. It loads questions from an XML file in an app-private
 * folder. The user picks a level, then normal or reverse order, and the rounds run on a background
 * task that waits on flags set by the click listeners. On the easy level the user taps one of four
 * words, which is checked against the stored answer; on the medium level the user asks to see a
 * numbered word, then answers yes or no to the shown answer. At the end the score is shown in a
 * dialog and, when a user name is stored, saved as result records.
 */
package it.cynevia.brainwellness.games.game.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import it.cynevia.brainwellness.games.game.util.MdL_Domanda;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The click listeners and the game tasks share the flags, the order value and the question list
 * below. livello starts at 1, so the order buttons start the easy game unless the medium level
 * button was pressed first.
 */
public class MdlCheckFragment extends Fragment{

	private final int ID_GIOCO = 5;
	private String tag = "MdlCheckFragment";
	
	/**
	 * Element names that getDomandeFromXML matches, ignoring case: a parola tag opens a question,
	 * and each risposta tag adds one text value to it.
	 */
	private final static String PAROLA = "parola";
	private final static String RISPOSTA = "risposta";
	/**
	 * Taken from GamePreference; when it is the empty string, results are shown but no records are
	 * written.
	 */
	private String USERNAME;
	/**
	 * 0 until an order button is pressed, then 1 for normal and 2 for reverse; only 2 makes the
	 * tasks reverse the list and count labels down.
	 */
	private int ordine_inverso = 0;
	/**
	 * Written by click listeners on the UI thread and polled by the game loop on a worker thread;
	 * volatile makes each write visible to that loop, which could otherwise spin forever. Holds 1
	 * to 4 for the tapped word.
	 */
	private volatile int txt_clicked = 0;
	/**
	 * Set true by every game listener; the tasks reset it to false just before each wait, so a
	 * click that comes before the reset is dropped.
	 */
	private volatile boolean press = false;
	/**
	 * Reset when each game starts and read in onPostExecute for the error count and the
	 * percentage.
	 */
	private int risposte_esatte = 0;
	private int livello = 1;
	/**
	 * Last yes/no answer; in the medium game a round counts as right when this is true after the
	 * second wait.
	 */
	private volatile boolean si_no = false;
	
	private Button btn_ordine;
	private Button btn_inverso;	
	private Button btn_livello_facile;
	private Button btn_livello_medio;
	private Button btn_vedi;
	private Button btn_si;
	private Button btn_no;
	private Button btn_ripeti;
	private Button btn_esci;
	
	/**
	 * Task handles kept so that onDestroyView can cancel whichever tasks were started.
	 */
	private startGameEasy gameEasy;
	private startGameMedium gameMedium;
	private menageButton manageButton;

	private String filename;
	private ArrayList<MdL_Domanda> domande;

	private LinearLayout lyt_ordine;
	private LinearLayout lyt_domande;
	private LinearLayout lyt_livello;
	private LinearLayout lyt_show;
	private LinearLayout lyt_conferma;
	
	private TextView txt_check_parola1;
	private TextView txt_check_parola2;
	private TextView txt_check_parola3;
	private TextView txt_check_parola4;
	private TextView txt_show_parola;
	private TextView txt_conferma_parola;
	private TextView txt_risultati;
	
	private Dialog resultDialog;
	
	/**
	 * First progress value sent to onProgressUpdate: 1 to 3 are used by the easy task and 4 to 5
	 * by the medium task, whose switch cases use the same numbers as literals.
	 */
	private static int PUBBLICA_OPZIONI = 1;
	private static int FEEDBACK_TESTO = 2;
	private static int PULISCI = 3;
	private static int ASPETTA_OK = 4;
	private static int MOSTRA_PAROLA = 5;
	
	/**
	 * Taken when the view is created, so the elapsed time saved by the medium game also covers
	 * choosing level and order.
	 */
	private long tempo_gioco;
	
	public MdlCheckFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fr_mdl_check, container, false);
		SharedPreferences settings = getActivity().getSharedPreferences(GamePreference.PREFERENCE_NAME, 0);
		
		// cartella names a folder under the app's private storage and nomefile a file inside it;
		// both default to empty if never stored.
		String cartella = settings.getString("cartella", "");
		USERNAME = GamePreference.getPreferenceContext(getActivity());
		filename = settings.getString("nomefile", "");
		
		Log.v(tag, ""+cartella+"/"+filename);
		
		btn_ordine = (Button)view.findViewById(R.id.btn_mdl_check_ordinato);
		btn_inverso= (Button)view.findViewById(R.id.btn_mdl_check_inverso);
		btn_livello_facile= (Button)view.findViewById(R.id.btn_mdl_check_livello_facile);
		btn_livello_medio= (Button)view.findViewById(R.id.btn_mdl_check_livello_medio);
		btn_vedi= (Button)view.findViewById(R.id.btn_mdl_check_show_parola);
		btn_si = (Button)view.findViewById(R.id.btn_mdl_check_conferma_si);
		btn_no = (Button)view.findViewById(R.id.btn_mdl_check_conferma_no);

		lyt_ordine= (LinearLayout)view.findViewById(R.id.lyt_mdl_check_ordine);
		lyt_domande= (LinearLayout)view.findViewById(R.id.lyt_mdl_check_domande);		
		lyt_livello = (LinearLayout)view.findViewById(R.id.lyt_mdl_check_livello);
		lyt_show = (LinearLayout)view.findViewById(R.id.lyt_mdl_check_show_parola);
		lyt_conferma = (LinearLayout)view.findViewById(R.id.lyt_mdl_check_conferma);
		
		txt_check_parola1 = (TextView)view.findViewById(R.id.txt_mdl_check_parola1);
		txt_check_parola2 = (TextView)view.findViewById(R.id.txt_mdl_check_parola2);
		txt_check_parola3 = (TextView)view.findViewById(R.id.txt_mdl_check_parola3);
		txt_check_parola4 = (TextView)view.findViewById(R.id.txt_mdl_check_parola4);
		txt_show_parola= (TextView)view.findViewById(R.id.txt_mdl_check_show_parola_n);
		txt_conferma_parola = (TextView)view.findViewById(R.id.txt_mdl_check_conferma_parola);
		
		// Loaded on the UI thread before any listener exists. An empty list makes a game end at
		// once with zero errors and the no-right-answers message.
		domande = getDomandeFromXML(cartella, filename);
		Log.v(tag, Integer.toString(domande.size()));
		
		// Only releases the wait; in the medium game it ends the step that shows the word number.
		btn_vedi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				press = true;
			}
		});
		// si_no is written before press, so once the loop sees press it also sees the matching
		// answer.
		btn_si.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				si_no = true;
				press = true;
			}
		});
		btn_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				si_no = false;
				press = true;
			}
		});
		// Level buttons go through menageButton, which posts the level back to the UI thread to
		// show the order choice.
		btn_livello_facile.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				livello = 1;
				manageButton = new menageButton();
				manageButton.execute(livello);
			}
		});
		btn_livello_medio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				livello = 2;
				manageButton = new menageButton();
				manageButton.execute(livello);				
			}
		});		
		// The index is stored before press is released, so the easy task reads the word that was
		// tapped.
		txt_check_parola1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				txt_clicked = 1;
				press = true;
			}
		});
		txt_check_parola2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				txt_clicked = 2;
				press = true;
			}
		});
		txt_check_parola3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				txt_clicked = 3;
				press = true;
			}
		});
		txt_check_parola4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				txt_clicked = 4;
				press = true;
			}
		});
		// Each press builds a new task, because an AsyncTask instance can be executed only once.
		btn_inverso.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					ordine_inverso = 2;
					
					if(livello == 1){
						gameEasy = new startGameEasy();
						gameEasy.execute();
					}				
					if(livello == 2){
						gameMedium = new startGameMedium();
						gameMedium.execute();
					}
			}
		});
		btn_ordine.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ordine_inverso = 1;
				if(livello == 1){
					gameEasy = new startGameEasy();
					gameEasy.execute();
				}

				if(livello == 2){
					gameMedium = new startGameMedium();
					gameMedium.execute();
				}
			}
		});
		
		// Built once and made not cancelable, so only its two buttons close it, and both finish
		// the activity.
		resultDialog = new Dialog(getActivity());
		resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		resultDialog.setContentView(R.layout.risultati_custom_dialog);
		resultDialog.setCancelable(false);
		
		btn_ripeti = (Button)resultDialog.findViewById(R.id.btn_risultati_custom_dialog_ripeti);
		btn_esci = (Button)resultDialog.findViewById(R.id.btn_risultati_custom_dialog_esci);
		txt_risultati = (TextView)resultDialog.findViewById(R.id.txt_risultati_custom_dialog);
		
		btn_ripeti.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		btn_esci.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		
		tempo_gioco = System.currentTimeMillis();
		return view;
	}

	/**
	 * cancel(true) marks each task as cancelled and interrupts it. The wait loops check
	 * isCancelled, so the worker leaves them. A cancelled AsyncTask does not get onPostExecute, so
	 * nothing is saved and no dialog is shown. cancel returns false for a task that has already
	 * finished, which is what the error log reports.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		Log.i(tag, "Cancello il task del gioco");
		
		if(gameEasy != null){
			Log.i(tag, gameEasy.getStatus().toString());
			if(gameEasy.cancel(true)){
				Log.i(tag, "Task del gioco cancellato");
			}else{
				Log.e(tag, "Task del gioco non cancellato");
			}
		}
		if(gameMedium != null){
			Log.i(tag, gameMedium.getStatus().toString());
			if(gameMedium.cancel(true)){
				Log.i(tag, "Task del gioco cancellato");
			}else{
				Log.e(tag, "Task del gioco non cancellato");
			}
		}
		if(manageButton != null){
			Log.i(tag, manageButton.getStatus().toString());
			if(manageButton.cancel(true)){
				Log.i(tag, "Task del gioco cancellato");
			}else{
				Log.e(tag, "Task del gioco non cancellato");
			}
		}
	}
	
	/**
	 * Does no background work of its own: it passes its argument to publishProgress so that the
	 * layout changes run in onProgressUpdate on the UI thread.
	 */
	class menageButton extends AsyncTask<Integer, Integer, Void>{

		@Override
		protected Void doInBackground(Integer... params) {
			publishProgress(params);
			Log.v(tag, "manageButton");
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Levels 1 and 2 both show the order choice; 3 shows the word layout instead.
			switch(progress[0]){
			case 1:
				lyt_ordine.setVisibility(View.VISIBLE);
				lyt_livello.setVisibility(View.GONE);
				lyt_domande.setVisibility(View.GONE);
				break;
			case 2:
				lyt_ordine.setVisibility(View.VISIBLE);
				lyt_livello.setVisibility(View.GONE);
				lyt_domande.setVisibility(View.GONE);
				break;
			case 3:
				lyt_ordine.setVisibility(View.GONE);
				lyt_livello.setVisibility(View.GONE);
				lyt_domande.setVisibility(View.VISIBLE);
				break;					
			}
		}
	}

	/**
	 * Each question takes two waits: first a numbered label with the show button, then the stored
	 * answer with yes and no. A yes counts the round as right.
	 */
	class startGameMedium extends AsyncTask<Void, Integer, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			Integer[] values = new Integer[3];
			risposte_esatte = 0;
			
			// Reverses the shared list in place, and it stays reversed afterwards;
			// onProgressUpdate reads the same list by trial index, so both threads see the same
			// order.
			if(ordine_inverso == 2){
				Collections.reverse(domande);
			}
			
			for(int trial = 0; trial < domande.size() && !isCancelled(); trial++){
				values[0] = ASPETTA_OK;
				values[1] = trial;
				publishProgress(values);
				press = false;
				// busy-wait until the user presses a button
				while(!press && !isCancelled()){}
				
				values[0] = MOSTRA_PAROLA;
				values[1] = trial;
				publishProgress(values);
				press = false;
				while(!press && !isCancelled()){}
				
				if(si_no){
					risposte_esatte++;
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			switch(progress[0]){
			case 4:
				lyt_conferma.setVisibility(View.GONE);
				lyt_domande.setVisibility(View.GONE);
				lyt_livello.setVisibility(View.GONE);
				lyt_ordine.setVisibility(View.GONE);
				lyt_show.setVisibility(View.VISIBLE);
				String s = getResources().getString(R.string.str_parola);
				// In reverse order with 10 questions, trial 0 shows 10 and trial 9 shows 1; in
				// normal order, trial 0 shows 1.
				if(ordine_inverso == 2){
					s = s+" "+Integer.toString(domande.size()-progress[1]);
				}else{
					s = s+" "+Integer.toString(progress[1]+1);
				}
				txt_show_parola.setText(s);					
				break;
			case 5:
				lyt_conferma.setVisibility(View.VISIBLE);
				lyt_domande.setVisibility(View.GONE);
				lyt_livello.setVisibility(View.GONE);
				lyt_ordine.setVisibility(View.GONE);
				lyt_show.setVisibility(View.GONE);
				// Shows the stored right answer for this trial, and the user says whether they had
				// recalled it.
				txt_conferma_parola.setText(domande.get(progress[1]).getRispostaEsatta());
				break;
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			
			lyt_ordine.setVisibility(View.GONE);
			lyt_domande.setVisibility(View.GONE);
			txt_risultati.setVisibility(View.VISIBLE);
			lyt_conferma.setVisibility(View.GONE);
			lyt_livello.setVisibility(View.GONE);
			lyt_show.setVisibility(View.GONE);
			
			// Saves four records with the same timestamp string: list length, medium difficulty,
			// order and error count. Then it saves the time elapsed since the view was created.
			if(!isCancelled()){
				if(!"".equals(USERNAME)){
					BWResultsHelper database = new BWResultsHelper(getActivity());
					ArrayList<Risultato_DA> ris = new ArrayList<Risultato_DA>();
					Long data = System.currentTimeMillis();
					ris.add(new Risultato_DA(Results.VALUE_TYPE_LIST_LENGTH, esercizi_costants.GAMECODE__METODODELLUOGO, USERNAME, domande.size(), Long.toString(data), -1));
					ris.add(new Risultato_DA(Results.VALUE_TYPE_DIFFICULTY, esercizi_costants.GAMECODE__METODODELLUOGO, USERNAME, Results.VALUE_DIFFICULTY_MEDIUM, Long.toString(data), -1));
					if(ordine_inverso == 2){
						ris.add(new Risultato_DA(Results.VALUE_TYPE_LIST_ORDER, esercizi_costants.GAMECODE__METODODELLUOGO, USERNAME, Results.VALUE_ORDER_REVERSE, Long.toString(data), -1));	
					}else{
						ris.add(new Risultato_DA(Results.VALUE_TYPE_LIST_ORDER, esercizi_costants.GAMECODE__METODODELLUOGO, USERNAME, Results.VALUE_ORDER_NORMAL, Long.toString(data), -1));						
					}
					// The error-number record holds the number of wrong answers. With 10 questions and 7
					// right it stores 3.
					ris.add(new Risultato_DA(Results.VALUE_TYPE_ERROR_NUMBER, esercizi_costants.GAMECODE__METODODELLUOGO, USERNAME, domande.size()-risposte_esatte, Long.toString(data), -1));
					database.saveResults(ris);
					database.saveTime(USERNAME, esercizi_costants.GAMECODE__METODODELLUOGO, System.currentTimeMillis()-tempo_gioco);
				}
				resultDialog.show();
				// The percentage is right answers over list size times 100: 3 of 4 gives 75.0%.
				// Zero right answers takes the other message, which also keeps an empty list from
				// printing a 0/0 result.
				if(risposte_esatte > 0){
					txt_risultati.setText(getResources().getString(R.string.str_risposte_esatte)+" "+Double.toString(((risposte_esatte*1.0)/(domande.size()*1.0))*100)+"%");						
				}else{
					txt_risultati.setText(getResources().getString(R.string.str_nessuna_risposta_esatta));
				}
			}
		}		
	}	
	
	/**
	 * Each round shows four options, waits for a tap, colours the tapped word green or red for 400
	 * ms, then clears the colours.
	 */
	class startGameEasy extends AsyncTask<Void, Integer, Void>{

		@Override
		protected Void doInBackground(Void... params) {

			risposte_esatte = 0;
			
			if(ordine_inverso == 2){
				Collections.reverse(domande);				
			}
			
			for(int trial = 0; trial < domande.size() && !isCancelled(); trial++){
				// Each call builds a new varargs array, so a later call does not change values
				// already queued for the UI thread.
				publishProgress(PUBBLICA_OPZIONI, trial);
				press = false;
				// busy-wait until the user picks one of the four words
				while(!press && !isCancelled()){}				
				String parola_cliccata = "";
				// txt_clicked keeps its value from the earlier round, but every word listener sets
				// it before releasing press.
				if(txt_clicked == 1){
					parola_cliccata = (String)txt_check_parola1.getText();
				}else if(txt_clicked == 2){
					parola_cliccata = (String)txt_check_parola2.getText();
				}else if(txt_clicked == 3){
					parola_cliccata = (String)txt_check_parola3.getText();
				}else if(txt_clicked == 4){
					parola_cliccata = (String)txt_check_parola4.getText();
				}
				
				// The check compares text only, so any option whose text equals the stored answer
				// counts as right.
				if(parola_cliccata.equals(domande.get(trial).getRispostaEsatta())){
					// Arguments: code, then 1 for right or 2 for wrong, then the index of the
					// tapped word.
					publishProgress(FEEDBACK_TESTO, 1, txt_clicked);
					risposte_esatte++;
				}else{
					publishProgress(FEEDBACK_TESTO, 2, txt_clicked);
				}
				
				// keep the feedback colour visible for 400 ms
				long start = System.currentTimeMillis();	
				while((System.currentTimeMillis() - start) < 400 && !isCancelled()){};
				publishProgress(PULISCI);
			}
			
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			switch(progress[0]){			
			case 1:
				lyt_ordine.setVisibility(View.GONE);
				txt_risultati.setVisibility(View.GONE);
				lyt_domande.setVisibility(View.VISIBLE);		
				// Each question needs at least four options; get(3) throws
				// IndexOutOfBoundsException on fewer.
				txt_check_parola1.setText(domande.get(progress[1]).getOpzioni().get(0));
				txt_check_parola2.setText(domande.get(progress[1]).getOpzioni().get(1));
				txt_check_parola3.setText(domande.get(progress[1]).getOpzioni().get(2));
				txt_check_parola4.setText(domande.get(progress[1]).getOpzioni().get(3));					
				break;
			case 2:
				getResources().getColor(R.color.bianco);
				int new_c = 0;
				// 1 gives verde, any other value gives rosso, applied only to the tapped word's
				// background.
				if(progress[1] == 1){
					new_c = getResources().getColor(R.color.verde);
				}else{
					new_c = getResources().getColor(R.color.rosso);
				}
				if(progress[2] == 1){
					txt_check_parola1.setBackgroundColor(new_c);		
				}else if(progress[2] == 2){
					txt_check_parola2.setBackgroundColor(new_c);		
				}else if(progress[2] == 3){
					txt_check_parola3.setBackgroundColor(new_c);		
				}else if(progress[2] == 4){
					txt_check_parola4.setBackgroundColor(new_c);		
				}
				break;			
			case 3:
				// Resets all four backgrounds to background_game_black before the next round.
				int col = getResources().getColor(R.color.background_game_black);
				txt_check_parola1.setBackgroundColor(col);
				txt_check_parola2.setBackgroundColor(col);
				txt_check_parola3.setBackgroundColor(col);
				txt_check_parola4.setBackgroundColor(col);					
				break;
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			// Saves the same records as the medium game, but with easy difficulty and no elapsed
			// time.
			lyt_ordine.setVisibility(View.GONE);
			lyt_domande.setVisibility(View.GONE);
			txt_risultati.setVisibility(View.VISIBLE);
			
			if(!isCancelled()){
				if(!"".equals(USERNAME)){
					BWResultsHelper database = new BWResultsHelper(getActivity());
					ArrayList<Risultato_DA> ris = new ArrayList<Risultato_DA>();
					Long data = System.currentTimeMillis();
					ris.add(new Risultato_DA(Results.VALUE_TYPE_LIST_LENGTH, esercizi_costants.GAMECODE__METODODELLUOGO, USERNAME, domande.size(), Long.toString(data), -1));
					ris.add(new Risultato_DA(Results.VALUE_TYPE_DIFFICULTY, esercizi_costants.GAMECODE__METODODELLUOGO, USERNAME, Results.VALUE_DIFFICULTY_EASY, Long.toString(data), -1));
					if(ordine_inverso == 2){
						ris.add(new Risultato_DA(Results.VALUE_TYPE_LIST_ORDER, esercizi_costants.GAMECODE__METODODELLUOGO, USERNAME, Results.VALUE_ORDER_REVERSE, Long.toString(data), -1));						
					}else{
						ris.add(new Risultato_DA(Results.VALUE_TYPE_LIST_ORDER, esercizi_costants.GAMECODE__METODODELLUOGO, USERNAME, Results.VALUE_ORDER_NORMAL, Long.toString(data), -1));
					}
					ris.add(new Risultato_DA(Results.VALUE_TYPE_ERROR_NUMBER, esercizi_costants.GAMECODE__METODODELLUOGO, USERNAME, domande.size()-risposte_esatte, Long.toString(data), -1));
					database.saveResults(ris);	
				}
				resultDialog.show();
				if(risposte_esatte > 0){
					txt_risultati.setText(getResources().getString(R.string.str_risposte_esatte)+" "+Double.toString(((risposte_esatte*1.0)/(domande.size()*1.0))*100)+"%");						
				}else{
					txt_risultati.setText(getResources().getString(R.string.str_nessuna_risposta_esatta));
				}
			}
		}		
	}	
	
	/**
	 * Builds questions from one XML string. Slot 0 of xmlData takes a parola element's nome
	 * attribute, and each risposta element fills the next slot. At the parola end tag a question
	 * is made from the four slots and the index goes back to 0, so a parola element with three
	 * risposta elements fills every slot.
	 */
	private  ArrayList<MdL_Domanda> getDomandeFromXML(String cartella, String nome){
		
		ArrayList<MdL_Domanda> lista_domande = new ArrayList<MdL_Domanda>();
		File usersFolder;
		File file;
		
		// getDir creates the folder if it is missing and returns it with private mode.
		usersFolder = getActivity().getDir(cartella, Context.MODE_PRIVATE);
		file = new File (usersFolder, ""+nome);
		
		String xml = loadFile(getActivity(), file);		
		// A missing, unreadable or empty file gives no questions.
		if (xml == null)
			return lista_domande;
		
		Log.v(tag, xml);
		
		try{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(xml));
			
			int result_type = parser.getEventType();
			
			String tag;
			String[] xmlData;
			int i = 0;
			xmlData = new String[4];
			while(result_type !=  XmlPullParser.END_DOCUMENT){
				switch (result_type) {
				case XmlPullParser.START_TAG:
					tag = parser.getName();
					if(tag.equalsIgnoreCase(PAROLA)){
						xmlData[i] = parser.getAttributeValue(null, "nome");
						i++;
					}else if(tag.equalsIgnoreCase(RISPOSTA)){
						// nextText reads the element text and leaves the parser on its end tag;
						// the following next() moves past it, so the END_TAG case never sees
						// risposta.
						xmlData[i] = parser.nextText();
						i++;
					}
					break;
				case XmlPullParser.END_TAG:
					tag = parser.getName();
					Log.v(this.tag, tag+" is ended");
					if(tag.equalsIgnoreCase(PAROLA)){
						i = 0;
						lista_domande.add(new MdL_Domanda(xmlData[0], xmlData[1], xmlData[2], xmlData[3]));
					}
					break;
				}
				result_type = parser.next();
			}			
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lista_domande;
	}
	
	/**
	 * Reads only the first line of the file, so the whole XML must sit on one line. A missing file
	 * throws FileNotFoundException, which is an IOException, and an empty file makes readLine
	 * return null; both give null.
	 */
	public String loadFile(Context context, File file) {
		String s = null;
		Log.i(tag, "FILE");
		FileInputStream fis = null;

		try {
			
			fis = new FileInputStream(file);
			BufferedReader r = new BufferedReader(new InputStreamReader(fis));
			s = r.readLine(); 
			r.close();
		} catch (IOException e) {			
			e.printStackTrace();
			s = null;
			Log.i(tag, "FILE - false");
		}
		return s;
	}	
}
