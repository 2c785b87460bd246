/*
 * Runs a dual-task memory game inside a fragment: the player judges whether a two-sided 32-cell
 * pattern is mirror-symmetric, memorises one highlighted cell of a 16-cell grid after each block
 * of judgments, and at the end taps the remembered cells. onCreateView wires the cells, buttons
 * and dialogs and shows a start dialog. Tapping that dialog or a button launches a startGame task;
 * its background thread paces the round with busy-wait loops and asks the UI thread to redraw
 * through publishProgress codes. Taps reach that thread only through the volatile fields press,
 * isSi and cella_pressed, and round_in_corso stops a second task from starting while one runs.
 * After the round the task scores both parts, adjusts level and trial count, stores the results
 * and shows the result dialog.
 */
package it.cynevia.brainwellness.games.game.fragment;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevia.brainwellness.contentproviders.BWContract.Results;

import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.costants.esercizi_costants;
import it.cynevia.brainwellness.games.database.BWResultsHelper;
import it.cynevia.brainwellness.games.database.Risultato_DA;
import it.cynevia.brainwellness.games.util.EndGameDialog;
import it.cynevia.brainwellness.games.util.EndTextGameDialog;

import java.util.ArrayList;
import java.util.Collections;

public class SpatialCWMFragment extends Fragment {
	
	/**
	 * Codes passed as the first value of publishProgress; onProgressUpdate switches on them to
	 * choose which screen to draw or clear.
	 */
	private final int DISEGNA_GRIGLIA=0;
	private final int RESETTA_GRIGLIA=1;
	private final int DISEGNA_SPATIAL=2;
	private final int RESETTA_SPATIAL=3;
	private final int MOSTRA_GRIGLIA_RISPOSTE=4;
	private final int UNDEFINE=-1;
	/**
	 * Answer codes written to isSi by the yes and no buttons. UNDEFINE stays in place when no
	 * button is pressed within the time window, and that judgment then scores as wrong.
	 */
	private final int SI=0;
	private final int NO=1;
	/**
	 * Values of up, which remembers the outcome of the previous round, so a level change needs two
	 * equal outcomes in a row.
	 */
	private final int LEVEL_UP=0;
	private final int LEVEL_DOWN=1;
	
	
	private LinearLayout lyt_risposta,lyt_spatial ,lyt_simmetria,lyt_risultati;
	/**
	 * Left and right halves of the symmetry pattern (32 cells each), the 16-cell grid where a
	 * position is shown, and the 16-cell grid where positions are recalled; scoring compares
	 * indices between the last two.
	 */
	private TextView [] griglia_sinistra,griglia_destra,griglia_spatial,griglia_risposta;
	private TextView txt_risultati;
	private Button btn_si,btn_no,btn_continua;
	private startGame game;
	private Dialog startDialog;
	/**
	 * Start time of the current round, overwritten in onPreExecute; the time elapsed since it is
	 * saved as play time.
	 */
	private long tempo_gioco;
	
	private EndTextGameDialog resultDialog;
	/**
	 * quadrati_colorati is the number of white cells out of 32 in a pattern, simmetria_trial the
	 * number of judgments before each position, and trial the number of positions per round (set
	 * from level in onCreateView).
	 */
	private int quadrati_colorati=17,simmetria_trial=4,trial=2,up=UNDEFINE,level=1;
	/**
	 * Written by click listeners on the UI thread and read by the background loop, hence volatile.
	 * cella_pressed holds the last tapped answer cell and isSi the last yes/no code.
	 */
	private volatile int cella_pressed=-1,isSi=-1;
	/**
	 * Milliseconds a position stays highlighted, and the longest wait for a symmetry answer.
	 */
	private long t_spatial=1000,t_simmetria=4000;
	/**
	 * press is the handshake flag: the background loop clears it, a tap sets it, and the loop
	 * stops waiting once it reads true. round_in_corso is true from the start of a task until
	 * onPostExecute or onDestroyView clears it.
	 */
	private volatile boolean press=false,round_in_corso;
	private String USERNAME;
	

