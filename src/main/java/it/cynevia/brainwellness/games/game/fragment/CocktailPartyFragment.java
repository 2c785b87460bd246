package it.cynevia.brainwellness.games.game.fragment;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cynevia.brainwellness.contentproviders.BWContract.Results;

import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.costants.esercizi_costants;
import it.cynevia.brainwellness.games.database.BWResultsHelper;
import it.cynevia.brainwellness.games.database.Risultato_DA;
import it.cynevia.brainwellness.games.game.util.sound.SuoniAdapter;
import it.cynevia.brainwellness.games.game.util.sound.SuoniGallery;
import it.cynevia.brainwellness.games.game.util.sound.SuoniLevelManager;
import it.cynevia.brainwellness.games.game.util.sound.SuoniRisposteAdapter;
import it.cynevia.brainwellness.games.game.util.sound.Suono;

import java.util.ArrayList;

/**
 * One round plays the level's playlist for tempo ms, then shows the answer list. The check button
 * raises the level only when every regular question is right, stores score and level, and
 * recreates the activity.
 */
public class CocktailPartyFragment extends Fragment {
	
	/**
	 * Progress codes passed to publishProgress and switched on in onProgressUpdate.
	 */
	private final int DEMO = 1;
	private final int GIOCO = 2;
	private final int TEMPO = 3;
	private final int RISPOSTA = 4;
	private long tempo; // in millisecondi
	private long tempo_gioco;
	SuoniLevelManager suoniLevelManager;
	SuoniGallery suoniGallery;
			
	LinearLayout lyt_demo; // layout per la riproduzione dei suoni perché si memorizzino
	LinearLayout lyt_game; // layout per lo svolgimento del gioco, contiene il cronometro
	LinearLayout lyt_risposta; // layout per la selezione delle risposte
	ListView lst_demo; // lista dei suoni demo
	ListView lst_risposte; // lista delle risposte
	Button btn_play; // start
	Button btn_check; // accetta le risposte
	TextView txt_cronometro_secondi; // cronometro secondi - per conto alla rovescia
	
	private String tag = "CocktailPartyFragment";
	private BWResultsHelper database;
	
