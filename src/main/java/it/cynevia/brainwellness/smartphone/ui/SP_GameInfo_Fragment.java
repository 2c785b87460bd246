/*
 * Shows one exercise's detail screen: a preview image, a header, and a list of info rows for
 * statistics, instructions, purpose and references. The preview image, the practise label and the
 * open/close icon all launch the exercise. The exercise code comes from the constructor or, when
 * it is -1, from the last code saved in preferences. onCreateView builds gameInfo and the layout
 * and fills lista_info once. onResume clears and refills that same list and sets a new adapter, so
 * each initData call also sends a screen-view hit. AvviaEsercizio starts EsercizioActivity with
 * the code as an extra.
 */
package it.cynevia.brainwellness.smartphone.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import it.cynevia.brainwellness.CognitiveTrainingApplication;
import it.cynevia.brainwellness.constant.AnalyticsConstants;
import it.cynevia.brainwellness.constant.preferences;
import it.cynevia.brainwellness.games.EsercizioActivity;
import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.database.BWResultsHelper;
import it.cynevia.brainwellness.games.game.GameInfo;
import it.cynevia.brainwellness.games.game.util.Tempo;
import it.cynevia.brainwellness.smartphone.ui.adapter.InfoEsercitio_ArrayAdapter;
import it.cynevia.brainwellness.smartphone.ui.adapter.object.info_esercizio;
import it.cynevia.brainwellness.ui.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class SP_GameInfo_Fragment extends Fragment {
	
	private String tag = "SP_GameInfo_Fragment" ; 
	
	private ListView esercizi;
	private int codeGame;
	private InfoEsercitio_ArrayAdapter adapter;
	private GameInfo gameInfo;
	/**
	 * Created in initLayout. onResume relies on it, which works because onCreateView always runs
	 * before onResume.
	 */
	ArrayList<info_esercizio> lista_info;
	/**
	 * Preference key under which the last explicitly opened exercise code is stored.
	 */
	private static final String LAST_GAME = "SP_GameInfo_Fragment_last_game";
	

	/**
	 * A code of -1 means no explicit exercise and makes onCreateView fall back to the saved code.
	 */
	public SP_GameInfo_Fragment(int codice){
		this.codeGame = codice;
	}
	
	public SP_GameInfo_Fragment(){
		this(-1);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View main_view = inflater.inflate(R.layout.smartphone_fragment_esercizioinfo, null);

		SharedPreferences prefs = getActivity().getSharedPreferences(preferences.PREFERECE__NAME, Context.MODE_PRIVATE);

		// senza codice esplicito si riapre l'ultimo esercizio visualizzato
		if(codeGame == -1 ){
			 // If nothing was ever saved, codeGame stays -1 and GameInfo is built with -1.
			 codeGame = prefs.getInt(LAST_GAME, -1);
		} else {
			 SharedPreferences.Editor edit = prefs.edit();
			 edit.putInt(LAST_GAME, codeGame);
			 // commit writes synchronously, so the code is stored before the screen is built.
			 edit.commit();
		}
		

		// The field feeds the preview image in initLayout. initData reads its own local GameInfo
		// instead.
		gameInfo =  new GameInfo(getActivity(), codeGame);
		 
		initLayout(main_view);
			
		return main_view;
	}
	
	 @Override
	 public void onResume() {
	  super.onResume();

	  // Without clearing, the rows added in initLayout and on every resume would pile up. For
	  // example, four rows would become eight.
	  lista_info.clear();
	  initData(lista_info);
	  adapter = new InfoEsercitio_ArrayAdapter(this, lista_info);
	  
	  // The user name read from the game preferences keys the stored-time lookup for this
	  // exercise. The result is only written to the debug log.
	  String USERNAME = GamePreference.getPreferenceContext(getActivity());
  	  BWResultsHelper mDbAdapterCynevia = new BWResultsHelper(getActivity());
  	  Tempo.getTimeString(mDbAdapterCynevia.getTime(USERNAME, codeGame), getActivity());
	  
	  Log.d("ADAPTER TEMPO", "onResume() " + Tempo.getTimeString(mDbAdapterCynevia.getTime(USERNAME, codeGame), getActivity()));
	   esercizi.setAdapter(adapter);
	 }
	
	
	private void initLayout(View view){
		
		Typeface font_Roboto = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");

		
		lista_info = new ArrayList<info_esercizio>();
		// Besides filling rows, initData sends a screen-view hit, so the hit is sent here and
		// again on every onResume.
		initData(lista_info);

		 esercizi = (ListView) view.findViewById(R.id.list__listaesercizi);

		 LayoutInflater layoutInflater  = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	     View headView = layoutInflater.inflate(R.layout.smartphone_head_listaesercizi,null,false);
	     // The header takes list position 0, so getCount counts it along with the info rows.
	     esercizi.addHeaderView(headView);
		 
		 
		ImageView img_preview = (ImageView) view.findViewById(R.id.img___esercizio_preview);
		// gamePreview is used as a drawable resource id.
		img_preview.setImageDrawable(getActivity().getResources().getDrawable(gameInfo.gamePreview));
	
		img_preview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// avviamo il gioco
				AvviaEsercizio();
				
			}
		});
		
		TextView txt_esercitati = (TextView) view.findViewById(R.id.txt___esercizio_esercitati);
		txt_esercitati.setTypeface(font_Roboto);
		txt_esercitati.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AvviaEsercizio();
			}
		});
		
		ImageView img___openclose = (ImageView) view.findViewById(R.id.img___openclose);
		img___openclose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AvviaEsercizio();
			}
		});

	}
		
	/**
	 * Appends rows in a fixed order: statistics, instructions, purpose, references. Each row
	 * carries the exercise code.
	 */
	private void initData(ArrayList<info_esercizio> info){
		
		
		// TRACKING Statistiche
		Tracker mTracker = ((CognitiveTrainingApplication) getActivity().getApplication())
				.getTracker();

		// The screen name is derived from the exercise code by AnalyticsConstants, separate from
		// the name used when the exercise is launched.
		mTracker.setScreenName( AnalyticsConstants.gameCodeToScreenInfoName(codeGame) );
		mTracker.send(new HitBuilders.AppViewBuilder().build());
		
			// legge l'esercizio 
			GameInfo gameInfo = new GameInfo(getActivity(), codeGame);
		
		// Statistiche
		if(codeGame != 10 && codeGame != 15 && codeGame != 9 && codeGame != 1  ){		 
			// Reached only when the code is none of 10, 15, 9 or 1. For those codes the list
			// starts at instructions, so code 1 gives three rows and code 2 gives four.
			info_esercizio menu_statistiche = new info_esercizio();
			menu_statistiche.type = info_esercizio.INFO_ESERCIZIO__TYPE_STATISTICS_OGGI; 
			menu_statistiche.voce_menu = getStringResource(R.string.trainingcognitivo___info__statistiche_title);
			menu_statistiche.gamecode = codeGame;
			info.add(menu_statistiche);
		}
		
		
		
		// Menu Istruzioni
		 info_esercizio menu_istruzioni = new info_esercizio();
		 // Text rows carry their content in testo, while the references row below uses
		 // collegamenti instead.
		 menu_istruzioni.testo = gameInfo.instructions;
		 menu_istruzioni.type = info_esercizio.INFO_ESERCIZIO__TYPE_TEXT; 
		 menu_istruzioni.voce_menu = getStringResource(R.string.trainingcognitivo___esercizioinfo__menu_istruzioni);
		 menu_istruzioni.gamecode = codeGame;
		 info.add(menu_istruzioni);
		
		 // Menu cosaserve
		 info_esercizio menu_cosaserve = new info_esercizio();
		 menu_cosaserve.testo = gameInfo.whatIsIt;
		 menu_cosaserve.type = info_esercizio.INFO_ESERCIZIO__TYPE_TEXT2;
		 menu_cosaserve.voce_menu = getStringResource(R.string.biofeedback__info_cosaserve_title);
		 menu_cosaserve.gamecode = codeGame;
		 info.add(menu_cosaserve);
		 
		 // Menu Approfondimenti
		 info_esercizio menu_approfondimenti = new info_esercizio();
		 // The references row is always added last, which is the row scorriEnd scrolls to.
		 menu_approfondimenti.collegamenti = gameInfo.references;
		 menu_approfondimenti.type = info_esercizio.INFO_ESERCIZIO__TYPE_REFERENCES;
		 menu_approfondimenti.voce_menu = getStringResource(R.string.trainingcognitivo___esercizioinfo__menu_approfondimenti);
		 menu_approfondimenti.gamecode = codeGame;
		 info.add(menu_approfondimenti);
		 
	}
	
	public void scorriEnd(){
		// Once the references section has opened (its animation takes 300 ms from the next frame),
		// the list scrolls its rows to bring that last row to the top, or as far up as they allow.
		esercizi.postDelayed(new Runnable() {
			public void run() {
				// Because the header is counted, a header plus four rows gives a count of 5 and
				// selection 4, the references row.
				esercizi.setSelection(esercizi.getCount()-1);
			}
		}, 400);
	}
	

	private void AvviaEsercizio(){
		Log.d("TAG", "Avvia Gioco " + codeGame  );
		
		 Intent intent = new Intent(getActivity(), EsercizioActivity.class);

		// EsercizioActivity reads the exercise code from this extra.
		intent.putExtra(EsercizioActivity.EXTRA_GAME_CODE,codeGame);

		Tracker mTracker = ((CognitiveTrainingApplication) getActivity().getApplication())
				.getTracker();

		// The game screen name is set and its hit is sent before the activity starts.
		mTracker.setScreenName( AnalyticsConstants.gameCodeToScreenName(codeGame) );
		mTracker.send(new HitBuilders.AppViewBuilder().build());
		
		startActivity(intent);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Needs an attached activity, so it is only valid between onCreateView and detach.
	 */
	private String getStringResource(int resourcecod) {
		return getActivity().getResources().getString(resourcecod);
	}
}