	private String tag="SpatialCWMFragment";
	

	
	/**
	 * Builds the screen, reads the saved user and level, wires every listener and shows the start
	 * dialog; play begins only when a listener creates a startGame.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The level streak starts fresh each time the view is built, so both rounds that count
		// toward a level change must happen within this view.
		up=UNDEFINE;
		View view = inflater.inflate(R.layout.fr_spatial_cwm, container, false);
		
		// USERNAME tags every saved result and the saved play time.
		USERNAME=GamePreference.getPreferenceContext(getActivity());
		level=GamePreference.getLevelFromPreference(getActivity(),esercizi_costants.GAMECODE__SPATIAL_CWM);
		// trial moves with level (2 positions at level 1), so it follows the saved level.
		trial=level+1;
		
		round_in_corso=false;
		
		btn_si=(Button) view.findViewById(R.id.btn_scwm_si);
		btn_no=(Button)view. findViewById(R.id.btn_scwm_no);
		btn_continua=(Button) view.findViewById(R.id.btn_scwm_continua);
		
		lyt_simmetria=(LinearLayout) view.findViewById(R.id.lyt_scwm_simmetria);
		lyt_spatial=(LinearLayout) view.findViewById(R.id.lyt_scwm_spatial);
		lyt_risposta=(LinearLayout) view.findViewById(R.id.lyt_scwm_risposta);
		lyt_risultati=(LinearLayout) view.findViewById(R.id.lyt_scwm_risultati);
		txt_risultati=(TextView) view.findViewById(R.id.txt_scwm_risultati);
	
		// By the view ids, the left half covers columns 1 to 4 of eight rows, read left to right.
		griglia_sinistra=new TextView[32];
		griglia_sinistra[0]=(TextView)view.findViewById(R.id.scwm_1_1);griglia_sinistra[1]=(TextView)view.findViewById(R.id.scwm_1_2);griglia_sinistra[2]=(TextView)view.findViewById(R.id.scwm_1_3);griglia_sinistra[3]=(TextView)view.findViewById(R.id.scwm_1_4);
		griglia_sinistra[4]=(TextView)view.findViewById(R.id.scwm_2_1);griglia_sinistra[5]=(TextView)view.findViewById(R.id.scwm_2_2);griglia_sinistra[6]=(TextView)view.findViewById(R.id.scwm_2_3);griglia_sinistra[7]=(TextView)view.findViewById(R.id.scwm_2_4);
		griglia_sinistra[8]=(TextView)view.findViewById(R.id.scwm_3_1);griglia_sinistra[9]=(TextView)view.findViewById(R.id.scwm_3_2);griglia_sinistra[10]=(TextView)view.findViewById(R.id.scwm_3_3);griglia_sinistra[11]=(TextView)view.findViewById(R.id.scwm_3_4);
		griglia_sinistra[12]=(TextView)view.findViewById(R.id.scwm_4_1);griglia_sinistra[13]=(TextView)view.findViewById(R.id.scwm_4_2);griglia_sinistra[14]=(TextView)view.findViewById(R.id.scwm_4_3);griglia_sinistra[15]=(TextView)view.findViewById(R.id.scwm_4_4);
		griglia_sinistra[16]=(TextView)view.findViewById(R.id.scwm_5_1);griglia_sinistra[17]=(TextView)view.findViewById(R.id.scwm_5_2);griglia_sinistra[18]=(TextView)view.findViewById(R.id.scwm_5_3);griglia_sinistra[19]=(TextView)view.findViewById(R.id.scwm_5_4);
		griglia_sinistra[20]=(TextView)view.findViewById(R.id.scwm_6_1);griglia_sinistra[21]=(TextView)view.findViewById(R.id.scwm_6_2);griglia_sinistra[22]=(TextView)view.findViewById(R.id.scwm_6_3);griglia_sinistra[23]=(TextView)view.findViewById(R.id.scwm_6_4);
		griglia_sinistra[24]=(TextView)view.findViewById(R.id.scwm_7_1);griglia_sinistra[25]=(TextView)view.findViewById(R.id.scwm_7_2);griglia_sinistra[26]=(TextView)view.findViewById(R.id.scwm_7_3);griglia_sinistra[27]=(TextView)view.findViewById(R.id.scwm_7_4);
		griglia_sinistra[28]=(TextView)view.findViewById(R.id.scwm_8_1);griglia_sinistra[29]=(TextView)view.findViewById(R.id.scwm_8_2);griglia_sinistra[30]=(TextView)view.findViewById(R.id.scwm_8_3);griglia_sinistra[31]=(TextView)view.findViewById(R.id.scwm_8_4);
		
			
		// The right half reads columns 8 down to 5, so each index names the mirror image of the
		// same index on the left, and copying the left colours by index draws a symmetric figure.
		griglia_destra=new TextView[32];
		griglia_destra[0]=(TextView)view.findViewById(R.id.scwm_1_8);griglia_destra[1]=(TextView)view.findViewById(R.id.scwm_1_7);griglia_destra[2]=(TextView)view.findViewById(R.id.scwm_1_6);griglia_destra[3]=(TextView)view.findViewById(R.id.scwm_1_5);
		griglia_destra[4]=(TextView)view.findViewById(R.id.scwm_2_8);griglia_destra[5]=(TextView)view.findViewById(R.id.scwm_2_7);griglia_destra[6]=(TextView)view.findViewById(R.id.scwm_2_6);griglia_destra[7]=(TextView)view.findViewById(R.id.scwm_2_5);
		griglia_destra[8]=(TextView)view.findViewById(R.id.scwm_3_8);griglia_destra[9]=(TextView)view.findViewById(R.id.scwm_3_7);griglia_destra[10]=(TextView)view.findViewById(R.id.scwm_3_6);griglia_destra[11]=(TextView)view.findViewById(R.id.scwm_3_5);
		griglia_destra[12]=(TextView)view.findViewById(R.id.scwm_4_8);griglia_destra[13]=(TextView)view.findViewById(R.id.scwm_4_7);griglia_destra[14]=(TextView)view.findViewById(R.id.scwm_4_6);griglia_destra[15]=(TextView)view.findViewById(R.id.scwm_4_5);
		griglia_destra[16]=(TextView)view.findViewById(R.id.scwm_5_8);griglia_destra[17]=(TextView)view.findViewById(R.id.scwm_5_7);griglia_destra[18]=(TextView)view.findViewById(R.id.scwm_5_6);griglia_destra[19]=(TextView)view.findViewById(R.id.scwm_5_5);
		griglia_destra[20]=(TextView)view.findViewById(R.id.scwm_6_8);griglia_destra[21]=(TextView)view.findViewById(R.id.scwm_6_7);griglia_destra[22]=(TextView)view.findViewById(R.id.scwm_6_6);griglia_destra[23]=(TextView)view.findViewById(R.id.scwm_6_5);
		griglia_destra[24]=(TextView)view.findViewById(R.id.scwm_7_8);griglia_destra[25]=(TextView)view.findViewById(R.id.scwm_7_7);griglia_destra[26]=(TextView)view.findViewById(R.id.scwm_7_6);griglia_destra[27]=(TextView)view.findViewById(R.id.scwm_7_5);
		griglia_destra[28]=(TextView)view.findViewById(R.id.scwm_8_8);griglia_destra[29]=(TextView)view.findViewById(R.id.scwm_8_7);griglia_destra[30]=(TextView)view.findViewById(R.id.scwm_8_6);griglia_destra[31]=(TextView)view.findViewById(R.id.scwm_8_5);
			
		griglia_spatial=new TextView[16];
		griglia_spatial[0]=(TextView)view.findViewById(R.id.scwm_spatial_1);griglia_spatial[1]=(TextView)view.findViewById(R.id.scwm_spatial_2);griglia_spatial[2]=(TextView)view.findViewById(R.id.scwm_spatial_3);griglia_spatial[3]=(TextView)view.findViewById(R.id.scwm_spatial_4);
		griglia_spatial[4]=(TextView)view.findViewById(R.id.scwm_spatial_5);griglia_spatial[5]=(TextView)view.findViewById(R.id.scwm_spatial_6);griglia_spatial[6]=(TextView)view.findViewById(R.id.scwm_spatial_7);griglia_spatial[7]=(TextView)view.findViewById(R.id.scwm_spatial_8);
		griglia_spatial[8]=(TextView)view.findViewById(R.id.scwm_spatial_9);griglia_spatial[9]=(TextView)view.findViewById(R.id.scwm_spatial_10);griglia_spatial[10]=(TextView)view.findViewById(R.id.scwm_spatial_11);griglia_spatial[11]=(TextView)view.findViewById(R.id.scwm_spatial_12);
		griglia_spatial[12]=(TextView)view.findViewById(R.id.scwm_spatial_13);griglia_spatial[13]=(TextView)view.findViewById(R.id.scwm_spatial_14);griglia_spatial[14]=(TextView)view.findViewById(R.id.scwm_spatial_15);griglia_spatial[15]=(TextView)view.findViewById(R.id.scwm_spatial_16);
		
		
		griglia_risposta=new TextView[16];
		griglia_risposta[0]=(TextView)view.findViewById(R.id.scwm_risposta_1);griglia_risposta[1]=(TextView)view.findViewById(R.id.scwm_risposta_2);griglia_risposta[2]=(TextView)view.findViewById(R.id.scwm_risposta_3);griglia_risposta[3]=(TextView)view.findViewById(R.id.scwm_risposta_4);
		griglia_risposta[4]=(TextView)view.findViewById(R.id.scwm_risposta_5);griglia_risposta[5]=(TextView)view.findViewById(R.id.scwm_risposta_6);griglia_risposta[6]=(TextView)view.findViewById(R.id.scwm_risposta_7);griglia_risposta[7]=(TextView)view.findViewById(R.id.scwm_risposta_8);
		griglia_risposta[8]=(TextView)view.findViewById(R.id.scwm_risposta_9);griglia_risposta[9]=(TextView)view.findViewById(R.id.scwm_risposta_10);griglia_risposta[10]=(TextView)view.findViewById(R.id.scwm_risposta_11);griglia_risposta[11]=(TextView)view.findViewById(R.id.scwm_risposta_12);
		griglia_risposta[12]=(TextView)view.findViewById(R.id.scwm_risposta_13);griglia_risposta[13]=(TextView)view.findViewById(R.id.scwm_risposta_14);griglia_risposta[14]=(TextView)view.findViewById(R.id.scwm_risposta_15);griglia_risposta[15]=(TextView)view.findViewById(R.id.scwm_risposta_16);
		
		
		// An answer cell only records its index and raises press; a tap affects the score only
		// while the background loop is in its recall phase.
		for(int i=0;i<griglia_risposta.length;i++)
		{
			// A final copy of i, so each listener captures its own index.
			final int f=i;
			griglia_risposta[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					cella_pressed=f;
					press=true;
					Log.v(tag,Integer.toString(f));
				}
			});
		}
		
		
		
		
		startDialog=new Dialog(getActivity());
		startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		startDialog .setContentView(R.layout.begin_custom_dialog);
		
		// Touching outside cannot dismiss the dialog; the only ways out are tapping its layout to
		// start or pressing back.
		startDialog.setCancelable(false);
		
		LinearLayout lyt_startDialog=(LinearLayout) startDialog.findViewById(R.id.lyt_nback_custom_allert);
		
		// Back closes the whole activity. The listener returns true for every key, so no key
		// reaches the dialog's default handling.
		startDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					getActivity().finish();
					startDialog.dismiss();
				}
				return true;
			}
		});
		
		
		// The result dialog is built once and reused for every round.
		resultDialog=new EndTextGameDialog(getActivity());
		resultDialog.setName((getResources().getString(R.string.testi__trainingcognitivo__esercizidescrizioni___scwm__nome)));
		// Repeat hides the results and shows the start dialog again, so each later round starts
		// along the same path as the first.
		resultDialog.setRipetiButtonListener(new View.OnClickListener() {
			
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
		
		// round_in_corso was cleared above, so the start dialog is shown every time the view is
		// created.
		if(round_in_corso==false)
		{
			startDialog.show();
		}
		
		
		lyt_startDialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Guards against a second task on repeated taps. The flag is set before execute,
				// so a quick double tap finds it already true.
				if(round_in_corso==false)
				{
					round_in_corso=true;
					game=new startGame();
					startDialog.dismiss();
					game.execute();
					Log.i(tag,"Gioco partito");
					
				}
			
			}
		});
		
		
		
		
		
		
		// Yes starts a round when none is running. During a round it records SI and raises press,
		// which ends the current symmetry wait early; the no button works the same way with NO.
		btn_si.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(round_in_corso==false)
				{
					round_in_corso=true;
					game=new startGame();
					game.execute();
					Log.i(tag,"Gioco partito");
					
				}
				else
				{
					isSi=SI;
					press=true;
				}
			}
		});
		
		btn_no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(round_in_corso==false)
				{
					round_in_corso=true;
					game=new startGame();
					game.execute();
					Log.i(tag,"Gioco partito");
					
				}
				else
				{
					isSi=NO;
					press=true;
				}
			}
		});
		
		// Continue can only start a round; it sends no answer.
		btn_continua.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg) {
				if(round_in_corso==false)
				{
					round_in_corso=true;
					game=new startGame();
					game.execute();
					Log.i(tag,"Gioco partito");
					
				}
			}
		});
		
		// Overwritten again when a task reaches onPreExecute.
		tempo_gioco=System.currentTimeMillis();
		
		return view;
	}

	
	/**
	 * Saves the level, restores the grids, cancels any running round and closes the activity, so
	 * leaving the view ends the game.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		super.onDestroy();	
		
		Log.i(tag,"Cancello il task del gioco");
		
		// Persists the current level, so the next onCreateView reads it back and derives trial
		// from it.
		GamePreference.saveLevelToPreferences(getActivity(), 12, level);
		Log.d(tag,"Preferences salvate (LIVELLO)");
		
		Log.v(tag,"Sistemazione griglie in corso...");
		// Restores the initial screen: the symmetry layout is visible, every cell returns to the
		// base green and the answer cells return to the button drawable.
		lyt_simmetria.setVisibility(View.VISIBLE);
		lyt_spatial.setVisibility(View.GONE);
		lyt_risposta.setVisibility(View.GONE);
		int base=getResources().getColor(R.color.button_color_green);
		Drawable button=getResources().getDrawable(R.drawable.button);
		for(int i=0;i<griglia_destra.length;i++)
		{
			griglia_sinistra[i].setBackgroundColor(base);
			griglia_destra[i].setBackgroundColor(base);
		}
		for(int i=0;i<griglia_spatial.length;i++)
		{
			griglia_risposta[i].setBackground(button);
			griglia_spatial[i].setBackgroundColor(base);
		}
		Log.v(tag,"Sistemazione griglie in conclusa");
		
		
		// cancel(true) interrupts the task and turns isCancelled true, so every busy-wait loop
		// that checks it exits. The loop repeats the call until it returns false.
		if(game!=null)
		{
			Log.i(tag, game.getStatus().toString());
			while(game.cancel(true));
			
			if(game.cancel(true)==true)//true indica che l'evento è stato cancellato, ma non necessariamente ora viene cancellato subito,
									   //quindi il fatto di registrare quest'informazione non ci dà certezza.
				Log.i(tag,"Task del gioco cancellato");
			else
				Log.e(tag,"Task del gioco non cancellato");								 
		}
		round_in_corso=false;
		getActivity().finish();
	}
	
	
	
	
	
	/**
	 * Plays one round. The constructor and onPreExecute run on the UI thread and build the answer
	 * key; doInBackground paces and scores the round; onProgressUpdate redraws on request;
	 * onPostExecute applies the level rule and saves the results. A new instance is created for
	 * each round because an AsyncTask can execute only once.
	 */
	class startGame extends AsyncTask<Void, Integer,Void >
	{
		/**
		 * lista_si_no holds the expected answer for each judgment (true means symmetric) and
		 * lista_spatial the cell index for each position; the two risposta lists collect the
		 * player's answers in the same order.
		 */
		private ArrayList <Boolean> lista_si_no;
		private ArrayList <Integer> lista_spatial,lista_risposta_spatial,lista_risposta_simmetria;
		/**
		 * Set on the UI thread once a highlighted cell has been cleared; the background loop waits
		 * on it.
		 */
		volatile boolean reset=false;
		