	private startGame game;
	private int level;
	private String USERNAME;
	private boolean round_in_corso = false;
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fr_cocktail_party, container, false);
		
		suoniGallery = new SuoniGallery(getActivity());
		USERNAME = GamePreference.getPreferenceContext(getActivity()); 
		// Key 8 identifies this game for the stored level and for the database rows; keep every 8
		// in this class in step.
		level = GamePreference.getLevelFromPreference(getActivity(), esercizi_costants.GAMECODE__COCKTAILPARTY);
		Log.v(tag, "Livello: " + Integer.toString(level));
		
		database = new BWResultsHelper(getActivity());
		
		lyt_demo = (LinearLayout) view.findViewById(R.id.lyt_cocktailparty_demo);
		lyt_game =  (LinearLayout) view.findViewById(R.id.lyt_cocktailparty_game);
		lyt_risposta = (LinearLayout) view.findViewById(R.id.lyt_cocktailparty_answer);
		
		lst_demo = (ListView) view.findViewById(R.id.lst_cocktailparty_demo);
		lst_risposte = (ListView) view.findViewById(R.id.lst_cocktailparty_risposte);
		
		btn_play = (Button) view.findViewById(R.id.btn_cocktailparty_inizia);
		btn_check = (Button) view.findViewById(R.id.btn_cocktailparty_check);
		
		txt_cronometro_secondi= (TextView) view.findViewById(R.id.txt_cocktailparty_conto_rovescia_secondi);
		
		suoniLevelManager = new SuoniLevelManager(level, getActivity());
		tempo = suoniLevelManager.getTempo();
		
		SuoniAdapter adapter = new SuoniAdapter(getActivity(),
				suoniLevelManager.getSuoniDomande());
		
		ArrayList<Suono> domande = new ArrayList<Suono> ();
		domande.addAll(suoniLevelManager.getSuoniDomande());
		
		Log.v(tag, "---------------- DOMANDE ----------------");
		for (int i = 0; i <domande.size(); i++){
			Log.v(tag, "Nome: " + domande.get(i).getNome() + " Sorpesa: " +  domande.get(i).isSorpresa());
		}
		Log.v(tag, "-----------------------------------------");

		// The answer list holds regular questions first, then surprise ones. The check only walks
		// getSuoniDomande, so surprise answers never affect score or level.
		domande.addAll(suoniLevelManager.getSuoniDomandeSorpresa());
		
		Log.v(tag, "---------------- DOMANDE SORPRESA -------");
		for (int i = 0; i <domande.size(); i++){
			Log.v(tag, "Nome: " + domande.get(i).getNome() + " Sorpesa: " +  domande.get(i).isSorpresa());
		}	
		Log.v(tag, "-----------------------------------------");
		
		SuoniRisposteAdapter risposteAdapter = new SuoniRisposteAdapter(getActivity(), domande);
		
		lst_demo.setAdapter(adapter);
		lst_risposte.setAdapter(risposteAdapter);
		
		btn_play = (Button) view.findViewById(R.id.btn_cocktailparty_inizia);
		
		btn_play.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// start timer and game
				
				if (round_in_corso) return; // non permetto di far partire due task insieme
				
				round_in_corso = true;
				
				game = new startGame();
				game.execute();
				
			}
		});
		
		btn_check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// controllo se le risposte sono esatte o no
				// se devo aggiornare il livello
				ArrayList<Suono> domande = suoniLevelManager.getSuoniDomande();
				// Stays true only if every answer matches. With no questions it stays true, the
				// level still rises, and the percentage below is 0/0, which is NaN.
				boolean next_level = true;
				int domande_esatte = 0;
				
				for (int i = 0; i < domande.size(); i++){
					if (domande.get(i).getRisposta() != domande.get(i).getRisposta_esatta()) next_level = false;
					else domande_esatte++;
				}
				
				
				
				if (next_level){
					level++;
				}
				
				// Saved before recreate() so the rebuilt fragment reads the new level from
				// preferences.
				GamePreference.saveLevelToPreferences(getActivity(), 8, level);
				BWResultsHelper database = new BWResultsHelper(getActivity());
				ArrayList<Risultato_DA> ris = new ArrayList<Risultato_DA>();
				
				// % di risposte esatte
				ris.add(new Risultato_DA(Results.VALUE_TYPE_ACCURACY, esercizi_costants.GAMECODE__COCKTAILPARTY, USERNAME, (double)domande_esatte/(double)domande.size()*100, Long.toString(System.currentTimeMillis()), -1));
				
				// salvo il livello
				ris.add(new Risultato_DA(Results.VALUE_TYPE_LEVEL, esercizi_costants.GAMECODE__COCKTAILPARTY, USERNAME, level, Long.toString(System.currentTimeMillis()), -1));
				
				database.saveResults(ris);
				
				getActivity().recreate();
			}
		});
		
		// salvo il tempo attuale per registrare il tempo quando va fuori
		tempo_gioco = System.currentTimeMillis();
		
		return view;
	}
	
	

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// cancello il gioco se era in atto
		
		Log.i(tag, "Cancello il task del gioco");
		GamePreference.saveLevelToPreferences(getActivity(), 8, level);
		
		Log.d(tag, "Preferences salvate (LIVELLO)");
		
		if (game != null){
			
				Log.i(tag, game.getStatus().toString());
				
				if (game.cancel(true))							
					Log.i(tag, "Task del gioco cancellato");
				else Log.e(tag, "Task del gioco non cancellato");
			
		}
		
		round_in_corso = false;
		
		// Recreation (the check button, a rotation) destroys the view too, and must not close the game.
		if (!getActivity().isChangingConfigurations())
			getActivity().finish();
		
		
	}
	
	
	class startGame extends AsyncTask<Void, Integer, Void>{

		private long start_time;
		private long diff; 
		private MediaPlayer m; // per controllare il suono
		
		private ArrayList<MediaPlayer> mediaPlayers;
		
		@Override
		protected void onPreExecute(){
			tempo_gioco = System.currentTimeMillis(); // salvo il tempo dopo che è cominciato bene il gioco e prima di cominciare il test
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			// Overwrites the value set in onPreExecute; saveTime measures from this point to
			// onPostExecute.
			tempo_gioco = System.currentTimeMillis(); // salvo il tempo dopo che è cominciato bene il gioco e prima di cominciare il test
			
			start_time = System.currentTimeMillis();
			diff = System.currentTimeMillis() - start_time;
			int i = 0;
			
			mediaPlayers = new ArrayList<MediaPlayer>();
			
			publishProgress(GIOCO);
			
			// The clock is polled with no pause. Each pass publishes TEMPO so the countdown
			// refreshes.
			while (diff < tempo){
				
				// cancel(true) from onDestroyView lands here. Players are stopped first, then
				// released, so none keeps playing after the task exits.
				if (isCancelled()) { // controllo se il task è stato cancellato. per esempio perché l'utente è uscito o ha chiuso l'app	
				
					for (int g = 0; g < mediaPlayers.size(); g++){
						mediaPlayers.get(g).stop();
					}
					
					for (int g = 0; g < mediaPlayers.size(); g++){
						mediaPlayers.get(g).release();
					}
					
					mediaPlayers.clear();
					return null;
				}
				
				
				// The playlist must be ordered by getPlay_at. At most one entry starts per pass, in
				// list order, once its start time has strictly passed; each entry starts once.
				if (i < suoniLevelManager.getPlaylist().size() && diff > suoniLevelManager.getPlaylist().get(i).getPlay_at()){
					
					m = MediaPlayer.create(getActivity(), suoniLevelManager.getPlaylist().get(i).getId());
					m.start();
					mediaPlayers.add(m);
					Log.v(tag, "Play... " + suoniLevelManager.getPlaylist().get(i).getNome());
					
					
					// Past the last entry, i stays at the list's size and nothing more starts.
					i++;
					
					// Releases players that are no longer playing and drops them from the list so
					// they are not tracked further.
					for (int j = 0; j < mediaPlayers.size(); j++){
						if (!mediaPlayers.get(j).isPlaying()) {
							mediaPlayers.get(j).release();
							mediaPlayers.remove(j);
							Log.v(tag, "Length... " + Integer.toString(mediaPlayers.size()));
						}
					}
					
					

				}
				
				publishProgress(TEMPO);
				
				
				
				diff = System.currentTimeMillis() - start_time;
				
			}
			
			publishProgress(RISPOSTA);
			
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... p){
			
			switch(p[0]){
			
			case DEMO:
				Log.v(tag, "DEMO");
				lyt_demo.setVisibility(View.VISIBLE);
				lyt_game.setVisibility(View.GONE);
				lyt_risposta.setVisibility(View.GONE);
				break;
			
			case GIOCO:
				Log.v(tag, "GIOCO");
				lyt_demo.setVisibility(View.GONE);
				lyt_risposta.setVisibility(View.GONE);
				lyt_game.setVisibility(View.VISIBLE);
				
				
				
				break;
				
			case TEMPO:
				
				lyt_demo.setVisibility(View.GONE);
				lyt_risposta.setVisibility(View.GONE);
				lyt_game.setVisibility(View.VISIBLE);
				
				// Whole seconds left, by integer division: tempo 30000 and diff 12500 show 17.
				// Negative remainders show 0.
				if (tempo-diff > 0)
					txt_cronometro_secondi.setText(Long.toString((tempo-diff)/1000));
				else txt_cronometro_secondi.setText("0");
				
				break;
				
			case RISPOSTA:
				
				Log.v(tag, "RISPOSTA");
				lyt_demo.setVisibility(View.GONE);
				lyt_risposta.setVisibility(View.VISIBLE);
				lyt_game.setVisibility(View.GONE);
				
				
				break;
			
			}
			
		}
		
		@Override
		protected void onPostExecute(Void res){
		
			m = null; // ammazzo il player
			
			// Only reached when the round ends normally; the cancel path releases players itself.
			for (int g = 0; g < mediaPlayers.size(); g++){
				mediaPlayers.get(g).release();
			}
			
			database.saveTime(USERNAME, esercizi_costants.GAMECODE__COCKTAILPARTY, System.currentTimeMillis() - tempo_gioco);
			
			
				// round finito
				round_in_corso = false;
				mediaPlayers = null;
				
				System.gc();
					
		}
			
	}

	
}