		private double percentuale_simmetria,percentuale_spatial;
	
		
		public startGame()
		{
			lista_si_no= new ArrayList<Boolean>();
			lista_spatial= new ArrayList<Integer>();
			lista_risposta_spatial=new ArrayList<Integer>();
			lista_risposta_simmetria=new ArrayList<Integer>();
	
		}
		
		
		/**
		 * Runs on the UI thread before doInBackground, so the answer key is complete before any
		 * draw request reads it.
		 */
		@Override
		protected void onPreExecute() {
			
			
			lista_risposta_spatial.clear();
			lista_spatial.clear();
			lista_si_no.clear();
			
			
			// trial*simmetria_trial/2 pairs give exactly half symmetric and half asymmetric
			// patterns, one entry per judgment; trial=2 gives 4 pairs, which is 8 entries.
			for(int i=0;i<((trial*simmetria_trial)/2);i++)
			{
				lista_si_no.add(true);
				lista_si_no.add(false);
			}
			// Each position is a random cell index from 0 to 15, and the same index can appear
			// more than once.
			for(int i=0;i<trial;i++)
				lista_spatial.add((int)(Math.random()*16.0));//Nella lista inseriamo un int rappresentante l'indice
															//della posizione della griglia
		
			
			Collections.shuffle(lista_si_no);
			Collections.shuffle(lista_spatial);
			
			// Play time is measured from here.
			tempo_gioco=System.currentTimeMillis();
			
		}
		
		/**
		 * Runs on a worker thread and never touches views directly. Every screen change goes
		 * through publishProgress, and every wait is a busy loop on the clock or on flags set by
		 * the UI thread.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			long t=-1;
			// Busy-waits TIME_START ms before the first pattern; this wait does not check
			// isCancelled.
			t=System.currentTimeMillis();
			
			while(System.currentTimeMillis()-t<esercizi_costants.TIME_START);
			
			// f counts across all blocks and indexes lista_si_no; with simmetria_trial=4, block i
			// uses entries 4i to 4i+3.
			for(int i=0,f=0;i<trial && isCancelled()==false;i++)
			{
				
				
				
				for(int j=0;j<simmetria_trial && isCancelled()==false;j++,f++)
				{
					Log.v(tag,"Disegno la simmetria");
					// press and isSi are cleared after the draw request, which discards a tap left
					// over from the previous screen.
					publishProgress(DISEGNA_GRIGLIA,f);
					press=false;
					isSi=UNDEFINE;
					
					t=System.currentTimeMillis();
					while(press==false && isCancelled()==false && System.currentTimeMillis() - t <t_simmetria );
					lista_risposta_simmetria.add(isSi);
					
				}
				
			
				// Blanks the symmetry grids before the position is shown.
				publishProgress(RESETTA_GRIGLIA);
				
				
				Log.v(tag,"Disegno lo spatial");
				// The position stays highlighted for t_spatial (1000 ms), and that wait does not
				// check for cancel.
				publishProgress(DISEGNA_SPATIAL,lista_spatial.get(i));
				t=System.currentTimeMillis();
				while(System.currentTimeMillis()-t<t_spatial);
				
				// reset is cleared before the request and waited on after it, so the next block
				// starts only once the UI thread has cleared the highlighted cell.
				reset=false;
				publishProgress(RESETTA_SPATIAL,lista_spatial.get(i));
				while(reset==false && isCancelled()==false);
					
				
			
			}	
			
						
			// Waits up to one second, or less if a tap raises press, before the recall grid
			// appears.
			t=System.currentTimeMillis();
			while(press==false && isCancelled()==false && (System.currentTimeMillis() - t <1000));
			
			publishProgress(MOSTRA_GRIGLIA_RISPOSTE);
			
			// Recall has no time limit: each position waits for a tap. Answers are kept in tap
			// order and compared position by position, so the cells must be recalled in the order
			// they were shown.
			for(int i=0;i<trial && isCancelled()==false;i++)
			{
				press=false;
				while(press==false && isCancelled()==false);
				lista_risposta_spatial.add(cella_pressed);
			}
			
			// A judgment counts when a symmetric pattern got SI or an asymmetric one got NO;
			// unanswered UNDEFINE entries never count.
			int risposte_simmetria_esatte=0;
			for(int i=0;i<lista_si_no.size() && isCancelled()==false;i++)
			{
				if(lista_si_no.get(i)==true)
				{
					if(lista_risposta_simmetria.get(i)==SI)
						risposte_simmetria_esatte++;
				}
				else
				{
					if(lista_risposta_simmetria.get(i)==NO)
						risposte_simmetria_esatte++;
				}
			}
			
			int risposte_spatial_esatte=0;
			for(int i=0;i<lista_spatial.size() && isCancelled()==false;i++)
			{
				// Both lists hold boxed Integers compared with ==. Equal values match because
				// indices -1 to 15 lie inside the range Integer.valueOf caches.
				if(lista_spatial.get(i)==lista_risposta_spatial.get(i))
					risposte_spatial_esatte++;
			}
			
			
			Log.v(tag, "Simmetria: "+Integer.toString(risposte_simmetria_esatte)+", Spatial:"+Integer.toString(risposte_spatial_esatte));
			
			
			// Example: trial=2 gives 8 judgments, so 7 right is 87.5% and 8 right is 100%; 1 of 2
			// positions right is 50%.
			percentuale_simmetria=((double)risposte_simmetria_esatte/(double)(trial*simmetria_trial))*100.0;
			percentuale_spatial=((double)risposte_spatial_esatte/(double)trial)*100.0;			
			
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... val) {
			
			// val[0] is the code; val[1], when present, is the judgment index or the cell index.
			switch(val[0])
			{
				// Builds a shuffled left pattern of 17 white and 15 black cells and copies it
				// index by index to the right, which mirrors it; val[1] selects the expected
				// answer that decides whether the pattern is then broken.
				case DISEGNA_GRIGLIA:
					
					//Posiziono i layout
					lyt_simmetria.setVisibility(View.VISIBLE);
					lyt_spatial.setVisibility(View.GONE);
					lyt_risposta.setVisibility(View.GONE);
					lyt_risultati.setVisibility(View.GONE);
					
					//preparo i colori per disegnare la griglia
					ArrayList<Integer> disegno_sinistra=new ArrayList<Integer>();
					ArrayList<Integer> disegno_destra=new ArrayList<Integer>();
					int bianco=getResources().getColor(R.color.bianco);
					int nero=getResources().getColor(R.color.background_game_black);
					
					for(int i=0;i<quadrati_colorati;i++)
						disegno_sinistra.add(bianco);
					
					// Fills the remaining 32-17=15 cells with black.
					for(int i=quadrati_colorati;i<griglia_destra.length;i++)
						disegno_sinistra.add(nero);
					
					Collections.shuffle(disegno_sinistra);
					
					disegno_destra.addAll(disegno_sinistra);
					
					// For an asymmetric pattern, the n_bianco-th white (1 to 17) goes black and
					// the n_nero-th black (1 to 15) goes white, counted in index order before each
					// rewrite. The counts stay matched until the next cell of that colour, so
					// cells in between may be rewritten to their current colour. The n_nero-th
					// black is set white last, so at least that cell always differs. Example:
					// white, white, black, black with n_bianco=2 and n_nero=1 becomes white,
					// black, white, black.
					if(lista_si_no.get(val[1])==false)
					{
						int pos_bianco=0;
						int pos_nero=0;
						int n_bianco=1+(int) (Math.random()*quadrati_colorati);
						int n_nero=1+(int) (Math.random()* (griglia_destra.length-quadrati_colorati));
						
						for(int i=0;i<griglia_destra.length;i++)
						{
							if(disegno_destra.get(i)==bianco)
								pos_bianco++;
							else
								pos_nero++;
							
							if(pos_bianco==n_bianco)
								disegno_destra.set(i, nero);
							
							if(pos_nero==n_nero)
								disegno_destra.set(i, bianco);
						}
						
					}
					
					
					for(int i=0;i<griglia_sinistra.length;i++)
					{
						griglia_sinistra[i].setBackgroundColor(disegno_sinistra.get(i));
						griglia_destra[i].setBackgroundColor(disegno_destra.get(i));
					}
					
					
					
					
				break;
				// Blanks both halves to the base green between the last judgment of a block and
				// the position.
				case RESETTA_GRIGLIA:
					
					//Posiziono i layout
					lyt_simmetria.setVisibility(View.VISIBLE);
					lyt_spatial.setVisibility(View.GONE);
					lyt_risposta.setVisibility(View.GONE);
					lyt_risultati.setVisibility(View.GONE);
					
					int base=getResources().getColor(R.color.button_color_green);
					
					for(int i=0;i<griglia_destra.length;i++)
					{
						griglia_sinistra[i].setBackgroundColor(base);
						griglia_destra[i].setBackgroundColor(base);
					}
					
				break;
				case DISEGNA_SPATIAL:
					//Posiziono i layout
					lyt_simmetria.setVisibility(View.GONE);
					lyt_spatial.setVisibility(View.VISIBLE);
					lyt_risultati.setVisibility(View.GONE);
					lyt_risposta.setVisibility(View.GONE);
					
					//disegno lo spatial
					int colore=getResources().getColor(R.color.tst_rosa);
					// Only this cell is coloured. RESETTA_SPATIAL restored the previous position,
					// so one cell shows at a time.
					griglia_spatial[val[1]].setBackgroundColor(colore);
					
				break;
				case RESETTA_SPATIAL:
					
					int bas=getResources().getColor(R.color.button_color_green);
					griglia_spatial[val[1]].setBackgroundColor(bas);
					
					Log.v(tag,"Spatial resettato");
					// Releases the background loop that waits after RESETTA_SPATIAL.
					reset=true;
				break;
				case MOSTRA_GRIGLIA_RISPOSTE:
					//Posiziono i layout
					lyt_simmetria.setVisibility(View.GONE);
					lyt_spatial.setVisibility(View.GONE);
					lyt_risultati.setVisibility(View.GONE);
					lyt_risposta.setVisibility(View.VISIBLE);
				break;
				
			}
			
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			int base=getResources().getColor(R.color.button_color_green);
			String parola="Simmetria esatte: "+Double.toString(percentuale_simmetria)+"%\nSpatial esatti: "+Double.toString(percentuale_spatial)+"%";
			
			// Returns every position cell to the base green before the results show.
			for(int i=0;i<griglia_spatial.length;i++)
				griglia_spatial[i].setBackgroundColor(base);
			
			if(isCancelled()==false)
			{
				BWResultsHelper database=new BWResultsHelper(getActivity());
				ArrayList <Risultato_DA> ris=new ArrayList<Risultato_DA>();
				String s="\n"+getResources().getString(R.string.str_level_equal);
				// A round qualifies with at least 90% of judgments right and every position right.
				// With trial=3, 11 of 12 judgments (91.7%) pass; with trial=2 all 8 are needed,
				// since 7 of 8 is 87.5%.
				if(percentuale_simmetria>=90 && percentuale_spatial==100)
				{
					// Two qualifying rounds in a row raise level and trial by one and reset the
					// streak; the first only marks up as LEVEL_UP. Example from UNDEFINE: one pass
					// sets LEVEL_UP, and a second moves level 1 to 2 and trial 2 to 3.
					if(up==LEVEL_UP)
					{
						Log.v(tag,"Sei salito di livello");
						s="\n "+getResources().getString(R.string.str_level_up);
						level++;
						trial++;
						up=UNDEFINE;
					}
					else
						up=LEVEL_UP;
					
					// The dialog shows LEVEL_UP for any qualifying round, even one that only
					// marked the streak.
					resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_UP);
				}
				else
				{
					// Two failing rounds in a row lower level and trial unless level is already 1.
					// At level 1, up stays LEVEL_DOWN, so each later failure leaves the level
					// unchanged.
					if(up==LEVEL_DOWN)
					{
						if(level>1)
						{
							Log.v(tag,"Sei sceso di livello");
							s="\n "+getResources().getString(R.string.str_level_down);
							level--;
							trial--;
							up=UNDEFINE;
						}
					}
					else
						up=LEVEL_DOWN;
					// The dialog shows LEVEL_DOWN for any failing round, whether or not the level
					// changed.
					resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_DOWN);
				}
				parola=parola+s;
				
				// All three results share one timestamp, stored as a string of epoch milliseconds.
				long data=System.currentTimeMillis();
				// The stored level value is level+1.
				ris.add(new Risultato_DA(Results.VALUE_TYPE_LEVEL, esercizi_costants.GAMECODE__SPATIAL_CWM, USERNAME,level+1, Long.toString(data), -1));
				ris.add(new Risultato_DA(Results.VALUE_TYPE_TARGET_ACCURACY_1, esercizi_costants.GAMECODE__SPATIAL_CWM, USERNAME , percentuale_simmetria, Long.toString(data), -1));
				ris.add(new Risultato_DA(Results.VALUE_TYPE_TARGET_ACCURACY_2, esercizi_costants.GAMECODE__SPATIAL_CWM,USERNAME , percentuale_spatial, Long.toString(data), -1));
				// Play time is measured from onPreExecute of this round.
				database.saveTime(USERNAME, esercizi_costants.GAMECODE__SPATIAL_CWM, System.currentTimeMillis()-tempo_gioco);
				database.saveResults(ris);
				Log.d(tag,"Ho salvato i dati");
				
				resultDialog.setTesto(parola);
				resultDialog.show();
				
				
			}
					
			reset=false;
			// Clearing the flag lets the buttons or the start dialog launch the next round.
			round_in_corso=false;
		}
	}
	
	
}
